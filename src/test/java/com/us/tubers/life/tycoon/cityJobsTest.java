package com.us.tubers.life.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.parse.ParseException;
import com.parse.ParseQuery;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Skills, ranking, travel through the city, school and park (issue 8 jobs 13 to 17). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class cityJobsTest {

	@Test
	public void spendingASkillPointRaisesTheSkillAndIsSaved() {
		final gamePlayer player = gamePlayer.returningPlayer(10);
		player.touch(70, 425); // the face
		player.run(1);
		assertNotNull(player.text("Skill points: 3"));
		tapSkill(player, "GO VIRAL");
		assertNotNull(player.text("Skill points: 2"));
		assertEquals(2, saved(12)); // viral
		assertEquals(2, saved(17)); // points left
	}

	@Test
	public void theRankingListsThePlayersAndThePlayersOwnRowOnceSaved() {
		final gamePlayer player = gamePlayer.returningPlayer(10);
		player.touch(680, 320); // Ranking
		assertTrue(player.runUntil(() -> player.text("LunaStar") != null));
		final List<String> texts = player.texts();
		assertTrue(texts.indexOf("LunaStar") < texts.indexOf("MaxPlays")); // by total, 63 before 57
		// The ranking saves Bob's level on his Parse row.
		final ParseQuery<com.parse.ParseObject> bob = ParseQuery.getQuery("user");
		assertTrue(player.runUntil(() -> level(bob, parseId()) == 7));
		player.touch("LEVEL");
		assertTrue(player.runUntil(() -> player.texts().toString().contains("YOUR RANK IN")));
		final List<String> rows = player.texts();
		assertTrue(rows.contains("YOUR RANK IN   <LEVEL>   IS  #" + rows.get(rows.lastIndexOf("Bob") - 1)));
		final Color colour = player.text("Bob").getColor();
		assertEquals(Arrays.asList(1f, 1f, 0f), Arrays.asList(colour.getRed(), colour.getGreen(), colour.getBlue()));
		player.touch(400, 150); // a tap on the room closes it
		assertNull(player.text("LunaStar"));
	}

	@Test
	public void travellingHomeToTheCityToTheShopAndHomeAgain() {
		final gamePlayer player = gamePlayer.returningPlayer(10);
		assertSame(player.res().background2Txte2, place(player));
		leaveHome(player);
		assertNull(place(player));
		tapCity(player, 980, 80); // the shop
		player.run(4);
		assertSame(player.res().p32Txte, place(player));
		assertNotNull(player.text(player.activity.getString(R.string.myroom)));
		player.touch(750, 420); // back to the city
		player.run(4);
		assertNull(place(player));
		tapCity(player, 930, -110); // home
		player.run(3);
		assertSame(player.res().background2Txte2, place(player));
		final Entity leave = (Entity) field(player, "backToCity"); // the door button
		assertTrue(leave.hasParent() && leave.isVisible() && leave.getAlpha() == 1);
		leaveHome(player);
		assertNull(place(player));
	}

	@Test
	public void draggingTheCityPansTheCameraWithinItsBoundsAndIsNoTap() {
		final gamePlayer player = gamePlayer.returningPlayer(10);
		leaveHome(player);
		assertEquals(Arrays.asList(900f, -50f), centre(player));
		player.drag(300, 200, 600, 100);
		assertEquals(Arrays.asList(600f, 50f), centre(player));
		tapCity(player, 500, 200); // the events
		assertEquals(player.activity.getString(R.string.eventsWarning), ShadowToast.getTextOfLatestToast());
		player.drag(730, 80, 430, 80); // from home to home: a pan, not a tap
		assertEquals(Arrays.asList(900f, 50f), centre(player));
		player.run(3);
		assertNull(place(player));
		player.drag(400, 300, 20, 20); // past the right and top edges
		assertEquals(Arrays.asList(1199f, 240f), centre(player));
	}

	@Test
	public void schoolGivesASkillPoint() {
		final gamePlayer player = gamePlayer.returningPlayer(10);
		leaveHome(player);
		tapCity(player, 1060, -240); // the school
		player.run(4);
		assertSame(player.res().p69Txte, place(player));
		assertNotNull(player.text(player.activity.getString(R.string.inTheSchool)));
		player.touch(180, 425); // NEW
		assertEquals(player.activity.getString(R.string.notAllowedInTheSchool), ShadowToast.getTextOfLatestToast());
		assertTrue(player.runUntil(() -> player.text(player.activity.getString(R.string.wellDone)) != null));
		assertTrue(player.runUntil(() -> place(player) == null));
		assertEquals(4, saved(17));
		player.touch(70, 425); // the face
		player.run(1);
		assertNotNull(player.text("Skill points: 4"));
	}

	@Test
	public void theParkHasPeopleWalkingBy() {
		final gamePlayer player = gamePlayer.returningPlayer(10);
		leaveHome(player);
		tapCity(player, 1150, -50); // the park
		player.run(4);
		assertSame(player.res().p33Txte, place(player));
		assertTrue(player.runUntil(() -> walkers(player) > 0));
		player.touch(750, 40); // back to the city
		player.run(4);
		assertNull(place(player));
		assertEquals(0, walkers(player));
	}

	/** The school opens from 7 to 11, the park and the shop by day (7 to 19); else a toast. */
	@Test
	public void schoolParkAndShopKeepTheirHours() {
		final gamePlayer player = gamePlayer.returningPlayer(19);
		leaveHome(player);
		tapCity(player, 1060, -240); // the school, at 19:2x
		player.run(4);
		assertEquals(player.activity.getString(R.string.schoolByNight), ShadowToast.getTextOfLatestToast());
		assertNull(place(player));
		assertTrue(player.runUntil(() -> player.text("DAY 1   20:01") != null));
		tapCity(player, 1150, -50); // the park
		assertEquals(player.activity.getString(R.string.parkByNight), ShadowToast.getTextOfLatestToast());
		tapCity(player, 980, 80); // the shop
		assertEquals(player.activity.getString(R.string.shopByNight), ShadowToast.getTextOfLatestToast());
		player.run(4);
		assertNull(place(player));
	}

	/** The face's way out of the room: the walk to the door and the curtain to the city. */
	private static void leaveHome(final gamePlayer player) {
		player.touch(70, 250);
		player.run(8);
	}

	/** Taps a point of the city, given in the city's own coordinates. */
	private static void tapCity(final gamePlayer player, final float x, final float y) {
		player.touch(x - player.activity.camera.getXMin(), y - player.activity.camera.getYMin());
	}

	/** Taps the + button of a skill's row in the skills panel: it sits 150 right of the panel's middle. */
	private static void tapSkill(final gamePlayer player, final String skill) {
		final Text label = player.text(skill);
		player.touch(gamePlayer.centre(label.getParent())[0] + 150, gamePlayer.centre(label)[1]);
	}

	private static List<Float> centre(final gamePlayer player) {
		return Arrays.asList(player.activity.camera.getCenterX(), player.activity.camera.getCenterY());
	}

	/** The picture of the place on the HUD: home, shop, park or school; none in the city. */
	private static ITextureRegion place(final gamePlayer player) {
		final List<ITextureRegion> places = Arrays.asList(player.res().background2Txte2, player.res().p32Txte,
				player.res().p33Txte, player.res().p69Txte);
		ITextureRegion place = null;
		final Entity hud = player.activity.camera.getHUD();
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChildByIndex(i) instanceof Sprite && places.contains(((Sprite) hud.getChildByIndex(i)).getTextureRegion())) {
				place = ((Sprite) hud.getChildByIndex(i)).getTextureRegion();
			}
		}
		return place;
	}

	/** People walking on the HUD (the player's own character stands still). */
	private static int walkers(final gamePlayer player) {
		int walkers = 0;
		final Entity hud = player.activity.camera.getHUD();
		for (int i = 0; i < hud.getChildCount(); i++) {
			if (hud.getChildByIndex(i) instanceof AnimatedSprite && ((AnimatedSprite) hud.getChildByIndex(i)).isAnimationRunning()) {
				walkers++;
			}
		}
		return walkers;
	}

	/** A column of the saved user row (DataBase.getUser). */
	private static int saved(final int column) {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		final Cursor user = db.getUser();
		user.moveToFirst();
		final int value = user.getInt(column);
		db.close();
		return value;
	}

	private static String parseId() {
		final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.open();
		final Cursor user = db.getUser();
		user.moveToFirst();
		final String id = user.getString(1);
		db.close();
		return id;
	}

	private static int level(final ParseQuery<com.parse.ParseObject> query, final String id) {
		try {
			return query.get(id).getInt("level");
		} catch (final ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A field of the game scene with no handle that the player sees. */
	private static Object field(final gamePlayer player, final String name) {
		try {
			final java.lang.reflect.Field field = player.scene().getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(player.scene());
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
