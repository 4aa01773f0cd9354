// Stand-in for AndEngine's ScreenGrabber: answers on the next update with a blank Bitmap of the size asked for, since nothing is rendered.
package org.andengine.entity.util;

import org.andengine.entity.Entity;

import android.graphics.Bitmap;

public class ScreenGrabber extends Entity {
	private int mGrabWidth;
	private int mGrabHeight;
	private IScreenGrabberCallback mScreenGrabCallback;
	private boolean mScreenGrabPending;

	public ScreenGrabber() {
	}

	/**
	 * pGrabX and pGrabY are ignored here, whereas AndEngine reads the frame from that corner.
	 */
	public void grab(final int pGrabX, final int pGrabY, final int pGrabWidth, final int pGrabHeight, final IScreenGrabberCallback pScreenGrabCallback) {
		this.mGrabWidth = pGrabWidth;
		this.mGrabHeight = pGrabHeight;
		this.mScreenGrabCallback = pScreenGrabCallback;
		this.mScreenGrabPending = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mScreenGrabPending) {
			this.mScreenGrabPending = false;
			final Bitmap screenGrab;
			try {
				screenGrab = Bitmap.createBitmap(this.mGrabWidth, this.mGrabHeight, Bitmap.Config.ARGB_8888);
			} catch (final Exception e) {
				this.mScreenGrabCallback.onScreenGrabFailed(e);
				return;
			}
			this.mScreenGrabCallback.onScreenGrabbed(screenGrab);
		}
	}

	public interface IScreenGrabberCallback {
		void onScreenGrabbed(Bitmap pBitmap);

		void onScreenGrabFailed(Exception pException);
	}
}
