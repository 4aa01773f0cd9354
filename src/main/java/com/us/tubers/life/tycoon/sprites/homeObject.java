/*
 * A touchable home-scene sprite that tells a tap from a hold. A press enlarges it and starts a 0.2
 * second timer. If the finger is still down when the timer fires, the sprite enlarges further and
 * is handed to the scene as the current home object. A release before that counts as a tap: it
 * walks the character to the object, runs the computer action for computer objects, and starts the
 * sleep animation for one texture during sleep hours.
 */
package com.us.tubers.life.tycoon.sprites;

import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.scenes.gameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class homeObject extends Sprite{
	resourceManager res = resourceManager.getInstance();
	private int id;
	/**
	 * isHold is true only while the finger is down. holdSuccess records that the timer fired
	 * during a press. Only setHoldSuccess resets it, and until then releases skip the tap actions.
	 */
	private boolean isHold = false;
	private boolean holdSuccess = false;
	private TimerHandler timer;
	private ITextureRegion texture;
	private int isDownInitialTime;
	private gameScene gScene;
	/**
	 * Keeps repeated down events from stacking timers before the pending one fires.
	 */
	private boolean timerPending = false;
	public boolean isComputer;
	public homeObject(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, gameScene gScene, boolean isComputer, int id) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.id = id;
		this.isComputer = isComputer;
		this.gScene = gScene;
		this.texture = pTextureRegion;
		this.setScale(1.2f);
	}

	private void activateTimer(){
		// Repeats, but unregisters itself on its first tick, so it fires once. It clears
		// timerPending so the next press can start a new timer.
		timer = new TimerHandler(0.2f,true, new ITimerCallback(){
			@Override
	        public void onTimePassed(final TimerHandler pTimerHandler){
				timerPending = false;
				if (isHold){
					setScale(1.4f);
					holdSuccess = true;
					gScene.startButtonsTransition();
					gScene.setCurrentHomeObject(homeObject.this);
				}
				res.activity.getEngine().unregisterUpdateHandler(timer);
	        }  
	    });
		try{
			res.activity.getEngine().registerUpdateHandler(timer);
		}catch (Exception e){}
	}
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
            final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		if (pSceneTouchEvent.isActionDown()){
			this.setScale(1.3f);
			isHold = true;
			// No timer starts while the scene is moving a home object, so a press then can never
			// become a hold.
			if (!timerPending && !gScene.isMovingHomeObject){
				timerPending = true;
				activateTimer();
			}
		}
		if (pSceneTouchEvent.isActionMove()){
			gScene.onSceneTouchEvent(gScene, pSceneTouchEvent);
		}
		if (pSceneTouchEvent.isActionUp()){
			this.setScale(1.2f);
			if (isComputer && !holdSuccess){
				gScene.doComputerAction();
			}
			// Example: a release 0.1 s after the press finds holdSuccess still false, so the
			// character walks to this object's x and y.
			if (!holdSuccess){
				
				gScene.moveAnimatedChar(pSceneTouchEvent, this.getX(), this.getY());
			}
			// Comparing the texture reference picks out the one object that starts sleeping.
			if (texture == res.pHome80Txte && gScene.checkSleepHours() && !gScene.isSleeping){
				gScene.startAnimation("toSleep");
			}
			isHold = false;
		}
		return true;
	}
	private void getTexture(){
		
	}
	public void updateTime(int dayOfWeek, int hour, int minute){
		
	}
	public void setHoldSuccess(boolean hold){
		holdSuccess = hold;
	}
	public int getId(){
		return id;
	}
}
