// Stand-in base of the image sources (AndEngine has none by this name): a PNG sized from its header, not decoded. A missing or unreadable
// image is logged and gives a 0x0 source, as in AndEngine.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.util.debug.Debug;

abstract class BasePngTextureAtlasSource implements IBitmapTextureAtlasSource {
	/** Opens the image, which may be missing. */
	interface IImageOpener {
		InputStream open() throws IOException;
	}

	private final int[] mSize;

	BasePngTextureAtlasSource(final IImageOpener pImageOpener, final String pFailure) {
		int[] size = null;
		try (InputStream in = pImageOpener.open()) {
			size = readPngSize(in);
		} catch (final IOException e) {
			Debug.e(pFailure, e);
		}
		this.mSize = size;
	}

	/** Width and height from the IHDR chunk that opens every PNG file. */
	private static int[] readPngSize(final InputStream pInputStream) throws IOException {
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
}
