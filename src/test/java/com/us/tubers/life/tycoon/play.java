package com.us.tubers.life.tycoon;

import com.us.tubers.life.tycoon.scenes.gameScene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): launches gameActivity in Robolectric as Android would, lets the
 * engine run, and prints what the player sees on the current scene and on the HUD: the texts, and
 * the controls with where they are: the menu of a new install, a new player's first game and its
 * second start; then, for a player with a grown channel, the home, the city, the shop, the park,
 * the school and the city by night.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class play {

	@Test
	public void start() {
		final gamePlayer newPlayer = new gamePlayer();
		show("The menu of a new install", newPlayer);
		newPlayer.startNewGame("Player");
		show("A new player's first game, with the tutorial", newPlayer);
		final gamePlayer secondStart = new gamePlayer();
		secondStart.touch("X"); // the house ad
		secondStart.runUntil(() -> secondStart.scene() instanceof gameScene);
		show("The second start", secondStart);
		RuntimeEnvironment.getApplication().deleteDatabase("BBDD"); // another install, with a grown channel
		final gamePlayer player = gamePlayer.returningPlayer(10);
		show("Home", player);
		player.touch(70, 250); // the face: out of the room
		player.run(8);
		show("The city by day", player);
		visit("The shop", player, 980, 80);
		player.touch(750, 420);
		player.run(4);
		visit("The park", player, 1150, -50);
		player.touch(750, 40);
		player.run(4);
		visit("The school", player, 1060, -240); // it sends the player back when the lesson ends
		player.runUntil(() -> player.text("DAY 1   20:01") != null);
		show("The city by night", player);
	}

	/** Taps a place of the city, given in the city's coordinates, and shows it once the curtain has passed. */
	private static void visit(final String place, final gamePlayer player, final float x, final float y) {
		player.touch(x - player.activity.camera.getXMin(), y - player.activity.camera.getYMin());
		player.run(4);
		show(place, player);
	}

	static void show(final String place, final gamePlayer player) {
		final Scene scene = player.scene();
		System.out.println("== " + place + " (" + scene.getClass().getSimpleName() + "), camera at "
				+ (int) player.activity.camera.getCenterX() + "," + (int) player.activity.camera.getCenterY() + " ==");
		final StringBuilder texts = new StringBuilder("Texts:");
		shown(player, scene, texts);
		if (player.activity.camera.getHUD() != null) {
			shown(player, player.activity.camera.getHUD(), texts);
		}
		System.out.println(texts.toString().replaceFirst(": \\| ", ": "));
		controls(player, "Controls", scene);
		if (player.activity.camera.getHUD() != null) {
			controls(player, "HUD controls", player.activity.camera.getHUD());
		}
	}

	/** The visible texts whose centre lies in the camera's view. */
	private static void shown(final gamePlayer player, final Entity entity, final StringBuilder texts) {
		if (!entity.isVisible()) {
			return;
		}
		if (entity instanceof Text && inView(player, entity)) {
			texts.append(" | ").append(((Text) entity).getText().toString().replace('\n', ' '));
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			shown(player, (Entity) entity.getChildByIndex(i), texts);
		}
	}

	private static boolean inView(final gamePlayer player, final Entity entity) {
		final float[] at = gamePlayer.centre(entity);
		Entity root = entity;
		while (root.getParent() != null) {
			root = (Entity) root.getParent();
		}
		final float x = root == player.activity.camera.getHUD() ? at[0] : at[0] - player.activity.camera.getXMin();
		final float y = root == player.activity.camera.getHUD() ? at[1] : at[1] - player.activity.camera.getYMin();
		return x >= 0 && x <= 800 && y >= 0 && y <= 480;
	}

	private static void controls(final gamePlayer player, final String title, final Scene scene) {
		final StringBuilder line = new StringBuilder(title + ":");
		for (final ITouchArea area : scene.getTouchAreas()) {
			if (area instanceof Entity && ((Entity) area).hasParent() && ((Entity) area).isVisible() && inView(player, (Entity) area)) {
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
