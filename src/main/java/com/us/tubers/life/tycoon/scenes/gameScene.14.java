/*
 * A game scene's HUD logic for listing, buying and publishing videos: it reads rows from the local
 * DataBase into the videosHash, myVideoHash and myPurchases maps, turns each row into a videos or
 * myVideo entity, and attaches it with touch registration through the attach overloads. Paging
 * fields such as currentPageMyVideos and maxMyVideos are shared between the loaders and the arrow
 * helpers, so a loader must run before its arrows are evaluated. renameVideo builds a publish
 * overlay, and setNewVideoName and the PUBLISH button finish that flow. Parse queries fill the
 * comments map and the local shop table in the background.
 */
package com.us.tubers.life.tycoon.scenes;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.myVideo;
import com.us.tubers.life.tycoon.sprites.videos;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener {

	/**
	 * Singleton holding the activity, textures, fonts and the vertex buffer manager that every
	 * entity built here uses.
	 */
	resourceManager res = resourceManager.getInstance();

	private Text nameVid;
	private Rectangle rctPublish;

	private Sprite website;

	public HUD gameHUD;

	private Rectangle rctSubMenuBkg,rctSubMenuBkg2;

	private int i = 0;

	/**
	 * Design size of the screen; w/2 and h/2 centre the overlay, its text and its buttons.
	 */
	private float w =800,h = 480;

	private Sprite ui;



	/**
	 * maxMyVideos holds the row count of the last cursor read by getMyVideos, getPurchases or
	 * getVlog, and it drives the next-arrow test; count is bumped each time renameVideo finds a
	 * bonus.
	 */
	private int  maxMyVideos, count;

	/**
	 * Built as the scene is constructed, so res.activity must already be set in resourceManager by
	 * then.
	 */
	private DataBase db = new DataBase(res.activity);



	/**
	 * One-based page index shared by the my-videos and purchases lists, four rows per page.
	 */
	private int currentPageMyVideos = 1;


	private Sprite nextMyVideos = null;

	private Sprite backMyVideos = null;


	private int goViralStandard = 0;

	/**
	 * Purchase type handed to db.getPurchase or db.getItems by the list loaders.
	 */
	private int typeSelected = 1;




	private int ownVideos = 1;

	public boolean isAtHome = true;

	public boolean myVideosIsOpen = false;

	private boolean homeObjectsRegistered = true;




	/**
	 * Shows the paging arrows but never hides them, which is left to valorateHideArrowsMyVideos.
	 * The next arrow appears while currentPageMyVideos <= maxMyVideos / 4 in integer division:
	 * with 9 rows, 9 / 4 = 2, so pages 1 and 2 get it. The back arrow appears from page 2 on.
	 * backMyVideos is assumed non-null whenever nextMyVideos is.
	 */
	private void valorateArrowsMyVideos(){


		if (nextMyVideos != null){
			// The hasParent checks keep an arrow from being attached or registered twice when this
			// runs again.
			if (!nextMyVideos.hasParent() && currentPageMyVideos <= (maxMyVideos / 4)) {
				gameHUD.attachChild(nextMyVideos);
				gameHUD.registerTouchArea(nextMyVideos);
			}
			if (!backMyVideos.hasParent() && currentPageMyVideos > 1) {
				gameHUD.attachChild(backMyVideos);
				gameHUD.registerTouchArea(backMyVideos);
			}
		}



	}

	private void valorateHideArrowsMyVideos(){


		if (nextMyVideos != null && nextMyVideos.hasParent()) {
			nextMyVideos.detachSelf();
			gameHUD.unregisterTouchArea(nextMyVideos);
		}
		if (backMyVideos != null && backMyVideos.hasParent()) {
			backMyVideos.detachSelf();
			gameHUD.unregisterTouchArea(backMyVideos);
		}



	}


	/**
	 * Takes the current myVideoHash entries out of touch handling but leaves them attached, so
	 * they stay drawn until their parent is detached. Exceptions thrown for any entry are ignored,
	 * and the loop carries on.
	 */
	public void unregisterMyVideos(){
		valorateHideArrowsMyVideos();

		Iterator it =  myVideoHash.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			myVideo v = (myVideo) pairs.getValue();
			try{
				gameHUD.unregisterTouchArea(v);
			}catch(Exception e){

			}
		}

	}



	/**
	 * Same as unregisterMyVideos, but for the entries that getPurchases put in myPurchases.
	 */
	public void unregisterMyPurchase(){
		valorateHideArrowsMyVideos();

		Iterator it =  myPurchases.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			myVideo v = (myVideo) pairs.getValue();
			try{
				gameHUD.unregisterTouchArea(v);
			}catch(Exception e){

			}
		}

	}




	/**
	 * Opens db on every call, and nothing here closes it again.
	 */
	private void insertVideo(String vname, int numberOfViews, int speedIncrement, int type, int isViral, int almostViral, int revenuePerView){
		db.open();
		db.insertVideo(vname, speedIncrement, numberOfViews, type, isViral, almostViral, revenuePerView);
	}

	/**
	 * Rebuilds videosHash for the current page, six per page: page 2 gives start 6 and end 12.
	 * Every cursor row is counted into maxVideos, but only rows whose zero-based position falls in
	 * the window become entities. Their slot numbers c run from 1, and their row id in column 0 is
	 * the map key. Rows still in progress also go into videosInProgress, which is never cleared
	 * here and so keeps earlier entries.
	 */
	private void getVideos(){
		videosHash.clear();
		int c = 1;

		int start = 0, end = 0;

		start = ((currentPageVideos-1)*6);
		end = (currentPageVideos*6);


		db.open();
		Cursor cursor = db.getVideos();
		maxVideos = cursor.getCount();

		int pos = 0;
		while (cursor.moveToNext()) {

			if (pos <= end && pos >= start) {
				videos vV = new videos(c, -100, -100, res.p3Txte, res.vbo, cursor.getString(1), cursor.getInt(2),
						cursor.getInt(3), cursor.getInt(7), 1, 1, this, cursor.getInt(4), cursor.getInt(5),
						cursor.getInt(6));
				videosHash.put(cursor.getInt(0), vV);
				c++;
				if (vV.getInProgress() ){
					videosInProgress.put(cursor.getInt(0), vV);
				}
			}

			pos ++;
		}


		showVideos();
	}




	// ======= VIDEOS ==== //

	private HashMap<Integer, videos> videosHash = new HashMap<Integer, videos>();
	/**
	 * Keyed by row id, like videosHash.
	 */
	private HashMap<Integer, videos> videosInProgress = new HashMap<Integer, videos>();
	/**
	 * Holds the my-videos page built by getMyVideos, or just the single bonus entry that
	 * renameVideo finds.
	 */
	private HashMap<Integer, myVideo> myVideoHash = new HashMap<Integer, myVideo>();
	private HashMap<Integer, myVideo> myPurchases = new HashMap<Integer, myVideo>();
	/**
	 * Maps user to comment text from the Parse query; a second comment from the same user replaces
	 * the first.
	 */
	private HashMap<String, String> comments = new HashMap<String, String>();


	private int currentPageVideos = 1;


	private int maxVideos;


	private myVideo bonus;


	private String newVideoName, currentNameVlog;

	/**
	 * Opens the rename-and-publish overlay for a new video. It resets bonus to null, which lets
	 * the lookup at the end detect whether a bonus purchase exists. Everything needed at publish
	 * time is captured as final parameters.
	 */
	private void renameVideo(final String name, final int estView, final boolean isViral, final int speedInc, final int type, final boolean almostViral, final double sMarketing, final double revShare, final int spendingImpact){

		bonus = null;
		isRenameConfirmed = true;
		rctSubMenuBkg = new Rectangle(w/2,h/2,w,h,res.vbo);

		rctSubMenuBkg.setColor(0.0f,0.0f, 0.0f, 0.7f);
		gameHUD.attachChild(rctSubMenuBkg);

		newVideoName = name;

		// AndEngine sizes a Text's glyph buffer from its initial string, so this long blank string
		// reserves room for later, longer names set through setText.
		nameVid = new Text(w/2, h/2 + 150, res.houseAdsFont,
				"                                                                                                                                                                  ", res.vbo);
		nameVid.setText(name);
		gameHUD.attachChild(nameVid);
		nameVid.setScale(1.8f);

		ui = new Sprite(w/2,h/2, res.p27Txte, res.vbo);
		// ui, bonusText, Line and noBonus are children of rctSubMenuBkg, so detaching that
		// background in unregisterRenameVideo removes them too.
		rctSubMenuBkg.attachChild(ui);

		Text bonusText = new Text(w/2,h/2 - 25, res.houseAdsFont,"Bonus", res.vbo);
		bonusText.setScale(1.4f);
		Rectangle Line = new Rectangle(w/2,h/2 - 45,350,4,res.vbo);
		Text noBonus = new Text(w/2,h/2 - 90, res.houseAdsFont,"No bonus available"
				, res.vbo);
		bonusText.setScale(1.4f);
		rctSubMenuBkg.attachChild(bonusText);
		rctSubMenuBkg.attachChild(Line);
		rctSubMenuBkg.attachChild(noBonus);



		final Rectangle renameBox = new Rectangle(w/2 - 105, h/2 - 190, 200, 100, res.vbo){
			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
				// Press enlarges the button; release restores it, shows the edText3 input on the
				// Android UI thread (views may only be changed there), and removes the button
				// itself. Returning true consumes the touch.
				if (sceneTouchEvent.isActionDown()) {
					this.setScale(1.2f);

				}
				if (sceneTouchEvent.isActionUp()) {

					this.setScale(1);

					res.activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							resourceManager.getInstance().edText3.setVisibility(View.VISIBLE);

						}
					});

					detachSelf();

				}
				return true;
			}
		};
		Text text = new Text(renameBox.getWidth() / 2, renameBox.getHeight() / 2, res.houseAdsFont, "RENAME", res.vbo);

		renameBox.attachChild(text);
		gameHUD.attachChild(renameBox);
		gameHUD.registerTouchArea(renameBox);

		renameBox.setColor(0.80f, 0.10980392f, 0.13333334f, 0.0f);




		// set the publish

		rctPublish = new Rectangle(w/2 + 105, h/2 - 190, 200, 100, res.vbo){
			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
				if (sceneTouchEvent.isActionDown()) {
					this.setScale(1.2f);

				}
				if (sceneTouchEvent.isActionUp()) {

					int newEstimatedViews = 0;

					// A found bonus is consumed here: deleteBonus runs, the sprite is removed, and
					// its visits are added. With estView 1000 and getEstimatedVisits 250, the
					// video publishes with 1250. Without a bonus, estView is used unchanged.
					if (bonus != null){
						bonus.deleteBonus();
						if (bonus.hasParent()){
							bonus.detachSelf();
						}
						newEstimatedViews = estView + bonus.getEstimatedVisits();
					}else{
						newEstimatedViews = estView;
					}





					// An ad is requested only when the activity has ads enabled, and it runs on
					// the UI thread.
					if (res.activity.adsEnabled) {
						res.activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								res.activity.showNextAdNetwork(res.activity.firstAdNetwork);
							}
						});
					}

					this.setScale(1);
					unregisterRenameVideo(this, renameBox, nameVid);

					// Uses newVideoName rather than the original name, so a rename made through
					// setNewVideoName takes effect.
					publishingNewVideo(newVideoName, newEstimatedViews, isViral, speedInc, type, almostViral, sMarketing, revShare, spendingImpact);


				}
				return true;
			}
		};

		Text textPublish = new Text(rctPublish.getWidth() / 2, rctPublish.getHeight() / 2, res.houseAdsFont, "PUBLISH", res.vbo);

		rctPublish.attachChild(textPublish);
		gameHUD.attachChild(rctPublish);
		gameHUD.registerTouchArea(rctPublish);

		rctPublish.setColor(0.80f, 0.10980392f, 0.13333334f, 0.0f);

		// get the purchases
		Cursor cursor1;
		// Only the first row of purchase type 7 is taken, thanks to the break. Type 8 is read only
		// when type 7 yields none. The entry is built at 400,300 with a 550 by 70 size and 99
		// passed in the almostViral slot, and it becomes the only entry in myVideoHash.
		cursor1 = db.getPurchase(7);

		myVideoHash.clear();

		while (cursor1.moveToNext()){
			bonus = new myVideo(3,w/2,300,550,70,cursor1.getInt(3),cursor1.getString(1),cursor1.getInt(2), res.vbo, this, cursor1.getInt(0),
					cursor1.getInt(4), 99, isShopping);
			myVideoHash.put(cursor1.getInt(0), bonus);
			gameHUD.attachChild(bonus);
			count ++;
			break;

		}

		if (bonus == null) {
			Cursor cursor2 = db.getPurchase(8);
			myVideoHash.clear();

			while (cursor2.moveToNext()) {
				bonus = new myVideo(3, w / 2, 300, 550, 70, cursor2.getInt(3), cursor2.getString(1), cursor2.getInt(2), res.vbo, this, cursor2.getInt(0),
						cursor2.getInt(4), 99, isShopping);
				myVideoHash.put(cursor2.getInt(0), bonus);
				gameHUD.attachChild(bonus);
				count++;
				break;
			}
		}




	}

	/**
	 * Called once the user confirms text in edText3; renameVideo must have run first, since
	 * nameVid is created there. Surrounding whitespace is trimmed before the name is stored and
	 * shown.
	 */
	public void setNewVideoName(String name){

		newVideoName = name.trim();
		nameVid.setText(newVideoName);
		res.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				resourceManager.getInstance().edText3.setVisibility(View.INVISIBLE);

			}
		});

	}

	/**
	 * Tears down the overlay: the background always goes if attached, but the buttons and the name
	 * text go only when the publish button is still attached and a rename box is given.
	 */
	private void unregisterRenameVideo(Rectangle rctPublishL, Rectangle rctRenameL, Text txtName){

		if (rctSubMenuBkg.hasParent()){
			gameHUD.detachChild(rctSubMenuBkg);
		}
		if (rctPublishL.hasParent() && rctRenameL != null){

			gameHUD.detachChild(rctPublishL);
			gameHUD.detachChild(rctRenameL);

			gameHUD.unregisterTouchArea(rctPublishL);
			gameHUD.unregisterTouchArea(rctRenameL);
			gameHUD.detachChild(txtName);


		}

	}




	//============================== SHOP ================================

	private boolean isShopping = false;

	/**
	 * Passed to each myVideo built by getMyVideos and getVlog.
	 */
	private int almostViral = 30;

	private boolean isRenameConfirmed = false;


	/**
	 * This method will show the videos
	 */
	private void showVideos() {
		// Runs hideVideos(false) first, and home objects are taken off only when the my-videos
		// list is open at home and they are still registered.
		hideVideos(false);


		if (myVideosIsOpen  && isAtHome && homeObjectsRegistered){
			unregisterHomeObjects();
		}

		rctSubMenuBkg2.setColor(0.94509804f,0.94509804f,0.94509804f,1);
		// Only this second call matters; it overrides the grey set just above with white.
		rctSubMenuBkg2.setColor(org.andengine.util.adt.color.Color.WHITE);

		if (website != null) {
			// Detaching and re-attaching moves website to the end of gameHUD's children, so it
			// draws over the entities attached before it.
			if (website.hasParent()) {
				gameHUD.detachChild(website);
				gameHUD.attachChild(website);
			} else {
				gameHUD.attachChild(website);
			}
		}



		if (!rctSubMenuBkg2.hasParent()) {
			gameHUD.attachChild(rctSubMenuBkg2);
		}


		Iterator it2 = videosHash.entrySet().iterator();

		while (it2.hasNext()) {

			Map.Entry pairs = (Map.Entry)it2.next();

			videos v = (videos) pairs.getValue();
			try{
				// A failure on one entry is ignored, and the remaining videos are still attached.
				attach(v);
			}catch(Exception e){

			}

		}

		valorateArrowsVideos();

	}




	/**
	 * Seeds default purchases only when db.getLastId() returns 0: one type 1 standard vlog with
	 * goViralStandard (0), and three type 11 rows with isGoViral values 1, 10 and 5. Any exception
	 * stops the seeding silently, and rows already inserted stay.
	 */
	private void insertPurchases(){



		try{

			int idp = db.getLastId();

			if (idp == 0){

				insertPurchase("STANDARD VIDEO VLOG",1,1,goViralStandard);
				insertPurchase("480;240;0",1,11,1);
				insertPurchase("480;240;0",1,11,10);
				insertPurchase("480;240;0",1,11,5);

			}
		}catch(Exception e){

		}



	}



	public void insertPurchase(String name, int cost, int type, int isGoViral){
		db.insertPurchase(name, cost, type, isGoViral);

	}

	/**
	 * Four rows per page, with pos counted from 1. On page 1, start is 0 and end is 4, so rows 1
	 * to 4 are built, numbered by slot c, attached under rctSubMenuBkg and made touchable. A toast
	 * is shown on the UI thread when the type has no rows at all.
	 */
	private void getMyVideos(int count){
		// get the purchases
		int myselected = typeSelected;
		int c = 1;

		myVideoHash.clear();

		int start = 0, end = 0;

 		start = ((currentPageMyVideos-1)*4);
		end = (currentPageMyVideos*4);

		db.open();
		Cursor cursor = db.getPurchase(myselected);
		maxMyVideos = cursor.getCount();

		int pos = 1;
 		while (cursor.moveToNext()) {

			if (pos <= end && pos >= start) {

				myVideo vV = new myVideo(c, w / 2, 300, 550, 70, cursor.getInt(3), cursor.getString(1), cursor.getInt(2),
						res.vbo, this, cursor.getInt(0), cursor.getInt(4), almostViral, isShopping);
				myVideoHash.put(cursor.getInt(0), vV);
				attach(vV);


				c = c + 1;
			}
			pos ++;
		}

		if(maxMyVideos == 0){
			res.activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.noGames),
							Toast.LENGTH_LONG).show();
				}
			});
		}

		showMyVideos(myselected);
	}



 	/**
 	 * Builds an entity from only the first row of the selected type, titled currentNameVlog, and
 	 * publishes it immediately without attaching or storing it. Because pos stays 1, the window
 	 * test passes only when start is at most 1, which happens on page 1 alone.
 	 */
 	private void getVlog(int count) {
		// get the purchases
		int myselected = typeSelected;

		String currentVlog= this.currentNameVlog;

		myVideoHash.clear();

		int start = 0, end = 0;

		start = ((currentPageMyVideos - 1) * 4);
		end = (currentPageMyVideos * 4);

		Cursor cursor = db.getPurchase(myselected);
		maxMyVideos = cursor.getCount();

		int pos = 1;

		if (cursor.moveToNext() && pos <= end && pos >= start) {

			myVideo vV = new myVideo(1, w / 2, 300, 550, 70, cursor.getInt(3), currentVlog, cursor.getInt(2), res.vbo,
					this, cursor.getInt(0), cursor.getInt(4), almostViral, isShopping);
			vV.publishVideo();

		}

	}

	/**
	 * This method will show your videos (myVideos)
	 */
	private void showMyVideos(int type) {

		valorateArrowsMyVideos();

	}

	/**
	 * ownVideos is the item count minus 4. With fewer than five items the loop does not run;
	 * otherwise one sprite is created per item, stepping 18 px right from x 598 at y 310.
	 */
	public void getMyPurchases(){
        db.open();
        ownVideos = db.getAllItems().getCount() - 4;

		for (int i = 1; i <= ownVideos; i++) {

			Sprite spr = new Sprite(580 + (18 * i), 310, res.p23Txte, res.vbo);

		}

	}

	/**
	 * Like getMyVideos but reads shop items into myPurchases, and the window excludes start: on
	 * page 2, start 4 and end 8 give rows 5 to 8. The myVideo's almostViral slot is taken from
	 * column 5.
	 */
	public void getPurchases(int count){
		// get the purchases
		int myselected = typeSelected;
		int c = 1;

		myPurchases.clear();

		int start = 0, end = 0;

		start = ((currentPageMyVideos-1)*4);
		end = (currentPageMyVideos*4);

		db.open();
		Cursor cursor = db.getItems(myselected);
		maxMyVideos = cursor.getCount();

		int pos = 1;

		while (cursor.moveToNext()) {

			if (pos <= end && pos > start) {


				myVideo vV = new myVideo(c, w / 2, 300, 550, 70, cursor.getInt(3), cursor.getString(1), cursor.getInt(2),
						res.vbo, this, cursor.getInt(0), cursor.getInt(4), cursor.getInt(5), isShopping);
				myPurchases.put(cursor.getInt(0), vV);
				attach(vV);


				c = c + 1;
			}

			pos ++;

		}

		showPurchases(myselected);
	}

	private void showPurchases(int type) {
		valorateArrowsMyVideos();

	}





	/**
	 * Maps the device language to es, pt, fr, cz, pl or ru, and sends every other language to en.
	 * The comments with that lang value are then fetched asynchronously. comments fills only when
	 * the callback runs, and an error is only logged.
	 */
	private void getComments(){


		ParseQuery<ParseObject> query = ParseQuery.getQuery("videoComments");
		String language = Locale.getDefault().getLanguage();
		if (!language.contentEquals("es")) {
			if (language.contentEquals("pt")) {
				language = "pt";
			} else if (language.contentEquals("fr")) {
				language = "fr";
			} else if (language.contentEquals("cz")) {
				language = "cz";
			} else if (language.contentEquals("pl")) {
				language = "pl";
			} else if (language.contentEquals("ru")){
				language = "ru";
			} else {
				language = "en";
			}

		}else{
			language = "es";
		}

		query.whereEqualTo("lang", language);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> list, ParseException e) {
				if (e == null) {


					for (ParseObject score : list) {


						comments.put(score.getString("user"), score.getString("comment"));

					}

				} else {




					Log.d("score", "Error: " + e.getMessage());
				}

			}
		});





	}

	/**
	 * Chooses the language-specific shop class (for example shopES for es) and defaults to shop
	 * for any other language. On success the local items table is cleared and refilled row by row,
	 * and rows that fail to insert are skipped.
	 */
	private void fillShop(){
		ParseQuery<ParseObject> query = ParseQuery.getQuery("shop");
		String language = Locale.getDefault().getLanguage();
		if (language.contentEquals("es")){
			query = ParseQuery.getQuery("shopES");
		}else if (language.contentEquals("pt")) {
			query = ParseQuery.getQuery("shopPT");
		} else if (language.contentEquals("fr")) {
			query = ParseQuery.getQuery("shopFR");
		} else if (language.contentEquals("cz")) {
			query = ParseQuery.getQuery("shopCZ");
		} else if (language.contentEquals("pl")) {
			query = ParseQuery.getQuery("shopPL");
		} else if (language.contentEquals("ru")){
			query = ParseQuery.getQuery("shopRU");
		}





		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> list, ParseException e) {
				if (e == null) {

					try {
						db.deleteItems();
					}catch (Exception ex){

					}

					// An empty localized result triggers the English fetch. That fetch runs
					// asynchronously, clears the table again and inserts the shop rows later.
					if (list.isEmpty()){
						fillShopEN();
					}
					for (ParseObject score : list) {

						try {

							db.insertItem(score.getString("name"), score.getInt("estViews"), score.getInt("type"),
									score.getInt("goviral"), score.getInt("cost"));
						}catch (Exception eq){

						}

					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}

			}
		});




	}

	private void fillShopEN(){
		ParseQuery<ParseObject> query = ParseQuery.getQuery("shop");


		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> list, ParseException e) {
				if (e == null) {

					try {
						db.deleteItems();
					}catch (Exception ex){

					}

					for (ParseObject score : list) {

						try {

							db.insertItem(score.getString("name"), score.getInt("estViews"), score.getInt("type"),
									score.getInt("goviral"), score.getInt("cost"));
						}catch (Exception eq){

						}

					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}

			}
		});




	}


	/**
	 * myVideo entries become children of rctSubMenuBkg, while touches are registered on gameHUD.
	 * There is no hasParent check, so each entry must be newly built.
	 */
	private void attach(myVideo v){

		rctSubMenuBkg.attachChild(v);
		gameHUD.registerTouchArea(v);


	}



	/**
	 * The hasParent check lets showVideos run repeatedly without attaching or registering the same
	 * entity twice.
	 */
	private void attach(videos v){

		if(!v.hasParent()) {
			gameHUD.attachChild(v);
			gameHUD.registerTouchArea(v);
		}
	}

	/**
	 * These multi-entity overloads attach only and do not register touch areas.
	 */
	private void attach(videos v1, videos v2){


		if(!v1.hasParent()) {
			gameHUD.attachChild(v1);
		}

		if(!v2.hasParent()) {
			gameHUD.attachChild(v2);
		}

	}


	private void attach(videos v1, videos v2, videos v3){
		if(!v1.hasParent()) {
			gameHUD.attachChild(v1);
		}

		if(!v2.hasParent()) {
			gameHUD.attachChild(v2);
		}

		if(!v3.hasParent()) {
			gameHUD.attachChild(v3);
		}

	}

	private void attach(videos v1, videos v2, videos v3, videos v4){

		if(!v1.hasParent()) {
			gameHUD.attachChild(v1);
		}

		if(!v2.hasParent()) {
			gameHUD.attachChild(v2);
		}

		if(!v3.hasParent()) {
			gameHUD.attachChild(v3);
		}
		if(!v4.hasParent()) {
			gameHUD.attachChild(v4);
		}
	}



	/**
	 * Runs on the UI thread, and the MoPub banner is shown only when getAds() reports ads are on.
	 */
	public void setAdVisible(){
		res.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if(res.activity.getAds()) {

					resourceManager.getInstance().moPubView.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * Mirrors setAdVisible and hides the banner under the same getAds() condition.
	 */
	public void setAdInvisible(){
		res.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(res.activity.getAds()) {

					resourceManager.getInstance().moPubView.setVisibility(View.INVISIBLE);
				}

			}
		});
	}
}
