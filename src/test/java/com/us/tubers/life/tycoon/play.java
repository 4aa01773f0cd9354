package com.us.tubers.life.tycoon;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): launches gameActivity in Robolectric as Android would, lets the
 * engine run, and prints what the player sees on the current scene and on the HUD: the texts, and
 * the controls with where they are. A new player closes the house ad and the survey offer, picks
 * the first avatar, is named Player and presses PLAY, so that the game's home shows next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class play {

	@Test
	public void start() {
		final gamePlayer player = new gamePlayer();
		show(player);
		player.startNewGame("Player");
		player.runUntil(() -> !(player.scene() instanceof com.us.tubers.life.tycoon.scenes.menuScene));
		player.run(2);
		show(player);
	}

	static void show(final gamePlayer player) {
		final Scene scene = player.scene();
		System.out.println("== " + scene.getClass().getSimpleName() + ", camera at "
				+ (int) player.activity.camera.getCenterX() + "," + (int) player.activity.camera.getCenterY() + " ==");
		System.out.println("Texts: " + String.join(" | ", player.texts()).replace('\n', ' '));
		controls("Controls", scene);
		if (player.activity.camera.getHUD() != null) {
			controls("HUD controls", player.activity.camera.getHUD());
		}
	}

	private static void controls(final String title, final Scene scene) {
		final StringBuilder line = new StringBuilder(title + ":");
		for (final ITouchArea area : scene.getTouchAreas()) {
			if (area instanceof Entity && ((Entity) area).hasParent() && ((Entity) area).isVisible()) {
				final Entity control = (Entity) area;
				final float[] at = gamePlayer.centre(control);
				line.append(" [").append(label(control)).append(" at ").append((int) at[0]).append(",").append((int) at[1]).append("]");
			}
		}
		System.out.println(line);
	}

	/** A control's own text, or its kind. */
	private static String label(final Entity control) {
		for (int i = 0; i < control.getChildCount(); i++) {
			if (control.getChildByIndex(i) instanceof Text) {
				return ((Text) control.getChildByIndex(i)).getText().toString().replace('\n', ' ');
			}
		}
		return control instanceof Text ? ((Text) control).getText().toString().replace('\n', ' ')
				: control.getClass().getSuperclass().getSimpleName();
	}
}
