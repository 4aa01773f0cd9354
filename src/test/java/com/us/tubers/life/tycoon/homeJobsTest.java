/*
 * Drives gameActivity through gamePlayer in Robolectric and checks the tutorial's steps, walking
 * on the home floor, and moving, flipping and saving a piece of furniture. newGame starts a fresh
 * player who ends in gameScene; returningPlayer seeds a saved user only when first is true, so a
 * second call after destroying the activity relaunches over what the game itself saved. The
 * private drag and touch dispatch raw MotionEvents so a press can be held and moved. field reads
 * private gameScene fields from the current scene by reflection, and savedPlace reads the places
 * the game stored in the database.
 */
package com.us.tubers.life.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.us.tubers.life.tycoon.scenes.gameScene;
import com.us.tubers.life.tycoon.sprites.homeObject;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 6-8 of issue 8: the tutorial, walking around the home, and moving a piece of furniture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class homeJobsTest {

	@Test
	public void aNewPlayerIsLedThroughTheTutorialStepByStepUntilItEnds() {
		// newGame has already reached gameScene, so the tutorial's first text must be up.
		final gamePlayer player = newGame();
		assertShown(player, R.string.intro1);
		player.touch(70, 425); // the face
		// Game time passes before the next check; assertShown adds another half second.
		player.run(1);
		assertShown(player, R.string.intro2);
		player.touch(400, 300);
		assertShown(player, R.string.intro3);
		for (int i = 0; i < 5; i++) {
			// sViral is read from gameScene afresh on each tap; intro4 is checked only after all
			// five taps.
			player.touch((IEntity) field(player, "sViral"));
		}
		assertShown(player, R.string.intro4);
		player.touch(180, 425); // NEW
		player.run(1);
		player.touch(100, 350); // vlog
		player.run(1);
		player.touch("DAILY VLOG");
		// tapUntilShown taps the centre up to 60 times, then lets two seconds pass.
		tapUntilShown(player, "GO TO EDIT");
		player.touch("GO TO EDIT");
		tapUntilShown(player, "PUBLISH");
		player.touch("PUBLISH");
		// runUntil allows up to five minutes of game time, because intro5 comes only once
		// publishing has finished.
		assertTrue(player.runUntil(() -> player.text(string(R.string.intro5)) != null));
		player.touch(400, 300);
		// One tap after intro5 ends the tutorial: its text is gone and isIntro is false.
		assertNull(player.text(string(R.string.intro5)));
		assertFalse(player.res().isIntro);
	}

	@Test
	public void eachTutorialStepAnswersOnlyItsOwnTouch() {
		final gamePlayer player = newGame();
		// At step 0 only the face answers, so NEW opens no DAILY VLOG list.
		player.touch(180, 425); // NEW at step 0 opens nothing
		assertNull(player.text("DAILY VLOG"));
		player.touch(70, 425);
		player.run(1);
		for (int i = 0; i < 5; i++) { // every point spent before the tutorial asks for it
			player.touch((IEntity) field(player, "sMarketing"));
		}
		assertShown(player, R.string.intro2);
		player.touch(400, 300);
		// A single tap on a skill is enough here to move from intro3 to intro4.
		player.touch((IEntity) field(player, "sMarketing"));
		assertShown(player, R.string.intro4);
		player.touch(70, 425); // the face at step 4 opens nothing
		assertNull(player.text("MARKETING"));
	}

	@Test
	public void tappingTheFloorWalksTheCharacterThereOverTime() {
		final gamePlayer player = returningPlayer(true);
		final AnimatedSprite me = field(player, "myAnimatedChar");
		player.touch(200, 150);
		player.run(0.5f);
		assertTrue(me.isAnimationRunning());
		// The character starts at 400,200, as the held-piece test shows, so after half a second it
		// must lie strictly between the start and the target x.
		assertTrue(me.getX() > 200 && me.getX() < 400);
		player.run(1.5f);
		// Two seconds in all are enough for the walk to end and the animation to stop.
		assertAt(me, 200, 150);
		assertFalse(me.isAnimationRunning());
	}

	@Test
	public void aWalkStaysOnTheFloorIgnoresTapsOnTheWayAndGoesToATappedPiece() {
		final gamePlayer player = returningPlayer(true);
		final AnimatedSprite me = field(player, "myAnimatedChar");
		player.touch(600, 400);
		player.run(2);
		// The tap's y of 400 is cut to 250, so the character stops at 600,250.
		assertAt(me, 600, 250);
		player.touch(200, 150);
		player.run(0.3f);
		player.touch(650, 150);
		player.run(2);
		// The tap at 650,150, made 0.3 s into the walk, is ignored, so the walk still ends at
		// 200,150.
		assertAt(me, 200, 150);
		final homeObject pc = field(player, "pc");
		player.touch(pc);
		player.run(2);
		assertAt(me, pc.getX(), pc.getY());
		// Once reached, the piece shows at half alpha while the ok control stays at y -150, below
		// the view.
		assertEquals(0.5f, pc.getAlpha(), 0.01f);
		assertEquals(-150, ((IEntity) field(player, "ok")).getY(), 0.01f);
	}

	@Test
	public void aHeldPieceIsMovedFlippedSavedAndBackOnTheNextStart() {
		gamePlayer player = returningPlayer(true);
		drag(player, 480, 240, 300, 200);
		player.touch(500, 50); // flip
		player.touch(300, 50); // OK
		// Places are saved as "x;y;flip": 300,200 with one flip gives "300.0;200.0;1".
		assertEquals("300.0;200.0;1", savedPlace(2));
		player.controller.pause().stop().destroy();
		// With first false nothing is seeded, so what loads is what the game saved before the
		// destroy.
		player = returningPlayer(false);
		final homeObject pc = field(player, "pc");
		assertAt(pc, 300, 200);
		assertTrue(pc.isFlippedHorizontal());
	}

	@Test
	public void whileAPieceIsHeldTheFloorDoesNotWalkAndEachPieceKeepsItsOwnPlace() {
		gamePlayer player = returningPlayer(true);
		drag(player, 480, 240, 300, 200);
		player.touch(650, 150);
		player.run(2);
		// While a piece is held, a floor tap does not walk, so the character keeps its start at
		// 400,200.
		assertAt((AnimatedSprite) field(player, "myAnimatedChar"), 400, 200);
		player.touch(300, 50);
		drag(player, 480, 240, 650, 300); // the piece that lay under the computer
		player.touch(300, 50);
		assertEquals("300.0;200.0;0", savedPlace(2));
		// Each id keeps its own row: the computer's id 2 and the piece under it, id 3.
		assertEquals("650.0;300.0;0", savedPlace(3));
		player.controller.pause().stop().destroy();
		player = returningPlayer(false);
		assertAt((homeObject) field(player, "pc"), 300, 200);
		final java.util.List<homeObject> pieces = field(player, "homeObjectCollection");
		assertAt(pieces.get(1), 650, 300);
		// The second piece of the collection is the one with id 3, back at its saved place.
		assertEquals(3, pieces.get(1).getId());
	}

	private static gamePlayer newGame() {
		final gamePlayer player = new gamePlayer();
		player.startNewGame("Alice");
		player.run(1);
		assertTrue(player.scene() instanceof gameScene);
		return player;
	}

	/** A player with a channel of 50 subscribers starts the game by closing the house ad. */
	private static gamePlayer returningPlayer(final boolean first) {
		// Seeding only on the first call keeps the second launch on the game's own saved data.
		if (first) {
			final DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
			db.insertEULA(999);
			db.insertUser("Bob", "", 500, 3, 1);
			db.updateUser("Bob", 50, 500, 3, 0, 0, 0, 0, 0);
			db.close();
		}
		final gamePlayer player = new gamePlayer();
		player.touch("X");
		// The assertion fails if the scene has not become gameScene within five minutes of game
		// time.
		assertTrue(player.runUntil(() -> player.scene() instanceof gameScene));
		player.run(1);
		return player;
	}

	/** Presses at one point, holds, drags in small steps and lets go; then waits for OK and flip. */
	private static void drag(final gamePlayer player, final float x, final float y, final float toX, final float toY) {
		touch(player, MotionEvent.ACTION_DOWN, x, y);
		// Game time passes between the press and the first move, so the press is held before it
		// drags.
		player.run(0.3f);
		for (int i = 1; i <= 10; i++) {
			// The moves step evenly: from 480,240 to 300,200, move 5 lands at 390,220.
			touch(player, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10);
		}
		touch(player, MotionEvent.ACTION_UP, toX, toY);
		player.run(1.2f);
	}

	private static void touch(final gamePlayer player, final int action, final float x, final float y) {
		final View surface = player.activity.surfaceView;
		final long now = SystemClock.uptimeMillis();
		// Camera points (800x480, y upwards) become surface pixels with y flipped, so y 480 maps
		// to pixel 0.
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x / 800f * surface.getWidth(), (1 - y / 480f) * surface.getHeight(), 0));
		player.run(0.05f);
	}

	private static void tapUntilShown(final gamePlayer player, final String text) {
		for (int i = 0; i < 60 && player.text(text) == null; i++) {
			player.touch(400, 240);
		}
		player.run(2);
	}

	private static String savedPlace(final int id) {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
		// Purchases of kind 11 hold furniture: column 0 is the id and column 1 the place; the last
		// matching row wins, and null means none.
		final Cursor c = db.getPurchase(11);
		String place = null;
		while (c.moveToNext()) {
			if (c.getInt(0) == id) {
				place = c.getString(1);
			}
		}
		db.close();
		return place;
	}

	private static String string(final int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void assertShown(final gamePlayer player, final int id) {
		player.run(0.5f);
		// On failure the message lists every text then shown.
		assertNotNull(string(id) + " in " + player.texts(), player.text(string(id)));
	}

	private static void assertAt(final IEntity entity, final float x, final float y) {
		assertEquals(x, entity.getX(), 0.01f);
		assertEquals(y, entity.getY(), 0.01f);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(final gamePlayer player, final String name) {
		try {
			// Fields are looked up on gameScene, so the current scene must be a gameScene.
			final java.lang.reflect.Field field = gameScene.class.getDeclaredField(name);
			field.setAccessible(true);
			// The unchecked cast lets the caller's variable pick the type; a wrong one fails at
			// the caller with ClassCastException.
			return (T) field.get(player.scene());
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
