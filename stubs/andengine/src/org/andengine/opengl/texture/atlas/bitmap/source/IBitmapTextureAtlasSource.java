// Stand-in for AndEngine's IBitmapTextureAtlasSource: an image's size and whether its bitmap can be had.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();

	/** False when the image could not be read; writing its atlas then fails. */
	boolean hasBitmap();
}
