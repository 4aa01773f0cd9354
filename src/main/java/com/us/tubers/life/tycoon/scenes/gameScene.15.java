/*
 * Runs the main game scene's touch and overlay handling. Scene touches pan the camera within fixed
 * bounds, and each press also closes whichever menu, shop, sleep or intro overlay is open. The
 * back key shows a one-time rating prompt, or saves progress and returns to the menu once the
 * prompt's X button has set onExit. Overlays are rectangles attached to the shared gameHUD, with
 * their buttons registered as touch areas, so every attach is paired with register and unregister
 * calls elsewhere. Sharing adds a promo text and logo, grabs a strip of the screen, writes it as a
 * PNG and opens a share chooser.
 */
package com.us.tubers.life.tycoon.scenes;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.manager.sceneManager;
import com.us.tubers.life.tycoon.sprites.homeObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener {


	resourceManager res = resourceManager.getInstance();
	sceneManager sce = sceneManager.getSceneInstance();
	/**
	 * i is not read anywhere in this class. w and h are the logical scene size (800x480), used to
	 * size full-screen overlays and centre their texts; generateBitmap's int locals of the same
	 * names shadow them.
	 */
	private int i = 0;
	private float w = 800;
	private float h = 480;

	private boolean landscape = false;
	private Boolean PollFishShown = false;
	private Rectangle rct;
	private Rectangle rctSubMenuBkg;
	private Rectangle rctSubMenuBkg2;
	private Rectangle rctSubMenuBkg3;
	private Rectangle rctPhoto;
	/**
	 * Only the first indexEntities slots are used; hideEntities and showEntities loop over exactly
	 * that many.
	 */
	IEntity[] entities;
	private int indexEntities = 0;
	public boolean isVideoInProgress = false;


	private int currentPageMyVideos = 1;
	private boolean subMenuIsOpen;
	private boolean isShopping = false;
	private boolean shopIsOpen;
	private boolean myCharIsOpen = false;
	public ScreenGrabber screenCapture;
	private boolean isRanking = false;
	private boolean onExit = false;
	private Sprite lines;
	private Sprite s2;
	private int stepIntro = 0;
	private Sprite mySkills;
	public HUD gameHUD;
	public boolean sleepingInProgress = false;
	private boolean sleepingInFront = false;
	private boolean isInTheWorld = true;
	public homeObject currentHomeObject;
	public boolean isAtHome = true;
	public boolean isSleeping = false;
	public boolean isMovingHomeObject;
	private Sprite share;
	private Text promote;
	private Sprite logo;
	private Sprite currentPicture;
	private Rectangle areaToWalk;
	private boolean inAppShopIsOpen = false;
	/**
	 * The database is opened when the scene is built and closed on the exit path of
	 * onBackKeyPressed, so it must not be used after that.
	 */
	private DataBase db = new DataBase(res.activity);
	private String realPath;
	private Rectangle introExplanation;
	private Rectangle yes;
	private Rectangle hate;
	private Rectangle no;
	private Sprite rctNew;
	/**
	 * Point of the last action-down. Move events measure the drag from here, not from the previous
	 * move.
	 */
	private float firstXTouch;
	private float firstYTouch;


	
	/**
	 * View changes are posted to the UI thread because Android views may only be touched there.
	 * This only changes visibility, so it does not re-add a container that setNativeInvisible
	 * removed from the layout.
	 */
	public void setNativeVisible() {
		res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (resourceManager.getInstance().nativeAdContainer != null) {
					resourceManager.getInstance().nativeAdContainer.setVisibility(View.VISIBLE);

				}
			}
		});


	}

	public void setNativeInvisible() {
		res.activity.runOnUiThread(new Runnable() {

			public void run() {

				if (resourceManager.getInstance().nativeAdContainer != null) {
					res.activity.currentFrameLayout.removeView(resourceManager.getInstance().nativeAdContainer);
					resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onBackKeyPressed() {
		if (res.music.isPlaying()) {
			res.music.stop();
		}

		// The walk area and lines button stop taking touches, so nothing behind the overlay
		// reacts.
		gameHUD.unregisterTouchArea(areaToWalk);
		gameHUD.unregisterTouchArea(lines);

		setAdInvisible();
		// onExit becomes true only through the rating prompt's X button. Before that, a back press
		// outside the menu shows the prompt instead of saving.
		if (onExit == true) {
			hideVideos(false);
			Text text = new Text(w / 2, h / 2, res.houseAdsFont2, res.activity.getResources().getString(R.string.savingProgress), res.vbo);
			text.setColor(Color.RED);
			text.setScale(1.5f);
			rctSubMenuBkg = new Rectangle(w / 2, h / 2, w, h, res.vbo);
			rctSubMenuBkg.setColor(0, 0, 0, 0.7f);
			gameHUD.attachChild(rctSubMenuBkg);
			gameHUD.attachChild(text);
			saveRanking();

			// Closed after saveRanking because saving uses the database; anything later in this
			// scene that touches db would fail.
			db.close();


			sceneManager.getSceneInstance().setNameScene("Menu");
		} else {
			// All three prompt buttons set the scene name to "Menu", so after any of them a later
			// back press skips this branch.
			if (!sceneManager.getSceneInstance().getNameScene().contains("Menu")) {
				setNativeInvisible();
				saveTime();
				showRate();
			}
		}

	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {

		if (event.isActionMove()) {

			// A dragged home object follows the finger, and the camera still pans in the same
			// event.
			if (isMovingHomeObject) {
				currentHomeObject.setPosition(event.getX(), event.getY());
			}
			// Pan the camera by the drag distance, clamping its center to the scrollable bounds
			if ((res.activity.camera.getCenterY() + (firstYTouch - event.getY())) < 240 && (res.activity.camera.getCenterY() + (firstYTouch - event.getY())) > -240) {

				// Centre X is kept between 400 and 1199. For example, centre 500 with press X 300
				// and move X 250 gives 500+50=550, which is accepted. Because firstXTouch is not
				// updated on moves, the whole offset from the press is added again on every move
				// event.
				if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) > 400
						&& (res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 1199){
					res.activity.camera.setCenter(res.activity.camera.getCenterX() + (firstXTouch - event.getX()), res.activity.camera.getCenterY() + (firstYTouch - event.getY()));
				} else {
					if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 400) {
						res.activity.camera.setCenter(400, res.activity.camera.getCenterY() + (firstYTouch - event.getY()));
					} else {
						res.activity.camera.setCenter(1199, res.activity.camera.getCenterY() + (firstYTouch - event.getY()));
					}
				}

			} else {
				// Once the new Y leaves the (-240, 240) band, it is pinned to 240 when above it
				// and to -240 otherwise, with X clamped the same way.
				if ((res.activity.camera.getCenterY() + (firstYTouch - event.getY())) > 240) {

					if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) > 400
							&& (res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 1199){
						res.activity.camera.setCenter(res.activity.camera.getCenterX() + (firstXTouch - event.getX()), 240);
					} else {
						if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 400) {
							res.activity.camera.setCenter(400, 240);
						} else {
							res.activity.camera.setCenter(1199, 240);
						}
					}

				} else {
					if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) > 400
							&& (res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 1199){
						res.activity.camera.setCenter(res.activity.camera.getCenterX() + (firstXTouch - event.getX()), -240);
					} else {
						if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 400) {
							res.activity.camera.setCenter(400, -240);
						} else {
							res.activity.camera.setCenter(1199, -240);
						}
					}

				}


			}
		}

		if (event.isActionDown()) {
			firstXTouch = event.getX();
			firstYTouch = event.getY();

			// During intro step 0 a tap closes the skills panel. Step 2 advances to step 3, and at
			// step 3 a tap removes the explanation box. If mySkills is null at step 0, nothing
			// here happens.
			if (mySkills!=null&&stepIntro==0) {
				if (mySkills.hasParent()) {
					hideSkills();
				}
			}else {
				if (stepIntro == 3) {
					if (introExplanation.hasParent()) {
						introExplanation.detachSelf();
					}
				} else {
					if (stepIntro == 2) {
						nextStepIntro(3);
					}
				}

			}



			// Once the intro has ended, any explanation box still shown is removed.
			if (!res.isIntro){
				if(introExplanation!=null&&introExplanation.hasParent()){
					gameHUD.detachChild(introExplanation);
				}
			}


			// This runs before the registration check below, so the same press that ends the intro
			// at step 5 can already re-register the home buttons.
			if (res.isIntro && stepIntro == 5) {
				res.isIntro = false;
			}



			// Home buttons are registered again only when both submenu backgrounds exist and
			// neither is on screen.
			if (rctSubMenuBkg2 != null && rctSubMenuBkg != null) {
				if (!rctSubMenuBkg2.hasParent()) {
					if (!rctSubMenuBkg.hasParent()) {
						if (!isVideoInProgress&&!res.isIntro) {
							registerHomeScreenButtons();
						}
					}
				}
			}
			// The sleep overlay is dismissed on a tap unless sleeping is in progress. If it is
			// already gone, the in-front flag is cleared.
			if (rctSubMenuBkg3 != null&&!sleepingInProgress) {
				if (rctSubMenuBkg3.hasParent()) {
					gameHUD.detachChild(rctSubMenuBkg3);
				}else{
					sleepingInFront = false;
				}

			}


			// Skipped while a video, the character panel or sleep is in progress. Otherwise the
			// video list is fetched again between the two hideVideos calls.
			if (!isVideoInProgress && !myCharIsOpen&&!sleepingInProgress) {
				hideVideoInProgress();

				hideVideos(false);

				getVideos();

				hideVideos(true);


				if (isSleeping&&!isInTheWorld) {
					playSoundEffect();
				}



			}



			// Closing the submenu resets paging to 1, so reopening always starts at the first page
			// of videos.
			if (subMenuIsOpen && !isShopping) {
				currentPageMyVideos = 1;
				hideMyChar();
				valorateHideArrowsMyVideos();
				unregisterMyVideos();
				unregisterMyPurchase();
				hideSubMenu();
				if (!isInTheWorld){
					playSoundEffect();
				}

			}
			// shopIsOpen keeps later presses from opening the shop again while isShopping stays
			// set.
			if (isShopping && !shopIsOpen && !subMenuIsOpen) {
				shopIsOpen = true;
				openShop();
				playSoundEffect();

			}


			if (isRanking) {
				hideSubMenu();
			}

			// The flag is cleared first. Home objects get their touches back only when the player
			// is at home and not sleeping.
			if (inAppShopIsOpen) {



				inAppShopIsOpen = false;

				if (isAtHome&&!sleepingInProgress) {
					registerHomeObjects();
				}
				hideInAppShop();

			}

		}
		if (event.isActionUp()) {


		}

		// Returning false reports the event as not handled by this listener.
		return false;
	}

	public void showRate() {
		// The flag keeps a second prompt from stacking on the first. All three buttons clear it,
		// so the prompt can appear again on a later back press.
		if (!PollFishShown) {
			gameHUD.unregisterTouchArea(rctNew);
			gameHUD.unregisterTouchArea(lines);
			PollFishShown = true;
			rct = new Rectangle(400, 240, w, h, res.vbo);
			rct.setColor(0, 0, 0, 0.8f);
			Text text = new Text(w / 2, h / 2, res.menuFont, res.activity.getResources().getString(R.string.rating), res.vbo);
			text.setScale(1.2f);
			rct.attachChild(text);

			// AndEngine places entities by their centre, so the buttons sit at x 250 and 550, near
			// the bottom of the 800x480 HUD.
			yes = new Rectangle((w / 2) - 150, 45, 250, 90, res.vbo) {
				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float v, float v2) {
					if (touchEvent.isActionUp()) {
						removeSurveyAdvice();
						res.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sce.setNameScene("Menu");
								PollFishShown = false;
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.us.tubers.life.tycoon"));
								res.activity.startActivity(browserIntent);
							}
						});
					}
					// Returning true consumes the touch so it does not fall through to areas
					// beneath.
					return true;
				}

			};
			Text text1 = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.doRate), res.vbo);

			yes.attachChild(text1);
			yes.setColor(0.8f, 0.10980392f, 0.13333334f);

			hate = new Rectangle((w / 2) + 150, 30, 250, 60, res.vbo) {
				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float v, float v2) {
					if (touchEvent.isActionDown()) {
						setScale(1.2f);
					}
					if (touchEvent.isActionUp()) {
						removeSurveyAdvice();
						setScale(1f);
						res.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sce.setNameScene("Menu");
								PollFishShown = false;
								resourceManager.getInstance().edText2.setVisibility(View.VISIBLE);

							}
						});
					}
					return true;
				}

			};
			// Positioned using yes's size (250x90), not hate's. 90/2-15=30, which equals hate's
			// own half-height of 60/2, so the label is still centred vertically.
			Text text2 = new Text(yes.getWidth() / 2, (yes.getHeight() / 2) - 15, res.menuFont, res.activity.getResources().getString(R.string.hate), res.vbo);
			text2.setScale(0.8f);
			hate.attachChild(text2);
			hate.setColor(0.8f, 0.10980392f, 0.13333334f);

			// rct is 480 high, so the X button is centred at (50, 430), near the top-left corner.
			no = new Rectangle(50, rct.getHeight() - 50, 30, 30, res.vbo) {

				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float v, float v2) {
					if (touchEvent.isActionUp()) {
						PollFishShown = false;
						sce.setNameScene("Menu");
						onExit = true;
						removeSurveyAdvice();
						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								resourceManager.getInstance().edText.setVisibility(View.INVISIBLE);
							}
						});
					}
					return true;
				}
			};
			Text text3 = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
			no.attachChild(text3);
			no.setColor(0.8f, 0.10980392f, 0.13333334f);

			// Attach order sets draw order: the dimmed backdrop first, then the buttons above it.
			gameHUD.attachChild(rct);
			gameHUD.attachChild(yes);
			gameHUD.attachChild(hate);
			gameHUD.attachChild(no);
			gameHUD.registerTouchArea(yes);
			gameHUD.registerTouchArea(hate);
			gameHUD.registerTouchArea(no);

		}
	}

	/**
	 * Gives back the touch areas that showRate took and removes the backdrop and X. Yes and hate
	 * stay attached and registered, moved to (10, 636) at 60% alpha.
	 */
	private void removeSurveyAdvice() {
		gameHUD.registerTouchArea(rctNew);
		gameHUD.registerTouchArea(lines);
		gameHUD.detachChild(rct);

		yes.setPosition(10, 636);
		yes.setAlpha(.6f);

		hate.setPosition(10, 636);
		hate.setAlpha(.6f);

		gameHUD.detachChild(no);
		gameHUD.unregisterTouchArea(no);
	}

	/**
	 * The promo overlay must be in place before the grab. The callback in generateBitmap undoes it
	 * after the file is written.
	 */
	private void share() {


		hideButtons();
		doEntitiesForPhoto();

		generateBitmap();
	}



	/**
	 * currentPicture is skipped both here and in showEntities, so it is never registered or
	 * unregistered as a touch area.
	 */
	private void hideEntities() {
		for (int i = 0; i < indexEntities; i++) {
			gameHUD.detachChild(entities[i]);
			if (entities[i] != currentPicture) {
				gameHUD.unregisterTouchArea(entities[i]);
			}
		}
	}

	private void showEntities() {
		for (int i = 0; i < indexEntities; i++) {
			gameHUD.attachChild(entities[i]);
			if (entities[i] != currentPicture) {
				gameHUD.registerTouchArea(entities[i]);
			}
		}
	}

	/**
	 * Hides the share button and adds the promo text and logo so they appear in the captured
	 * image.
	 */
	private void doEntitiesForPhoto() {

		rctPhoto = new Rectangle(400, 240, w, h, res.vbo);
		rctPhoto.setColor(0, 0, 0);

		promote = new Text((w / 2) + 80, 390, res.houseAdsFont, res.activity.getResources().getString(R.string.latestVideo), res.vbo);
		promote.setScale(1.4f);
		promote.setColor(Color.RED);
		logo = new Sprite((w / 2) + 255, (h / 2) - 75, res.p14Txte, res.vbo);
		logo.setScale(1.4f);

		gameHUD.attachChild(promote);
		gameHUD.attachChild(logo);
		gameHUD.detachChild(share);


	}

	private void undoEntitiesForPhoto() {

		attachChild(share);
		gameHUD.detachChild(logo);
		gameHUD.detachChild(promote);

	}

	/**
	 * The ScreenGrabber is attached to the scene so the grab happens during drawing. The strip is
	 * 1050 pixels wide and starts at half the surface width minus 526; for a 1920-wide surface
	 * that is 434 to 1484, at full height.
	 */
	private void generateBitmap() {
		screenCapture = new ScreenGrabber();
		this.attachChild(screenCapture);
		int w;
		int h;
		if (landscape) {
			w = (res.activity.surfaceView.getWidth() / 2) - 526;
			h = res.activity.surfaceView.getHeight();
		} else {
			w = (res.activity.surfaceView.getWidth() / 2) - 526;
			h = res.activity.surfaceView.getHeight();
		}

		screenCapture.grab(w, 0, 1050, h, new ScreenGrabber.IScreenGrabberCallback() {
			@Override
			public void onScreenGrabbed(final Bitmap bitmap) {

				// The callback does UI work such as the toast and starting an activity through
				// runOnUiThread or the activity. The toast is posted before the file is written.
				String dirPath = Environment.getExternalStorageDirectory().toString() + File.separator + "imagesToShare";
				realPath = dirPath;
				res.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(res.activity.getApplicationContext(), "Photo saved in: " + realPath, Toast.LENGTH_LONG).show();
					}
				});

				File folder = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + "imagesToShare");
				folder.mkdirs();
				Random randomGenerator = new Random();
				// The name uses a number from 1 to 999999; a repeated number reuses the same name
				// in the folder.
				int randomInt = randomGenerator.nextInt(999999) + 1;
				String fname = "test" + String.valueOf(randomInt) + ".png";
				File file = new File(dirPath, fname);
				String pathToSend = dirPath + "/" + fname;
				// The grabbed frame comes out upside down; flip it vertically
				Matrix matrix = new Matrix();
				matrix.preScale(-1.0f, 1.0f);
				matrix.preRotate(-180.0f);
				Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					// PNG is lossless, so Android ignores the quality value of 90.
					bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The promo overlay is removed and the chooser is started even when writing the
				// file threw, because the exception is only printed.
				undoEntitiesForPhoto();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathToSend));
				res.activity.startActivity(Intent.createChooser(intent, "Share image using"));
			}

			@Override
			public void onScreenGrabFailed(Exception e) {
			}
		});
	}

}
