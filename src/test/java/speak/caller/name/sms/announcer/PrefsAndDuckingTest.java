/*
 * Checks that Prefs saves and reloads its five settings, and that FroyoDucking takes audio focus
 * and then gives it back, in that order.
 */
package speak.caller.name.sms.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import speak.caller.name.sms.announcer.db.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PrefsAndDuckingTest {

	@Test
	public void prefsKeepDefaultsUntilSavedThenReadBackAllFive() {
		Context context = RuntimeEnvironment.getApplication();
		Prefs first = new Prefs();
		// Nothing is saved yet, so loading gives the defaults, false and 1.
		first.loadPref(context);
		assertFalse(first.callblock);
		assertEquals(1, first.imageposition);

		first.callblock = true;
		first.smsblock = true;
		first.notification = true;
		first.check_noti = true;
		first.imageposition = 3;
		assertTrue(first.savePref(context));

		// A second instance shows that the values come from storage and not from the first
		// object's fields.
		Prefs second = new Prefs();
		second.loadPref(context);
		assertTrue(second.callblock && second.smsblock && second.notification && second.check_noti);
		assertEquals(3, second.imageposition);
	}

	@Test
	public void duckingRequestsTransientMusicFocusThenAbandonsIt() {
		final StringBuilder calls = new StringBuilder();
		// The subclass records each call as text, so the final string shows both the order of the
		// calls and their arguments.
		AudioManager audio = new AudioManager(RuntimeEnvironment.getApplication()) {
			@Override
			public int requestAudioFocus(OnAudioFocusChangeListener l, int stream, int hint) {
				calls.append("request " + stream + " " + hint + ";");
				return AUDIOFOCUS_REQUEST_GRANTED;
			}

			@Override
			public int abandonAudioFocus(OnAudioFocusChangeListener l) {
				calls.append("abandon;");
				return AUDIOFOCUS_REQUEST_GRANTED;
			}
		};
		FroyoDucking.getDucking(audio);
		FroyoDucking.looseDucking(audio);
		// The music stream with transient focus that lets other sound duck, followed by the
		// release.
		assertEquals("request " + AudioManager.STREAM_MUSIC + " "
				+ AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK + ";abandon;", calls.toString());
	}
}
