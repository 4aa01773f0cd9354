// Stand-in for AndEngine's RenderSurfaceView: a plain View in place of the GL surface. It is measured by the engine's
// resolution policy, draws nothing, and turns a MotionEvent into a TouchEvent for the engine.
package org.andengine.opengl.view;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.mEngine = pEngine;
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		if (this.mEngine == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		} else {
			this.mEngine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
		}
	}

	public void setMeasuredDimensionProxy(final int pMeasuredWidth, final int pMeasuredHeight) {
		this.setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
	}

	/**
	 * The view's pixels map onto the camera's rectangle: x to the right, y upwards, so that
	 * scene x = camera xMin + px / viewWidth * cameraWidth and scene y = camera yMin + (1 - py / viewHeight) * cameraHeight.
	 * A view not laid out yet counts as the camera's size. Touches are taken only while the engine runs.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		if (this.mEngine == null || !this.mEngine.isRunning()) {
			return false;
		}
		final Camera camera = this.mEngine.getCamera();
		final float surfaceWidth = this.getWidth() > 0 ? this.getWidth() : camera.getWidth();
		final float surfaceHeight = this.getHeight() > 0 ? this.getHeight() : camera.getHeight();
		final float x = camera.getXMin() + pEvent.getX() / surfaceWidth * camera.getWidth();
		final float y = camera.getYMin() + (1 - pEvent.getY() / surfaceHeight) * camera.getHeight();
		this.mEngine.onTouchEvent(TouchEvent.obtain(x, y, pEvent.getActionMasked()));
		return true;
	}
}
