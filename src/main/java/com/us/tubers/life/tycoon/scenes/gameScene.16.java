/*
 * Runs the main in-game scene, where a per-frame update loop advances pop-in animations, the
 * recording progress, the character's walk and a school reward, and starts scene changes. These
 * parts share state through boolean mode flags (isRecording, isEditing, isGameplay, isAtHome,
 * goingToTheCity) and counters such as animationNewAction and stepsToCity, which onManagedUpdate
 * reads on every frame. Taps on HUD rectangles widen a shared progress bar, and the update loop
 * ends a mode once that bar reaches 340 wide. startRecording creates the overlay and progress
 * sprites that the recording branch of the update loop uses, so it must run before that branch.
 * Helpers also share an asset image, wrap text and show a survey prompt.
 */
package com.us.tubers.life.tycoon.scenes;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import com.pollfish.main.PollFish;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.homeObject;
import com.us.tubers.life.tycoon.sprites.mom;
import com.us.tubers.life.tycoon.sprites.youtuber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Random;
import java.util.StringTokenizer;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class gameScene extends BaseScene implements IOnSceneTouchListener
{
	/**
	 * Singleton that supplies the activity, vertex buffer, fonts, sounds and the music flag used
	 * throughout the scene.
	 */
	resourceManager res = resourceManager.getInstance();
	
	private Text congratulationsSchool;

	/** The Youtuber user. */
	public youtuber user;
	
	private String currentNameVlog;
	
	private Sprite pointer, backToCity;
	
	/**
	 * isInTheWorld starts true, and the school reward branch only finishes once it is false, after
	 * which it sets it back to true.
	 */
	private boolean subMenuIsOpen, isInTheWorld = true;
	/**
	 * Set by startRecording; while it is true the park branch stops adding people.
	 */
	public boolean isVideoInProgress = false;
	private Sprite rctVlog, rctGameplay, recording, recordingDone, progressBarRecording, coffee;
	public Sprite rctMyVideos;
	private Rectangle rctRecording, rctWatchAd, rctWellDone, rctPlusOnePoint, rctSubMenuBkg, rct, yes, no;
	
	/** The HUD. */
	public HUD gameHUD;

	private Rectangle rctVlogDailyVlog,rctVlogPrank, rctVlogSpecial, rctVlogLiveQA, rctVlogMeetingFans;
	private Sprite website, s1, s2;
	
	private mom myMom;
	
	private AnimatedSprite myAnimatedChar;

	private LinkedList<homeObject> homeObjectCollection;
	 
	/**
	 * animationNewAction drives the submenu pop-in (steps of 70) and the recording, editing or
	 * gameplay finish (steps of 40), so each new mode resets it to 0.
	 */
	private int animationNewAction = 0, animationCongratsAction = 0, animationNewVlog = 0;
	private boolean isNewVlogOpen = false, isNewGameplayOpen = false, 
			isRecording = false, isEditing = false,
			goingToTheLeft = false, goingToTheCity = false,
			goingToComputer = false, isGameplay = false, homeObjectsRegistered = true;
	/**
	 * Walk destination; onManagedUpdate keeps animating while the sprite's X differs from
	 * charXTarget.
	 */
	private float charXTarget, charYTarget;
	 
	private boolean pointerUp = false;
	/**
	 * Scene size used to centre overlays; a w by h rectangle at (400, 240) covers the whole scene.
	 */
	private float w = 800, h = 480;
	/**
	 * currentImage picks the asset that copyAssets shares, and stepsToCity sequences the two-stage
	 * walk out of home (1, then 2, then back to 0).
	 */
	private int currentImage = 0, i = 0, stepsToCity = 0;
	
	public boolean isAtHome = true;
	
	public boolean isSleeping = false;

	private boolean isInThePark = false;

	private boolean isInTheSchool = false;

	private boolean isSchoolRewarded = false;

	/**
	 * Copies the current image to external storage and opens a share chooser for it.
	 */
	private void copyAssets() {
		AssetManager assetManager = res.activity.getAssets();
		String[] files = null;
		try {
			files = assetManager.list("gfx/game");
		} catch (IOException e) {
			Log.e("tag", "Failed to get asset file list.", e);
		}
		String dir = "", name = "";
		for(String filename : files) {
			OutputStream out = null;

			// The asset name is one-based: currentImage 0 matches "1.png" and currentImage 4
			// matches "5.png".
			name = String.valueOf(currentImage+1) + ".png";

			// Only the matching asset is copied, and dir is set only in that case; the share
			// intent below uses the values left after the loop.
			if(filename.contentEquals(name)) {
				InputStream in = null;
			    try {
			        in = assetManager.open("gfx/game/" + filename);
			        
			        dir = Environment.getExternalStorageDirectory().toString() 
			                + File.separator + "imagesToShare";
			        
			        File outDir = new File(Environment.getExternalStorageDirectory() 
			                + File.separator + "imagesToShare");
			        
				    //create directories
				     outDir.mkdirs();
				    //create file
				    File outFile = new File(dir, filename);
				    out = new FileOutputStream(outFile);
			        copyFile(in, out);
			    } catch(IOException e) {
			        Log.e("tag", "Failed to copy asset file: " + filename, e);
			    }     
			    finally {
			        // Each stream is closed in its own try so that a failure closing one still
			        // lets the other be closed.
			        if (in != null) {
			            try {
			                in.close();
			            } catch (IOException e) {
			                // NOOP
			            }
			        }
			        if (out != null) {
			            try {
			                out.close();
			            } catch (IOException e) {
			                // NOOP
			            }
			        }
			    }
			}
		}

		// Shares the copied file by its external-storage path, and the chooser lets the user pick
		// the receiving app.
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(dir + "/" + name));

		res.activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read
	    // so the last partial chunk adds no stale data; the caller closes both streams.
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}
	

	/**
	 * This method adds line breaks based on <strong>maximum</strong> line width.
	 * 
	 * @param text
	 *            - the text to break apart
	 * @param width
	 *            - the maximum line width
	 * @return the text with line breaks inserted
	 */
	private String addLinebreaks(String text, int width) {
		StringTokenizer tok = new StringTokenizer(text, " ");
		StringBuilder output = new StringBuilder(text.length());
		int lineLen = 0;
		while (tok.hasMoreTokens()) {
			// Each word is re-appended with a trailing space, so the output always ends with a
			// space.
			String word = tok.nextToken() + " ";

			// A line breaks before any word that would overflow. With width 10, "hello world foo"
			// gives "hello " (6), then 6+6 > 10 inserts a newline, then "world foo " is exactly 10
			// and stays on one line. A first word longer than width produces a leading newline.
			if (lineLen + word.length() > width) {
				output.append("\n");
				lineLen = 0;
			}
			output.append(word);
			lineLen += word.length();
		}

		return output.toString();
	}
	
	
	
	private void PollFish(){
		// Home buttons and touch areas are removed first, so only the OK and X buttons respond
		// while the prompt is shown.
		unregisterHomeScreenButtons();
		unRegisterTouchAreas();

		rct = new Rectangle(400, 240, w, h, res.vbo);
		rct.setColor(0, 0, 0, .8f);
		
		Text text = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.survey), res.vbo);
		text.setScale(1.2f);
		rct.attachChild(text);
		
		yes = new Rectangle(w/2, 50, 250, 100, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionUp()){
					removeSurveyAdvice2();
					
					// The survey is shown on the activity's UI thread rather than directly from
					// the touch callback.
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PollFish.show();
						}
					});
				}
				// Returning true consumes every touch on the button, not only the release.
				return true;
			}
			
		};


		Text text2 = new Text(yes.getWidth() / 2,yes.getHeight() / 2, res.menuFont, "OK", res.vbo);
		yes.attachChild(text2);
		
		yes.setColor(0.8f, 0.09803922f, 0.12156863f, 1);
		
		// The close button sits 50 units in from the right and top edges.
		no = new Rectangle(w - 50, rct.getHeight() - 50, 30, 30, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionUp()){
					removeSurveyAdvice2();
				}

				return true;
			}
			
		};
		

		Text text3 = new Text(no.getWidth() / 2,no.getHeight() / 2, res.menuFont, "X", res.vbo);
		no.attachChild(text3);
		
		no.setColor(0.8f, 0.09803922f, 0.12156863f, 1);
		
		gameHUD.attachChild(rct);
		gameHUD.attachChild(yes);
		gameHUD.attachChild(no);
		
		gameHUD.registerTouchArea(yes);
		gameHUD.registerTouchArea(no);
	}
	
	/**
	 * Closes the survey prompt and registers the home screen buttons again.
	 */
	private void removeSurveyAdvice2(){
		gameHUD.detachChild(rct);
		// The OK button is not detached; it is moved, dimmed, and keeps its registered touch area.
		yes.setPosition(10, 636);
		yes.setAlpha(0.6f);
		gameHUD.detachChild(no);
		gameHUD.unregisterTouchArea(no);
		registerHomeScreenButtons();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.andengine.entity.scene.Scene#onManagedUpdate(float)
	 */
	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		// The base update runs first, so entity modifiers such as the walk MoveModifier advance
		// before the checks below.
		super.onManagedUpdate(pSecondsElapsed);

		if (subMenuIsOpen) {
			if (rctVlog != null) {
				// Pop-in goes up 70 per frame, so after 5 frames the scale is 0.35; the 15th step
				// reaches 1050, which stops growth at scale 1.05.
				if (animationNewAction < 1000) {
					animationNewAction += 70;
					rctVlog.setScale(animationNewAction * 0.001f);
					rctGameplay.setScale(animationNewAction * 0.001f);
				} else {
					if (isNewVlogOpen && !isNewGameplayOpen) {
						// Vlog options grow 100 per frame and all reach scale 1.0 at 2500, but
						// later ones start later, so Prank first appears at 600 with scale 0.24.
						if (animationNewVlog < 2500) {
							animationNewVlog += 100;
							rctVlogDailyVlog.setScale(animationNewVlog * 0.0004f);
							if(animationNewVlog > 500) rctVlogPrank.setScale(animationNewVlog * 0.0004f);
							if(animationNewVlog > 1000)  rctVlogSpecial.setScale(animationNewVlog * 0.0004f);
							if(animationNewVlog > 1500)  rctVlogLiveQA.setScale(animationNewVlog * 0.0004f);
							if(animationNewVlog > 2000)  rctVlogMeetingFans.setScale(animationNewVlog * 0.0004f);
						}
					}
				}
			}
		}

		// Once the bar is full, recordingDone is attached once with the publish sound, then grows
		// 40 per frame from 0 to 1040 (26 steps), and stopRecording runs on the next frame.
		if (isRecording && !(progressBarRecording.getWidth() < 340)) {
			if (animationNewAction <= 1000) {
				if(!recordingDone.hasParent()){
					if(res.isMusicEnabled) res.publish.play();
					gameHUD.attachChild(recordingDone);
				}
				
				animationNewAction += 40;
				recordingDone.setScale(animationNewAction * 0.001f);
			}else{
				isRecording = false;
				stopRecording();
			}
		}

		// Editing and gameplay reuse the same counter only as a delay before finishing, without
		// scaling anything.
		if (isEditing && !(progressBarRecording.getWidth() < 340)) {
			if (animationNewAction <= 1000) {
				animationNewAction += 40;
			} else {
				isEditing = false;
				stopEditing();
			}

		}

		if (isGameplay && !(progressBarRecording.getWidth() < 340)) {
			if (animationNewAction <= 1000) {
				animationNewAction += 40;
			} else {
				stopGameplay();
			}
		}
		
		if (isAtHome) {
			// Bob the pointer up and down between y = 66 and y = 72
			float height = pointer.getY();
			if (height < 66 || pointerUp) {
				pointerUp = true;
				if (height > 72)
					pointerUp = false;

				// At 0.4 per frame, one sweep across the 6-unit band takes 15 frames.
				pointer.setY(pointer.getY() + 0.4f);
			} else if (height > 72 || !pointerUp) {
				pointerUp = false;
				if (height < 66)
					pointerUp = true;

				pointer.setY(pointer.getY() - 0.4f);
			}

			if (charXTarget != myAnimatedChar.getX()) {
				// The duration arrays give 50 ms to the second half of the tiles when going left
				// and to the first half otherwise.
				if (!myAnimatedChar.isAnimationRunning()) {
					if (goingToTheLeft) {
						myAnimatedChar.animate(new long[] { 0, 0, 0, 0, 0, 0, 0, 0, 
								50, 50, 50, 50, 50, 50, 50, 50});
					} else {
						myAnimatedChar.animate(new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 
								0, 0, 0, 0, 0, 0, 0, 0});
					}
				}
			} else {
				// Arrival at charXTarget is handled as a small state machine on stepsToCity and
				// the goingTo flags.
				if (stepsToCity == 1 && goingToTheCity) {
					if(myMom.hasParent()) myMom.hide();
					myAnimatedChar.stopAnimation();

					charXTarget = 20;
					charYTarget = 250;
					final MoveModifier walkTo = new MoveModifier(1.5f,
							myAnimatedChar.getX(), myAnimatedChar.getY(),
							charXTarget, charYTarget);

					// The walk to (20, 250) takes 1.5 s, and the next arrival takes the
					// stepsToCity 2 branch.
					myAnimatedChar.registerEntityModifier(walkTo);

					stepsToCity = 2;
					
					// Detaching and reattaching makes rctMyVideos the last HUD child, so it draws
					// on top.
					gameHUD.detachChild(rctMyVideos);
					gameHUD.attachChild(rctMyVideos);
					
				} else if (stepsToCity == 2 && goingToTheCity) {
					stepsToCity = 0;
					myAnimatedChar.stopAnimation();
					backToCity.setAlpha(1);

					myAnimatedChar.detachSelf();
					
					// Home objects are unregistered and detached before the home resources are
					// unloaded below.
					if(isAtHome && homeObjectsRegistered){
						unregisterHomeObjects();
						detachHomeObjects();
					}					
					
					goingToTheCity = false;
					
					res.unloadHomeResources();
					
					isAtHome = false;
					
					startAnimation("toCity");
				} else if (goingToComputer) {
					// The flag is cleared first, so getVideos runs only once per arrival.
					goingToComputer = false;
					getVideos();
				} else {
					stepsToCity = 0;
					myAnimatedChar.stopAnimation();
					if (goingToTheLeft) {
						// Tile 9 is used as the idle tile after walking left.
						myAnimatedChar.setCurrentTileIndex(9);
					}
				}

			}
		}

		if(isSchoolRewarded){
			// The counter climbs 40 per frame to 6400 (160 frames). It hits exactly 800 on the
			// 20th frame, which starts the point label's 1 s move, and while the counter is below
			// 2400 rctWellDone rises up to y = 236.
			if(animationCongratsAction < 6400){
				if(animationCongratsAction == 800){
					final MoveModifier upModifier = new MoveModifier(1f, w / 2, h / 2, 70, h - 55);
					rctPlusOnePoint.registerEntityModifier(upModifier);
				}

				animationCongratsAction += 40;
				if(animationCongratsAction < 2400)rctWellDone.setY(animationCongratsAction * 0.1f);
				
			}else{
				// If isInTheWorld is already true, the counter stays at 6400 and this branch
				// idles.
				if(!isInTheWorld){
					isInTheWorld = true;
					startAnimation("toCity");
					isSchoolRewarded = false;
					user.attendedToSchool();
	        		updateCharValues();
	        		animationCongratsAction = 0;
	        		if(rctWellDone.hasParent()){
	        			gameHUD.detachChild(rctWellDone);
		        		gameHUD.detachChild(rctPlusOnePoint);
	        		}
				}
			}
		}
		
		if(isInThePark){
			if(!isVideoInProgress && !website.hasParent()){
				// Roughly one chance in 150 per frame to add a new person
				Random rn = new Random();
				// nextInt(150) + 1 yields 1 to 150, so matching 50 has odds of 1 in 150 per frame.
				int n = rn.nextInt(150) + 1;
				if(n == 50){
					addNewPersonInPark();
				}
			}
		}
		
		if(isRecording && !isSleeping)showInformativeMessage();

		if(isEditing && !isSleeping)showInformativeMessage();

		if(isGameplay && !isSleeping)showInformativeMessage();

		if(isInTheSchool && !isSleeping)showInformativeMessage();
		
	    // Time and collision checks run on every frame, whatever mode is active.
	    calculateTime();
	    
	    checkIfCollision();
	}

	/**
	 * Check if collision.
	 */
	private void checkIfCollision() {
		
		for(int i = 0; i < homeObjectCollection.size(); i++){
			final homeObject current = homeObjectCollection.get(i);
			
			// The test uses a square region: an object fades only when it is within 50 units of
			// the character on both X and Y.
			boolean collisionX = Math.abs(current.getX() - myAnimatedChar.getX()) < 50;
			boolean collisionY = Math.abs(current.getY() - myAnimatedChar.getY()) < 50;
			
			if(collisionX & collisionY){
				current.setAlpha(0.5f);
			}else{
				current.setAlpha(1.0f);
			}		
		}
		
	}

	/**
	 * Start recording.
	 *
	 * @param name the name
	 */
	public void startRecording(String name) {

		// Stored for later use once the video is finished.
		currentNameVlog = name;

		if(res.isMusicEnabled) res.photo.play();

		animationCongratsAction = 0;

		congratulationsSchool.setText(res.activity.getResources().getString(R.string.tapToRecord));

		isVideoInProgress = true;
		
		// Only unregistered when rctWatchAd has been created.
		if(rctWatchAd != null) {
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(coffee);
		}

		// An invisible full-screen overlay (its alpha is set to 0 below) that catches every tap
		// while a video is in progress.
		rctRecording = new Rectangle(w / 2, h / 2, w, h, res.vbo) {

			@Override
			public boolean onAreaTouched(
					final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.0f);
				}

				if (pAreaTouchEvent.isActionUp()) {

					setScale(0.8f);

					if (isRecording) {
						if (progressBarRecording.getWidth() < 340){
							
							if(res.isMusicEnabled) res.photo2.play();

							addStars(pTouchAreaLocalX, pTouchAreaLocalY);

							// A recording tap clears isEditing, so only the recording advances.
							isEditing = false;
							progressBarRecording.setAlpha(1);

							progressBarRecording.setWidth(progressBarRecording.getWidth() + 10);
							// Re-centring keeps the left edge fixed at 230: width 100 gives X 280.
							// Editing and gameplay keep the edge at 90 instead.
							progressBarRecording.setX((progressBarRecording.getWidth() / 2) + 230);

						} else {
							if(!recordingDone.hasParent()){
								gameHUD.attachChild(recordingDone);
							}
						}
					}
					
					if (isEditing) {
						if (progressBarRecording.getWidth() < 340){
							
							if(res.isMusicEnabled) res.edit.play();
							
							addStars(pTouchAreaLocalX, pTouchAreaLocalY);

							progressBarRecording.setAlpha(1);
							progressBarRecording.setWidth(progressBarRecording.getWidth() + 10);
							progressBarRecording.setX((progressBarRecording.getWidth() / 2) + 90);

						} else {
							// Editing ends straight from the tap once the bar is full, unless the
							// done banner is showing.
							if(!recordingDone.hasParent()){
								stopEditing();
							}
						}
					}

					if (isGameplay) {
						if (progressBarRecording.getWidth() < 340) {
							
							addStars(pTouchAreaLocalX, pTouchAreaLocalY);

							progressBarRecording.setAlpha(1);
							progressBarRecording.setWidth(progressBarRecording.getWidth() + 10);
							progressBarRecording.setX((progressBarRecording.getWidth() / 2) + 90);

						} else {
							if(!recordingDone.hasParent()){
								stopGameplay();
							}
						}
					}

				}
				return true;
			}

		};
		
		rctRecording.setAlpha(0);

		gameHUD.attachChild(rctRecording);
		gameHUD.registerTouchArea(rctRecording);

		// Reset so that the finish animation in the update loop starts from zero once the bar is
		// full.
		animationNewAction = 0;
		isRecording = true;

		// Only position and alpha are reset here, and the bar stays hidden until the first tap
		// sets its alpha to 1.
		progressBarRecording.setX(220);
		progressBarRecording.setY(30);
		progressBarRecording.setAlpha(0);
		
    	unregisterCityObjects();
    	unregisterCityObjects();
		
		hideSubMenu();
		
		if(isAtHome && homeObjectsRegistered){
			// Home object taps are disabled while recording.
			unregisterHomeObjects();
		}
		
		// The hasParent guards keep repeated calls from attaching a sprite twice.
		if(!rctSubMenuBkg.hasParent()) 			gameHUD.attachChild(rctSubMenuBkg);
		if(!recording.hasParent()) 				gameHUD.attachChild(recording);
		if(!progressBarRecording.hasParent()) 	gameHUD.attachChild(progressBarRecording);
	
		// Twelve star bursts at fixed points, in two columns on each side (x 40/80 and 700/750, y
		// 60/200/400).
		addStars(40, 400);
		addStars(750, 400);
		addStars(40, 200);
		addStars(750, 200);
		addStars(40, 60);
		addStars(750, 60);
		
		addStars(80, 400);
		addStars(700, 400);
		addStars(80, 200);
		addStars(700, 200);
		addStars(80, 60);
		addStars(700, 60);
		
	}

}
