// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image in the assets, sized from its PNG header, not decoded.
// A missing or unreadable image is logged and gives a 0x0 source, as in AndEngine.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

public class AssetBitmapTextureAtlasSource extends BasePngTextureAtlasSource {
	private final String mAssetPath;

	private AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath) {
		super(() -> pAssetManager.open(pAssetPath), "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath);
		this.mAssetPath = pAssetPath;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath);
	}

	@Override
	public String toString() {
		return "AssetBitmapTextureAtlasSource(" + this.mAssetPath + ")";
	}
}
