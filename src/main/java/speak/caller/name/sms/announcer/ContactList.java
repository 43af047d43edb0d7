/*
 * Lists the phone's contacts from the static SpeakModeActivity.allContactOfMyPhone with checkboxes
 * and a search field. Each resume clears every isCheck flag, and add writes each checked contact
 * into the blacklist through DBManager, then finishes. Search builds a new list of the same
 * contact objects whose names start with the typed text and swaps in a new adapter. Because the
 * filtered list shares objects with the full list, add scans the full list and still sees checks
 * made while filtering.
 */
package speak.caller.name.sms.announcer;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import speak.caller.name.sms.announcer.adapter.CustemContactAdapter;
import speak.caller.name.sms.announcer.db.DBManager;
import speak.caller.name.sms.announcer.model.BlackListModel;

public class ContactList extends SherlockFragmentActivity {

	ListView listVi;
	ActionBar mActionBar;
	List<PhoneContactNumbers> allContactOfMyPhone;
	CustemContactAdapter ada;
	EditText editText;
	/**
	 * Public and static; nothing in this class reads it after onCreate assigns it.
	 */
	public static TextView count;
	private StartAppAd startAppAd;

	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.contactlist);
		StartAppAd.showSlider(this);
		count = (TextView) findViewById(R.id.count);
		
		mActionBar = getSupportActionBar();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listVi = (ListView) findViewById(R.id.contactList);
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		}

	@Override
	protected void onResume() {
		
		// Clears selections left from an earlier visit, because the contact objects are shared and
		// outlive this activity.
		for (int i = 0; i < SpeakModeActivity.allContactOfMyPhone.size(); i++) {
			SpeakModeActivity.allContactOfMyPhone.get(i).isCheck = false;
		}

		ada = new CustemContactAdapter(this,
				SpeakModeActivity.allContactOfMyPhone);
		listVi.setAdapter(ada);
		super.onResume();
	}

	public void add(View v) {
		boolean is = false;
		// Same two-pass rule as in CallLog: nothing is written unless at least one contact is
		// checked, and otherwise a toast appears and the screen stays open.
		for (int i = 0; i < SpeakModeActivity.allContactOfMyPhone.size(); i++) {
			if (SpeakModeActivity.allContactOfMyPhone.get(i).isCheck) {
				is = true;
				break;
			}
		}

		if (is) {
			for (int i = 0; i < SpeakModeActivity.allContactOfMyPhone.size(); i++) {
				if (SpeakModeActivity.allContactOfMyPhone.get(i).isCheck) {
					BlackListModel black = new BlackListModel();
					String name = SpeakModeActivity.allContactOfMyPhone.get(i).name;
					String number = SpeakModeActivity.allContactOfMyPhone
							.get(i).contact;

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
	public void cancel(View v) {
		startAppAd.showAd();
		startAppAd.loadAd();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menusearch, menu);
		// The search item's action view is the EditText. Attaching the watcher here makes every
		// keystroke refilter the list.
		editText = (EditText) menu.findItem(R.id.menu_search).getActionView();
		editText.addTextChangedListener(textWatcher);
		MenuItem menuItem = menu.findItem(R.id.menu_search);

		menuItem.setOnActionExpandListener(onActionExpandListener);
		return super.onCreateOptionsMenu(menu);
	}

	MenuItem.OnActionExpandListener onActionExpandListener = new MenuItem.OnActionExpandListener() {

		@Override
		public boolean onMenuItemActionExpand(MenuItem item) {
			// Drops focus when the search field expands, so it does not grab input straight away.
			editText.clearFocus();
			return true;
		}

		@Override
		public boolean onMenuItemActionCollapse(MenuItem item) {
			return true;
		}
	};
	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@SuppressLint("DefaultLocale")
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the field itself rather than s. The match is a case-insensitive prefix test on
			// the trimmed name. "jo" matches "John" and " Joan", not "Mary Jo", and an empty
			// filter matches every contact.
			String filterText = editText.getEditableText().toString();
			List<PhoneContactNumbers> menuItems = new ArrayList<PhoneContactNumbers>();
			for (PhoneContactNumbers item : SpeakModeActivity.allContactOfMyPhone) {
				if (item.name.toLowerCase().trim().startsWith(filterText.toLowerCase())) {
					menuItems.add(item);
				}
			}

			setSearch(menuItems);

		}
	};

	/**
	 * Installs a new adapter over the given list. The full list is never modified by filtering.
	 */
	public void setSearch(List<PhoneContactNumbers> list) {
		CustemContactAdapter custemAdapter = new CustemContactAdapter(this,
				list);
		listVi.setAdapter(custemAdapter);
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
