// Stand-in for the PollFish survey SDK: no survey is fetched or shown. A survey is on offer only
// when surveyOnOffer is set (tests set it); init then reports it to the listener at once.
package com.pollfish.main;

import android.app.Activity;

public class PollFish {

	/** Told when a survey is on offer. */
	public interface SurveyReceivedListener {
		void onPollfishSurveyReceived();
	}

	public static boolean surveyOnOffer = false;
	/** Set by show(), since there is no survey panel to look at. */
	public static boolean shown = false;

	public static void init(final Activity activity, final SurveyReceivedListener listener) {
		if (surveyOnOffer) {
			listener.onPollfishSurveyReceived();
		}
	}

	public static void show() {
		shown = true;
	}
}
