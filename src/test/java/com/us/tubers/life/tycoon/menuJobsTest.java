/*
 * Checks the menu by launching gameActivity through gamePlayer and reading back what each action
 * left: the user row in DataBase, started intents, toasts, dialogs, the PollFish flag and the
 * current scene. savePlayer seeds a user row before a launch and savedPlayer reads it afterwards.
 * Tests that start twice destroy the first controller before building a new gamePlayer, so the
 * second launch sees the same database as a new start would.
 */
package com.us.tubers.life.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.pollfish.main.PollFish;
import com.us.tubers.life.tycoon.scenes.gameScene;
import com.us.tubers.life.tycoon.scenes.menuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu's jobs: a new player's start, a returning player's, the house ad, the survey offer, the EULA and BACK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class menuJobsTest {

	/**
	 * Each call opens a new connection, which the caller must close.
	 */
	private static DataBase db() {
		return new DataBase(RuntimeEnvironment.getApplication()).open();
	}

	/** The saved player's row: name, avatar and Parse id. */
	private static String[] savedPlayer() {
		final DataBase db = db();
		final Cursor user = db.getUser();
		// Columns 10, 11 and 9 hold name, avatar and Parse id; the result is null when no user row
		// exists.
		final String[] saved = user.moveToFirst() ? new String[] { user.getString(10), user.getString(11), user.getString(9) } : null;
		db.close();
		return saved;
	}

	private static void savePlayer(final String name, final int money) {
		final DataBase db = db();
		db.insertUser(name, "x", money, 3, 4);
		db.close();
	}

	@Test
	public void aNewPlayerPicksAnAvatarAndANameAndPlays() {
		final gamePlayer player = new gamePlayer();
		player.touch("X");
		// The first X closes the house ad, the second the survey offer that follows it.
		player.touch("X");
		player.touch(400, 330);
		player.touch(400, 200);
		assertEquals(View.VISIBLE, player.res().edText.getVisibility());
		player.type(player.res().edText, "Al");
		player.play();
		player.run(1);
		assertTrue(player.scene() instanceof gameScene);
		assertTrue(player.texts().contains("Al"));
		assertEquals(View.INVISIBLE, player.res().edText.getVisibility());
		// The saved Parse id starts as "toUpdate"; it changes only once the game has saved the
		// player through the Parse server that gamePlayer started.
		assertTrue(player.runUntil(() -> !"toUpdate".equals(savedPlayer()[2])));
		assertEquals("Al", savedPlayer()[0]);
		// The avatar tapped at 400,330 is saved as "4".
		assertEquals("4", savedPlayer()[1]);
	}

	@Test
	public void aReturningPlayerResumesWithNameAndMoney() {
		savePlayer("Bob", 750);
		final gamePlayer player = new gamePlayer();
		assertTrue(player.texts().contains("LOADING . . ."));
		player.touch("X");
		player.run(1);
		assertTrue(player.scene() instanceof gameScene);
		// Money shows with a dollar sign after it: 750 reads "750$".
		assertTrue(player.texts().toString(), player.texts().contains("Bob") && player.texts().contains("750$"));
	}

	/** A new player: OK opens the link (a toast where no store can), X leaves the menu in place. */
	@Test
	public void theHouseAdOpensItsLinkOrCloses() {
		final gamePlayer player = new gamePlayer();
		final String link = player.activity.getString(R.string.house_ad_link);
		player.touch("OK");
		final Intent opened = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(link, opened.getDataString());
		// With checkActivities on, Robolectric refuses intents that no activity resolves, so the
		// second OK reaches the toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		player.touch("OK");
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		player.touch("X");
		assertFalse(player.texts().contains(player.activity.getString(R.string.houseAds)));
		assertTrue(player.scene() instanceof menuScene);
	}

	/** Closing the house ad offers the survey; X dismisses it, REMOVE ADS offers it again, OK opens it. */
	@Test
	public void theSurveyOfferOpensTheSurvey() {
		// PollFish.shown is static and outlives a test, so it is reset before the check.
		PollFish.shown = false;
		final gamePlayer player = new gamePlayer();
		final String offer = player.activity.getString(R.string.survey2);
		player.touch("X");
		assertTrue(player.texts().contains(offer));
		player.touch("X");
		assertFalse(player.texts().contains(offer));
		assertFalse(PollFish.shown);
		// 600,65 lies on REMOVE ADS, which brings the survey offer back.
		player.touch(600, 65);
		assertTrue(player.texts().contains(offer));
		player.touch("OK");
		assertTrue(PollFish.shown);
		assertFalse(player.texts().contains(offer));
	}

	/** Accepting records the EULA, asks for an account and the next start does not show it again. */
	@Test
	public void theEulaIsAcceptedOnce() {
		final gamePlayer player = new gamePlayer();
		// The EULA dialog is already up after the constructor's half second of game time.
		final Dialog eula = ShadowDialog.getLatestDialog();
		assertTrue(eula.isShowing());
		eula.findViewById(R.id.accept_).performClick();
		assertFalse(eula.isShowing());
		final IntentForResult picker = shadowOf(player.activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", picker.intent.getAction());
		// The account chooser is started for a result with request code 1.
		assertEquals(1, picker.requestCode);
		player.controller.pause().stop().destroy();
		new gamePlayer();
		// The latest dialog is still the first one, so the second start built no new EULA dialog.
		assertSame(eula, ShadowDialog.getLatestDialog());
	}

	@Test
	public void backInTheMenuLeaves() {
		final gamePlayer player = new gamePlayer();
		player.back();
		assertTrue(player.texts().contains("closing . . ."));
		assertTrue(player.activity.isFinishing());
	}

	/** PLAY wants an avatar, then a name of 2 to 19 characters once trimmed; the last avatar picked counts. */
	@Test
	public void playChecksTheAvatarAndTheNameLength() {
		final gamePlayer player = new gamePlayer();
		player.touch("X");
		player.touch("X");
		player.play();
		assertEquals("Please, select an avatar", ShadowToast.getTextOfLatestToast());
		player.touch(100, 330);
		player.touch(700, 330);
		for (final String name : new String[] { " A ", "12345678901234567890" }) {
			// Clearing the toasts keeps a toast from an earlier name from passing the check; " A "
			// trims to one character and the other name has twenty.
			ShadowToast.reset();
			player.touch(400, 200);
			player.type(player.res().edText, name);
			player.play();
			assertEquals(name, "Name too long or too short", ShadowToast.getTextOfLatestToast());
		}
		player.touch(400, 200);
		// Trimmed, this name has 19 characters, the longest that PLAY accepts.
		player.type(player.res().edText, "  1234567890123456789  ");
		player.play();
		player.run(1);
		assertTrue(player.scene() instanceof gameScene);
		assertEquals("1234567890123456789", savedPlayer()[0]);
		// The avatar at 700,330 was tapped last, so it replaces the one at 100,330 and is saved as
		// "7".
		assertEquals("7", savedPlayer()[1]);
	}

	/** Declining records nothing: a new player stays in the menu, a saved one goes into the game, which BACK leaves through the rating prompt. */
	@Test
	public void declineStartsTheGameOnlyForASavedPlayer() {
		gamePlayer player = new gamePlayer();
		// On a fresh install no player is saved, so declining leaves the menu in place.
		ShadowDialog.getLatestDialog().findViewById(R.id.decline_).performClick();
		player.run(1);
		assertTrue(player.scene() instanceof menuScene);
		player.controller.pause().stop().destroy();
		savePlayer("Bob", 750);
		player = new gamePlayer();
		final Dialog eula = ShadowDialog.getLatestDialog();
		assertTrue(eula.isShowing());
		eula.findViewById(R.id.decline_).performClick();
		player.run(1);
		assertFalse(eula.isShowing());
		assertTrue(player.scene() instanceof gameScene);
		// BACK in the game shows the rating prompt rather than leaving at once.
		player.back();
		assertTrue(player.texts().contains("Do you like the game?"));
	}
}
