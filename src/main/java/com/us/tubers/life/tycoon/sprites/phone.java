/*
 * Builds and drives the in-game phone screen. The constructor creates the texts, a coin sprite and
 * a red button once. newMessage rewrites and reattaches those same objects for each message, and
 * notificate slides the phone sprite on or off screen. Releasing the button runs performAction,
 * which acts on the code stored by the last newMessage: 1 shows video stats, 2 slides the phone
 * away and 3 opens an ad.
 */
package com.us.tubers.life.tycoon.sprites;

import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.scenes.gameScene;

import java.util.StringTokenizer;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class phone {
	private gameScene gScene;
	private Sprite phoneSprite;
	private Text fromText;
	private Text messageText;	
	private Text messageText2;
	private Rectangle button;
	private Text buttonText;
	private Sprite coin;
	private Sprite picture;
	resourceManager res = resourceManager.getInstance();
	private int action = 0;
	private boolean isButtonTouchable = false;
	public phone(gameScene gScene, Sprite phoneSprite) {
		this.gScene = gScene;
		this.phoneSprite = phoneSprite;
		this.createUI();
	}
	private void createUI(){
		coin = new Sprite (40, phoneSprite.getHeight()/2 + 15, res.p74Txte, res.vbo);
		// AndEngine sizes a Text's character buffer from its initial string, so these blank
		// strings reserve room for the longest text later passed to setText.
		fromText = new Text (phoneSprite.getWidth()/2, phoneSprite.getHeight() - 100, res.phoneFont, "                              ", res.vbo);
		messageText = new Text (phoneSprite.getWidth()/2, phoneSprite.getHeight()/2, res.phoneFont, "                                                                                                                                                             ", res.vbo);
		messageText2 = new Text (phoneSprite.getWidth()/2, phoneSprite.getHeight()/2 - 15, res.phoneFont, "                                                                                                                                                             ", res.vbo);
		button = new Rectangle(phoneSprite.getWidth()/2 - 15, 80, 110, 50, res.vbo){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
		            final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						this.setScale(1.2f);
					}
					if (pSceneTouchEvent.isActionUp()){
						this.setScale(1.0f);
						// Button releases do nothing while the videos panel is open.
						if (!gScene.myVideosIsOpen){
							performAction();
						}
					}
					return true;
		   }
		};
		buttonText = new Text(button.getWidth()/2, button.getHeight()/2, res.houseAdsFont, "OK                   ", res.vbo);
	}
	public void newMessage(final String from, final String message, int action, boolean notify){
		// The same entities are attached again below, and AndEngine rejects attaching an entity
		// that already has a parent, so the previous message's parts are detached first.
		if (fromText != null && fromText.hasParent()){
			fromText.detachSelf();
			messageText.detachSelf();
			button.detachSelf();
			buttonText.detachSelf();
		}
		if (coin.hasParent()){
			coin.detachSelf();
			messageText2.detachSelf();
		}
		this.setHeaderPicture(from);
		this.action = action;
		// Action 3 is the ad offer: it adds the coin and a second text, labels the button with
		// watchAd, and wraps the message at 20 characters instead of 25.
		if (action == 3){
			button.setScale(1.2f);
			phoneSprite.attachChild(coin);
			phoneSprite.attachChild(messageText2);
			buttonText.setText(this.res.activity.getResources().getString(R.string.watchAd));
			messageText.setScale(1.2f);
			messageText2.setScale(1.2f);
			messageText.setY(phoneSprite.getHeight()/2 + 45);
			messageText.setText(this.addLinebreaks(message,20));
			messageText2.setText(this.addLinebreaks(this.res.activity.getResources().getString(R.string.freeMoney2),25));
			// Text is positioned by its centre, so setting x to half the new width plus a margin
			// left-aligns it after setText changes its width.
			messageText.setX(messageText.getWidth()/2 + 40);
			messageText2.setX(messageText2.getWidth()/2 + 45);
		}else{
			buttonText.setText("OK");
			button.setScale(1.0f);
			messageText.setScale(1f);
			messageText.setY(phoneSprite.getHeight()/2);
			messageText.setText(this.addLinebreaks(message,25));
			messageText.setX(messageText.getWidth()/2 + 25);
		}
		fromText.setText(this.addLinebreaks(from + ":", 25));
		fromText.setX(fromText.getWidth()/2 + 80);
		fromText.setScale(1.2f);
		button.attachChild(buttonText);
		button.setColor(0.8f, 0.09803922f, 0.12156863f,1.0f);
		phoneSprite.attachChild(fromText);		
		phoneSprite.attachChild(messageText);
		phoneSprite.attachChild(button);
		// isButtonTouchable ensures the button is registered only on the first message. At home,
		// the home objects are unregistered and registered again around it, which leaves them
		// after the button in the HUD's touch-area list.
		if (!isButtonTouchable && gScene.isAtHome){
			gScene.unregisterHomeObjects();
			gScene.gameHUD.registerTouchArea(button);
			gScene.registerHomeObjects();
		}else if (!isButtonTouchable){
			gScene.gameHUD.registerTouchArea(button);
		}
		isButtonTouchable = true;
		if (notify)notificate();
	}
	/**
	 * Greedy word wrap where each word keeps a trailing space. Example with a limit of 10: "hello
	 * big world" gives "hello " (6) and "big " (4), which makes exactly 10 and stays on the line,
	 * then "world " would reach 16, so it goes after a newline.
	 */
	private String addLinebreaks(String input, int maxLineLength) {
	    StringTokenizer tok = new StringTokenizer(input, " ");
	    StringBuilder output = new StringBuilder(input.length());
	    int lineLen = 0;
	    while (tok.hasMoreTokens()) {
	        String word = tok.nextToken() + " ";

	        // A word longer than the limit is never split, and if it is the first word the output
	        // starts with a newline.
	        if (lineLen + word.length() > maxLineLength) {
	            output.append("\n");
	            lineLen = 0;
	        }
	        output.append(word);
	        lineLen += word.length();
	    }
	    return output.toString();
	}
	public void notificate(){
		// Detaching and reattaching rctMyVideos moves it to the end of the HUD's children, so it
		// is drawn over the phone.
		gScene.gameHUD.detachChild(gScene.rctMyVideos);
		gScene.gameHUD.attachChild(gScene.rctMyVideos);
		MoveXModifier slide;
		// phoneIsVisible is flipped here, so each call reverses the last one: the phone slides
		// from x -110 to 130 in half a second, or back.
		if (!gScene.phoneIsVisible){
			gScene.phoneIsVisible = true;
			slide = new MoveXModifier(0.5f, -110, 130);
			phoneSprite.registerEntityModifier(slide);
		}else{
			gScene.phoneIsVisible = false;
			slide = new MoveXModifier(0.5f, 130, -110);
			phoneSprite.registerEntityModifier(slide);
		}
	}
	private void performAction(){
		switch(action){
			case 1:	gScene.showVideoStats();
					break;
			case 2: notificate();
					break;
			case 3: if (gScene.isAtHome)gScene.unregisterHomeObjects();
					// The ad is started on the activity's UI thread rather than inside this engine
					// touch callback.
					res.activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							res.activity.showNextAdNetwork(4);
						}
					});
					break;
		}
	}
	private void setHeaderPicture(String from){
		if (picture != null)picture.detachSelf();
		// Only the sender "Mom" gets a header picture. Any other sender leaves the header empty
		// once the old picture is detached.
		if (from.contentEquals("Mom")){
			picture = new Sprite(40,phoneSprite.getHeight()-80, res.p66Txte, res.vbo);
			picture.setScale(0.7f);
			phoneSprite.attachChild(picture);
		}
	}
}
