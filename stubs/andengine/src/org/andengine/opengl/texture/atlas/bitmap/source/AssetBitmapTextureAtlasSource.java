// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image in the assets, sized from its PNG header, not decoded.
// A missing or unreadable image is logged and gives a 0x0 source, as in AndEngine.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.debug.Debug;

import android.content.res.AssetManager;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final String mAssetPath;
	private final int[] mSize;

	private AssetBitmapTextureAtlasSource(final String pAssetPath, final int[] pSize) {
		this.mAssetPath = pAssetPath;
		this.mSize = pSize;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		int[] size = null;
		try {
			final InputStream in = pAssetManager.open(pAssetPath);
			try {
				size = readPngSize(in);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			Debug.e("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		}
		return new AssetBitmapTextureAtlasSource(pAssetPath, size);
	}

	/** Width and height from the IHDR chunk that opens every PNG file. */
	static int[] readPngSize(final InputStream pInputStream) throws IOException {
		final DataInputStream in = new DataInputStream(pInputStream);
		final long signature = in.readLong();
		in.readInt();
		final int chunkType = in.readInt();
		if (signature != 0x89504E470D0A1A0AL || chunkType != 0x49484452) {
			throw new IOException("Not a PNG image.");
		}
		return new int[] { in.readInt(), in.readInt() };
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
		return "AssetBitmapTextureAtlasSource(" + this.mAssetPath + ")";
	}
}
