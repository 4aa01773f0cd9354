// Stand-in for AndEngine's Font: measures text with the typeface and size it was made with; renders no glyphs.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final ITexture mTexture;
	private final Paint mPaint = new Paint();
	private final float mLineHeight;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		this.mLineHeight = (float) Math.ceil(Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent));
	}

	public void load() {
		this.mTexture.load();
	}

	public float getLineHeight() {
		return this.mLineHeight;
	}

	/** The width of one line of text. */
	public float measureText(final String pText) {
		return this.mPaint.measureText(pText);
	}
}
