/*
 * Drives the in-game HUD: a Parse-backed leaderboard panel, the view of a posted video with its ad
 * slot, and the teardown of the sub-menus and video view. createRanking queries the "user" class
 * in the background and fills the panel in its callback, while its tab texts call it again to
 * switch category. showPostedVideo builds a progress entity from a video and shows share and
 * comments buttons, and hideVideoInProgress and hideSubMenu detach those entities and unregister
 * their touch areas. Shared flags such as isAtHome, homeObjectsRegistered, isRanking and
 * isShopping decide which pieces each teardown touches and whether home touch areas are registered
 * again.
 */
package com.us.tubers.life.tycoon.scenes;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.videos;
import com.us.tubers.life.tycoon.sprites.youtuber;
import java.text.DecimalFormat;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener {
	public HUD gameHUD;
	resourceManager res = resourceManager.getInstance();
	/**
	 * Width and height of the HUD coordinate space, used to place and size the panels below.
	 */
	private float w = 800f, h = 480f;
	private int currentPageMyVideos = 1;
	private boolean isViral = false, isShopping = false;
	private boolean isAlmostViral = false;
	private boolean isRanking = false;
	/**
	 * Comments are opened from the comments button only while this is above zero.
	 */
	private int numberOfCommentToShow = 0;
	private double revShare = 0;
	private int totalSubs = 0, totalMoney = 0;
	private boolean isNewVlogOpen = false;
	public boolean isAtHome = true;
	private boolean shopSubMenuIsOpen;
	private boolean subMenuIsOpen;
	private boolean goingToTheCity = false;
	private Sprite rctGameplay, rctVlog;
	private Rectangle rctVlogDailyVlog, rctVlogPrank, rctVlogSpecial, rctVlogLiveQA, rctVlogMeetingFans;
	private Rectangle rctTotal, rctLevel, rctPrank, rctMakeup, rctMusic, rctSpecial;
	private Rectangle shopVideos, shopEquipement, shopPromote, shopCollab, shopSpecial, shopAchivements;
	private Rectangle rctSubMenu, rctSubMenuBkg, rctSubMenuShop, rctSubMenuBkg2;
	private Text totalSubsTxt, totalMoneyTxt;
	private videos videoInProgress;
	private Sprite dislike, like;
	private Sprite website;
	private Rectangle matrixRanking;
	private Text rankingSubs, rankingLevel;
	private String cat;
	private Sprite goAlmostViralLabel, goViralLabel;
	private Sprite share;
	private Text checkComments;
	public youtuber user;

	public boolean myVideosIsOpen = false;

	/**
	 * Records whether the home screen's touch areas are registered, so they are only registered or
	 * unregistered on a change.
	 */
	private boolean homeObjectsRegistered = true;

	// Rebuilds the ranking panel for the given category and loads the top players from Parse
	private void createRanking(final int category) {
		// The tab texts of the previous build are unregistered first, so touches on panels that
		// are no longer shown are not handled.
		if (rankingSubs != null) {
			gameHUD.unregisterTouchArea(rankingSubs);
			gameHUD.unregisterTouchArea(rankingLevel);
		}
		if (rctSubMenuBkg != null) {
			// Detaching and re-attaching moves the background to the end of the HUD's children, so
			// it draws above everything attached earlier.
			rctSubMenuBkg.detachChildren();
			if (!rctSubMenuBkg.hasParent()) 
				gameHUD.attachChild(rctSubMenuBkg);
			else {
				gameHUD.detachChild(rctSubMenuBkg);
				gameHUD.attachChild(rctSubMenuBkg);
			}
		}
			
		rctSubMenuBkg.setColor(0, 0, 0, 0.8f);
		// Maps the category number to the Parse column to sort by: 1 vlog, 2 gameplay, 3 prank, 4
		// beauty, 5 music, 6 level, and anything else, such as 7 from the subscribers tab, falls
		// back to "total".
		cat = "total";
		switch (category) {
		case 1: cat = "vlog"; break;
		case 2: cat = "gameplay"; break;
		case 3: cat = "prank"; break;
		case 4: cat = "beauty"; break;
		case 5: cat = "music"; break;
		case 6: cat = "level"; break;
		default: break;
		}
		if (matrixRanking != null && matrixRanking.hasParent()) 
			matrixRanking.detachSelf();
		matrixRanking = new Rectangle(w/2, h/2 - 100, w - 100, h - 100, res.vbo);
		matrixRanking.setColor(0,0,0,0.1f);
		gameHUD.attachChild(matrixRanking);
		
		rankingSubs = new Text(250, 420, res.houseAdsFont,"SUBSCRIBERS",
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float touchX,
					float touchY) {
				// Pressing enlarges the tab; releasing restores the 1.4 scale, highlights this
				// tab, whites out the other and rebuilds the panel for subscribers (7, which sorts
				// by "total").
				if (event.isActionDown()) {
					this.setScale(1.6f);
				}
				if (event.isActionUp()) {
					this.setScale(1.4f);
					this.setColor(Color.YELLOW);
					rankingLevel.setColor(Color.WHITE);
					createRanking(7);
				}
				return true;
			}
		};
		rankingLevel = new Text(450, 420, res.houseAdsFont,"LEVEL",
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float touchX,
					float touchY) {
				if (event.isActionDown()) {
					this.setScale(1.6f);
				}
				// Releasing the level tab rebuilds the panel with category 6, which sorts by the
				// "level" column.
				if (event.isActionUp()) {
					this.setColor(Color.YELLOW);
					rankingSubs.setColor(Color.WHITE);
					this.setScale(1.4f);
					createRanking(6);
				}
				return true;
			}
		};
		// Only the tab matching categories 7 or 6 starts highlighted; for categories 1 to 5
		// neither tab is yellow.
		if (category == 7)  rankingSubs.setColor(Color.YELLOW);
		else if (category == 6)  rankingLevel.setColor(Color.YELLOW); 
		matrixRanking.attachChild(rankingSubs);
		matrixRanking.attachChild(rankingLevel);
		rankingSubs.setScale(1.4f);
		rankingLevel.setScale(1.4f);
		gameHUD.registerTouchArea(rankingSubs);
		gameHUD.registerTouchArea(rankingLevel);
		// Placeholder shown until the background query returns; it is removed only when the query
		// succeeds.
		final Text loading = new Text(w / 2 - 50, h/2, res.houseAdsFont2, res.activity.getResources().getString(R.string.loadingRanking), res.vbo);
		matrixRanking.attachChild(loading);
		final Rectangle categoryRect  = new Rectangle(w / 2 - 50, 370, w - 100, 40, res.vbo);
		categoryRect.setColor(0.80f, 0.09803922f, 0.12156863f, 1f);
		matrixRanking.attachChild(categoryRect);
		// Runs of spaces spread the three column titles across the red header bar.
		Text txtCategory = new Text(categoryRect.getWidth()/2, categoryRect.getHeight()/2, res.houseAdsFont, "Rank" + 
				"                                                  " + "Name" + 
				"                                                  " + "Subscriptors", res.vbo);
		categoryRect.attachChild(txtCategory);
		if (cat == "level")
			txtCategory.setText("Rank" +"                                                  " + "Name                                                         " + 
											 "level");
		// Only players above level 5 are ranked, sorted high to low by the chosen column and
		// capped at 500 results.
		ParseQuery query = ParseQuery.getQuery("user");
		query.whereGreaterThan("level", 5);
		query.orderByDescending(cat);
		query.setLimit(500);
		// The results arrive in a callback after the method has returned, so the panel first
		// appears with only the tabs, header and loading text.
		query.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> result, ParseException error) {
				if (error == null) {
					matrixRanking.detachChild(loading);
					// Formats counts with comma grouping, so 1234567 is shown as "1,234,567".
					DecimalFormat df = new DecimalFormat("##,##,##,##,###,###,##0");
					// rank is the one-based position in the sorted results; r counts rows for the
					// ten-row limit.
					int rank = 1;
					int r = 1;
					
					for (ParseObject user:result) {
						String str = user.getObjectId();
						// The current player's rank line is added only when their object id is
						// among the returned results.
						if (str.contentEquals(gameScene.this.user.getParseId())) {
							Text yourRank = new Text(w / 2 - 80, 490, res.houseAdsFont, 
									"YOUR RANK IN" + "   <" + cat.toUpperCase() + ">   " + "IS" + "  #" + df.format(rank), res.vbo);
							yourRank.setScale(1.2f);
							matrixRanking.attachChild(yourRank);
						}
						// Only the top ten rows are listed
						if (r <=10) {
							// Rows step down 30 units from the header: row 1 sits at y 335 and row
							// 10 at y 65.
							int tRT = 365 - r*30;
							Text n = new Text(130, tRT, res.houseAdsFont, String.valueOf(rank), res.vbo);	
							Text name = new Text(295, tRT, res.houseAdsFont, user.getString("name"), res.vbo);
							Text s = new Text(520, tRT, res.houseAdsFont, df.format(user.getInt(cat)), res.vbo);
							// Texts are positioned by their centre, so half the measured width is
							// added to make each column start at x 130, 295 or 520.
							n.setX(n.getWidth() / 2 + 130);
							name.setX(name.getWidth() / 2 + 295);
							s.setX(s.getWidth() / 2 + 520);
							matrixRanking.attachChild(n);
							matrixRanking.attachChild(name);
							matrixRanking.attachChild(s);
							// The current player's own row is highlighted in yellow.
							if (str.contentEquals(gameScene.this.user.getParseId())) {
								n.setColor(Color.YELLOW);
								name.setColor(Color.YELLOW);
								s.setColor(Color.YELLOW);
							}
						}
						rank++;
						r++;
					}
				}
			}
		});
	}
	
	private void hideVideoInProgress() {
		if (website != null && website.hasParent())
			gameHUD.detachChild(website);
		// The comments button, labels and touch areas are torn down only when a video view is
		// currently attached.
		if (videoInProgress != null && videoInProgress.hasParent()) {
			if (checkComments.hasParent()) checkComments.detachSelf();
			videoInProgress.detachSelf();
			setAdInvisible();
			setNativeInvisible();
			gameHUD.detachChild(website);
			goViralLabel.detachSelf();
			if (goAlmostViralLabel.hasParent())
				goAlmostViralLabel.detachSelf();
			share.detachSelf();
			gameHUD.unregisterTouchArea(share);
			gameHUD.unregisterTouchArea(checkComments);
			// like and dislike may never have been created, so their touch areas are only
			// unregistered when they exist.
			if (like != null) {
				gameHUD.unregisterTouchArea(like);
				gameHUD.unregisterTouchArea(dislike);	
			}	
			if (isAtHome && !homeObjectsRegistered) {
				unregisterHomeObjects();
			}
		}
		// Runs on every call, whether or not a video view was shown.
		valorateHideArrowsVideos();
	}
	
	public void hideSubMenu() {
		// Re-enables the home screen's touches that were suspended while a sub-menu covered it.
		if (isAtHome && !homeObjectsRegistered)
			registerHomeObjects();
		isNewVlogOpen = false;
		shopSubMenuIsOpen = false;
		// The shop sub-menu and its six buttons are torn down only while shopping on the way to
		// the city.
		if (isShopping && goingToTheCity) {
			shopSubMenuIsOpen = false;
			gameHUD.unregisterTouchArea(shopVideos);
			gameHUD.unregisterTouchArea(shopEquipement);
			gameHUD.unregisterTouchArea(shopPromote);
			gameHUD.unregisterTouchArea(shopCollab);
			gameHUD.unregisterTouchArea(shopSpecial);
			gameHUD.unregisterTouchArea(shopAchivements);
			if (rctSubMenuShop != null && goingToTheCity && rctSubMenuShop.hasParent()) 
				rctSubMenuShop.detachSelf();
		}
		if (rctVlog != null && rctVlog.hasParent()) {
			rctVlog.detachSelf();
			rctGameplay.detachSelf();
			if (rctVlogDailyVlog.hasParent()) {
				rctVlogDailyVlog.detachSelf();
				rctVlogPrank.detachSelf();
				rctVlogSpecial.detachSelf();
				rctVlogLiveQA.detachSelf();
				rctVlogMeetingFans.detachSelf();
			}
		}
		// These touch areas are unregistered on every call, even when the menus were not attached.
		gameHUD.unregisterTouchArea(rctVlog);
		gameHUD.unregisterTouchArea(rctGameplay);
		gameHUD.unregisterTouchArea(rctVlogDailyVlog);
		gameHUD.unregisterTouchArea(rctVlogPrank);
		gameHUD.unregisterTouchArea(rctVlogSpecial);
		gameHUD.unregisterTouchArea(rctVlogLiveQA);
		gameHUD.unregisterTouchArea(rctVlogMeetingFans);
		gameHUD.unregisterTouchArea(rctPrank);
		gameHUD.unregisterTouchArea(rctMakeup);
		gameHUD.unregisterTouchArea(rctMusic);
		gameHUD.unregisterTouchArea(rctSpecial);
		// The ranking tabs are unregistered only after a ranking was opened, and the flag is
		// cleared so the next close skips them.
		if (isRanking) {
			gameHUD.unregisterTouchArea(rctTotal);
			gameHUD.unregisterTouchArea(rctLevel);
			gameHUD.unregisterTouchArea(rankingSubs);
			gameHUD.unregisterTouchArea(rankingLevel);
			isRanking = false;	
		}
		if (matrixRanking != null && matrixRanking.hasParent()) {
			matrixRanking.detachSelf();
		}
		subMenuIsOpen = false;
		if (rctSubMenu != null && rctSubMenu.hasParent()) 
			rctSubMenu.detachSelf();
		if (rctSubMenuBkg.hasParent() & goingToTheCity) {
			rctSubMenuBkg.detachSelf();
			rctSubMenuBkg.detachChildren();
		}
		else if (rctSubMenuBkg.hasParent() && !isShopping)
			rctSubMenuBkg.detachSelf();
	}
	
	public void updateSubsAndMoney(int subsGained, int moneyGained) {
		// Totals keep accumulating even before the labels exist; for example totals 10 and 5 plus
		// (3, 2) become 13 and 7.
		totalSubs += subsGained;
		totalMoney += moneyGained;
		if (totalSubsTxt != null) {
			totalSubsTxt.setText(res.activity.getResources().getString(R.string.newSubscriptors) + " " +  totalSubs);
			totalMoneyTxt.setText(res.activity.getResources().getString(R.string.moneyEarned) + " " + totalMoney);
		}
	}
	
	public void showPostedVideo(videos video) {
		// Closes the list of videos first, so the single posted video replaces it on screen.
		hideVideos(true);
		myVideosIsOpen = true;
		// Home touch areas are suspended so taps on the video view do not reach the screen
		// underneath.
		if (isAtHome && homeObjectsRegistered)
			unregisterHomeObjects();
		if (!website.hasParent())
			gameHUD.attachChild(website);
		if (!rctSubMenuBkg2.hasParent()) {
			gameHUD.attachChild(rctSubMenuBkg2);
		}
		Text sponsoredSpace = new Text(180, h/2, res.houseAdsFont, "Sponsored space", res.vbo);
		rctSubMenuBkg2.attachChild(sponsoredSpace);
		sponsoredSpace.setColor(0.2f, 0.2f, 0.2f);
		// With a null video the previous revShare is kept and no progress entity is created.
		if (video != null)
			revShare = video.getRevShare();
		valorateHideArrowsVideos();
		// One ad path is chosen: the native ad when nativeFb is set, otherwise the AdMob
		// rectangle, otherwise the standard ad.
		if (res.activity.nativeFb) {
			res.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
				}
			});
			setNativeVisible();
		} else if (res.activity.isAdMobNativeEnabled) {
			// The AdMob rectangle is an Android view, so it is shown on the UI thread rather than
			// the engine thread.
			res.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					res.activity.showAdMobRectangle(res.activity.currentFrameLayout, false);
				}
			});
		} else {
			setAdVisible();
		}
		currentPageMyVideos = 1;
		if (video != null) {
			// Rebuilds the progress entity from the posted video's fields, passing its maximum
			// views twice.
			videoInProgress = new videos(10, 0, 0, res.p3Txte, res.vbo, video.getName(), video.getMaxNumberOfViews(), video
					.getMaxNumberOfViews(), video.getType(), video.getSpeedIncrement(), video.getSMarketingValue(), this,
					video.getEstimatedViews(), video.getCurrentSubs(), video.getCurrentMoney());
			// The progress entity is fully visible only when getAds() returns false; otherwise it
			// starts transparent.
			if (!res.activity.getAds())
				videoInProgress.setAlpha(1f);
			else
				videoInProgress.setAlpha(0f);
			if (!videoInProgress.hasParent())
				gameHUD.attachChild(videoInProgress);
		}
		
		goViralLabel = new Sprite(w / 2 + 300, h / 2 + 100 - 5, res.p8Txte, res.vbo);
		goAlmostViralLabel = new Sprite(w / 2 + 280, h / 2 + 88 - 5, res.p11Txte, res.vbo);
		share = new Sprite((float) (w / 2 + 290), h / 2 - 140f, res.p13Txte, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.6f);				
				}
				// Releasing the share button restores its scale and calls share().
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.4f);
					share();
				}
				return true;
			}
		};
		checkComments = new Text(w /2 + 290, 30, res.houseAdsFont, "COMMENTS                 ", res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.6f);				
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.4f);
					if (numberOfCommentToShow > 0) showComments();
				}
				return true;
			}
		};
		// The viral flags are cleared before playing their animation, so each animation plays once
		// per viral result and viral takes priority over almost viral.
		if (isViral) {
			isViral = false;
			goViralAnimation();
		}
		else if (isAlmostViral) {
			isAlmostViral = false;
			goAlmostViralAnimation();
		}
		shareAnimation();
		setAdInvisible();
		showStatics();
		if (videoInProgress != null)
			videoInProgress.formatViews();
	}
}
