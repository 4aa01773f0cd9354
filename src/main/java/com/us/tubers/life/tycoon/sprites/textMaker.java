package com.us.tubers.life.tycoon.sprites;

import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.scenes.gameScene;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

/**
 * A text label for the game scene, placed by its centre. It starts empty and is not attached:
 * whoever shows it attaches it. The callers' int and boolean are not used; what they meant is not
 * visible in the code. setText is Text's.
 */
public class textMaker extends Text {

	/** Longest text that setText accepts. */
	public static final int CAPACITY = 100;
	/** A Text's capacity is the length of its first string, so it starts blank and is emptied. */
	private static final String ROOM = new String(new char[CAPACITY]).replace('\0', ' ');

	public textMaker(final float pX, final float pY, final gameScene scene, final int n,
			final boolean flag, final Font font) {
		super(pX, pY, font, ROOM, resourceManager.getInstance().vbo);
		setText("");
	}
}
