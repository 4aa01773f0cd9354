// Stand-in for AndEngine's FileBitmapTextureAtlasSource: an image file, sized from its PNG header, not decoded.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;
import java.io.FileInputStream;

public class FileBitmapTextureAtlasSource extends BasePngTextureAtlasSource {
	private final File mFile;

	private FileBitmapTextureAtlasSource(final File pFile) {
		super(() -> new FileInputStream(pFile), "Failed loading Bitmap in FileBitmapTextureAtlasSource. File: " + pFile);
		this.mFile = pFile;
	}

	public static FileBitmapTextureAtlasSource create(final File pFile) {
		return new FileBitmapTextureAtlasSource(pFile);
	}

	@Override
	public String toString() {
		return "FileBitmapTextureAtlasSource(" + this.mFile + ")";
	}
}
