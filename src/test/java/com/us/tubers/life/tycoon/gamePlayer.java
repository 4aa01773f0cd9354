package com.us.tubers.life.tycoon;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.us.tubers.life.tycoon.manager.resourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.parseserver.ParseServer;

/**
 * Plays the game as a person would: starts gameActivity as Android does, lets the engine's clock
 * run, touches the render surface, types into the Android fields and presses BACK.
 */
public class gamePlayer {

	public final ActivityController<gameActivity> controller;
	public final gameActivity activity;

	public gamePlayer() {
		startServer();
		newProcess();
		controller = Robolectric.buildActivity(gameActivity.class).setup();
		activity = controller.get();
		run(0.5f);
	}

	/** The stand-in Parse server, at the address that strings.xml names; it serves the whole run. */
	private static void startServer() {
		try {
			ParseServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.parse_server)).getPort());
		} catch (final BindException alreadyServing) {
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Android starts the game in a new process, where the resourceManager, which outlives the
	 * activity, holds what a new one holds: earlier tests' players leave nothing behind.
	 */
	private static void newProcess() {
		final resourceManager fresh = new resourceManager();
		try {
			for (final Field field : resourceManager.class.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					field.set(resourceManager.getInstance(), field.get(fresh));
				}
			}
		} catch (final IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public resourceManager res() {
		return resourceManager.getInstance();
	}

	/** Lets the engine's clock run for the given seconds of game time. */
	public void run(final float seconds) {
		for (int ms = 0; ms < seconds * 1000; ms += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/**
	 * Runs the clock until the condition holds, for at most five minutes of game time, however
	 * fast the machine is; each step also gives the Parse SDK's threads a moment of real time.
	 */
	public boolean runUntil(final BooleanSupplier condition) {
		for (int step = 0; step < 6000; step++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			run(0.05f);
			try {
				Thread.sleep(2);
			} catch (final InterruptedException e) {
				return false;
			}
		}
		return condition.getAsBoolean();
	}

	/** A tap at a point of the camera's 800x480 view, y upwards. */
	public void touch(final float x, final float y) {
		final View surface = activity.surfaceView;
		final float px = x / 800f * surface.getWidth();
		final float py = (1 - y / 480f) * surface.getHeight();
		for (final int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			final long now = SystemClock.uptimeMillis();
			surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, px, py, 0));
			run(0.05f);
		}
	}

	/** Taps the entity where it shows: on the HUD, or on the scene under the camera; fails if that is off the screen. */
	public void touch(final IEntity entity) {
		final float[] at = centre(entity);
		final Camera camera = activity.camera;
		if (!onHud(entity)) {
			at[0] -= camera.getXMin();
			at[1] -= camera.getYMin();
		}
		if (at[0] < 0 || at[0] > 800 || at[1] < 0 || at[1] > 480) {
			throw new AssertionError(entity + " lies off the screen, at " + at[0] + "," + at[1]);
		}
		touch(at[0], at[1]);
	}

	/** Taps the visible text that reads so, or fails. */
	public void touch(final String text) {
		final Text found = text(text);
		if (found == null) {
			throw new AssertionError("No \"" + text + "\" among " + texts());
		}
		touch(found);
	}

	public void type(final EditText field, final String text) {
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		run(0.1f);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.2f);
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** The texts that the player sees: on the scene, then on the HUD. */
	public List<String> texts() {
		final List<String> texts = new ArrayList<String>();
		for (final Text text : shownTexts()) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	public Text text(final String text) {
		Text found = null;
		for (final Text shown : shownTexts()) {
			if (shown.getText().toString().equals(text)) {
				found = shown;
			}
		}
		return found;
	}

	private List<Text> shownTexts() {
		final List<Text> texts = new ArrayList<Text>();
		collect(scene(), texts);
		if (activity.camera.getHUD() != null) {
			collect(activity.camera.getHUD(), texts);
		}
		return texts;
	}

	private static void collect(final Entity entity, final List<Text> texts) {
		if (!entity.isVisible()) {
			return;
		}
		if (entity instanceof Text && ((Text) entity).getText().length() > 0) {
			texts.add((Text) entity);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collect((Entity) entity.getChildByIndex(i), texts);
		}
	}

	private boolean onHud(IEntity entity) {
		while (entity.getParent() != null) {
			entity = entity.getParent();
		}
		return entity == activity.camera.getHUD();
	}

	/** Where an entity's centre lies in its scene: children are placed from their parent's lower left corner. */
	public static float[] centre(final IEntity child) {
		final Entity entity = (Entity) child;
		final Entity parent = (Entity) entity.getParent();
		if (parent == null || parent instanceof Scene) {
			return new float[] { entity.getX(), entity.getY() };
		}
		final float[] origin = centre(parent);
		return new float[] { origin[0] + (entity.getX() - parent.getWidth() / 2) * parent.getScaleX(),
				origin[1] + (entity.getY() - parent.getHeight() / 2) * parent.getScaleY() };
	}

	/** A new player closes the house ad and the survey offer, picks the first avatar, types the name and taps PLAY. */
	public void startNewGame(final String name) {
		touch(750, 430);
		touch(750, 430);
		touch(100, 330);
		touch(400, 200);
		type(res().edText, name);
		play();
		run(1);
	}

	/** Taps the PLAY bar left of the REMOVE ADS button, which lies over its right half. */
	public void play() {
		touch(200, 40);
	}

	/**
	 * A returning player "Bob", saved as the game saves one: a user row (level 7, 500 subscribers, so no tutorial,
	 * 3 skill points) with the id of the Parse "user" row made in the first session, and the EULA accepted. The game
	 * clock starts at five past the given hour (past the 10:01 and 19:01 phone messages). Bob closes the house ad and is in the game.
	 */
	public static gamePlayer returningPlayer(final int hour) {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		db.insertUser("Bob", "toUpdate", 100, 3, 1);
		db.updateUser("Bob", 500, 1000, 3, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1000, 3, 7);
		db.insertEULA(999);
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("timeHour", hour).putInt("timeMinutes", 5).commit();
		final gamePlayer player = new gamePlayer();
		final com.parse.ParseObject row = new com.parse.ParseObject("user");
		row.put("name", "Bob");
		row.saveInBackground();
		player.runUntil(() -> row.getObjectId() != null);
		db.updateParseId(row.getObjectId());
		db.close();
		player.touch("X");
		player.runUntil(() -> player.scene() instanceof com.us.tubers.life.tycoon.scenes.gameScene);
		return player;
	}

	/** A field of an object of the game with no handle that the player sees. */
	public static Object field(final Object owner, final String name) {
		try {
			final Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A drag on the render surface from one camera point to another, in ten moves. */
	public void drag(final float x1, final float y1, final float x2, final float y2) {
		final View surface = activity.surfaceView;
		for (int step = 0; step <= 11; step++) {
			final int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			final float f = Math.min(step, 10) / 10f;
			final long now = SystemClock.uptimeMillis();
			surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (x1 + (x2 - x1) * f) / 800f * surface.getWidth(),
					(1 - (y1 + (y2 - y1) * f) / 480f) * surface.getHeight(), 0));
			run(0.02f);
		}
	}

	/** The shown text that reads so and is not fully transparent, or null. */
	public Text opaque(final String text) {
		Text found = null;
		for (final Text shown : shownTexts()) {
			if (shown.getAlpha() > 0 && shown.getText().toString().equals(text)) {
				found = shown;
			}
		}
		return found;
	}
}
