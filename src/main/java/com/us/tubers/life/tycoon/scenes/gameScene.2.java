/*
 * Runs the main game scene: it swaps day and night background tiles, keeps the map labels drawn on
 * top, lays out the HUD buttons and walks the player through a numbered tutorial. All parts share
 * the singleton resources in res, the gameHUD and the flags isWorldActive, isDayTime and
 * stepIntro. Draw order follows the order of attachment, so many steps detach an entity and attach
 * it again to bring it to the front. startIntro must run before nextStepIntro, because it creates
 * the introExplanation bar that every later step reuses.
 */
package com.us.tubers.life.tycoon.scenes;

import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class gameScene extends BaseScene implements IOnSceneTouchListener {

	
	/**
	 * Shared singleton that supplies the textures, fonts, vertex buffer object, activity and the
	 * isIntro flag used below.
	 */
	resourceManager res = resourceManager.getInstance();
	
	private Rectangle rctSubMenuBkg, computer, games, skills;
	private Sprite rctRanking, rctNew, rctMyVideos, lines, subs, music, ok, rotate;
	private Sprite mySkills;

	private Sprite moneyIcon;

	public HUD gameHUD;
	private Text timeText;
	/**
	 * Screen width, used both as the width of the tutorial bar and, halved, as its centre x.
	 */
	private float w = 800;
	// tutorial
	private int stepIntro = 0;
	private Rectangle introExplanation;
	private Sprite sViral, sSalesPerson, sMarketing;
	/**
	 * Set by showWorldByNight and cleared by hideWorld; step 5 of the tutorial reads it to decide
	 * whether to reset stepIntro.
	 */
	private boolean isWorldActive = false;
	private Sprite labelHome, labelPark, labelShop, labelSchool;
	private Text sLevel;
	private Sprite timeBkg;
	/**
	 * Chooses which background set showWorld keeps attached.
	 */
	private boolean isDayTime = true;
	// background 
	private Sprite background1_1n, background1_2n, background2_1n, background2_2n;
	private Sprite background1_1, background1_2, background2_1, background2_2; 

	private void showWorld(){
		
		if(isDayTime){ // day time
			// The check on one night tile stands for the whole set, so the swap happens only on a
			// real change. AndEngine refuses to attach an entity that already has a parent, so a
			// repeat call must not attach the tiles again.
			if(background1_1n.hasParent()){ // put daily background
				attachChild(background1_1);
				attachChild(background1_2);
				attachChild(background2_1);
				attachChild(background2_2);
				detachChild(background1_2n);
				detachChild(background2_1n);
				detachChild(background1_1n);
				detachChild(background2_2n);
			}
		}else{ // night time 
			if(background1_1.hasParent()){ // put night background
				detachChild(background1_1);
				detachChild(background1_2);
				detachChild(background2_1);
				detachChild(background2_2);
				attachChild(background1_2n);
				attachChild(background2_1n);
				attachChild(background1_1n);
				attachChild(background2_2n);
			}
		}
		
		
		// The labels are detached and attached again after the background swap so that they are
		// drawn after the newly attached tiles and stay visible.
		if(labelShop.hasParent()){ // if world is shown up already, bring labels to front
			
			detachChild(labelShop);
			detachChild(labelSchool);
			detachChild(labelHome);
			detachChild(labelPark);
			attachChild(labelShop);
			attachChild(labelSchool);
			attachChild(labelHome);
			attachChild(labelPark);
			
		}
	}

	private void showWorldByNight(){
		
		isWorldActive = true;
		
		// night background sprites
		background1_1n = new Sprite(400, 240, res.background2Txte1_1n, res.vbo);
		attachChild(background1_1);

		background1_2n = new Sprite(1198, 240, res.background2Txte1_2n, res.vbo);
		attachChild(background1_2);

		background2_1n = new Sprite(400, -238, res.background2Txte2_1n, res.vbo);
		attachChild(background2_1);

		background2_2n = new Sprite(1198, -238, res.background2Txte2_2n, res.vbo);
		attachChild(background2_2);

		defineCityObjects();
		
	}
	
	private void hideWorld(){
		isWorldActive = false;
		
		// Shows the home buttons and makes them tappable; a touch area needs both attachment and
		// registration to respond.
		gameHUD.attachChild(computer);
		gameHUD.attachChild(games);
		gameHUD.attachChild(skills);

		
		gameHUD.registerTouchArea(computer);
		gameHUD.registerTouchArea(games);
		gameHUD.registerTouchArea(skills);
		
	}
	
	private void startIntro(){

		// Every HUD button is unregistered first, so during the tutorial only lines responds.
		// Because lines is registered again after being removed, it is never registered twice.
		gameHUD.unregisterTouchArea(lines);
		gameHUD.unregisterTouchArea(rctNew);
		gameHUD.unregisterTouchArea(rctMyVideos);
		gameHUD.unregisterTouchArea(rctRanking);
		gameHUD.unregisterTouchArea(computer);
		gameHUD.unregisterTouchArea(games);
		unregisterHomeObjects();

		gameHUD.registerTouchArea(lines);


		rctSubMenuBkg.setColor(0, 0, 0, 0.7f);
		gameHUD.attachChild(rctSubMenuBkg);
		// Moves lines above the dark overlay that was just attached.
		if(lines.hasParent()){
			lines.detachSelf();
			gameHUD.attachChild(lines);
		}
		
		// intro message
		introExplanation = new Rectangle(w/2, -100, w, 100, res.vbo);
		gameHUD.attachChild(introExplanation);
		// The float casts matter: integer 204/255 would be 0.
		introExplanation.setColor((float)204/255, (float)25/255, (float)31/255, 1);
		
		
		// Slides the bar up over 1.5 seconds until its centre is at y 50, so it covers the bottom
		// 100 pixels.
		MoveYModifier my = new MoveYModifier(1.5f, -100, 50);
		introExplanation.registerEntityModifier(my);
		
		

		
		// text to explain intro
		Text intro1 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro1), res.vbo);
		introExplanation.attachChild(intro1);
		
	}
	
	public void nextStepIntro(int step){
		stepIntro = step;
		
		// Clears the running slide and the previous message before each step adds its own text and
		// a new slide.
		introExplanation.clearEntityModifiers();
		introExplanation.detachChildren();

		if(step == 2){
			if(rctSubMenuBkg.hasParent()){
				rctSubMenuBkg.detachSelf();
				gameHUD.attachChild(rctSubMenuBkg);

				
				introExplanation.detachSelf();
				gameHUD.attachChild(introExplanation);
				// message 2
				Text intro2 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro2), res.vbo);
				introExplanation.attachChild(intro2);
				MoveYModifier my = new MoveYModifier(1.5f, -100, 50);
				introExplanation.registerEntityModifier(my);

				sLevel.detachSelf();
				gameHUD.attachChild(sLevel);

				
			}
		}
		
		if(step == 3){
			gameHUD.unregisterTouchArea(lines);
			sLevel.detachSelf();
			// The level text is centre-anchored, so its left edge lands 110 pixels left of the
			// sprite's centre. For example, with a 400 wide sprite and 60 wide text, x = 200 - 110
			// + 30 = 120, so the text spans 90 to 150.
			sLevel.setX(mySkills.getWidth()/2 - 110 + sLevel.getWidth()/2);
			sLevel.setY(mySkills.getHeight() - 60);
			mySkills.attachChild(sLevel);
			if(rctSubMenuBkg.hasParent()){
				rctSubMenuBkg.detachSelf();
				gameHUD.attachChild(rctSubMenuBkg);

				
				introExplanation.detachSelf();
				gameHUD.attachChild(introExplanation);
				// message 3
				Text intro3 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro3), res.vbo);
				introExplanation.attachChild(intro3);
				MoveYModifier my = new MoveYModifier(1f, -100, 50);
				introExplanation.registerEntityModifier(my);

				sViral.detachSelf();
				sMarketing.detachSelf();
				sSalesPerson.detachSelf();
				gameHUD.attachChild(sViral);
				gameHUD.attachChild(sMarketing);
				gameHUD.attachChild(sSalesPerson);
				
				
			}
		}
		
		

		if (step == 4){
			sViral.detachSelf();
			sMarketing.detachSelf();
			sSalesPerson.detachSelf();

			unregisterHomeObjects();
			// message 4
			Text intro4 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro4), res.vbo);
			introExplanation.attachChild(intro4);
			MoveYModifier my = new MoveYModifier(1.5f, -100, 50);
			introExplanation.registerEntityModifier(my);

			// Attaching the overlay again, and then rctNew and the bar after it, stacks them in
			// that order, so the bar and the button appear above the dark layer.
			gameHUD.detachChild(rctSubMenuBkg);
			gameHUD.attachChild(rctSubMenuBkg);
			gameHUD.unregisterTouchArea(skills);
			gameHUD.unregisterTouchArea(lines);
			gameHUD.registerTouchArea(rctNew); 
			if(rctNew.hasParent()){
				gameHUD.detachChild(rctNew);
				gameHUD.attachChild(rctNew);
			}

			gameHUD.detachChild(introExplanation);
			gameHUD.attachChild(introExplanation);


		}

		if (step == 5){
			
			// message 5
			Text intro5 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro5), res.vbo);
			introExplanation.attachChild(intro5);
			MoveYModifier my = new MoveYModifier(1.5f, -100, 50);
			introExplanation.registerEntityModifier(my);
			
			gameHUD.registerTouchArea(lines);
			gameHUD.registerTouchArea(rctMyVideos);
			gameHUD.registerTouchArea(rctRanking);
			// If the world view is not open, the tutorial step is reset to 0. In every case the
			// tutorial flag in res is cleared.
			if(!isWorldActive){
				stepIntro = 0;
				
			}
			res.isIntro = false;
			
		}


	}

	private void detachGameHUD() {
		gameHUD.detachChild(rctRanking);
		gameHUD.detachChild(rctNew);
		gameHUD.detachChild(rctMyVideos);
		gameHUD.detachChild(lines);
		gameHUD.detachChild(subs);
		gameHUD.detachChild(moneyIcon);
		gameHUD.detachChild(timeBkg);
		gameHUD.detachChild(timeText);
		gameHUD.detachChild(music);
		gameHUD.detachChild(ok);
		gameHUD.detachChild(rotate);
	}
	
	/**
	 * Adds the HUD items in this order, which is also their drawing order. It expects
	 * detachGameHUD, or no earlier attach, to have run first.
	 */
	private void attachGameHUD() {
		gameHUD.attachChild(rctRanking);
		gameHUD.attachChild(rctNew);
		gameHUD.attachChild(rctMyVideos);
		gameHUD.attachChild(lines);
		gameHUD.attachChild(subs);
		gameHUD.attachChild(moneyIcon);
		gameHUD.attachChild(timeBkg);
		gameHUD.attachChild(timeText);
		gameHUD.attachChild(music);
		gameHUD.attachChild(ok);
		gameHUD.attachChild(rotate);
	}

}
