// Stand-in for the StartApp ad service's StartAppSDK: an ad service is not rebuilt here, so
// init does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/**
	 * Does nothing, unlike the real SDK's init.
	 */
	public static void init(Context context, String developerId, String appId,
			boolean returnAds) {
	}
}
