/*
 * Plays through the in-app shop, the music button, BACK in the game and the rating prompt on a
 * saved player. atHome seeds the database and closes the house ad, which brings a returning player
 * into the game. Purchases go through gameActivity.onActivityResult with request code 1001. By
 * default the activity's billing stub never answers paid. paidBilling replaces it to reach the
 * paid path, and purchase builds the results that billing would send back.
 */
package com.us.tubers.life.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.tubers.life.tycoon.scenes.gameScene;
import com.us.tubers.life.tycoon.scenes.menuScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

/** The in-app shop, the music button, BACK in the game and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class gameMenuJobsTest {

	private static final String RATING = "Do you like the game?";

	/** A saved player past the tutorial, with 1,000$, who closes the house ad and is at home. */
	private static gamePlayer atHome() {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		db.insertUser("Bob", "toUpdate", 100, 3, 1);
		db.updateUser("Bob", 500, 1000, 3, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1000, 3, 2);
		// 999 is the value that gameActivity treats as an accepted EULA, so no EULA dialog opens.
		db.insertEULA(999);
		db.close();
		final gamePlayer player = new gamePlayer();
		player.touch("X");
		assertTrue(player.runUntil(() -> player.scene() instanceof gameScene));
		// The shop may only be opened once the game scene has turned in-app purchases on.
		assertTrue(player.runUntil(() -> player.res().getmMain().isInAppPurchaseEnabled));
		return player;
	}

	/** Billing that answers paid: the one stand-in that a test may put in place of the unpaid one. */
	private static class paidBilling extends IInAppBillingService.Stub {
		/**
		 * Counts buy requests, so the test can show a closed shop sends none.
		 */
		int asked;

		@Override
		public Bundle getBuyIntent(final int apiVersion, final String packageName, final String sku,
				final String type, final String developerPayload) {
			asked++;
			final Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
			// The sku goes in as the intent's action, giving each buy request its own
			// PendingIntent.
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
					new Intent(sku), PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}
	}

	private static Intent purchase(final int responseCode, final int purchaseState) {
		return new Intent().putExtra("RESPONSE_CODE", responseCode).putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"offer2\",\"purchaseState\":" + purchaseState + "}");
	}

	@Test
	public void theInAppShopEndsUnpaidAndItsFirstRowPaysForAnAd() {
		final gamePlayer player = atHome();
		player.touch(680, 440);
		assertTrue(player.texts().contains("TuberCoins shop"));
		player.touch("10.000 TuberCoins + 40 Coffee");
		// The unpaid stub gives no buy intent, so nothing is launched and the money stays 1,000$.
		assertNull(shadowOf(player.activity).getLastIntentSenderRequest());
		assertTrue(player.texts().contains("1,000$"));
		player.touch("100 TuberCoins");
		// The reward arrives after the ad, so the test waits before reading 1,100$.
		player.run(1.5f);
		assertTrue(player.texts().contains("1,100$"));
		// The reward rebuilds the open shop with one set of labels.
		assertEquals(1, Collections.frequency(player.texts(), "100 TuberCoins"));
	}

	@Test
	public void aPurchaseIsCreditedOnlyWhenBillingAnswersPaid() {
		final gamePlayer player = atHome();
		final ShadowActivity activity = shadowOf(player.activity);
		final paidBilling billing = new paidBilling();
		// Must be set before the shop opens, so that its rows reach the paid stub.
		player.activity.mService = billing;
		player.touch(680, 440);
		player.touch("25.000 TuberCoins + 60 Coffee");
		assertEquals(1001, activity.getLastIntentSenderRequest().requestCode);
		// Each of these three fails one check in onActivityResult: a cancelled result, response
		// code 1, and purchase state 1. None of them credits anything.
		activity.callOnActivityResult(1001, Activity.RESULT_CANCELED, purchase(0, 0));
		activity.callOnActivityResult(1001, Activity.RESULT_OK, purchase(1, 0));
		activity.callOnActivityResult(1001, Activity.RESULT_OK, purchase(0, 1));
		player.run(0.1f);
		assertTrue(player.texts().contains("1,000$"));
		activity.callOnActivityResult(1001, Activity.RESULT_OK, purchase(0, 0));
		player.run(0.1f);
		// 1,000 plus the 25,000 of offer2. The credit is posted to the update thread, so the short
		// run is needed first.
		assertTrue(player.texts().contains("26,000$"));
		// Closed by a tap outside, the shop's rows no longer buy.
		player.touch(400, 450);
		player.touch(300, 170);
		assertEquals(1, billing.asked);
	}

	@Test
	public void onARootedDeviceTheMoneyIconPaysForAnAdInstead() {
		final gamePlayer player = atHome();
		// test-keys is enough for DeviceUtils.isDeviceRooted, so the shop stays closed.
		ShadowBuild.setTags("test-keys");
		player.touch(680, 440);
		player.run(1.5f);
		assertFalse(player.texts().contains("TuberCoins shop"));
		assertTrue(player.texts().contains("1,100$"));
	}

	@Test
	public void theMusicButtonTurnsMusicAndSoundsOffAndOn() {
		final gamePlayer player = atHome();
		player.touch(720, 240);
		assertFalse(player.res().music.isPlaying());
		assertFalse(player.res().isMusicEnabled);
		player.touch(180, 425);
		assertFalse(player.res().cityObject.isPlaying());
		player.touch(400, 450);
		player.touch(720, 240);
		assertTrue(player.res().music.isPlaying());
		assertTrue(player.res().isMusicEnabled);
		player.touch(180, 425);
		assertTrue(player.res().cityObject.isPlaying());
	}

	@Test
	public void backAsksForARatingThenSavesAndReturnsToTheMenuAndItsHouseAd() {
		final gamePlayer player = new gamePlayer();
		player.startNewGame("Leaver");
		// savedParseId reads "toUpdate" until the new player's Parse row is saved, and the server
		// check below needs that id.
		assertTrue(player.runUntil(() -> !"toUpdate".equals(savedParseId())));
		player.back();
		assertTrue(player.texts().contains(RATING));
		assertFalse(player.res().music.isPlaying());
		// The rating prompt comes with the game saved and the music stopped; the timeHour
		// preference is part of that save.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(player.activity).contains("timeHour"));
		player.touch("X");
		assertFalse(player.texts().contains(RATING));
		player.back();
		// With the prompt closed, the game has named itself "Menu", so BACK makes gameActivity
		// load a new menu.
		assertTrue(player.scene() instanceof menuScene);
		// The saved player's money of 100 has reached the server row.
		assertTrue(player.runUntil(() -> serverUser(savedParseId()).getInt("money") == 100));
		// The menu offers the house ad again, and its X takes the saved player back into the game.
		assertTrue(player.texts().contains(player.activity.getString(R.string.houseAds)));
		player.touch("X");
		assertTrue(player.runUntil(() -> player.scene() instanceof gameScene));
		assertTrue(player.texts().toString(), player.texts().contains("Leaver") && player.texts().contains("100$"));
	}

	@Test
	public void rateOpensTheStorePageAndTheNextBackLeavesTheGame() {
		final gamePlayer player = atHome();
		player.back();
		player.touch("Rate");
		assertFalse(player.texts().contains(RATING));
		assertEquals("market://details?id=com.us.tubers.life.tycoon",
				shadowOf(player.activity).getNextStartedActivity().getDataString());
		// After Rate, BACK goes to the menu with no second prompt.
		player.back();
		assertTrue(player.scene() instanceof menuScene);
	}

	@Test
	public void hateAsksForFeedbackAndTheGameGoesOn() {
		final gamePlayer player = atHome();
		player.back();
		// A second BACK while it is up does not stack a second prompt.
		player.back();
		player.touch("I don't\nlike it");
		assertFalse(player.texts().contains(RATING));
		assertEquals(View.VISIBLE, player.res().edText2.getVisibility());
		// edText2 has no reader in gameActivity, so Done only hides it again.
		player.type(player.res().edText2, "Too slow");
		assertEquals(View.INVISIBLE, player.res().edText2.getVisibility());
		// Back at home, the avatar walks where the floor is tapped.
		player.touch(600, 150);
		player.run(2);
		// The avatar reaches the tapped x within one pixel, which shows the prompt no longer
		// blocks touches.
		assertEquals(600, avatar(player).getX(), 1);
	}

	/**
	 * The first AnimatedSprite on the HUD, taken as the avatar; null when there is none.
	 */
	private static AnimatedSprite avatar(final gamePlayer player) {
		for (int i = 0; i < player.activity.camera.getHUD().getChildCount(); i++) {
			if (player.activity.camera.getHUD().getChildByIndex(i) instanceof AnimatedSprite) {
				return (AnimatedSprite) player.activity.camera.getHUD().getChildByIndex(i);
			}
		}
		return null;
	}

	private static String savedParseId() {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		final Cursor cursor = db.getParseId();
		// No row gives "toUpdate", the same placeholder that atHome inserts.
		final String id = cursor.moveToFirst() ? cursor.getString(0) : "toUpdate";
		db.close();
		return id;
	}

	private static ParseObject serverUser(final String id) {
		try {
			return ParseQuery.getQuery("user").get(id);
		} catch (final ParseException e) {
			// A failed fetch fails the test where it happens rather than inside a runUntil wait.
			throw new AssertionError(e);
		}
	}
}
