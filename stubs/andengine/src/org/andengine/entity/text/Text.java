// Stand-in for AndEngine's Text: keeps its text and sizes itself from the font; draws nothing.
// Its capacity is the length of the first string; a setText that draws more (whitespace draws
// nothing) throws, as in AndEngine.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.mCharactersMaximum = pText.length();
		this.applyText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) throws OutOfCharactersException {
		this.applyText(pText);
	}

	/** Width is the widest line, height the line count times the font's line height; the centre stays. */
	private void applyText(final CharSequence pText) {
		final long drawn = pText.chars().filter(c -> !Character.isWhitespace(c)).count();
		if (drawn > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '" + drawn + "'.");
		}
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.measureText(line));
		}
		this.setSize(width, lines.length * this.mFont.getLineHeight());
	}
}
