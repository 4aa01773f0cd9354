// Stand-in for AndEngine's TextureManager: textures waiting to be written, written on the engine's next frame.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
	private final ArrayList<ITexture> mTexturesToBeLoaded = new ArrayList<ITexture>();

	public void loadTexture(final ITexture pTexture) {
		if (!this.mTexturesToBeLoaded.contains(pTexture)) {
			this.mTexturesToBeLoaded.add(pTexture);
		}
	}

	public void unloadTexture(final ITexture pTexture) {
		this.mTexturesToBeLoaded.remove(pTexture);
	}

	/** The engine calls this after each update, where AndEngine's GL thread writes the textures. */
	public void updateTextures() {
		if (!this.mTexturesToBeLoaded.isEmpty()) {
			final ITexture[] textures = this.mTexturesToBeLoaded.toArray(new ITexture[0]);
			this.mTexturesToBeLoaded.clear();
			for (final ITexture texture : textures) {
				texture.loadToHardware();
			}
		}
	}
}
