/*
 * Gives the Robolectric tests a fake phone and drives the app the way a user would. phone must run
 * first in each test: it registers a PhoneProvider for each authority and clears the DBManager
 * singleton. contact, call and sms insert rows through the content resolver. blackList starts the
 * launcher and opens BlackList, and next, choose and loaded then move between the screens.
 */
package speak.caller.name.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import phone.PhoneProvider;
import speak.caller.name.sms.announcer.db.DBManager;
import speak.caller.name.sms.announcer.model.BlackListModel;

/** Does the host's part for the tests and the example: the phone's data and the app's start. */
class App {

	/** Registers the phone's providers and forgets the DBManager of an earlier run. */
	static void phone() throws Exception {
		// Each registration builds its own provider, so contacts, calls and messages live in
		// separate in-memory databases that are new in every test.
		for (String authority : new String[] { "com.android.contacts", "call_log", "sms" }) {
			Robolectric.setupContentProvider(PhoneProvider.class, authority);
		}
		// Without this reset, getInstance would return the instance kept from the previous test
		// instead of one made for this run's application.
		Field instance = DBManager.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * Arguments alternate key and value, e.g. ("address", "555-0199", "date", 1000L); an odd count
	 * fails on the missing value.
	 */
	static void insert(Uri uri, Object... keysAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			values.putObject((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
	}

	static void contact(String id, String name, String number) {
		insert(Phone.CONTENT_URI, Phone.CONTACT_ID, id, Phone.DISPLAY_NAME, name, Phone.NUMBER,
				number);
	}

	static void call(String number, String name, int type, long date, int duration) {
		insert(android.provider.CallLog.Calls.CONTENT_URI, "number", number, "name", name,
				"type", type, "date", date, "duration", duration);
	}

	static void sms(String address, String body, long date) {
		insert(Uri.parse("content://sms/inbox"), "address", address, "body", body, "date", date);
	}

	static SpeakModeActivity start() {
		return Robolectric.buildActivity(SpeakModeActivity.class).setup().get();
	}

	/** Starts the app, stores the given name and number pairs, and taps its button. */
	static BlackList blackList(String... namesAndNumbers) {
		SpeakModeActivity start = start();
		for (int i = 0; i < namesAndNumbers.length; i += 2) {
			BlackListModel entry = new BlackListModel();
			entry.name = namesAndNumbers[i];
			entry.phonenumber = namesAndNumbers[i + 1];
			DBManager.getInstance(start).addFile(entry);
		}
		start.findViewById(R.id.openBlackList).performClick();
		return next(start, BlackList.class);
	}

	/** Opens the add chooser from the menu and taps one of its choices. */
	static Dialog choose(BlackList blackList, int choice) {
		shadowOf(blackList).clickMenuItem(R.id.main);
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(choice).performClick();
		return chooser;
	}

	/** The activity that from has just started, running. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the intent off the queue, so each started activity is picked up once; the
		// assertion fails if a different screen was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for the worker thread of CallLog or SmsLog to hand its rows to the list. */
	static ListView loaded(Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.contactList);
		// Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper so
		// the worker's runOnUiThread runs; after that the list is returned even without an
		// adapter.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list;
	}
}
