// Stand-in for AndEngine's IResolutionPolicy: measures the render surface.
package org.andengine.engine.options.resolutionpolicy;

import org.andengine.opengl.view.RenderSurfaceView;

public interface IResolutionPolicy {
	void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec);
}
