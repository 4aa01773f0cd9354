/*
 * Robolectric tests that drive the game through gamePlayer: they tap screen points or texts, run
 * the game clock, then check the shown texts, the phone's position, toasts and the rows that
 * DataBase holds. Every test starts from returningPlayer, which writes a saved user and the time
 * of day before the game is created, so the game loads that state as a returning save. The small
 * static helpers open their own DataBase for each read, so counts taken before and after a tap can
 * be compared. goShopping, publishDailyVlog and moveFurniture each play a fixed sequence of taps
 * that later assertions rely on.
 */
package com.us.tubers.life.tycoon;

import static com.us.tubers.life.tycoon.gamePlayer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.us.tubers.life.tycoon.scenes.gameScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen qualifiers give an 800x480 landscape mdpi display, the space the fixed touch points
 * and moveFurniture's scaling are written for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class shopJobsTest {

	/**
	 * A returning player, saved by an earlier game with this money, these subscribers and publications left, at this
	 * time of day. He closes the house ad and is in the game.
	 */
	private static gamePlayer returningPlayer(final int money, final int subs, final int publications, final int hour, final int minute) {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		db.insertEULA(999);
		db.insertUser("Bob", "toUpdate", money, publications, 1);
		// The update right after the insert writes the subscriber count, repeating the same money
		// and publications.
		db.updateUser("Bob", subs, money, publications, 0, 0, 0, 0, 0);
		db.close();
		// The time is committed before the gamePlayer is built, so the new game starts at this
		// hour and minute.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("timeHour", hour).putInt("timeMinutes", minute).commit();
		final gamePlayer player = new gamePlayer();
		player.touch("X");
		// Waits for gameScene to be current; the extra second lets the scene finish appearing
		// before the test taps.
		assertTrue(player.runUntil(() -> player.scene() instanceof gameScene));
		player.run(1);
		return player;
	}

	/** Leaves home for the city and taps the shop there once its catalogue has come from Parse. */
	private static void goShopping(final gamePlayer player) {
		player.touch(70, 250);
		player.run(8);
		// Type 6 is the Equipment tab's type in the buying test, so a count above zero means the
		// catalogue has been saved locally.
		assertTrue(player.runUntil(() -> items(6) > 0));
		// The shop point is given in city coordinates; subtracting the camera's minimum turns it
		// into a screen point wherever the city view has scrolled.
		player.touch(980 - player.activity.camera.getXMin(), 80 - player.activity.camera.getYMin());
		player.run(5);
	}

	/**
	 * Number of catalogue rows of the given type.
	 */
	private static int items(final int type) {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		return db.getItems(type).getCount();
	}

	/**
	 * Number of purchase rows of the given type, read fresh on each call.
	 */
	private static int purchases(final int type) {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		return db.getPurchase(type).getCount();
	}

	/** Taps what holds the text: a shop tab or an item card. */
	private static void tapHolder(final gamePlayer player, final String text) {
		final IEntity label = player.text(text);
		assertTrue(text + " not among " + player.texts(), label != null);
		// The label's parent is what receives the tap, since the text sits on a tab or card.
		player.touch(label.getParent());
		player.run(0.5f);
	}

	/**
	 * The phone sprite's x: the tests expect 130 when it is out and -110 when it is put away.
	 */
	private static float phoneX(final gamePlayer player) {
		return player.res().getmMain().rctMyVideos.getX();
	}

	/**
	 * Publications left as saved in the database, not as shown on screen.
	 */
	private static int publicationsSaved() {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		return db.getVideosLeft();
	}

	@Test
	public void buyingAnItemInEachShopTabTakesItsCost() {
		final gamePlayer player = returningPlayer(5000, 150, 3, 12, 0);
		goShopping(player);
		final String[][] tabItems = { { "Videos", "CRAZY WHEELS" }, { "Equipment", "HD WEBCAM" }, { "My room", "WINDOW" },
				{ "Promote", "SOCIAL MEDIA POST" }, { "Collabs", "COLLAB WITH JESSY" }, { "Achievements", "100 SUBSCRIBERS" } };
		// Index-aligned with tabItems and money: each tab's item must add one row to the purchase
		// type at the same index.
		final int[] types = { 2, 6, 11, 7, 8, 10 };
		// Traced from 5000: 150, 300, 50, 200 and 1500 are spent, and the achievement costs
		// nothing, so the last two balances are the same.
		final String[] money = { "4,850$", "4,550$", "4,500$", "4,300$", "2,800$", "2,800$" };
		for (int i = 0; i < types.length; i++) {
			// Counting before the tap makes the check one more than before, whatever rows already
			// exist.
			final int owned = purchases(types[i]);
			tapHolder(player, tabItems[i][0]);
			tapHolder(player, tabItems[i][1]);
			assertEquals(tabItems[i][1], owned + 1, purchases(types[i]));
			assertTrue(player.texts().toString(), player.text(money[i]) != null);
		}
		assertTrue(player.texts().contains("CONGRATULATIONS"));
	}

	@Test
	public void momsReminderReachesThePhoneAwayFromHomeAndOkPutsItAway() {
		// At 7:40 the player leaves home, so Mom's reminder arrives on the phone instead of as a
		// banner.
		final gamePlayer player = returningPlayer(100, 50, 3, 7, 40);
		player.touch(70, 250);
		assertTrue(player.runUntil(() -> phoneX(player) == 130));
		assertTrue(player.texts().contains("Mom: "));
		assertEquals(1, momsPictures(player));
		player.touch("OK");
		player.run(1);
		// OK slides the phone back to -110.
		assertEquals(-110, phoneX(player), 0);
		// At 10:01 the free money offer comes from another sender, without Mom's picture.
		assertTrue(player.runUntil(() -> phoneX(player) == 130));
		assertTrue(player.texts().contains("Tubers Life: "));
		assertEquals(0, momsPictures(player));
	}

	/**
	 * Counts the phone's children that are sprites drawn with the res texture p66Txte; the tests
	 * expect one with Mom's message and none with the other sender.
	 */
	private static int momsPictures(final gamePlayer player) {
		final Sprite phone = player.res().getmMain().rctMyVideos;
		int pictures = 0;
		for (int i = 0; i < phone.getChildCount(); i++) {
			if (phone.getChildByIndex(i) instanceof Sprite && ((Sprite) phone.getChildByIndex(i)).getTextureRegion() == player.res().p66Txte) {
				pictures++;
			}
		}
		return pictures;
	}

	/** NEW, VLOG, the daily vlog: recorded, edited and published. */
	private static void publishDailyVlog(final gamePlayer player) {
		player.touch(180, 425);
		player.touch(100, 350);
		player.run(2);
		player.touch(200, 250);
		// At most 40 taps fill the recording bar, so a bar that never fills cannot hang the test.
		for (int i = 0; i < 40 && player.text("GO TO EDIT") == null; i++) {
			player.touch(400, 240);
		}
		player.touch("GO TO EDIT");
		// The same bounded tapping for the editing bar.
		for (int i = 0; i < 40 && player.text("PUBLISH") == null; i++) {
			player.touch(400, 240);
		}
		player.touch("PUBLISH");
	}

	@Test
	public void theFinishedVideosMessageOnThePhoneOpensItsStats() {
		// At 16:00 the vlog is published early enough for the 19:01 offer to come the same day.
		final gamePlayer player = returningPlayer(100, 50, 3, 16, 0);
		publishDailyVlog(player);
		assertTrue(player.runUntil(() -> !player.texts().contains("Publishing...")));
		// Closes the stats while the video grows, since one that finishes behind them sends no message.
		player.run(0.5f);
		player.touch(300, 150);
		assertTrue(player.runUntil(() -> phoneX(player) == 130));
		assertTrue(player.texts().stream().anyMatch(t -> t.startsWith("Hey Bob. Daily Vlog")));
		player.touch("OK");
		player.run(1);
		// OK opens the video's stats and puts the phone away.
		assertTrue(player.text("VIDEO STATS") != null);
		assertEquals(-110, phoneX(player), 0);
		// With the vlog edited and out, the free money comes to the phone at 19:01.
		player.touch(300, 150);
		assertTrue(player.runUntil(() -> player.text("Watch ad") != null && phoneX(player) == 130));
		// The phone's clock text shows the offer came at 19:0x.
		assertTrue(player.texts().stream().anyMatch(t -> t.startsWith("DAY 1   19:0")));
	}

	@Test
	public void aVideoPublishedAt23EndsOnTheNextDay() {
		// Published at 23:05, the video's end crosses midnight, and one second later the clock
		// reads day 2.
		final gamePlayer player = returningPlayer(100, 50, 3, 23, 5);
		publishDailyVlog(player);
		player.run(1);
		assertTrue(player.texts().toString(), player.texts().stream().anyMatch(t -> t.startsWith("DAY 2   00:")));
	}

	@Test
	public void watchingTheAdOfferedOnThePhoneGives100() {
		final gamePlayer player = returningPlayer(100, 50, 3, 12, 0);
		player.touch(5, 190);
		player.run(1);
		assertEquals(130, phoneX(player), 0);
		player.touch("Watch ad");
		player.run(1.5f);
		// 100 at the start plus the ad's 100 shows as 200$.
		assertTrue(player.texts().toString(), player.text("200$") != null);
	}

	@Test
	public void at2301ThePlayerSleepsAndAnAdWakesHimAt7WithPublications() {
		// Starting at 22:55 lets the clock reach the sleep time within runUntil.
		final gamePlayer player = returningPlayer(100, 50, 3, 22, 55);
		assertTrue(player.runUntil(() -> player.text("Sleeping...") != null));
		assertTrue(player.texts().contains("Pay your bill") && !player.texts().contains("Publications left:"));
		player.touch("Watch ad");
		player.run(1.5f);
		assertEquals(null, player.text("Sleeping..."));
		assertTrue(player.texts().toString(), player.texts().stream().anyMatch(t -> t.startsWith("DAY 1   07:0")));
		assertTrue(player.text("200$") != null);
		assertTrue(!player.texts().contains("Pay your bill") && player.texts().contains("Publications left:"));
		// The 3 saved publications become 5 after the ad wakes the player.
		assertEquals(5, publicationsSaved());
	}

	@Test
	public void theShopPagesItsItemsAndRefusesWhatThePlayerCannotBuy() {
		// 100 money and 50 subscribers: too poor for the 300 webcam and short of the 100
		// subscribers the achievement needs.
		final gamePlayer player = returningPlayer(100, 50, 3, 12, 0);
		goShopping(player);
		tapHolder(player, "My room");
		// The right arrow turns to the next page, where BED shows and WINDOW does not; the left
		// arrow brings WINDOW back.
		player.touch(775, 40);
		assertTrue(player.text("BED") != null && player.text("WINDOW") == null);
		player.touch(25, 40);
		assertTrue(player.text("WINDOW") != null);
		tapHolder(player, "Equipment");
		tapHolder(player, "HD WEBCAM");
		assertEquals("Not enough money!", ShadowToast.getTextOfLatestToast());
		tapHolder(player, "Videos");
		tapHolder(player, "PIXEL CRAFT");
		// The second tap on the item just bought must be refused.
		tapHolder(player, "PIXEL CRAFT");
		assertEquals("You already have this item.", ShadowToast.getTextOfLatestToast());
		tapHolder(player, "Achievements");
		tapHolder(player, "100 SUBSCRIBERS");
		assertEquals("Not enough subscribers!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, purchases(6) + purchases(10));
		assertEquals(1, purchases(2));
		// Buying PIXEL CRAFT left the money at 100, so it cost nothing.
		assertTrue(player.text("100$") != null);
	}

	@Test
	public void atHomeMomsReminderIsABannerTill815AndFreeMoneyComesToThePhoneAt1001() {
		// At home from 7:55, the reminder is a banner and the phone stays away at -110.
		final gamePlayer player = returningPlayer(100, 50, 3, 7, 55);
		assertTrue(player.runUntil(() -> player.texts().stream().anyMatch(t -> t.startsWith("Mom:\n"))));
		assertEquals(-110, phoneX(player), 0);
		assertTrue(player.runUntil(() -> player.texts().stream().noneMatch(t -> t.startsWith("Mom:\n"))));
		assertTrue(player.texts().toString(), player.texts().stream().anyMatch(t -> t.startsWith("DAY 1   08:15")));
		assertTrue(player.runUntil(() -> phoneX(player) == 130));
		assertTrue(player.texts().stream().anyMatch(t -> t.startsWith("DAY 1   10:0")));
	}

	@Test
	public void momsBannerStillGoesAt815WhenAVideoIsRecordedUnderIt() {
		final gamePlayer player = returningPlayer(100, 50, 3, 7, 55);
		assertTrue(player.runUntil(() -> player.texts().stream().anyMatch(t -> t.startsWith("Mom:\n"))));
		player.touch(180, 425);
		player.touch(100, 350);
		player.run(2);
		player.touch(200, 250);
		// Recording starts under the banner; by 8:16 the banner must be gone and myMom detached
		// from the scene.
		assertTrue(player.runUntil(() -> player.texts().stream().anyMatch(t -> t.startsWith("DAY 1   08:16"))));
		assertTrue(player.texts().toString(), player.texts().stream().noneMatch(t -> t.startsWith("Mom:\n")));
		assertTrue(!((IEntity) field(player.scene(), "myMom")).hasParent());
	}

	/** Holds a finger on a point until the piece of furniture there is picked up, moves it away and presses OK. */
	private static void moveFurniture(final gamePlayer player, final float x, final float y, final float toX, final float toY) {
		final View surface = player.activity.surfaceView;
		final float[][] steps = { { MotionEvent.ACTION_DOWN, x, y }, { MotionEvent.ACTION_MOVE, toX, toY }, { MotionEvent.ACTION_UP, toX, toY } };
		for (final float[] step : steps) {
			// Each event gets the current uptime as both its down and event time.
			final long now = SystemClock.uptimeMillis();
			// Points are given on an 800x480 grid with y counting up from the bottom, so y is
			// flipped: (480, 240) lands at 0.6 of the width and half the height, (650, 200) at
			// about 0.81 and 0.58.
			surface.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) step[0], step[1] / 800f * surface.getWidth(),
					(1 - step[2] / 480f) * surface.getHeight(), 0));
			// Half a second after each event lets the hold register as a pick-up before the move.
			player.run(0.5f);
		}
		player.run(1);
		// Presses OK to place the piece.
		player.touch(300, 50);
		player.run(1);
	}

	@Test
	public void theBedSleepsOnlyAtNightAndTheSleepEndsByItselfAfterTheWait() {
		// At 21:00 the bed must refuse sleep; it accepts once the clock reaches 22.
		final gamePlayer player = returningPlayer(100, 50, 3, 21, 0);
		// The computer and another piece stand on the bed: move them off it first.
		moveFurniture(player, 480, 240, 650, 200);
		moveFurniture(player, 480, 240, 650, 200);
		player.touch(480, 240);
		player.run(3);
		assertEquals(null, player.text("Sleeping..."));
		assertTrue(player.runUntil(() -> player.texts().stream().anyMatch(t -> t.startsWith("DAY 1   22:"))));
		player.touch(480, 240);
		assertTrue(player.runUntil(() -> player.text("Sleeping...") != null));
		// 125 seconds of game running are enough for the sleep to end without any tap.
		player.run(125);
		assertEquals(null, player.text("Sleeping..."));
	}

	@Test
	public void coffeeOffersTheInAppShopWhoseAdEndsTheSleepButKeepsTheClock() {
		// 22:58 puts the sleep only moments away; the tap at (720, 60) is the coffee.
		final gamePlayer player = returningPlayer(100, 50, 3, 22, 58);
		assertTrue(player.runUntil(() -> player.text("Sleeping...") != null));
		player.touch(720, 60);
		player.touch("100 TuberCoins");
		player.run(1.5f);
		assertEquals(null, player.text("Sleeping..."));
		// The ad's 100 on top of 100 shows as 200$, while the clock stays at 23.
		assertTrue(player.text("200$") != null);
		assertTrue(player.texts().stream().anyMatch(t -> t.startsWith("DAY 1   23:")));
	}

	@Test
	public void publicationsComeBackWhenThePlayerReturnsAfterTheWait() {
		// The wait is marked as running and started 180000 ms, three minutes, ago, so the player
		// returns with it over.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("timeLeftOn", true)
				.putLong("adsTimeElapsed", System.currentTimeMillis() - 180000).commit();
		final gamePlayer player = returningPlayer(100, 50, 0, 12, 0);
		// Saved with 0 publications, the player is given back 5 at startup, with no bill to pay.
		assertTrue(!player.texts().contains("Pay your bill") && player.texts().contains("Publications left:"));
		assertEquals(5, publicationsSaved());
	}
}
