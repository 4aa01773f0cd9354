/*
 * Drives the main game HUD through its timed flows: publishing a new video, sleeping through the
 * night and showing the share and "almost viral" pop-ups. publishingNewVideo is called twice per
 * video: first it hands off to renameVideo, and once the rename is confirmed it builds the video
 * entity and starts a repeating timer that grows a red progress bar. When the bar finishes, the
 * video is stored and a viral or almost-viral animation runs. goSleep builds the sleep panel with
 * its own timer, coffee button and watch-ad button, and hideGoSleep tears it down and restores the
 * day. The flows share the timer fields, statusCaption, the HUD touch-area registrations and a set
 * of boolean mode flags.
 */
package com.us.tubers.life.tycoon.scenes;

import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DeviceUtils;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.videos;
import com.us.tubers.life.tycoon.sprites.youtuber;
import java.util.HashMap;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

/**
 * Scene that also listens for touches; most buttons are HUD entities that override onAreaTouched
 * and only react once registered as HUD touch areas.
 */
public class gameScene extends BaseScene implements IOnSceneTouchListener {
	/**
	 * Shared resource manager that supplies textures, fonts, sounds, the vertex buffer manager and
	 * the activity.
	 */
	resourceManager res = resourceManager.getInstance();

	/**
	 * Scene width and height, used both to place entities and to scale the sleep bar to full
	 * width.
	 */
	private float w = 800;
	private float h = 480;
	/**
	 * Publishing progress, counted in timer periods of 0.009; the publishing timer finishes once
	 * it passes 15 and then resets it to 0.
	 */
	private float pGoal1 = 0;
	/**
	 * Sleep progress in one-second ticks, compared against timeElapsed and reset to 0 when sleep
	 * ends.
	 */
	private float pGoalSleep;
	private Sprite recording;
	private Rectangle rctPublishing;
	private Rectangle rctSleeping;
	public HUD gameHUD;
	public youtuber user;
	private Rectangle rctSubMenuBkg2;
	private Rectangle rctSubMenuBkg3;
	private Rectangle rctWatchAd;
	private Text checkComments;
	private Sprite share;
	private Sprite coffee;
	private Sprite music;
	private Sprite website;
	private videos videoInProgress;
	private Sprite goViralLabel;
	private Sprite goAlmostViralLabel;
	/**
	 * Holds whichever repeating timer was created last, the publishing one or the sleep one; each
	 * callback unregisters itself through this field.
	 */
	private TimerHandler timerA;

	private TimerHandler timerC;

	private TimerHandler timerD;
	/**
	 * Finished videos keyed by slot; the publishing timer always writes the new video under key 5.
	 */
	private HashMap<Integer, videos> videosHash = new HashMap<Integer, videos>();
	private Text statusCaption;
	private Text totalMoneyTxt;
	private Text totalSubsTxt;
	public boolean isVideoInProgress = false;
	private int currentPageMyVideos = 1;

	private boolean isViral = false;
	/**
	 * Length of the sleep bar in one-second ticks, 120.
	 */
	private double timeElapsed = 2 * 60;
	private boolean isAlmostViral = false;
	private boolean isRenameConfirmed = false;

	/**
	 * Comment count derived from the views of the video in progress; the comments caption only
	 * opens the list when it is above 0.
	 */
	private int numberOfCommentToShow = 0;
	/**
	 * 1 means the comments caption is attached after a share animation; any other value keeps it
	 * hidden.
	 */
	private int commentsEnabled = 1;
	private double revShare = 0;
	public boolean sleepingInProgress = false;

	private int totalSubs = 0;
	private int totalMoney = 0;
	private boolean sleepingInFront = false;
	private boolean isInTheWorld = true;
	private boolean isRecording = false;
	private boolean isEditing = false;
	public boolean isAtHome = true;
	private boolean isGameplay = false;
	private Sprite goSleep;
	private int dayTime = 20;

	private boolean isInThePark = false;
	public boolean isSleeping = false;
	private Sprite timeBkg;
	private Text timeText;
	/**
	 * Value that dayTime returns to when sleep ends, since goSleep lowers dayTime to 10.
	 */
	private int originalDayTime = 20;

	private int countSleep = 0;
	private int hour;
	private int minute;
	private boolean inAppShopIsOpen = false; // True only if in apps is open

	/**
	 * Stops goSleep from registering the watch-ad and coffee touch areas again while they are
	 * still registered; hideGoSleep clears it.
	 */
	private boolean isWatchAdRegistered; // Informs us if the event watch video ads click registered
	private Text loading;
	// True only if in app purchase is enabled
	public boolean isInAppPurchaseEnabled = false;

	/**
	 * The first call with isRenameConfirmed false only forwards every argument to renameVideo. A
	 * later call with the flag set creates the video, plays the publish sound, shows an ad and
	 * starts the publishing timer. revShare is stored in both cases.
	 */
	public void publishingNewVideo(String name, int views, final boolean isViral, int speedInc, int type, final boolean almostViral, double sMarketing, double revShare,
			int iEstimated) {
		if (rctSubMenuBkg2 != null) {
			rctSubMenuBkg2.setColor(241 * 1f / 255, 241 * 1f / 255, 241 * 1f / 255, 1);
		}
		this.revShare = revShare;
		// Removes the sleep panel buttons from the HUD's touch handling, so they stop responding
		// while a video publishes.
		if (rctWatchAd != null) {
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(coffee);
			gameHUD.unregisterTouchArea(coffee);
			gameHUD.unregisterTouchArea(coffee);
			gameHUD.unregisterTouchArea(coffee);
		}

		isVideoInProgress = true;
		valorateHideArrowsVideos();
		if (!isRenameConfirmed) {
			renameVideo(name, views, isViral, speedInc, type, almostViral, sMarketing, revShare, iEstimated);

		} else {

			removeStarsCollection();

			if (res.isMusicEnabled) {
				res.publish.play();
			}
			try {
				gameHUD.attachChild(website);
			} catch (Exception e) {

			}
			isRenameConfirmed = false;
			// Only one ad path runs: the native ad path, the AdMob rectangle on the UI thread, or
			// setAdVisible as the fallback.
			if (res.activity.nativeFb) {
				res.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				setNativeVisible();
			} else if (res.activity.isAdMobNativeEnabled) {
				res.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						res.activity.showAdMobRectangle(res.activity.currentFrameLayout, false);
					}
				});

			} else {
				setAdVisible();
			}
			// Uses up one of the user's videos for the day before the subscriber stats are
			// refreshed.
			user.decreaseVideoToWork();
			updateSubsStats();
			// Set the status New Video Viral to true of false according to
			// the parameter passed to this method
			this.isViral = isViral;
			this.isAlmostViral = almostViral;
			currentPageMyVideos = 1;
			isVideoInProgress = true;
			// The video entity is shown only when getAds() is false; otherwise it is attached
			// fully transparent.
			videoInProgress = new videos(10, 0, 0, res.p3Txte, res.vbo, name, 0, views, type, speedInc, sMarketing, this, iEstimated, 0, 0);
			if (!res.activity.getAds()) {
				videoInProgress.setAlpha(1f);
			} else {
				videoInProgress.setAlpha(0f);
			}
			try {
				gameHUD.attachChild(videoInProgress);
			} catch (Exception e) {

			}
			// The progress bar starts 10 wide and 50 high at y 20. The timer widens it by 0.5 per
			// tick.
			rctPublishing = new Rectangle(100, 20, 10, 50, res.vbo);
			rctPublishing.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
			try {
				gameHUD.attachChild(rctPublishing);
			} catch (Exception e) {

			}
			goViralLabel = new Sprite(w / 2 + 300, h / 2 + 85, res.p8Txte, res.vbo);
			goAlmostViralLabel = new Sprite(w / 2 + 280, h / 2 + 85, res.p11Txte, res.vbo);
			// Share button: pressing it enlarges it to 1.6, and releasing it sets 1.4 and calls
			// share().
			share = new Sprite(w / 2 + 290, h / 2 - 120, res.p13Txte, res.vbo) {

				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (touchEvent.isActionDown()) {
						setScale(1.6f);

					}
					if (touchEvent.isActionUp()) {
						setScale(1.4f);
						share();
					}
					return true;
				}
			};
			// The trailing spaces reserve room in the text buffer for the " (n)" count appended in
			// shareAnimation. A release only opens the comments when there is at least one.
			checkComments = new Text(w / 2 + 290, 30, res.houseAdsFont, "COMMENTS                 ", res.vbo) {

				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (touchEvent.isActionDown()) {
						setScale(1.6f);
					}
					if (touchEvent.isActionUp()) {
						setScale(1.4f);
						if (numberOfCommentToShow > 0) {
							showComments();
						}

					}
					return true;
				}
			};

			// The long blank string sizes the text buffer so longer captions set later fit.
			statusCaption = new Text(w / 2, 80, res.houseAdsFont, "                                                                                            ", res.vbo);
			statusCaption.setText(res.activity.getResources().getString(R.string.recording));
			try {
				gameHUD.attachChild(statusCaption);
			} catch (Exception e) {
			}
			statusCaption.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
			statusCaption.setScale(1.2f);
			// Grows the publishing bar until the video is published
			timerA = new TimerHandler(0.009f, true, new ITimerCallback() {
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (pGoal1 <= 15) {
						if (pGoal1 <= 5) {
							statusCaption.setText(res.activity.getResources().getString(R.string.publishing));
						} else if (pGoal1 <= 10) {

							statusCaption.setText(res.activity.getResources().getString(R.string.publishing));
						} else if (pGoal1 <= 15) {
							statusCaption.setText(res.activity.getResources().getString(R.string.publishing));
						}
						pGoal1 = pGoal1 + 0.009f;
						rctPublishing.setWidth(rctPublishing.getWidth() + 0.5f);
						// Re-centres the bar on half its width so its left edge stays at x 0 as it
						// grows, because entities are placed by their centre.
						rctPublishing.setX(rctPublishing.getWidth() / 2);
					} else {
						// City objects are registered again only when the player is neither at
						// home nor in the park.
						if (!isAtHome && !isInThePark) {
							registerCityObjects();
						}

						try {
							res.activity.getEngine().unregisterUpdateHandler(timerA);
						} catch (Exception e) {

						}
						if (statusCaption.hasParent()) {
							gameHUD.detachChild(statusCaption);
						}
						if (rctPublishing.hasParent()) {
							gameHUD.detachChild(rctPublishing);
						}
						// Advances the intro to its next step
						if (res.isIntro) {
							nextStepIntro(5);
						}

						// Marks the video as finished and records its name, views, maximum and
						// estimated views, subscribers, money and type through insertVideo.
						isVideoInProgress = false;
						videoInProgress.setInProgress(true);

						insertVideo(videoInProgress.getName(), videoInProgress.getViews(), videoInProgress.getMaxNumberOfViews(),
								videoInProgress.getEstimatedViews(), videoInProgress.getCurrentSubs(), videoInProgress.getCurrentMoney(),
								videoInProgress.getType());
						videosHash.put(5, videoInProgress);
						// The field has to be qualified with gameScene.this because the final
						// parameter isViral shadows it inside the callback. The viral animation
						// takes priority over the almost-viral one, and each flag is cleared once
						// it is shown.
						if (gameScene.this.isViral) {
							gameScene.this.isViral = false;
							goViralAnimation();
						} else if (isAlmostViral) {
							isAlmostViral = false;
							goAlmostViralAnimation();
						}

						// Resets progress so the next published video starts from an empty bar.
						pGoal1 = 0;
					}
				}
			});
			res.activity.getEngine().registerUpdateHandler(timerA);
		}
	}

	/**
	 * Builds the sleep panel on rctSubMenuBkg3: caption, day totals, a progress bar, and the
	 * coffee and watch-ad buttons. It also mutes the music to 0.1 and starts the one-second sleep
	 * timer if none is running.
	 */
	public void goSleep() {
		if (inAppShopIsOpen) {
			hideInAppShop();

		}
		setAdInvisible();
		res.music.setVolume(0.1f);

		if (res.isMusicEnabled) {
			res.sleepSound.play();
		}

		// Sleep uses a dayTime of 10; hideGoSleep puts originalDayTime back.
		dayTime = 10;
		sleepingInFront = true;
		unregisterHomeScreenButtons();
		rctSubMenuBkg3.setColor(241 * 1f / 255, 241 * 1f / 255, 241 * 1f / 255, 1);

		// Toggles the panel: its old children are always cleared, then it is attached if it was
		// hidden and detached if it was showing.
		if (!rctSubMenuBkg3.hasParent()) {
			rctSubMenuBkg3.detachChildren();
			gameHUD.attachChild(rctSubMenuBkg3);
		} else {
			rctSubMenuBkg3.detachChildren();
			gameHUD.detachChild(rctSubMenuBkg3);

		}
		// Detaching and re-attaching the clock moves it to the end of the HUD's children, so it
		// draws above the panel that was just attached.
		if (timeBkg.hasParent()) {
			gameHUD.detachChild(timeBkg);
			gameHUD.detachChild(timeText);
			gameHUD.attachChild(timeBkg);
			gameHUD.attachChild(timeText);
		} else {
			gameHUD.attachChild(timeBkg);
			gameHUD.attachChild(timeText);
		}

		// A fresh caption is created for each sleep, so it does not reuse the one the publishing
		// flow attached to the HUD.
		statusCaption = new Text(w / 2, 120, res.houseAdsFont, "                                                                                            ", res.vbo);
		if (statusCaption != null) {
			statusCaption.setText(res.activity.getResources().getString(R.string.sleeping));

		}
		if (!statusCaption.hasParent()) {
			rctSubMenuBkg3.attachChild(statusCaption);
		}
		statusCaption.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
		statusCaption.setScale(1.2f);

		Sprite sleepSprite = new Sprite(w / 2 - 150, h / 2 + 30, res.p25Txte, res.vbo);
		rctSubMenuBkg3.attachChild(sleepSprite);

		Text rctRectanglePrincipalPorcentajeTotalStarsText = new Text(w / 2 + 200, h / 2 + 30, res.houseAdsFont,
				res.activity.getResources().getString(R.string.totalday), res.vbo);
		rctSubMenuBkg3.attachChild(rctRectanglePrincipalPorcentajeTotalStarsText);
		rctRectanglePrincipalPorcentajeTotalStarsText.setColor(Color.BLACK);
		rctRectanglePrincipalPorcentajeTotalStarsText.setScale(1.2f);

		// Divider under the day summary title
		Rectangle rctBox = new Rectangle(600, h / 2 + 15, 200, 2, res.vbo);
		rctBox.setColor(Color.BLACK);
		rctSubMenuBkg3.attachChild(rctBox);

		// Shows the subscriber and money totals accumulated in totalSubs and totalMoney.
		totalSubsTxt = new Text(w / 2 + 200, h / 2, res.houseAdsFont, "                                                                                            ", res.vbo);
		totalSubsTxt.setText("" + res.activity.getResources().getString(R.string.newSubscriptors) + " " + totalSubs);
		rctSubMenuBkg3.attachChild(totalSubsTxt);
		totalSubsTxt.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
		totalSubsTxt.setScale(1.2f);

		totalMoneyTxt = new Text(w / 2 + 200, h / 2 - 30, res.houseAdsFont, "                                                                                            ", res.vbo);
		totalMoneyTxt.setText("" + res.activity.getResources().getString(R.string.moneyEarned) + " " + totalMoney);
		rctSubMenuBkg3.attachChild(totalMoneyTxt);
		totalMoneyTxt.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
		totalMoneyTxt.setScale(1.2f);

		rctSleeping = new Rectangle(0, 90, 10, 20, res.vbo);
		rctSleeping.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
		rctSubMenuBkg3.attachChild(rctSleeping);

		// Grows the sleeping bar once a second until the sleep time has elapsed
		if (!sleepingInProgress) {
			sleepingInProgress = true;
			timerA = new TimerHandler(1f, true, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Width is pGoalSleep * 800 / 120. After 60 ticks the bar is 400 wide; it
					// stops after tick 121 at about 807.
					if (pGoalSleep <= timeElapsed) {
						pGoalSleep = pGoalSleep + 1f;
						rctSleeping.setWidth((float) ((pGoalSleep * w) / timeElapsed));
						rctSleeping.setX(rctSleeping.getWidth() / 2);
					} else {
						try {
							res.activity.getEngine().unregisterUpdateHandler(timerA);
						} catch (Exception e) {

						}
						if (statusCaption.hasParent()) {
							gameHUD.detachChild(statusCaption);
						}
						if (rctSleeping.hasParent()) {
							gameHUD.detachChild(rctSleeping);
						}
						sleepingInProgress = false;

						// Ends the sleep through the same path the coffee button uses.
						hideGoSleep();

						pGoalSleep = 0;

					}
				}
			});
			res.activity.getEngine().registerUpdateHandler(timerA);

		}

		Text textNowIsTime = new Text(w / 2 - 140, 40, res.houseAdsFont, res.activity.getResources().getString(R.string.nowait), res.vbo);

		textNowIsTime.setColor(Color.BLACK);

		textNowIsTime.setScale(1.2f);
		rctSubMenuBkg3.attachChild(textNowIsTime);

		Text textDrinkCoffee = new Text(w / 2 + 190, 40, res.houseAdsFont, res.activity.getResources().getString(R.string.coffee), res.vbo);

		textDrinkCoffee.setColor(Color.BLACK);

		textDrinkCoffee.setScale(1.2f);
		rctSubMenuBkg3.attachChild(textDrinkCoffee);

		// Coffee button: when getAds() is false it skips the rest of the night. It resets the
		// day's videos, refreshes the stats, closes the bill and sleep panels and sets the clock
		// to 7:00. Otherwise it opens the in-app shop, but only if purchases are enabled, the
		// device is not rooted and the shop is not already open.
		coffee = new Sprite(w / 2 + 320, 60, res.p73Txte, res.vbo) {

			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.isActionDown()) {
					setScale(1f);

				}
				if (touchEvent.isActionUp()) {
					setScale(0.8f);
					if (website.hasParent()) {
						gameHUD.detachChild(website);
					}
					if (!res.activity.getAds()) {
						user.resetVideosToWork();
						updateCharValues();
						updateStats();
						updateSubsStats();
						hidePayYourBill();
						hideGoSleep();
						hour = 7;// Start the new day at 7:00
						minute = 0;
					} else {
						if (isInAppPurchaseEnabled
								&& !DeviceUtils.isDeviceRooted() && !inAppShopIsOpen) {
							createInAppShop();

						}
					}
				}
				return true;
			}
		};

		coffee.setScale(0.8f);

		// A 120 by 40 button whose release asks the activity, on the UI thread, for the ad network
		// with case 4.
		rctWatchAd = new Rectangle(w / 2 + 50, 40, 120, 40, res.vbo) {

			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.isActionDown()) {
					setScale(1.4f);

				}
				if (touchEvent.isActionUp()) {
					setScale(1.2f);
					if (website.hasParent()) {
						gameHUD.detachChild(website);
					}
					res.activity.runOnUiThread(new Runnable() {
						public void run() {
							res.activity.showNextAdNetwork(4); // Watch ad case sleeping ad
						}
					});
				}
				return true;
			}
		};

		rctWatchAd.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);

		// Centred in the rectangle's local coordinates, so the label follows the button.
		Text textWatchAd = new Text(rctWatchAd.getWidth() / 2, rctWatchAd.getHeight() / 2, res.houseAdsFont, res.activity.getResources()
				.getString(R.string.watchAd), res.vbo);

		textWatchAd.setScale(1.2f);
		rctWatchAd.attachChild(textWatchAd);

		rctSubMenuBkg3.attachChild(rctWatchAd);

		rctSubMenuBkg3.attachChild(coffee);
		// Registration happens once per sleep; hideGoSleep unregisters both buttons and clears the
		// flag.
		if (!isWatchAdRegistered) {
			isWatchAdRegistered = true;
			gameHUD.registerTouchArea(rctWatchAd);
			gameHUD.registerTouchArea(coffee);
		}
	}

	/**
	 * Ends the sleep screen. It unregisters the sleep buttons, raises the music to 0.3, restores
	 * dayTime and re-registers the home or city objects. It then resets every activity flag and
	 * detaches the panel.
	 */
	public void hideGoSleep() {
		isWatchAdRegistered = false;
		gameHUD.unregisterTouchArea(rctWatchAd);
		gameHUD.unregisterTouchArea(coffee);

		res.music.setVolume(0.3f);

		hideVideoInProgress();
		if (website.hasParent()) {
			gameHUD.detachChild(website);
		}

		dayTime = originalDayTime;

		// Runs after dayTime is restored, so the time check uses the normal day rate.
		checkTimeElapsed();

		if (isAtHome) {
			registerHomeObjects();
		}
		if (isInTheWorld) {
			registerCityObjects();
		}
		if (loading != null && loading.hasParent()) {
			gameHUD.detachChild(loading);
		}
		// Clears all activity states, so the player is idle again after waking.
		isEditing = false;
		isRecording = false;
		isGameplay = false;
		isSleeping = false;
		countSleep = 0;
		sleepingInFront = false;
		sleepingInProgress = false;
		if (rctSubMenuBkg3 != null && rctSubMenuBkg3.hasParent()) {
			gameHUD.unregisterTouchArea(coffee);
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.detachChild(rctSubMenuBkg3);

		}

	}

	/**
	 * Attaches the share button and starts both it and the comments caption at scale 0. It then
	 * grows them together and computes the comment count shown beside the caption.
	 */
	private void shareAnimation() {
		checkComments.setScale(0);
		share.setScale(0);
		gameHUD.attachChild(share);
		gameHUD.registerTouchArea(share);
		// Scales the share button and the comments caption up to full size
		timerD = new TimerHandler(0.001f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (share.getScaleX() < 1.5f) {

					share.setScale(share.getScaleX() + 0.01f, share.getScaleY() + 0.01f);

					checkComments.setScale(checkComments.getScaleX() + 0.01f, checkComments.getScaleY() + 0.01f);
				} else {
					res.activity.getEngine().unregisterUpdateHandler(timerD);
				}
			}
		});
		res.activity.getEngine().registerUpdateHandler(timerD);

		// Integer division: 25000 views give 2 comments, and anything under 10035 gives 0.
		numberOfCommentToShow = videoInProgress.getViews() / 10035;
		// Trimming drops the reserved padding before the count is added, for example "COMMENTS
		// (2)".
		checkComments.setText(checkComments.getText().toString().trim() + " (" + String.valueOf(numberOfCommentToShow) + ")");

		if (commentsEnabled == 1) {
			if (numberOfCommentToShow >= 0) {

				gameHUD.attachChild(checkComments);
				gameHUD.registerTouchArea(checkComments);

			}

		}
	}

	/**
	 * Grows the almost-viral label from 0 to 0.7 in steps of 0.01. That takes 70 ticks of 0.018 s,
	 * about 1.26 s, and then the timer unregisters itself.
	 */
	private void goAlmostViralAnimation() {

		goAlmostViralLabel.setScale(0);
		if (!goAlmostViralLabel.hasParent()) {
			gameHUD.attachChild(goAlmostViralLabel);
		}

		// Scales the almost viral label up to its final size
		timerC = new TimerHandler(0.018f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (goAlmostViralLabel.getScaleX() < 0.7f) {
					goAlmostViralLabel.setScale(goAlmostViralLabel.getScaleX() + 0.01f, goAlmostViralLabel.getScaleY() + 0.01f);
				} else {
					res.activity.getEngine().unregisterUpdateHandler(timerC);
				}
			}
		});
		res.activity.getEngine().registerUpdateHandler(timerC);
	}

}
