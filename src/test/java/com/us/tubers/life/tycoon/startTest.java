package com.us.tubers.life.tycoon;

import static org.junit.Assert.assertTrue;

import com.us.tubers.life.tycoon.scenes.gameScene;
import com.us.tubers.life.tycoon.scenes.menuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class startTest {

	@Test
	public void aNewPlayerPicksAnAvatarAndANameAndPlays() {
		final gamePlayer player = new gamePlayer();
		assertTrue(player.scene() instanceof menuScene);
		System.out.println(player.texts());
		player.touch(100, 330);
		player.touch(400, 200);
		System.out.println(player.res().edText.getVisibility());
		player.type(player.res().edText, "Alice");
		System.out.println(player.texts());
		player.touch(400, 40);
		player.run(2);
		System.out.println(player.scene() + " " + player.texts());
		assertTrue(player.scene() instanceof gameScene);
	}
}
