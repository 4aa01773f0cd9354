// Stand-in for AndEngine's FontFactory: fonts from TTF files in the assets. A missing or broken file throws, as Typeface does.
package org.andengine.opengl.font;

import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

import android.content.res.AssetManager;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		try (InputStream fontFile = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			return new Font(pFontManager, pTexture, fontFile, pSize, pAntiAlias, pColor);
		} catch (final Exception e) {
			throw new RuntimeException("Font asset not found " + sAssetBasePath + pAssetPath, e);
		}
	}

	/** The stroke is not drawn, so the font measures as the plain one. */
	public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		return createFromAsset(pFontManager, pTexture, pAssetManager, pAssetPath, pSize, pAntiAlias, pColor);
	}
}
