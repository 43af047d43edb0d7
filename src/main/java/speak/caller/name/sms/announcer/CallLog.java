/*
 * Loads the device call log, newest first, on a background thread into CallLogModel rows. On the
 * UI thread it then binds them through CallLogAdapter and dismisses the progress dialog. The user
 * checks rows, and add copies each checked row's name and number into the blacklist through
 * DBManager, then finishes. That returns to BlackList, whose onResume re-reads the list. callLogs
 * is written only by the worker thread and is handed to the adapter after the loop ends.
 */
package speak.caller.name.sms.announcer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import speak.caller.name.sms.announcer.adapter.CallLogAdapter;
import speak.caller.name.sms.announcer.adapter.CustemContactAdapter;
import speak.caller.name.sms.announcer.db.DBManager;
import speak.caller.name.sms.announcer.model.BlackListModel;
import speak.caller.name.sms.announcer.model.CallLogModel;

public class CallLog extends SherlockFragmentActivity {

	ListView listVi;
	ActionBar mActionBar;
	CustemContactAdapter ada;
	EditText editText;
	public static TextView count;
	ProgressDialog dia;
	private StartAppAd startAppAd;
	/**
	 * add reads the isCheck flags on these same objects, so a selection made in the list is seen
	 * here.
	 */
	List<CallLogModel> callLogs;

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
		// Not cancelable, so the user cannot act on the empty list while the worker thread is
		// still loading it.
		dia.setCancelable(false);
		dia.setMessage("Please wait");
		callLogs = new ArrayList<CallLogModel>();
		mActionBar = getSupportActionBar();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		listVi = (ListView) findViewById(R.id.contactList);

		dia.show();
		// The content-provider query and the row loop run off the main thread. Only the adapter
		// step is posted back to the UI thread.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				getCallDetails();

			}
		});
		t.start();
	}

	public void cancel(View v) {
		startAppAd.showAd();
		startAppAd.loadAd();
		finish();
	}

	/**
	 * Works in two passes: first it checks that at least one row is checked, and only then writes.
	 * For example, with three rows and only the second checked, addFile runs once and the screen
	 * closes. With none checked, a toast appears and the screen stays open.
	 */
	public void add(View v) {
		startAppAd.showAd();
		startAppAd.loadAd();
		boolean is = false;
		for (int i = 0; i < callLogs.size(); i++) {
			if (callLogs.get(i).isCheck) {
				is = true;
				break;
			}
		}
		if (is) {
			for (int i = 0; i < callLogs.size(); i++) {
				if (callLogs.get(i).isCheck) {
					BlackListModel black = new BlackListModel();
					String name = callLogs.get(i).name;
					String number = callLogs.get(i).contact;

					black.name = name;
					black.phonenumber = number;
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
	 * Splits seconds into h:m:s and drops leading zero parts. 45 gives "0:45", 125 gives 0 h, 2 m,
	 * 5 s, which is "02:05", and 3725 gives 1 h, 2 m, 5 s, which is "01:02:05".
	 */
	private String getDurationString(int seconds) {

		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		seconds = seconds % 60;
		String time;
		if (twoDigitString(hours).equals("00")
				&& twoDigitString(minutes).equals("00")) {
			time = "0:" + twoDigitString(seconds);
		} else if (twoDigitString(hours).equals("00")) {
			time = twoDigitString(minutes) + ":" + twoDigitString(seconds);
		} else {
			time = twoDigitString(hours) + ":" + twoDigitString(minutes) + ":"
					+ twoDigitString(seconds);
		}

		return time;
	}

	/**
	 * Pads values below ten with a leading zero, for example 7 becomes "07" and 0 becomes "00".
	 * Values of ten or more are returned unchanged.
	 */
	private String twoDigitString(int number) {

		if (number == 0) {
			return "00";
		}

		if (number / 10 == 0) {
			return "0" + number;
		}

		return String.valueOf(number);
	}

	/**
	 * Keeps only the time of day in 12-hour form with an AM/PM marker. A call at 14:05 local time
	 * gives "02:05 PM"; the day is dropped.
	 */
	public String convertDateFromLongToCompleteString(long date) {
		@SuppressWarnings("deprecation")
		Date d = new Date(date);
		SimpleDateFormat dateformat = new SimpleDateFormat("hh:mm a");
		String formattedDateFromLong = dateformat.format(d);
		return formattedDateFromLong;
	}

	private void getCallDetails() {
		String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
		Cursor cursor = getContentResolver().query(
				android.provider.CallLog.Calls.CONTENT_URI, null, null, null,
				strOrder);
		int number = cursor
				.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
		int type = cursor
				.getColumnIndex(android.provider.CallLog.Calls.TYPE);
		int date = cursor
				.getColumnIndex(android.provider.CallLog.Calls.DATE);
		int duration = cursor
				.getColumnIndex(android.provider.CallLog.Calls.DURATION);
		int name = cursor
				.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME);
		while (cursor.moveToNext()) {
			String phNum = cursor.getString(number);
			String callTypeCode = cursor.getString(type);
			String nameSt = cursor.getString(name);
			String strcallDate = cursor.getString(date);

			// DATE is read as a string of epoch milliseconds and parsed back to a long here and
			// for the relative-time text.
			String dateReal = convertDateFromLongToCompleteString(Long
					.valueOf(strcallDate));

			// Relative text such as "5 minutes ago". SECOND_IN_MILLIS sets the smallest unit to
			// seconds.
			CharSequence fromNowTime = DateUtils.getRelativeTimeSpanString(
					Long.valueOf(strcallDate),
					System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
			String time = (String) fromNowTime;

			int calDu = cursor.getInt(duration);
			String du = getDurationString(calDu);

			// Stays null for any call type other than outgoing, incoming or missed.
			String callType = null;
			int callcode = Integer.parseInt(callTypeCode);
			switch (callcode) {
			case android.provider.CallLog.Calls.OUTGOING_TYPE:
				callType = "Outgoing";
				break;

			case android.provider.CallLog.Calls.INCOMING_TYPE:
				callType = "Incoming";
				break;

			case android.provider.CallLog.Calls.MISSED_TYPE:
				callType = "Missed";
				break;
			}
			CallLogModel call = new CallLogModel();

			if (nameSt != null && !nameSt.equals("")) {
				call.name = nameSt;
			} else {
				call.name = phNum;
			}
			call.callType = callType;
			call.date = dateReal;
			call.time = time;
			call.duration = du;
			call.contact = phNum;

			callLogs.add(call);
		}
		System.out.println();

		// The adapter must be set on the UI thread. By this point the loop has finished filling
		// callLogs.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CallLogAdapter ada = new CallLogAdapter(CallLog.this, callLogs);
				listVi.setAdapter(ada);
				dia.dismiss();
			}
		});
		cursor.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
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
		// Forwards the lifecycle events to the ad object, as onPause and onBackPressed do below.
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
