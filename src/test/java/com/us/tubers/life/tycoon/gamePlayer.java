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

	public resourceManager res() {
		return resourceManager.getInstance();
	}

	/** Lets the engine's clock run for the given seconds of game time. */
	public void run(final float seconds) {
		for (int ms = 0; ms < seconds * 1000; ms += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Runs the clock until the condition holds, giving the Parse SDK's threads real time too. */
	public boolean runUntil(final BooleanSupplier condition) {
		final long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			run(0.05f);
			try {
				Thread.sleep(5);
			} catch (final InterruptedException e) {
				return false;
			}
		}
		return true;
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

	/** Taps the entity where it shows: on the HUD, or on the scene under the camera. */
	public void touch(final IEntity entity) {
		final float[] at = centre(entity);
		final Camera camera = activity.camera;
		if (onHud(entity)) {
			touch(at[0], at[1]);
		} else {
			touch(at[0] - camera.getXMin(), at[1] - camera.getYMin());
		}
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
