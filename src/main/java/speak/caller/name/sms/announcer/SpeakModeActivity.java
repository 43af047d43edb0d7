/*
 * Launcher screen: it prepares the blacklist store, reloads every phone number of every contact
 * into the static list that ContactList and SmsLog read, and opens BlackList from its button.
 */
package speak.caller.name.sms.announcer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.View.OnClickListener;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import speak.caller.name.sms.announcer.db.DBManager;

/**
 * The launcher. Creates the blacklist table, loads the phone's contacts for ContactList and
 * SmsLog, and opens BlackList from its button.
 */
public class SpeakModeActivity extends SherlockFragmentActivity {

	/**
	 * Every phone number of every contact, sorted by name. Never null.
	 */
	public static List<PhoneContactNumbers> allContactOfMyPhone = new ArrayList<PhoneContactNumbers>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before anything reads or writes the blacklist, on every creation of this screen.
		DBManager.getInstance(getApplicationContext()).init();
		// Loaded synchronously on the UI thread and replaced wholesale, so the other screens see
		// the contacts as they were at the last launch.
		allContactOfMyPhone = getContacts();
		setContentView(R.layout.speak_mode);

		findViewById(R.id.openBlackList).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(SpeakModeActivity.this,
								BlackList.class));
					}
				});
	}

	private List<PhoneContactNumbers> getContacts() {
		List<PhoneContactNumbers> contacts = new ArrayList<PhoneContactNumbers>();
		Cursor c = getContentResolver().query(Phone.CONTENT_URI, null, null,
				null, Phone.DISPLAY_NAME + " ASC");
		// One entry per phone row, so a contact with two numbers appears twice with the same name
		// and id.
		while (c.moveToNext()) {
			PhoneContactNumbers contact = new PhoneContactNumbers();
			contact.name = c.getString(c.getColumnIndex(Phone.DISPLAY_NAME));
			contact.contact = c.getString(c.getColumnIndex(Phone.NUMBER));
			contact.id = c.getString(c.getColumnIndex(Phone.CONTACT_ID));
			contact.phoneId = c.getString(c.getColumnIndex(Phone._ID));
			contacts.add(contact);
		}
		c.close();
		return contacts;
	}
}
