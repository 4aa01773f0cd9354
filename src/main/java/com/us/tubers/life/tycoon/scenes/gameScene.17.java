/*
 * Runs the main play screen of a life-simulation game built on AndEngine: an in-game clock, the
 * record, edit and publish video flow, phone messages, people walking through the park, and
 * bedtime. calculateTime counts ticks into minutes, hours and days, then calls updateTime.
 * updateTime fires time-based events such as the free-money message, the 23:01 sleep animation and
 * the 15:00 school reward. Video work runs on boolean flags: startGameplay or startEditing attach
 * a screen and a progress bar, and stopGameplay or stopEditing pass control to startPublishing,
 * which clears the flags and costs an hour. Overlays are attached to and detached from gameHUD, so
 * most attaches are guarded with hasParent checks.
 */
package com.us.tubers.life.tycoon.scenes;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.mom;
import com.us.tubers.life.tycoon.sprites.myVideo;
import com.us.tubers.life.tycoon.sprites.phone;
import com.us.tubers.life.tycoon.sprites.videos;
import com.us.tubers.life.tycoon.sprites.youtuber;
import java.util.LinkedList;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener{
	
	//#############################################
	//				Class Members
	//#############################################
	resourceManager res = resourceManager.getInstance();
	/**
	 * Layer that holds nearly every overlay here; sprites are attached to and detached from it
	 * directly.
	 */
	public HUD gameHUD;
	private int i = 0;
	//############ General Variables #############
	private float w = 800, h = 480;
	private Sprite website;
	public youtuber user;
	private videos lastVideoPublished;
	private phone myPhone;
	private mom myMom;
	/**
	 * updateTime and sendNewMessage read these busy flags to hold back phone messages and the
	 * sleep animation while a video or sleep is running.
	 */
	public boolean isVideoInProgress = false, sleepingInProgress = false;
	private boolean isShopping = false;

	//############ Explanation #############
	private boolean isInTheWorld = true;
	/**
	 * Set back to 0 whenever a new gameplay, editing or congratulation prompt starts.
	 */
	private int animationNewAction = 0, animationCongratsAction= 0;
	private Text congratulationsSchool;
	private Rectangle introExplanation,rctWatchAd;
	private Sprite backToCity;
	private Sprite coffee;

	private boolean subMenuIsOpen;
	//############ recordVideo #############	
	private Rectangle rctRecording, rctGameplayRecord;
	private Sprite recording, recordingDone;	
	private Sprite progressBarRecording;
	private Sprite editing, gameplay;
	/**
	 * isGameplay chooses the branch in startPublishing: true publishes currentGameplay, false
	 * publishes a vlog.
	 */
	private boolean isRecording = false, isEditing = false, isPublishing= false, 
					isGameplay=false;
	public boolean isAtHome = true, myVideosIsOpen = false;
	private Sprite goSleep;
	private boolean homeObjectsRegistered = true;
	//############ Clock #############
	private int minute, hour, timeRatio, day, dayTime = 20;
	private Text timeText;
	public boolean isSleeping = false, isMovingHomeObject;
	private boolean isDayTime = true;
	private Rectangle rctPlusOnePoint;
	/**
	 * updateTime puts dayTime back to this value when the school period ends at 15:00.
	 */
	private int originalDayTime = 20;
	private boolean isInTheSchool = false, isSchoolRewarded = false;
	/**
	 * countSleep limits the 23:01 sleep animation to the first time the check passes; totalHours
	 * goes up on every hour rollover in calculateTime.
	 */
	private int countSleep = 0, totalHours =0;
	private Rectangle rctWellDone;

	private Rectangle rctSubMenuBkg;
	
	private myVideo currentGameplay;
	
	//############ Games #############
	
	private AnimatedSprite starsAnimation;
	
	/**
	 * Holds the stars from addStars and the park walkers from addNewPersonInPark so they can be
	 * detached later.
	 */
	private LinkedList<AnimatedSprite> starsCollection, parkCollection;
	
	//############ starsCollection ####################
	private void addStars (float x , float y){
		res.activity.camera.getCenterX(); 
		
		final AnimatedSprite currentStar = new AnimatedSprite (x, y, res.p55Txte, res.vbo){
			@Override
			public void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if(hasParent()){
					isAnimationRunning();
				}
			}
			
		};
		// Animates at 50 ms per frame with a loop count of 2, while the modifier below drops the
		// star 500 px over 3 seconds.
		currentStar.animate(50, 2);
		currentStar.setScale(1.5f);
		gameHUD.attachChild(currentStar);
		currentStar.registerEntityModifier(new MoveYModifier(3,currentStar.getY(),y+500));
		starsCollection.add(currentStar);
	}

	private void removeStarsCollection(){
		for(int i = 0; i< starsCollection.size();i++){
			Sprite sprTemp = null;
			sprTemp =(Sprite) starsCollection.get(i);
			if(sprTemp.hasParent()){
				gameHUD.detachChild(sprTemp);
				sprTemp.dispose();
			}
		}
	}
	//############ parkCollection ####################
		private void removeParkCollection(){
			for(int i = 0; i< parkCollection.size();i++){
				Sprite sprTemp = null;
				sprTemp =(Sprite) parkCollection.get(i);
				// An entry can be null because addNewPersonInPark adds whatever sprite its switch
				// picked, including none.
				if(sprTemp!= null){
					if(sprTemp.hasParent()){
						gameHUD.detachChild(sprTemp);
						try{
							sprTemp.dispose();
						}catch(Exception e){}
						parkCollection.remove(sprTemp);
					}
				}
			}
		}
	//############ Clock ####################	
	private void getTime (){
		// Reads the saved clock; if nothing is stored, the game starts on day 1 at 10:20.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(res.activity);
		minute = prefs.getInt("timeMinutes", 20);
		hour = prefs.getInt("timeHour", 10);
		day = prefs.getInt("timeDay", 1);
	}

	public int getHour(){
		return this.hour;
	}
	
	public int getMinute(){
		return this.minute;
	}
	
	public int getDay(){
		return this.day;
	}

	private void saveTime (){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(res.activity);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("timeHour",hour);
		edit.putInt("timeMinutes",minute);
		edit.putInt("timeDay",day);
		// Writes the same three keys that getTime reads, all in one commit.
		edit.commit();
	}

	//############ GoSleep ####################	
	private void sleep() {
		this.setNativeInvisible();
		this.user.setVideosToWork(0);
		showPayYourBill();
		hideVideos(false);
		hideMyChar();
		this.valorateHideArrowsMyVideos();
		this.unregisterMyVideos();
		this.unregisterMyPurchase();
		this.hideSubMenu();
		// A home object that is still being moved goes through validateHomeObjectBeforeSleep
		// before goSleep runs.
		if(isMovingHomeObject)
			validateHomeObjectBeforeSleep();
		goSleep();
		// Home and city touch areas are unregistered according to the isAtHome and isInTheWorld
		// flags; both can apply.
		if(isAtHome)
			unregisterHomeObjects();
		if(isInTheWorld)
			unregisterCityObjects();
	}
	
	private void updateTime() {
		// Runs once per in-game minute from calculateTime; the mom sprite gets the full day and
		// time first.
		myMom.updateTime(this.day,hour,minute);
		if (website!=null){
			// The free-money message is offered at 10:01 and 19:01, and only when no video step is
			// running, the website sprite is off screen and the player has fewer than 10000
			// subscribers.
			if ((hour==10&&minute==1) || (hour==19&&minute==1))
				if(!isRecording && !isEditing && !isPublishing && !isVideoInProgress && !website.hasParent() && user.getSubs() <10000)
					myPhone.newMessage("Tubers Life", resourceManager.getInstance().activity.getResources().getString(R.string.freeMoney), 3, true);
		}
		// isSleeping is set on every minute of hour 23, but the animation below can start only at
		// 23:01, and only when no video or sleep is in progress.
		if(hour==23)
			isSleeping = true;
		if(hour==23&&minute==1 && !isVideoInProgress && !sleepingInProgress){
			// countSleep goes up each time the 23:01 check passes, so the animation starts only
			// while it is still 0.
			if(countSleep < 1){
				isSleeping = true;
				startAnimation("toSleep");
			}
			countSleep++;
		}
		// When school ends at 15:00, the normal clock pace comes back, the prompt changes to the
		// well-done text, and the reward is given.
		if(isInTheSchool && hour==15){				
			dayTime = originalDayTime;
			isInTheSchool = false;
			animationCongratsAction= 0;
			congratulationsSchool.setText(resourceManager.getInstance().activity.getResources().getString(R.string.wellDone));
			rewardSchool();
		}
			
		// Daytime covers hours 7 through 19; 20:00 to 06:59 counts as night.
		if(hour> 6 && hour < 20)
			isDayTime = true;
		else
			isDayTime = false;
		// Puts a leading zero before an hour or minute below 10. For example, day 3 at hour 9,
		// minute 5 shows "DAY 3   09:05".
		if(minute < 10 && hour < 10){
			timeText.setText("DAY "+ this.day +"   0"+String.valueOf(hour)+":0"+String.valueOf(minute));
		}else if(minute < 10 && hour >= 10){
			timeText.setText("DAY "+ this.day +"   "+String.valueOf(hour)+":0"+String.valueOf(minute));
		}else if(minute >= 10 && hour < 10){
			timeText.setText("DAY "+ this.day +"   0"+String.valueOf(hour)+":"+String.valueOf(minute));
		}else if(minute >= 10 && hour >= 10){
			timeText.setText("DAY "+ this.day +"   "+String.valueOf(hour)+":"+String.valueOf(minute));
		}
	}

	private void calculateTime() {
		// timeRatio counts calls, and the minute moves on only once the count is above dayTime.
		// With dayTime 20, calls 1 to 21 raise the count from 0 to 21, and call 22 resets it and
		// adds a minute.
		if (timeRatio > dayTime) {
			timeRatio = 0;
			minute++;
			// After minute 59 the hour goes up; after hour 23 it wraps to 0, the day goes up, and
			// newDay runs before updateTime so the display shows the new day.
			if (minute > 59) {
				minute = 0;
				hour++;
				totalHours++;
				
				if (hour > 23) {
					hour = 0;
					day++;				
					newDay();
				}
				updateTime();
			}else
				updateTime();
		}else
			timeRatio++;
	}

		
	//############ MessageSystem ####################
	public void sendNewMessage(videos lastVideoPublihsed, String pTittle, String pMessage, int pCategorie){
		// The message is shown only when no other activity or menu is open, but the video is
		// stored either way so showVideoStats can still report it.
		if(!isVideoInProgress&&!sleepingInProgress&&!isShopping && !website.hasParent() && !subMenuIsOpen){
			if(isAtHome)
				backToCity.setAlpha(0);
			myPhone.newMessage(pTittle, pMessage, pCategorie, true);
		}	   
		this.lastVideoPublished = lastVideoPublihsed;
	}
	public void showVideoStats(){
		// Uses the video that sendNewMessage stored most recently.
		showPostedVideo(this.lastVideoPublished);
		myPhone.notificate();
		
		if(res.activity.adsEnabled){
			// The ad call is posted to the Android UI thread, where views must be changed.
			res.activity.runOnUiThread(new Runnable() { 
		        @Override 
		        public void run() { 
		        	res.activity.showNextAdNetwork(resourceManager.getInstance().activity.firstAdNetwork);
		        } 
			});
		}

	}
	//############ introExplanation ###############
	public void cleanDialog(){
		// Clears the old text and takes the dialog off the HUD, so it can be attached again
		// without already having a parent.
		introExplanation.detachChildren();
		if(introExplanation.hasParent())
			introExplanation.detachSelf();
	}
	public void sendMessageDialog(String pTittle, String pMessage){
		if(!isVideoInProgress&&!sleepingInProgress&&!isShopping){
			// The title and body are joined by a colon and a line break, centered in the dialog
			// box and scaled to 80%.
			Text message = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.shopFont, pTittle+":"+"\n"+addLinebreaks(pMessage, 110), res.vbo);
			message.setScale(0.8f);
			cleanDialog();
			cleanDialog();
			introExplanation.attachChild(message);
			gameHUD.attachChild(introExplanation);
			// The dialog slides from y -100 down to 50 over one second.
			MoveYModifier moveIn = new MoveYModifier(1,-100,50);
			introExplanation.registerEntityModifier(moveIn);
		}
	}
	//############ recordVideo #############
	private void rewardSchool(){
		isSchoolRewarded = true;
		// This guard keeps the two reward rectangles from being attached twice if the reward fires
		// again while they are still shown.
		if(!rctWellDone.hasParent()){
			if(res.isMusicEnabled)
				res.publish.play();
			gameHUD.attachChild(rctWellDone);
			gameHUD.attachChild(rctPlusOnePoint);
		}
		// The clock is saved each time a school reward is given.
		saveTime();
	}
	private void newDay(){
		// Clearing these lets the school reward and its congratulation prompt happen again on the
		// new day.
		isSchoolRewarded = false;
		animationCongratsAction=0;
	}
	//############# Environment ####################################

	private AnimatedSprite char2, char3, char4, char5, char6, char7, char8;
	/**
	 * Creates one sprite per walker texture, all placed at (0,100); the park reuses these same
	 * instances every time.
	 */
	private void createCharEnviornment(){
				char2 = new AnimatedSprite(0,100, res.char2Txte, res.vbo);
				char3 = new AnimatedSprite(0,100, res.char3Txte, res.vbo);
				char4 = new AnimatedSprite(0,100, res.char4Txte, res.vbo);
				char5 = new AnimatedSprite(0,100, res.char5Txte, res.vbo);
				char6 = new AnimatedSprite(0,100, res.char6Txte, res.vbo);
				char7 = new AnimatedSprite(0,100, res.char7Txte, res.vbo);
				char8 = new AnimatedSprite(0,100, res.char8Txte, res.vbo);
	}
	
	private void addNewPersonInPark(){
		
		// Picks a 1-based character number that differs from the player's avatar
		int random = new Random().nextInt(9);
		// nextInt(9) plus one gives 1 to 9, and any draw equal to avatarSelected is drawn again,
		// so the player's own character never walks by.
		while(true){
			random++;
			if(random != res.avatarSelected)
				break;
			random = new Random().nextInt(9);
		}
		// Walks from x -50 to w+100 (900) in 7 seconds, fully across the 800-wide screen.
		final MoveXModifier modifier = new MoveXModifier( 7, -50, w+100);
		AnimatedSprite charToMove = null;
		// A value of 9 matches no case and leaves charToMove null, which the null check below
		// skips.
		switch(random){
			case 1:charToMove = char2;break;
			case 2:charToMove = char2;break;
			case 3:charToMove = char3;break;
			case 4:charToMove = char4;break;
			case 5:charToMove = char5;break;
			case 6:charToMove = char6;break;
			case 7:charToMove = char7;break;
			case 8:charToMove = char8;break;
		}
		parkCollection.add(charToMove);
		if(charToMove!= null){
			// Each walker is a single instance, so it is launched only if it is not already on the
			// HUD. One that sits exactly at the end x of 900 is detached so a later pick can
			// launch it again.
			if(!charToMove.hasParent()){
				gameHUD.attachChild(charToMove);
				charToMove.setScale(1.4f);
				charToMove.animate(new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 0, 0, 0, 0, 0, 0, 0, 0 });
				charToMove.registerEntityModifier(modifier);
			}else{
				if(charToMove.getX() == w+100)
					gameHUD.detachChild(charToMove);
			}
	
		}
	}
	private void detachEnviornment(){
		if(char2.hasParent())
			gameHUD.detachChild(char2);
		if(char3.hasParent())
			gameHUD.detachChild(char3);
		if(char4.hasParent())
			gameHUD.detachChild(char4);
		if(char5.hasParent())
			gameHUD.detachChild(char5);
		if(char6.hasParent())
			gameHUD.detachChild(char6);
		if(char7.hasParent())
			gameHUD.detachChild(char7);
		if(char8.hasParent())
			gameHUD.detachChild(char8);
	}
	//############### start record video ##############
	public void startGameplay(myVideo pGameplay){		
		if(res.isMusicEnabled)
			res.photo.play();
		animationCongratsAction = 0;
		congratulationsSchool.setText(resourceManager.getInstance().activity.getResources().getString(R.string.tapToRecord));
		// Marks a video as in progress, which blocks phone messages and the sleep animation.
		this.isVideoInProgress = true;
		// rctWatchAd and coffee stop taking taps during gameplay; the check covers the case where
		// rctWatchAd does not exist yet.
		if(rctWatchAd!=null){
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(coffee);
		}
		if(homeObjectsRegistered)
			unregisterHomeObjects();
		// An invisible rectangle covering the whole 800x480 HUD, so every tap counts as gameplay
		// progress.
		rctGameplayRecord = new Rectangle(w/2, h/2, w, h, res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					if(res.isMusicEnabled)
						res.edit.play();
					setScale(1.0f);
					
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(0.8f);
					if(isGameplay){
						// Each release grows the bar by 10 px while it is under 340 px and
						// re-centers it so its left edge stays at x 90. From 10 px it takes 33
						// taps to reach 340, and the next tap ends gameplay unless recordingDone
						// is on the HUD.
						if(progressBarRecording.getWidth()<340){
							addStars(pTouchAreaLocalX, pTouchAreaLocalY);
							progressBarRecording.setAlpha(1);
							progressBarRecording.setWidth(progressBarRecording.getWidth()+10);
							progressBarRecording.setX((progressBarRecording.getWidth()/2)+90);
						}else if(!recordingDone.hasParent()){
							stopGameplay();
						}
					}
					
				}
				return true;
			}
		};
		rctGameplayRecord.setAlpha(0);
		gameHUD.attachChild(rctGameplayRecord);
		if(isAtHome && homeObjectsRegistered){
			unregisterHomeObjects();
		}
		currentGameplay = pGameplay;

		if(rctSubMenuBkg.hasParent())
			gameHUD.detachChild(rctSubMenuBkg);
		gameHUD.registerTouchArea(rctGameplayRecord);
		gameHUD.detachChild(recordingDone);
		isGameplay = true;
		animationNewAction = 0;
		// Clears any recordingDone banner and its starsAnimation left from an earlier step.
		if(recordingDone.hasParent()){
			recordingDone.detachSelf();
			starsAnimation.detachSelf();
		}
		// A fresh gameplay screen resets the progress bar to 10 px at y 105, kept hidden until the
		// first tap.
		if(!gameplay.hasParent()){
			gameHUD.attachChild(gameplay);
			progressBarRecording.setWidth(10);
			progressBarRecording.setY(105);
			progressBarRecording.setAlpha(0);
			if(!progressBarRecording.hasParent())
				gameHUD.attachChild(progressBarRecording);
		}
		// This text, the avatar and the icon are added again on every call; stopGameplay detaches
		// all children of gameplay.
		Text playingText = new Text (250,350, res.gameFont,"PLAYING . .",res.vbo);
		gameplay.attachChild(playingText);
		Sprite mVideoIcon = currentGameplay.getIcon();
		// The icon is enlarged, moved left, and taken from any earlier parent so it can be
		// attached to gameplay.
		if(mVideoIcon!=null){
			mVideoIcon.setPosition(250,h/2);
			mVideoIcon.setScale(3);
			if(mVideoIcon.hasParent())
				mVideoIcon.detachSelf();
		}
		AnimatedSprite char1 = null;
		// avatarSelected from 1 to 8 picks the texture for the player's figure near the top right.
		switch(res.avatarSelected){
			case 1:char1 = new AnimatedSprite(720,400, res.charTxte, res.vbo);break;
			case 2:char1 = new AnimatedSprite(720,400, res.char2Txte, res.vbo);break;
			case 3:char1 = new AnimatedSprite(720,400, res.char3Txte, res.vbo);break;
			case 4:char1 = new AnimatedSprite(720,400, res.char4Txte, res.vbo);break;
			case 5:char1 = new AnimatedSprite(720,400, res.char5Txte, res.vbo);break;
			case 6:char1 = new AnimatedSprite(720,400, res.char6Txte, res.vbo);break;
			case 7:char1 = new AnimatedSprite(720,400, res.char7Txte, res.vbo);break;
			case 8:char1 = new AnimatedSprite(720,400, res.char8Txte, res.vbo);break;
		}
		
		gameplay.attachChild(char1);
		char1.setScale(1.8f);
		char1.animate(new long[] { 650, 0, 0, 0, 0, 0, 0, 0, 350, 0, 0, 0, 0, 0, 0, 0 });
		Rectangle videoIcon = new Rectangle(680,290, 300, 70, res.vbo); 
		videoIcon.setColor(0.11372549f, 0.12156863f, 0.14117648f);
		gameplay.attachChild(videoIcon);
		if(mVideoIcon!=null)
			gameplay.attachChild(mVideoIcon);
		// Twelve stars fall from the left and right edges at three heights when the screen opens.
		addStars(40,400);addStars(750,400);addStars(40,200);addStars(750,200);addStars(40,40);addStars(750,40);
		addStars(80,400);addStars(700,400);addStars(80,200);addStars(700,200);addStars(80,40);addStars(700,40);
	}
	private void stopGameplay (){
		if(res.isMusicEnabled)
			res.publish.play();
		gameHUD.unregisterTouchArea(rctGameplayRecord);
		rctGameplayRecord.detachSelf();
		if(gameplay.hasParent()){
			// Publishing starts while isGameplay is still true, so startPublishing takes the
			// gameplay branch.
			startPublishing();
			// Removes the text, avatar and icon added for this video, so the next startGameplay
			// begins with an empty screen.
			gameplay.detachChildren();
			gameHUD.detachChild(gameplay);
		}
		if(progressBarRecording.hasParent())
			gameHUD.detachChild(progressBarRecording);
	}
	//############### start Editing ##############
	private void startEditing (){
		if(res.isMusicEnabled)
			res.photo.play();
		animationCongratsAction = 0;
		congratulationsSchool.setText(resourceManager.getInstance().activity.getResources().getString(R.string.tapToEdit));
		if(rctSubMenuBkg.hasParent())
			gameHUD.detachChild(rctSubMenuBkg);
		// rctRecording becomes the tap target while editing; stopEditing unregisters it.
		gameHUD.registerTouchArea(rctRecording);
		gameHUD.detachChild(recordingDone);
		// isGameplay stays false on this path, so startPublishing later takes the vlog branch.
		isEditing = true;
		animationNewAction = 0;
		if(recordingDone.hasParent()){
			recordingDone.detachSelf();
			starsAnimation.detachSelf();
		}
		if(!editing.hasParent()){
			gameHUD.attachChild(editing);
			progressBarRecording.setWidth(10);
			progressBarRecording.setY(105);
			progressBarRecording.setAlpha(0);
			if(!progressBarRecording.hasParent())
				gameHUD.attachChild(progressBarRecording);
		}
		addStars(40,400);addStars(750,400);addStars(40,200);addStars(750,200);addStars(40,40);addStars(750,40);
		addStars(80,400);addStars(700,400);addStars(80,200);addStars(700,200);addStars(80,40);addStars(700,40);
	}
	private void stopEditing (){
		if(res.isMusicEnabled)
			res.publish.play();
		gameHUD.unregisterTouchArea(rctRecording);
		rctRecording.detachSelf();
		// startPublishing runs only if the editing screen is still attached, so a repeated stop
		// does not publish twice.
		if(editing.hasParent()){
			startPublishing();
			gameHUD.detachChild(editing);
		}
		if(progressBarRecording.hasParent())
			gameHUD.detachChild(progressBarRecording);
	}
	//############### add edited ##############
	private void stopRecording(){

		// The recording tap area is released before the banner's edit button takes over.
		gameHUD.unregisterTouchArea(rctRecording);
		
		Text recordingDoneText = new Text(recordingDone.getWidth()/2, recordingDone.getHeight()-30, res.gameFont,res.activity.getResources().getString(R.string.wellDone), res.vbo);
		recordingDoneText.setColor(Color.WHITE);
		recordingDoneText.setScale(0.9f);
		recordingDone.attachChild(recordingDoneText);
		
		Text textGoToEdit = new Text(recordingDone.getWidth()/2, 60, res.gameFont,"GO TO EDIT", res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					setScale(1.0f);
				if(pSceneTouchEvent.isActionUp()){
					setScale(0.8f);
					// The button unregisters itself first, so a second tap cannot start editing
					// twice.
					gameHUD.unregisterTouchArea(this);
					startEditing();
				}
				return true;
			}
		};
		textGoToEdit.setColor(Color.WHITE);
		textGoToEdit.setScale(0.8f);
		recordingDone.attachChild(textGoToEdit);
		gameHUD.registerTouchArea(textGoToEdit);
		if(recording.hasParent())
			gameHUD.detachChild(recording);
		if(progressBarRecording.hasParent())
			gameHUD.detachChild(progressBarRecording);

		
	}
	//############### start Publishing ##############
	private void startPublishing () {
		// Resets the bar to its starting width of 10 px for the next video.
		if(progressBarRecording!=null)
			progressBarRecording.setWidth(10);

		if(rctWellDone.hasParent())
			gameHUD.detachChild(rctWellDone);
		myVideosIsOpen = true;
		this.isPublishing = true;
		// isPublishing has just been set, so only isGameplay decides: false (the editing path)
		// calls getVlog(1), and true publishes currentGameplay and clears isGameplay. Both paths
		// leave isPublishing false.
		if(isPublishing && !this.isGameplay){
			this.isPublishing = false;
			getVlog(1);
		}else{
			this.isPublishing = false;
			this.isGameplay = false;
			currentGameplay.publishVideo();
		}
		// Each publish moves the clock forward one hour; minute and day stay the same.
		this.hour++;
	}
	
}
