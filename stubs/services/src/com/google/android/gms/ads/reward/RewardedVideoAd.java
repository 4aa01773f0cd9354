// Stand-in for AdMob's rewarded video ad: no video plays. show() reports the reward to the
// listener one second later on the main looper, as if the player had watched to the end.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {

	public static final long WATCH_MILLIS = 1000;

	public interface RewardedVideoAdListener {
		void onRewarded();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;

	public void setRewardedVideoAdListener(final RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void show() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onRewarded();
			}
		}, WATCH_MILLIS);
	}
}
