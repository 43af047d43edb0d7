/*
 * Prints what each screen shows for a small sample phone: the contacts loaded at launch, the
 * blacklist's text, then one line per row of the contact, call log and SMS pickers.
 */
package speak.caller.name.sms.announcer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: a phone with a few contacts, calls and messages, the app started
 * from its launcher, and what its screens show. Not a test; a plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * One line per row, holding the text of each given view in order, each after a | separator.
	 */
	private static void print(String screen, ListView list, int... views) {
		System.out.println(screen + ":");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder line = new StringBuilder(" ");
			for (int view : views) {
				line.append(" | ").append(((TextView) row.findViewById(view)).getText());
			}
			System.out.println(line);
		}
	}

	@Test
	public void run() throws Exception {
		App.phone();
		long now = System.currentTimeMillis();
		App.contact("1", "Ann Lee", "555-0101");
		App.contact("2", "Bob Stone", "555-0102");
		App.call("555-0102", "Bob Stone", android.provider.CallLog.Calls.INCOMING_TYPE, now - 600000, 95);
		App.call("555-0177", "", android.provider.CallLog.Calls.MISSED_TYPE, now - 60000, 0);
		App.sms("555-0199", "You have won a prize", now - 30000);

		BlackList blackList = App.blackList();
		System.out.println("Contacts loaded at the start: " + SpeakModeActivity.allContactOfMyPhone);
		System.out.println("BlackList: " + ((TextView) blackList.findViewById(R.id.text)).getText());

		// Each picker is opened from BlackList, which stays running, and next takes that picker's
		// intent off the queue before the next choice.
		App.choose(blackList, R.id.opencontactlist);
		ContactList contacts = App.next(blackList, ContactList.class);
		print("Contacts", (ListView) contacts.findViewById(R.id.contactList), R.id.contactPic,
				R.id.contactName, R.id.contact);
		App.choose(blackList, R.id.opencalllist);
		// The call log and inbox load on a worker thread, so loaded waits for their adapters
		// before anything is printed.
		print("Call log", App.loaded(App.next(blackList, CallLog.class)), R.id.contactName,
				R.id.duration, R.id.date, R.id.time);
		App.choose(blackList, R.id.sms);
		print("SMS", App.loaded(App.next(blackList, SmsLog.class)), R.id.contactName, R.id.sms,
				R.id.date);
	}
}
