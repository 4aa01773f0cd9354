// Stand-in for the PollFish survey SDK: no survey is fetched or shown. It always has a survey on
// offer, and init reports it to the listener at once.
package com.pollfish.main;

import android.app.Activity;

public class PollFish {

	/** Told when a survey is on offer. */
	public interface SurveyReceivedListener {
		void onPollfishSurveyReceived();
	}

	/** Set by show(), since there is no survey panel to look at. */
	public static boolean shown = false;

	public static void init(final Activity activity, final SurveyReceivedListener listener) {
		listener.onPollfishSurveyReceived();
	}

	public static void show() {
		shown = true;
	}
}
