/*
 * Lists the messages in the SMS inbox, newest first, with each sender's contact name or number,
 * and stores the ticked senders in the blacklist. onCreate builds the screen and shows a progress
 * dialog the user cannot dismiss, then starts a worker thread that runs getSmsDetails. That method
 * reads the inbox into smsLogs, naming senders through getName against the contacts
 * SpeakModeActivity loaded, then posts to the UI thread to set the adapter and close the dialog.
 * The adapter and add share the same SmsLogModel objects, so add reads the isCheck flags that the
 * rows set.
 */
package speak.caller.name.sms.announcer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import speak.caller.name.sms.announcer.adapter.SMsLogAdapter;
import speak.caller.name.sms.announcer.db.DBManager;
import speak.caller.name.sms.announcer.model.BlackListModel;
import speak.caller.name.sms.announcer.model.SmsLogModel;

/**
 * Shows the received messages, newest first, so that checked senders can be added to the
 * blacklist. Works as CallLog does.
 */
public class SmsLog extends SherlockFragmentActivity {

	ListView listVi;
	public static TextView count;
	ProgressDialog dia;
	private StartAppAd startAppAd;
	/**
	 * Filled only by the worker thread and handed to the adapter after the last row; the dialog
	 * that cannot be cancelled keeps Add from being tapped before then.
	 */
	List<SmsLogModel> smsLogs;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.call_log);
		StartAppAd.showSlider(this);
		count = (TextView) findViewById(R.id.count);
		dia = new ProgressDialog(this);
		dia.setCancelable(false);
		dia.setMessage("Please wait");
		smsLogs = new ArrayList<SmsLogModel>();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		listVi = (ListView) findViewById(R.id.contactList);

		dia.show();
		// The inbox query runs off the UI thread, as in CallLog.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getSmsDetails();
			}
		}).start();
	}

	public void cancel(View v) {
		startAppAd.showAd();
		startAppAd.loadAd();
		finish();
	}

	/**
	 * Needs at least one ticked row: with none it shows a toast and stays open; otherwise each
	 * ticked row becomes one blacklist entry holding the name shown on screen (the number itself
	 * for an unknown sender), and the screen closes.
	 */
	public void add(View v) {
		startAppAd.showAd();
		startAppAd.loadAd();
		boolean is = false;
		for (int i = 0; i < smsLogs.size(); i++) {
			if (smsLogs.get(i).isCheck) {
				is = true;
				break;
			}
		}
		if (is) {
			for (int i = 0; i < smsLogs.size(); i++) {
				if (smsLogs.get(i).isCheck) {
					BlackListModel black = new BlackListModel();
					black.name = smsLogs.get(i).name;
					black.phonenumber = smsLogs.get(i).contactnumber;
					DBManager.getInstance(getApplicationContext()).addFile(
							black);
				}
			}
			finish();
		} else {
			Toast.makeText(this, "Please select atleast on contact", 500)
					.show();
		}
	}

	/**
	 * The name of the contact with this number, or the number itself when no contact has it.
	 */
	private String getName(String number) {
		for (PhoneContactNumbers contact : SpeakModeActivity.allContactOfMyPhone) {
			// compare ignores formatting, so a contact saved as 5550101 matches a message from
			// 555-0101; the first matching contact wins, and every message scans the whole list.
			if (PhoneNumberUtils.compare(contact.contact, number)) {
				return contact.name;
			}
		}
		return number;
	}

	private void getSmsDetails() {
		// All columns, sorted newest first by date; the column indexes below are looked up once
		// for the whole cursor.
		Cursor c = getContentResolver().query(Uri.parse("content://sms/inbox"),
				null, null, null, "date DESC");
		int address = c.getColumnIndex("address");
		int body = c.getColumnIndex("body");
		int date = c.getColumnIndex("date");
		// A 12-hour clock time such as 02:05 PM; the date field holds only this time, while time
		// holds the relative span.
		SimpleDateFormat dateformat = new SimpleDateFormat("hh:mm a");
		while (c.moveToNext()) {
			long smsDate = c.getLong(date);
			SmsLogModel sms = new SmsLogModel();
			sms.contactnumber = c.getString(address);
			sms.name = getName(sms.contactnumber);
			sms.sms = c.getString(body);
			sms.date = dateformat.format(new Date(smsDate));
			// Measured against now at a resolution of one second, so a message from 60000 ms ago
			// reads as one minute ago.
			sms.time = DateUtils.getRelativeTimeSpanString(smsDate,
					System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
			smsLogs.add(sms);
		}
		c.close();

		// Views may only be touched on the UI thread, and the adapter is built only once smsLogs
		// is complete.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				listVi.setAdapter(new SMsLogAdapter(SmsLog.this, smsLogs));
				dia.dismiss();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
}
