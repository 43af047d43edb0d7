/*
 * Drives the three pickers that BlackList opens (contacts, call log and SMS inbox) and checks what
 * their rows show and what Add stores. Each picker's Add button is R.id.count, whose text counts
 * the ticked rows; tapping it with nothing ticked only shows a toast. Contacts come from
 * SpeakModeActivity's static list filled at launch, while the call log and inbox load on a worker
 * thread, so those tests wait with App.loaded before reading rows.
 */
package speak.caller.name.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import speak.caller.name.sms.announcer.db.DBManager;
import speak.caller.name.sms.announcer.model.BlackListModel;

/** Adding from the phone's contacts, call log and SMS inbox. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	@Before
	public void phone() throws Exception {
		App.phone();
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View row, int view) {
		return ((TextView) row.findViewById(view)).getText().toString();
	}

	private static String count(Activity picker) {
		// count sits in the activity's own layout, so it is looked up from the content root rather
		// than from a row.
		return text(picker.findViewById(android.R.id.content), R.id.count);
	}

	/** Taps Add with nothing ticked: a toast, and the screen stays. */
	private static void addNothing(Activity picker) {
		picker.findViewById(R.id.count).performClick();
		assertEquals("Please select atleast on contact", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
	}

	private static List<BlackListModel> stored(Activity activity) {
		return DBManager.getInstance(activity).getfiles();
	}

	@Test
	public void contactsAreTickedSearchedAndAdded() {
		// Bob has two numbers under id 1, and bea is lowercase, to exercise both the sort and the
		// search.
		App.contact("1", "Bob", "555-0102");
		App.contact("2", "Ann", "555-0101");
		App.contact("3", "bea", "555-0103");
		App.contact("1", "Bob", "555-0104");
		BlackList blackList = App.blackList();
		App.choose(blackList, R.id.opencontactlist);
		ContactList contacts = App.next(blackList, ContactList.class);
		ListView list = (ListView) contacts.findViewById(R.id.contactList);
		addNothing(contacts);

		// The provider sorts in SQLite's binary order, so the list is Ann, Bob, Bob, bea, with
		// uppercase before lowercase; the row's picture shows the initial A.
		assertEquals("A", text(row(list, 0), R.id.contactPic));
		assertEquals("555-0101", text(row(list, 0), R.id.contact));
		row(list, 0).performClick();
		row(list, 1).performClick();
		row(list, 2).performClick();
		assertEquals("Add (3)", count(contacts));

		// The search ignores case: B keeps Bob, Bob and bea, in the same order.
		contacts.editText.setText("B");
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("bea", text(row(list, 2), R.id.contactName));

		// Both of Bob's numbers are kept.
		contacts.findViewById(R.id.count).performClick();
		assertTrue(contacts.isFinishing());
		assertEquals(3, stored(blackList).size());
		assertEquals("Bob", stored(blackList).get(1).name);
		assertEquals("555-0102", stored(blackList).get(1).phonenumber);
		assertEquals("555-0104", stored(blackList).get(2).phonenumber);

		// A new visit starts with nothing ticked, and Cancel closes it.
		App.choose(blackList, R.id.opencontactlist);
		ContactList again = App.next(blackList, ContactList.class);
		// The static contact list is shared between visits, so the ticks from the first visit must
		// have been cleared.
		assertFalse(SpeakModeActivity.allContactOfMyPhone.get(0).isCheck);
		again.findViewById(R.id.count).performClick();
		assertEquals(3, stored(blackList).size());
		again.cancel(null);
		assertTrue(again.isFinishing());
	}

	@Test
	public void callLogListsNewestFirstWithTypeAndDurationAndAddsTicked() throws Exception {
		long now = System.currentTimeMillis();
		// The dates make Bob the newest, then Ann, then the rejected 555-0105, then the withheld
		// call.
		App.call("555-0101", "Ann", android.provider.CallLog.Calls.OUTGOING_TYPE, now - 60000, 45);
		App.call("555-0102", "Bob", android.provider.CallLog.Calls.INCOMING_TYPE, now - 1000, 125);
		App.call("555-0105", "", android.provider.CallLog.Calls.REJECTED_TYPE, now - 99000, 0);
		App.call("", "", android.provider.CallLog.Calls.MISSED_TYPE, now - 120000, 0);
		BlackList blackList = App.blackList();
		App.choose(blackList, R.id.opencalllist);
		CallLog calls = App.next(blackList, CallLog.class);
		ListView list = App.loaded(calls);
		addNothing(calls);
		// When the user comes back to the screen, the platform requeries the cursors it manages.
		for (Cursor managed : shadowOf(calls).getManagedCursors()) {
			assertTrue(managed.requery());
		}

		View newest = row(list, 0);
		assertEquals("Bob", text(newest, R.id.contactName));
		// 125 seconds shows as 02:05, while 45 seconds below shows as 0:45.
		assertEquals("Call durartion: 02:05", text(newest, R.id.duration));
		assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(now - 1000)),
				text(newest, R.id.time));
		assertEquals(R.drawable.incomming, shadowOf(
				((ImageView) newest.findViewById(R.id.calltype)).getDrawable()).getCreatedFromResId());
		assertEquals("Call durartion: 0:45", text(row(list, 1), R.id.duration));
		View rejected = row(list, 2);
		assertEquals("555-0105", text(rejected, R.id.contactName));
		// A rejected call gets no type icon, and with an empty name the row shows the number.
		assertEquals(null, ((ImageView) rejected.findViewById(R.id.calltype)).getDrawable());
		// A withheld number is stored with no number and no name.
		assertEquals("", text(row(list, 3), R.id.contactName));

		newest.performClick();
		rejected.performClick();
		// Ticking two rows changes the Add button's text to count them.
		assertEquals("Add (2)", count(calls));
		calls.findViewById(R.id.count).performClick();
		assertTrue(calls.isFinishing());
		assertEquals(2, stored(blackList).size());
		// An unnamed caller is stored with its number as the name.
		assertEquals("555-0105", stored(blackList).get(1).name);
	}

	@Test
	public void smsListsSendersByContactNameOrNumberAndAddsTicked() throws Exception {
		// The contact's number is saved without dashes, so only PhoneNumberUtils.compare links it
		// to the message from 555-0101.
		App.contact("1", "Ann", "5550101");
		long now = System.currentTimeMillis();
		App.sms("555-0101", "hello", now - 60000);
		App.sms("555-0199", "you won", now - 1000);
		BlackList blackList = App.blackList();
		App.choose(blackList, R.id.sms);
		SmsLog messages = App.next(blackList, SmsLog.class);
		ListView list = App.loaded(messages);
		addNothing(messages);

		assertEquals("555-0199", text(row(list, 0), R.id.contactName));
		assertEquals("you won", text(row(list, 0), R.id.sms));
		View known = row(list, 1);
		assertEquals("Ann", text(known, R.id.contactName));
		assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(now - 60000)),
				text(known, R.id.time));

		known.performClick();
		assertEquals("Add (1)", count(messages));
		messages.findViewById(R.id.count).performClick();
		assertTrue(messages.isFinishing());
		assertEquals(1, stored(blackList).size());
		assertEquals("Ann", stored(blackList).get(0).name);
		// The number stored is the message's address, not the contact's form of it.
		assertEquals("555-0101", stored(blackList).get(0).phonenumber);
	}
}
