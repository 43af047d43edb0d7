/*
 * Checks that the launcher loads contacts sorted by name and leaves an empty blacklist.
 */
package speak.caller.name.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import speak.caller.name.sms.announcer.db.DBManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void phone() throws Exception {
		App.phone();
	}

	@Test
	public void startLoadsContactsMakesTableAndOpensBlackList() {
		// Zoe is inserted first, yet Adam comes first because the contacts are sorted by name.
		App.contact("2", "Zoe", "555-0102");
		App.contact("1", "Adam", "555-0101");
		BlackList blackList = App.blackList();

		assertEquals(2, SpeakModeActivity.allContactOfMyPhone.size());
		PhoneContactNumbers first = SpeakModeActivity.allContactOfMyPhone.get(0);
		assertEquals("Adam", first.name);
		assertEquals("555-0101", first.contact);
		assertEquals("1", first.id);
		// phoneId is the provider's own row _id, set on insert.
		assertNotNull(first.phoneId);
		assertEquals(0, DBManager.getInstance(blackList).getfiles().size());
	}
}
