// Stand-in for AndEngine's FontManager: passed to FontFactory; holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
