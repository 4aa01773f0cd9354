// Stand-in for AndEngine's Font: measures text with the font file and size it was made with (through the
// JVM's own font engine, since nothing is rendered); renders no glyphs.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final java.awt.Font mFont;
	private final FontRenderContext mFontRenderContext;
	private final float mLineHeight;

	public Font(final FontManager pFontManager, final ITexture pTexture, final InputStream pFontFile, final float pSize, final boolean pAntiAlias, final int pColor) throws Exception {
		this.mTexture = pTexture;
		this.mFont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, pFontFile).deriveFont(pSize);
		this.mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
		final LineMetrics lineMetrics = this.mFont.getLineMetrics("Xg", this.mFontRenderContext);
		this.mLineHeight = (float) Math.ceil(lineMetrics.getAscent() + lineMetrics.getDescent());
	}

	public void load() {
		this.mTexture.load();
	}

	public float getLineHeight() {
		return this.mLineHeight;
	}

	/** The width of one line of text. */
	public float measureText(final String pText) {
		return (float) this.mFont.getStringBounds(pText, this.mFontRenderContext).getWidth();
	}
}
