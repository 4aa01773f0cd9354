// Stand-in for MoPub's banner view: an empty layout that loads and shows no ad.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

	public MoPubView(final Context context) {
		super(context);
	}
}
