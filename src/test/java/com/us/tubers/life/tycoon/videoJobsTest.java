package com.us.tubers.life.tycoon;

import static com.us.tubers.life.tycoon.gamePlayer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.tubers.life.tycoon.scenes.gameScene;
import com.us.tubers.life.tycoon.sprites.myVideo;
import com.us.tubers.life.tycoon.sprites.videos;
import com.us.tubers.life.tycoon.sprites.youtuber;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/** Jobs 9-12 of issue 8: make a video, browse it and its stats, read its comments, share it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class videoJobsTest {

	@Test
	public void aVlogIsRecordedEditedRenamedAndPublishedThenPaysOff() {
		final gamePlayer player = tutorial();
		record(player);
		player.touch("RENAME");
		assertEquals(View.VISIBLE, player.res().edText3.getVisibility());
		player.type(player.res().edText3, "  My first vlog ");
		assertEquals(View.INVISIBLE, player.res().edText3.getVisibility());
		assertNotNull(player.text("My first vlog"));
		player.touch("PUBLISH");
		assertNotNull(player.text("Publishing..."));
		watch(player);

		final Cursor video = first(player, true);
		assertEquals("My first vlog", video.getString(1));
		final int subs = get(video, "currentSubs"), money = get(video, "currentMoney");
		assertTrue(get(video, "estViews") >= get(video, "totalViews") && subs >= 15);
		assertEquals(1, get(video, "type"));
		final Cursor user = first(player, false);
		assertEquals(subs, get(user, "subs"));
		assertEquals(subs, get(user, "levelvlogs"));
		// The sales skill (1 x pSales 1.5, truncated) adds 1% of the video's money.
		assertEquals(100 + money + money / 100, get(user, "money"));
		assertEquals(4, get(user, "videos"));
		// Past the first goal of 15 subscribers: level 2, 3 more points, the next goal 20% above.
		assertEquals(2, get(user, "level"));
		assertEquals(3, get(user, "currentpointstodistribute"));
		player.touch(70, 425);
		assertNotNull(player.texts().toString(), player.text("LEVEL: 2   (next: " + subs / 5 + ")"));
		assertNotNull(player.text("Skill points: 3"));
	}

	@Test
	public void aGameplayOfABoughtGameIsRecordedAndPublished() {
		final gamePlayer player = firstVlog();
		// What the shop saves when PIXEL CRAFT (free, audience code 1, 5% viral) is bought.
		final DataBase db = new DataBase(player.activity);
		db.open();
		db.insertPurchase("PIXEL CRAFT", 1, 2, 5);
		db.close();
		player.touch(180, 425);
		player.touch(250, 350);
		player.touch(player.text("PIXEL CRAFT").getParent());
		assertNotNull(player.text("PLAYING . ."));
		tapAway(player);
		player.touch("PUBLISH");
		watch(player);
		final Cursor video = first(player, true);
		assertEquals("PIXEL CRAFT", video.getString(1));
		assertEquals(2, get(video, "type"));
		assertNotNull(player.text(String.format(Locale.US, "GAMEPLAY-> %,d", get(video, "currentSubs"))));
	}

	@Test
	public void aPaidGameCostsItsRevShareAndOnlyWhenAffordable() {
		final gamePlayer player = firstVlog();
		final DataBase db = new DataBase(player.activity);
		db.open();
		db.insertPurchase("MONSTER-GO", 100, 2, 12);
		db.insertPurchase("CRAZY WHEELS", 5, 2, 6);
		db.insertPurchase("STAR ARENA", 10000000, 2, 20);
		db.close();
		player.touch(180, 425);
		player.touch(250, 350);
		final youtuber user = ((gameScene) player.scene()).getUser();
		final int money = user.getMoney(), subs = user.getSubs();
		player.touch(player.text("MONSTER-GO").getParent());
		assertEquals("Not enough money!", ShadowToast.getTextOfLatestToast());
		assertNull(player.text("PLAYING . ."));
		// The top tier, whose base of two billion is doubled, costs more than an int holds.
		player.touch(player.text("STAR ARENA").getParent());
		assertNull(player.text("PLAYING . ."));
		player.touch(player.text("CRAZY WHEELS").getParent());
		assertNotNull(player.text("PLAYING . ."));
		// Audience code 5 stands for 1000 views: (subs + 2 x 1000) / pMoney 10 x revShare 0.15.
		assertEquals((int) (money - (subs + 2000) / 10.0 * 0.15), user.getMoney());
	}

	@Test
	public void topTierGamesRollHundredsOfMillionsOfViewsWithTheEquipmentBonus() {
		final gamePlayer player = gamePlayer.returningPlayer(12);
		final DataBase db = new DataBase(player.activity);
		db.open();
		// The camera drone adds 35% views; audience code 5000000 stands for 250 to 500 million views.
		db.insertPurchase("CAMERA DRONE", 35, 6, 4);
		for (final String game : new String[] { "STAR ARENA", "MEGA RACE", "SKY CITY", "DEEP SEA" }) {
			db.insertPurchase(game, 5000000, 2, 5);
		}
		db.close();
		// Each opening of the list rolls its cards anew, about a third of them almost viral at 500 subscribers.
		for (int i = 0; i < 10; i++) {
			player.touch(180, 425);
			player.touch(250, 350);
			final Map<?, ?> cards = (Map<?, ?>) field(player.scene(), "myVideoHash");
			assertEquals(4, cards.size());
			for (final Object card : cards.values()) {
				assertTrue(((myVideo) card).getNumberOfViews() >= 250000000 * 1.35);
			}
			player.touch(180, 425);
		}
	}

	@Test
	public void aPublishedVideoIsListedOnThePcAndOpensItsStats() {
		final gamePlayer player = firstVlog();
		final int views = get(first(player, true), "totalViews");
		player.touch((IEntity) field(player.scene(), "pc"));
		player.run(2);
		final Text title = player.opaque("My first vlog");
		assertNotNull(player.texts().toString(), title);
		player.touch(title.getParent());
		assertNotNull(player.text("VIDEO STATS"));
		assertNotNull(player.texts().toString(), player.text(String.format(Locale.US, "Total:   %,d views", views)));
	}

	@Test
	public void theComputerListsSixVideosAPageAndTheGamesFourAPage() {
		final gamePlayer player = gamePlayer.returningPlayer(12);
		final DataBase db = new DataBase(player.activity);
		db.open();
		for (int i = 1; i <= 7; i++) {
			db.insertVideo("Clip " + i, 100, 100, 50, 300, 900, 1);
		}
		for (int i = 1; i <= 5; i++) {
			db.insertPurchase("GAME " + i, 1, 2, 5);
		}
		db.close();
		player.touch((IEntity) field(player.scene(), "pc"));
		player.run(2);
		assertEquals(6, shown(player, "Clip ", 7));
		player.touch(775, 40);
		player.run(1);
		assertEquals(1, shown(player, "Clip ", 7));
		player.touch(300, 150);
		player.touch(180, 425);
		assertTrue(((IEntity) field(player.scene(), "rctSubMenu")).hasParent()); // the red bar
		player.touch(250, 350);
		assertEquals(4, shown(player, "GAME ", 5));
		player.touch(775, 40);
		assertEquals(1, shown(player, "GAME ", 5));
	}

	/** How many of the names, numbered 1 to n after the prefix, show. */
	private static int shown(final gamePlayer player, final String prefix, final int n) {
		int shown = 0;
		for (int i = 1; i <= n; i++) {
			shown += player.opaque(prefix + i) != null ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void aVideoStillGrowingWhenTheListOpensIsListedAndPaidOnce() {
		final gamePlayer player = tutorial();
		record(player);
		player.touch("PUBLISH");
		final Object scene = player.scene();
		assertTrue(player.runUntil(() -> ((videos) field(scene, "videoInProgress")).getInProgress()));
		player.run(1);
		// The tap closes the stats page; the list opens when the player reaches the computer.
		player.touch((IEntity) field(scene, "pc"));
		player.run(2);
		assertEquals(1, Collections.frequency(player.texts(), "Daily Vlog"));
		assertTrue(player.runUntil(() -> get(first(player, true), "estViews") >= get(first(player, true), "totalViews")));
		player.run(5);
		final int subs = get(first(player, true), "currentSubs");
		assertEquals(subs, get(first(player, false), "subs"));
		assertEquals(subs, get(first(player, false), "levelvlogs"));
	}

	@Test
	public void viewerCommentsComeFromTheServerOneATime() throws Exception {
		final gamePlayer player = firstVlog();
		openStats(player, "Big hit", 25000);
		final Object scene = player.scene();
		assertTrue(player.runUntil(() -> !((Map<?, ?>) field(scene, "comments")).isEmpty()));
		player.touch("COMMENTS (2)");
		final String first = shownComment(player);
		player.touch((IEntity) field(scene, "like"));
		final String second = shownComment(player);
		assertFalse(first.equals(second));
		player.touch((IEntity) field(scene, "dislike"));
		assertNotNull(player.text("No more comments"));
	}

	@Test
	public void aVideoScreenshotIsSavedAndOfferedToShare() {
		final gamePlayer player = firstVlog();
		openStats(player, "Big hit", 25000);
		final IEntity share = (IEntity) field(player.scene(), "share");
		player.touch(share);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Photo saved in: "));
		final Intent chooser = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		final File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("imagesToShare", image.getParentFile().getName());
		assertTrue(image.length() > 0);
		// The share button is back on the stats page, ready for another go.
		assertTrue(share.getParent() == player.activity.camera.getHUD());
	}

	@Test
	public void theVideoMenuRefusesWhatCannotBeMadeYet() {
		final gamePlayer player = tutorial();
		player.touch("PRANK");
		assertEquals("You need more subscribers for this.", ShadowToast.getTextOfLatestToast());
		assertNull(player.text("Tap to record!"));
		player.touch(250, 350);
		assertEquals("You have no games. Buy one in the shop!", ShadowToast.getTextOfLatestToast());
		player.touch(100, 350);
		record(player);
		player.touch("PUBLISH");
		ShadowToast.reset();
		player.touch(180, 425);
		assertEquals("A video is in progress.", ShadowToast.getTextOfLatestToast());
		assertNull(player.text("DAILY VLOG"));
	}

	/** A new player picks an avatar and a name, plays the tutorial up to its video step and opens NEW, VLOG. */
	private static gamePlayer tutorial() {
		final gamePlayer player = new gamePlayer();
		player.startNewGame("Alice");
		// The server's parameters (subscribers and money per view, level goals) are saved first.
		final DataBase db = new DataBase(player.activity).open();
		assertTrue(player.runUntil(() -> db.getParamId() > 0));
		player.touch(70, 425);
		player.run(1);
		player.touch(400, 240);
		for (int i = 0; i < 5; i++) {
			player.touch((IEntity) field(player.scene(), "sViral"));
		}
		player.touch(180, 425);
		player.touch(100, 350);
		player.run(1);
		return player;
	}

	/** The daily vlog, recorded and edited. */
	private static void record(final gamePlayer player) {
		player.touch("DAILY VLOG");
		tapAway(player);
		player.touch("GO TO EDIT");
		tapAway(player);
	}

	/** The daily vlog, published as "My first vlog", with all its views. */
	private static gamePlayer firstVlog() {
		final gamePlayer player = tutorial();
		record(player);
		player.touch("RENAME");
		player.type(player.res().edText3, "My first vlog");
		player.touch("PUBLISH");
		watch(player);
		return player;
	}

	/** Taps until the recording, editing or playing bar is full and the next step shows. */
	private static void tapAway(final gamePlayer player) {
		for (int i = 0; i < 34; i++) {
			player.touch(400, 300);
		}
		player.run(2);
	}

	/** Runs the clock until the video just published has all its views. */
	private static void watch(final gamePlayer player) {
		for (int s = 0; s < 400; s++) {
			final videos video = (videos) field(player.scene(), "videoInProgress");
			if (!video.getInProgress() && video.getViews() > 0) {
				return;
			}
			player.run(1);
		}
		throw new AssertionError("The video never finished");
	}

	/** Saves a finished video with the given views, opens the list on the PC and the video's stats. */
	private static void openStats(final gamePlayer player, final String name, final int views) {
		final DataBase db = new DataBase(player.activity);
		db.open();
		db.insertVideo(name, views, views, 50, 300, 900, 1);
		db.close();
		player.touch((IEntity) field(player.scene(), "pc"));
		player.run(2);
		player.touch(player.opaque(name).getParent());
		player.run(1);
	}

	/** The comment shown, which must be one of the server's English comments. */
	private static String shownComment(final gamePlayer player) throws Exception {
		for (final ParseObject comment : ParseQuery.getQuery("videoComments").whereEqualTo("lang", "en").find()) {
			if (player.text(comment.getString("user")) != null && player.text(comment.getString("comment")) != null) {
				return comment.getString("user");
			}
		}
		throw new AssertionError("No server comment among " + player.texts());
	}

	private static Cursor first(final gamePlayer player, final boolean videos) {
		final DataBase db = new DataBase(player.activity).open();
		final Cursor cursor = videos ? db.getVideos() : db.getUser();
		assertTrue(cursor.moveToFirst());
		return cursor;
	}

	private static int get(final Cursor cursor, final String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}
}
