// Stand-in for AdMob's banner view, used as the medium rectangle: a plain view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(final Context context) {
		super(context);
	}
}
