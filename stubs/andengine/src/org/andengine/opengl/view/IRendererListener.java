// Stand-in for AndEngine's IRendererListener: the activity handed to RenderSurfaceView.setRenderer; nothing is called on it.
package org.andengine.opengl.view;

public interface IRendererListener {
}
