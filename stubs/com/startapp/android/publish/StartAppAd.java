// Stand-in for the StartApp ad service's StartAppAd: an ad service is not rebuilt here, so it
// loads and shows nothing. Only the members this app calls are present.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSlider(Activity activity) {
	}

	/**
	 * Does nothing here; the real showAd displays an ad.
	 */
	public void showAd() {
	}

	public void loadAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}
}
