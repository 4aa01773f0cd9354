// Stand-in for AndEngine's FileBitmapTextureAtlasSource: an image file, sized from its PNG header, not decoded.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.debug.Debug;

public class FileBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final File mFile;
	private final int[] mSize;

	private FileBitmapTextureAtlasSource(final File pFile, final int[] pSize) {
		this.mFile = pFile;
		this.mSize = pSize;
	}

	public static FileBitmapTextureAtlasSource create(final File pFile) {
		int[] size = null;
		try {
			final InputStream in = new FileInputStream(pFile);
			try {
				size = AssetBitmapTextureAtlasSource.readPngSize(in);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in FileBitmapTextureAtlasSource. File: " + pFile, e);
		}
		return new FileBitmapTextureAtlasSource(pFile, size);
	}

	@Override
	public int getTextureWidth() {
		return this.mSize == null ? 0 : this.mSize[0];
	}

	@Override
	public int getTextureHeight() {
		return this.mSize == null ? 0 : this.mSize[1];
	}

	@Override
	public boolean hasBitmap() {
		return this.mSize != null;
	}

	@Override
	public String toString() {
		return "FileBitmapTextureAtlasSource(" + this.mFile + ")";
	}
}
