// Stand-in for AndEngine's ScreenOrientation: an EngineOptions argument; the stand-in does not apply it.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
