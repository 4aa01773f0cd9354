/*
 * Checks the DataBase rules in a fresh database for each test: the user row and the columns it
 * fills itself, items filtered by type and sorted, home objects with their saved position, and
 * videos. open and close bracket every test, so each cursor is read while the database is open.
 */
package com.us.tubers.life.tycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the local database that the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

	private DataBase db;

	@Before
	public void open() {
		// The chained open() returns the DataBase, so the field holds an opened handle.
		db = new DataBase(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		db.close();
	}

	@Test
	public void theOneUserRowIsReadAndUpdated() {
		db.insertUser("Ann", "", 500, 3, 4);
		Cursor c = db.getUser();
		c.moveToFirst();
		assertEquals(3, c.getInt(0));
		assertEquals(500, c.getInt(3));
		assertEquals("Ann", c.getString(10));
		assertEquals(4, c.getInt(11));
		// insertUser is given no values for columns 16 to 18, yet they read 300, 5 and 1, so it
		// fills them itself.
		assertEquals(300, c.getInt(16));
		assertEquals(5, c.getInt(17));
		assertEquals(1, c.getInt(18));

		// updateUser returns the number of rows changed: 1, for the one user row.
		assertEquals(1, db.updateUser("Ann", 40, 620, 2, 1, 0, 0, 0, 0, 2, 1, 1, 1, 600, 4, 2));
		c = db.getUser();
		c.moveToFirst();
		assertEquals(40, c.getInt(2));
		assertEquals(620, c.getInt(3));
		assertEquals(2, c.getInt(12));
		assertEquals(600, c.getInt(16));
		assertEquals(2, c.getInt(18));
		assertEquals(2, db.getVideosLeft());
	}

	@Test
	public void itemsOfOneTypeComeCheapestFirst() {
		db.insertItem("Console", 100, 2, 0, 900);
		db.insertItem("Camera", 100, 6, 0, 50);
		db.insertItem("Old game", 100, 2, 0, 200);
		// Only the two items of type 2 come back, ordered by their last value: 200 before 900.
		Cursor c = db.getItems(2);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("Old game", c.getString(1));
		c.moveToNext();
		assertEquals("Console", c.getString(1));
	}

	@Test
	public void aMovedHomeObjectSavesXYAndFlip() {
		db.insertPurchase("Sofa", 0, 11, 5);
		int id = db.getMaxIdPurchase();
		assertEquals(1, db.updatePurchase(id, 120.5f, 300f, true));
		Cursor c = db.getPurchase(11);
		c.moveToFirst();
		// x, y and the flip (1 for true) are stored as one string joined by semicolons.
		assertEquals("120.5;300.0;1", c.getString(1));
		assertEquals(5, c.getInt(4));
		assertFalse(db.getPurchase(6).moveToFirst());
	}

	@Test
	public void videosComeNewestFirstAndAreUpdatedByTheirTotal() {
		db.insertVideo("First", 1500, 10, 0, 0, 0, 1);
		db.insertVideo("Second", 3000, 20, 0, 0, 0, 2);
		// The first argument, 1500.0, picks the video inserted with 1500, whose columns become
		// 700, 12 and 34.
		assertEquals(1, db.updateVideo(1500.0, 700.0, 12, 34));
		Cursor c = db.getVideos();
		c.moveToFirst();
		assertEquals("Second", c.getString(1));
		c.moveToNext();
		assertEquals("First", c.getString(1));
		assertEquals(700, c.getInt(2));
		assertEquals(12, c.getInt(5));
		assertEquals(34, c.getInt(6));
	}
}
