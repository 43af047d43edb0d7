/*
 * Checks the BlackList screen against the stored blacklist: the empty message, the rows, manual
 * adding, deleting and editing. Each test first resets the fake phone and the DBManager singleton,
 * starts from the launcher through App.blackList, and compares what the list shows with what
 * DBManager.getfiles returns.
 */
package speak.caller.name.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import speak.caller.name.sms.announcer.db.DBManager;
import speak.caller.name.sms.announcer.model.BlackListModel;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

	@Before
	public void phone() throws Exception {
		App.phone();
	}

	private static String row(BlackList blackList, int i, int view) {
		ListView list = (ListView) blackList.findViewById(R.id.blackList);
		// A fresh row is built with no view to reuse, so its text comes from the adapter's current
		// data rather than from a recycled row.
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(view)).getText().toString();
	}

	private static List<BlackListModel> stored(BlackList blackList) {
		return DBManager.getInstance(blackList).getfiles();
	}

	@Test
	public void emptyBlacklistHidesTheListAndSaysSo() {
		BlackList blackList = App.blackList();
		TextView text = (TextView) blackList.findViewById(R.id.text);
		// With no entries the list is hidden and the text view is shown; with entries it is the
		// other way round.
		assertEquals(View.GONE, blackList.findViewById(R.id.blackList).getVisibility());
		assertEquals(View.VISIBLE, text.getVisibility());
		assertTrue(text.getText().toString().contains("empty"));
	}

	@Test
	public void storedEntriesAreListed() {
		BlackList blackList = App.blackList("Ann", "555-0101", "Bob", "555-0102");
		assertEquals(View.VISIBLE, blackList.findViewById(R.id.blackList).getVisibility());
		assertEquals(View.GONE, blackList.findViewById(R.id.text).getVisibility());
		// Rows follow the order in which entries were stored, so Bob, stored second, is row 1.
		assertEquals("Bob", row(blackList, 1, R.id.contactName));
		assertEquals("555-0102", row(blackList, 1, R.id.number));
	}

	@Test
	public void manualAddChecksTheNumberAndNamesBlankEntriesByIt() {
		BlackList blackList = App.blackList();
		// Choosing Manual closes the chooser, so the manual entry dialog is then the latest
		// dialog.
		assertFalse(App.choose(blackList, R.id.manual).isShowing());

		Dialog manual = ShadowDialog.getLatestDialog();
		((EditText) manual.findViewById(R.id.nameEdit)).setText("Ann");
		((EditText) manual.findViewById(R.id.numbetEdit)).setText("  ");
		manual.findViewById(R.id.yes).performClick();
		assertEquals("Please enter numbers", ShadowToast.getTextOfLatestToast());
		assertTrue(manual.isShowing());
		assertEquals(0, stored(blackList).size());

		((EditText) manual.findViewById(R.id.nameEdit)).setText(" ");
		((EditText) manual.findViewById(R.id.numbetEdit)).setText("555-0101");
		manual.findViewById(R.id.yes).performClick();
		assertFalse(manual.isShowing());
		assertEquals("555-0101", stored(blackList).get(0).name);
		assertEquals("555-0101", row(blackList, 0, R.id.contactName));
		assertEquals(View.VISIBLE, blackList.findViewById(R.id.blackList).getVisibility());
	}

	private static Dialog tapRow(BlackList blackList, int i) {
		ListView list = (ListView) blackList.findViewById(R.id.blackList);
		list.getAdapter().getView(i, null, list).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void deleteAsksAndYesRemovesThatEntryOnly() {
		BlackList blackList = App.blackList("Ann", "555-0101", "Bob", "555-0102");
		Dialog editDelete = tapRow(blackList, 1);
		assertEquals("Bob", ((TextView) editDelete.findViewById(R.id.name)).getText().toString());
		// Delete asks first, and No keeps both entries.
		editDelete.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		assertEquals(2, stored(blackList).size());

		tapRow(blackList, 1).findViewById(R.id.delete).performClick();
		// Yes removes only the tapped entry, and the list shrinks to match the store.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertEquals(1, stored(blackList).size());
		assertEquals("Ann", stored(blackList).get(0).name);
		assertEquals(1, ((ListView) blackList.findViewById(R.id.blackList)).getAdapter().getCount());
	}

	@Test
	public void editRenamesTheEntryAndKeepsItsNumber() {
		BlackList blackList = App.blackList("Ann", "555-0101");
		tapRow(blackList, 0).findViewById(R.id.edit).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText name = (EditText) edit.findViewById(R.id.nameEdit);
		// The edit dialog starts with the current name; saving changes the name only.
		assertEquals("Ann", name.getText().toString());
		name.setText("Annie");
		edit.findViewById(R.id.yes).performClick();

		assertFalse(edit.isShowing());
		assertEquals("Annie", stored(blackList).get(0).name);
		assertEquals("555-0101", stored(blackList).get(0).phonenumber);
		assertEquals("Annie", row(blackList, 0, R.id.contactName));
	}
}
