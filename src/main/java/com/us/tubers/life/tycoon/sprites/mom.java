/*
 * Shows the mother character at fixed hours. updateTime, fed the game clock, calls appear during
 * hours 8 and 22 and hide at minute 15 of those hours. appear either attaches the sprite and opens
 * a dialog on the HUD when the player is at home, or sends a phone message otherwise.
 */
package com.us.tubers.life.tycoon.sprites;

import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.scenes.gameScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class mom extends Sprite{
	resourceManager res = resourceManager.getInstance();
	private gameScene gScene;
	private Sprite phoneSprite;
	private boolean momIsOnTheScreen = false;
	public mom(float pX, float pY,
			ITextureRegion pITextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, gameScene gScene) {
		super(pX, pY, pITextureRegion, pVertexBufferObjectManager);
		this.gScene = gScene;
		this.setScale(1.4f);
	}
	public void updateTime(int dayOfWeek, int hour, int minute){
		// momIsOnTheScreen limits appear to once per hour. For example, she appears at 22:00 and
		// hides at 22:15, but the flag stays true, so hour 23 clears it for the next day. A video
		// or sleep in progress postpones her to a later minute of the same hour.
		switch(hour){
			case 23:	momIsOnTheScreen = false;
						break;
			case 22: 	if (!momIsOnTheScreen && !gScene.isVideoInProgress && !gScene.sleepingInProgress)appear("goToSleep");
						if (minute == 15)hide();
						break;
			case 9: 	momIsOnTheScreen = false;
						break;
			case 8: 	if (!momIsOnTheScreen && !gScene.isVideoInProgress && !gScene.sleepingInProgress)appear("goToSchool");
						if (minute == 15)hide();
						break;
		}
	}
	public void appear(String reason){
		//determine reason to show
		String reasonString = "";
		if (reason.contentEquals("goToSleep")){
			reasonString = gScene.myName.toUpperCase() + "! ! " + res.activity.getResources().getString(R.string.momGoToSleep);
		}else if (reason.contentEquals("goToSchool")){
			reasonString = gScene.myName.toUpperCase() + "! ! " + res.activity.getResources().getString(R.string.momGoToSchool);
		}
		momIsOnTheScreen = true;
		// The hasParent check prevents attaching the sprite a second time. hide acts only at home,
		// so a message sent while away has nothing on the HUD to remove.
		if (gScene.isAtHome && !this.hasParent()){
			gScene.gameHUD.attachChild(this);
			gScene.sendMessageDialog(res.activity.getResources().getString(R.string.mom), reasonString);
		}else{
			gScene.sendNewMessage(null, res.activity.getResources().getString(R.string.mom), reasonString, 2);
		}
	}
	public void hide(){
		if (gScene.isAtHome){
			gScene.gameHUD.detachChild(this);
			gScene.cleanDialog();
		}
	}
}
