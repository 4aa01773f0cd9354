// Stand-in for Facebook Audience Network's interstitial: loadAd() loads and shows nothing; it only
// counts the requests.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

	public int loadRequests = 0;

	public InterstitialAd(final Context context) {
	}

	public void loadAd() {
		loadRequests++;
	}
}
