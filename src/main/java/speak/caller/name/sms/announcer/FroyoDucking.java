/*
 * Requests transient audio focus on the music stream so that other audio may duck, and abandons it
 * again; neither call passes a focus listener.
 */
package speak.caller.name.sms.announcer;

import android.media.AudioManager;

public class FroyoDucking {

	public static void getDucking(AudioManager audioManager) {
		audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
	}

	public static void looseDucking(AudioManager audioManager) {
		audioManager.abandonAudioFocus(null);
	}
}
