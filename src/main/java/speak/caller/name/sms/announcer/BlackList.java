/*
 * Shows the blacklist entries read from DBManager in a list, or a placeholder text when there are
 * none, and lets the user add, rename and delete entries. The menu item opens a chooser dialog
 * that leads to the contact picker, the call log, the SMS log or a manual entry dialog. The static
 * list black is the shared state: every database change re-reads it through getfiles and installs
 * a fresh adapter. Positions passed to the edit and delete dialogs index into that list, so they
 * must come from the list currently shown. onResume reloads the list, so entries added by the
 * other screens appear on return.
 */
package speak.caller.name.sms.announcer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;

import speak.caller.name.sms.announcer.adapter.BlackListAdapter;
import speak.caller.name.sms.announcer.db.DBManager;
import speak.caller.name.sms.announcer.model.BlackListModel;

public class BlackList extends SherlockFragmentActivity {

	ListView listVi;
	ActionBar mActionBar;
	TextView text;
	BlackListAdapter ada;
	/**
	 * Replaced with a new list after each database change rather than edited in place, so any
	 * holder of an older reference keeps stale rows.
	 */
	public static List<BlackListModel> black;
	private StartAppAd startAppAd;
	ActionBar.Tab tab;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.blacklist);
		text = (TextView) findViewById(R.id.text);

		mActionBar = getSupportActionBar();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		listVi = (ListView) findViewById(R.id.blackList);

	}

	@Override
	protected void onResume() {
		black = DBManager.getInstance(getApplicationContext()).getfiles();
		// An empty result hides the list and shows the placeholder text; one or more rows do the
		// reverse.
		if (black.size() > 0) {
			listVi.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
		} else {
			listVi.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
		}
		ada = new BlackListAdapter(this, black);
		listVi.setAdapter(ada);
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Chooser with four actions. Each handler starts its action before dismissing the chooser; the
	 * manual choice opens its own dialog first.
	 */
	void showDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_blacklist_dlg);

		LinearLayout opencontactlist = (LinearLayout) dialog
				.findViewById(R.id.opencontactlist);
		LinearLayout opencallist = (LinearLayout) dialog
				.findViewById(R.id.opencalllist);
		LinearLayout sms = (LinearLayout) dialog.findViewById(R.id.sms);
		LinearLayout manual = (LinearLayout) dialog.findViewById(R.id.manual);

		opencontactlist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the current ad, then loads the next one so a later showAd has something to
				// display.
				startAppAd.showAd();
				startAppAd.loadAd();
				Intent intent = new Intent(BlackList.this, ContactList.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		opencallist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				Intent intent = new Intent(BlackList.this, CallLog.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		sms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BlackList.this, SmsLog.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		manual.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogManual();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	void showDialogManual() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.manual_dlg);

		LinearLayout no = (LinearLayout) dialog.findViewById(R.id.no);
		LinearLayout yes = (LinearLayout) dialog.findViewById(R.id.yes);
		final EditText nameEdit = (EditText) dialog.findViewById(R.id.nameEdit);
		final EditText numberEdit = (EditText) dialog
				.findViewById(R.id.numbetEdit);

		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startAppAd.showAd();
				startAppAd.loadAd();
				String name = nameEdit.getEditableText().toString();
				String number = numberEdit.getEditableText().toString();

				// All whitespace is stripped only for this check, so "  " counts as empty, shows
				// the toast and leaves the dialog open.
				if (number.replaceAll("\\s+", "").equals("")) {
					Toast.makeText(BlackList.this, "Please enter numbers", 500)
							.show();
				} else {
					BlackListModel blackmo = new BlackListModel();
					// A blank name falls back to the number. For example, an empty name with
					// number "555 1234" stores the name "555 1234". The number itself is stored
					// exactly as typed, including inner spaces.
					if (name.replaceAll("\\s+", "").equals("")) {
						blackmo.name = number;
					} else {
						blackmo.name = name;
					}

					blackmo.phonenumber = number;

					DBManager.getInstance(getApplicationContext()).addFile(
							blackmo);
					// Re-reads from the database instead of appending blackmo, so the list holds
					// the rows as stored, including the ids that yesNODialog deletes by.
					black = DBManager.getInstance(getApplicationContext())
							.getfiles();
					ada = new BlackListAdapter(BlackList.this, black);
					listVi.setAdapter(ada);
					if (black.size() > 0) {
						listVi.setVisibility(View.VISIBLE);
						text.setVisibility(View.GONE);
					} else {
						listVi.setVisibility(View.VISIBLE);
						text.setVisibility(View.GONE);
					}
					dialog.dismiss();
				}

			}
		});

		dialog.show();
	}

	/**
	 * pos is an index into black. Edit and delete each open their follow-up dialog for the same
	 * pos before closing this one.
	 */
	public void showDialogEDITDELETE(final int pos) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.delete_edit_dlg);

		LinearLayout edit = (LinearLayout) dialog.findViewById(R.id.edit);
		LinearLayout delete = (LinearLayout) dialog.findViewById(R.id.delete);

		TextView name = (TextView) dialog.findViewById(R.id.name);
		name.setText(black.get(pos).name);

		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogEdit(pos);
				dialog.dismiss();
			}
		});
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				yesNODialog(pos);
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Renames black.get(pos) through DBManager.updateName; its number stays as stored.
	 */
	public void showDialogEdit(final int pos) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.edit_dlg);

		final EditText nameEdit = (EditText) dialog.findViewById(R.id.nameEdit);
		// Pre-fills the current name so the user edits it rather than retyping it.
		nameEdit.setText(black.get(pos).name);

		dialog.findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changes the name on the object inside black before saving. The list is then
				// re-read, so the adapter shows the stored value.
				BlackListModel blackmo = black.get(pos);
				blackmo.name = nameEdit.getEditableText().toString();
				DBManager.getInstance(getApplicationContext()).updateName(
						blackmo);
				black = DBManager.getInstance(getApplicationContext())
						.getfiles();
				ada = new BlackListAdapter(BlackList.this, black);
				listVi.setAdapter(ada);
				dialog.dismiss();
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
		dialog.findViewById(R.id.no).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public void yesNODialog(final int pos) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.warning_delete);

		final LinearLayout yes = (LinearLayout) dialog.findViewById(R.id.yes);
		final LinearLayout no = (LinearLayout) dialog.findViewById(R.id.no);

		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes by the row id of the entry at pos, then re-reads the list. Only the
				// empty case needs a visibility change, because the list was already visible when
				// it held the row just removed.
				DBManager.getInstance(getApplicationContext())
						.deleteRow(black.get(pos).id);
				black = DBManager.getInstance(getApplicationContext())
						.getfiles();
				ada = new BlackListAdapter(BlackList.this, black);
				listVi.setAdapter(ada);
				if (black.size() == 0) {
					listVi.setVisibility(View.GONE);
					text.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});

		no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// R.id.main is the add item inflated from R.menu.main; it shows an ad and then opens the
		// chooser.
		case R.id.main:
			startAppAd.showAd();
			startAppAd.loadAd();
			showDialog();
			return true;
		// The up arrow enabled in onCreate closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
