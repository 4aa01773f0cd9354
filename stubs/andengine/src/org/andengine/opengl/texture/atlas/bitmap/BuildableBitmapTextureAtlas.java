// Stand-in for AndEngine's BuildableBitmapTextureAtlas: sources wait until build() places them in the atlas.
// Nothing is packed; build() only refuses a source larger than the atlas.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSourcesToPlace = new ArrayList<IBitmapTextureAtlasSource>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource) {
		this.mTextureAtlasSourcesToPlace.add(pTextureAtlasSource);
	}

	/**
	 * The builder is not used, whereas AndEngine lets it pack the sources and fails when they
	 * cannot fit together, not only one by one.
	 */
	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		for (final IBitmapTextureAtlasSource textureAtlasSource : this.mTextureAtlasSourcesToPlace) {
			if (textureAtlasSource.getTextureWidth() > this.getWidth() || textureAtlasSource.getTextureHeight() > this.getHeight()) {
				throw new TextureAtlasBuilderException("Could not build: '" + textureAtlasSource + "' does not fit the atlas.");
			}
		}
		for (final IBitmapTextureAtlasSource textureAtlasSource : this.mTextureAtlasSourcesToPlace) {
			super.addTextureAtlasSource(textureAtlasSource, 0, 0);
		}
		this.mTextureAtlasSourcesToPlace.clear();
		return this;
	}

	@Override
	public void clearTextureAtlasSources() {
		super.clearTextureAtlasSources();
		this.mTextureAtlasSourcesToPlace.clear();
	}
}
