// Stand-in for AndEngine's BoundCamera: a Camera that takes bounds. AndEngine applies them only after
// setBoundsEnabled(true), which nothing calls, so the centre is never held in.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
	}
}
