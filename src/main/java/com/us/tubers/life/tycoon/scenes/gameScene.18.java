/*
 * Runs the HUD of a home scene in a tycoon game. It builds and removes an in-app shop overlay,
 * loads offer prices from the billing service and starts purchase flows. It also lets the player
 * rearrange home objects, walks the character to the computer and runs the daily reward step.
 * Nearly every method attaches or detaches entities on the shared gameHUD and registers or
 * unregisters their touch areas in pairs, so what is visible and what reacts to touch stay in
 * step. Flags such as isAtHome, isMovingHomeObject, inAppShopIsOpen and myVideosIsOpen carry state
 * between touch handlers and the other methods. createInAppButtons must run before createInAppShop
 * or hideInAppShop, because both use the rectangles and texts it creates.
 */
package com.us.tubers.life.tycoon.scenes;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.manager.sceneManager;
import com.us.tubers.life.tycoon.sprites.homeObject;
import com.us.tubers.life.tycoon.sprites.youtuber;
import java.util.ArrayList;
import java.util.LinkedList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class gameScene extends BaseScene implements IOnSceneTouchListener{

	
	//State
	private int i = 0;
	/**
	 * Used as a vertical reference: newSubTransation sends its reward sprite to y = h - 100, which
	 * is 380 with this value.
	 */
	private float h = 480;
	/**
	 * Step counter for the slide-in banner in showInformativeMessage: it rises by 50 per call up
	 * to 14000, so the banner moves for the first 90 calls and is removed after 280.
	 */
	private int animationCongratsAction = 0;
	public boolean isAtHome = true;
	private boolean goingToTheLeft = false;
	private boolean goingToComputer = false;
	public boolean myVideosIsOpen = false;
	/**
	 * doReward sets these to 7:00 when the shop is closed.
	 */
	private int hour, minute;
	private boolean inAppShopIsOpen = false;
	/**
	 * Starts at 99 so it cannot match 0, the success code checked after the price query, until the
	 * query has actually answered.
	 */
	private Integer responseInApp =99;
	public boolean isInAppPurchaseEnabled = false;
	/**
	 * Set by the method of the same name, isCheater(), which also turns off in-app purchases.
	 */
	private boolean isCheater = false;
	/**
	 * Filled with the computer's position when doComputerAction starts the walk.
	 */
	private float charXTarget, charYTarget;

	
	//Sprite
	private Sprite rotate, ok, website, inAppShop;
	
	
	
	//Rectangle
	private Rectangle   rctWellDone,
						rctPlusOnePoint, 
						areaToWalk,						
						rctSubMenuBkg,
						rctOffer0,
						rctOffer1,
						rctOffer2,
						rctOffer3,
						rctOffer4,
						rctSubMenuBkg2,
						rctSubMenuBkg3
						;
	
	//Text
	private Text txtOffer1, txtOffer2, txtOffer3, txtOffer4, promotionalCode;
	
	
	//Others
	resourceManager res = resourceManager.getInstance();
	public HUD gameHUD;
	private   AnimatedSprite myAnimatedChar;
	public    youtuber user;
	private   homeObject pc;
	public    homeObject currentHomeObject;
	private   Bundle querySkus;
	public    boolean isMovingHomeObject;
    /**
     * Built when the field is initialised, so resourceManager's activity must already be set
     * before this scene is constructed.
     */
    private   DataBase db = new DataBase(res.activity);
	/**
	 * attachHomeObjects walks this list in order, so the list order sets the order in which home
	 * objects are attached.
	 */
	private   LinkedList<homeObject> homeObjectCollection;
	
	
	/**
	 * Each background is detached together with its children only if it exists and is attached, so
	 * this can be called whichever sub-menu is open, or when none is.
	 */
	private void unregisterBackgrounds(){
		if(rctSubMenuBkg != null){
			if(rctSubMenuBkg.hasParent()){
				rctSubMenuBkg.detachChildren();
				gameHUD.detachChild(rctSubMenuBkg);	
			}	
		}
		
		if(rctSubMenuBkg2 != null){
			if(rctSubMenuBkg2.hasParent()){
				rctSubMenuBkg2.detachChildren();
				gameHUD.detachChild(rctSubMenuBkg2);
			}	
		}
		
		if(rctSubMenuBkg3 != null){
			if(rctSubMenuBkg3.hasParent()){
				rctSubMenuBkg3.detachChildren();
				gameHUD.detachChild(rctSubMenuBkg3);
			}	
		}		
	}
	
	
	/**
	 * Moves the congratulation banner one step per call. For example, after 10 calls the counter
	 * is 500 and the banner sits at y = 50. The banner stops moving at the 90th call (y = 450) and
	 * stays there until the counter reaches 14000.
	 */
	private void showInformativeMessage(){
		if(rctWellDone.hasParent() == false){			
			gameHUD.attachChild(rctWellDone);
			
		}
		
    	if(animationCongratsAction < 14000){
    		animationCongratsAction += 50;
    		 
    		if(animationCongratsAction < 4500){      			
    			rctWellDone.setY(animationCongratsAction * 0.1f);
    		}    	
    	}else{
    		// Once the counter reaches 14000 it stays there, so every later call only ends up
    		// here. The +1 point rectangle is removed together with the banner.
    		if(rctWellDone.hasParent()){
    			gameHUD.detachChild(rctWellDone);
    			gameHUD.detachChild(rctPlusOnePoint);
    		}    		
    	}		
		
	}
	
	
	//Play a sound effect if music is enabled
	public void playSoundEffect(){
		if(res.isMusicEnabled){
			// Any failure while playing the effect is swallowed, so a sound problem never stops
			// the caller.
			try{
				res.cityObject.play();
			}catch(Exception e){}
		}
	}
	
	
	/**
	 * Undoes createInAppShop. It unregisters the offer touch areas as well as detaching them, so
	 * the invisible offer rectangles cannot start a purchase once the shop is closed.
	 */
	private void hideInAppShop(){

		inAppShopIsOpen = false;
		gameHUD.detachChild(rctSubMenuBkg);								
		gameHUD.detachChild(inAppShop);
		inAppShop.detachChild(rctOffer0);
		inAppShop.detachChild(rctOffer1);
		inAppShop.detachChild(rctOffer2);
		inAppShop.detachChild(rctOffer3);
		inAppShop.detachChild(rctOffer4);
		inAppShop.detachChild(txtOffer1);
		inAppShop.detachChild(txtOffer2);
		inAppShop.detachChild(txtOffer3);
		inAppShop.detachChild(txtOffer4);
		inAppShop.detachChild(promotionalCode);
		gameHUD.unregisterTouchArea(rctOffer0);
		gameHUD.unregisterTouchArea(rctOffer1);
		gameHUD.unregisterTouchArea(rctOffer2);
		gameHUD.unregisterTouchArea(rctOffer3);
		gameHUD.unregisterTouchArea(rctOffer4);
		gameHUD.unregisterTouchArea(promotionalCode);
	}
	
	
	/**
	 * Dims the HUD with a 70% black overlay and opens the shop on top of it. When at home, it
	 * unregisters the home objects so touches behind the shop do not move them.
	 */
	private void createInAppShop(){
		
		if(rctSubMenuBkg.hasParent() == false){
			rctSubMenuBkg.setColor(0f, 0f, 0f, 0.7f);
			gameHUD.attachChild(rctSubMenuBkg);
			
		}	
		
		  
		    if(isAtHome){ unregisterHomeObjects();}		    
		if(inAppShop.hasParent() ==  false){
			inAppShopIsOpen = true;
			
			gameHUD.attachChild(inAppShop);			
		}
		
		// Each call builds new title and label Text objects. They are centred at half the shop
		// width and stacked at y 400 to 50, roughly in line with the offer rectangles at 290, 230,
		// 170, 110 and 50.
		Text shopTitle = new Text((inAppShop.getWidth() / 2),(400), res.shopFont, res.activity.getResources().getString(R.string.inAppTitle), res.vbo);
		Text tuberCoffee = new Text((inAppShop.getWidth() / 2),(340), res.shopFont, res.activity.getResources().getString(R.string.inAppNoAds), res.vbo);
		tuberCoffee.setColor(Color.YELLOW);
		
		Text coins1 = new Text((inAppShop.getWidth() / 2),(280), res.shopFont, "100 TuberCoins", res.vbo);
		Text coins2 = new Text((inAppShop.getWidth() / 2),(230), res.shopFont, "10.000 TuberCoins + 40 Coffee", res.vbo);
		Text coins3 = new Text((inAppShop.getWidth() / 2),(170), res.shopFont, "25.000 TuberCoins + 60 Coffee", res.vbo);
		Text coins4 = new Text((inAppShop.getWidth() / 2),(110), res.shopFont, "50.000 TuberCoins + 80 Coffee", res.vbo);
		Text coins5 = new Text((inAppShop.getWidth() / 2),(50), res.shopFont, "500.000 TuberCoins + 100 Coffee", res.vbo);
		
		
		
		// Entities are placed by their centre, so x = width / 2 + 120 puts the unscaled left edge
		// of the first label at x = 120. The other labels start at 100 or 90.
		coins1.setX(coins1.getWidth() / 2 + 120);
		coins2.setX(coins2.getWidth() / 2 + 100 );
		coins3.setX(coins3.getWidth() / 2 + 100);
		coins4.setX(coins4.getWidth() / 2 + 100);
		coins5.setX(coins5.getWidth() / 2 + 90);
		
		coins1.setScale(0.8f);
		coins2.setScale(0.8f);
		coins3.setScale(0.8f);
		coins4.setScale(0.8f);
		coins5.setScale(0.75f);
		
		
		inAppShop.attachChild(shopTitle);	
		 
		inAppShop.attachChild(tuberCoffee);	
		
		// rctOffer0 serves as the marker for the whole group. Offers, price texts and touch areas
		// are added only when the group is not already attached, which avoids a double attach or a
		// double registration while the shop stays open.
		if(rctOffer0.hasParent() == false){
			
		inAppShop.attachChild(rctOffer0);
		inAppShop.attachChild(rctOffer1);
		inAppShop.attachChild(rctOffer2);
		inAppShop.attachChild(rctOffer3);
		inAppShop.attachChild(rctOffer4);
		inAppShop.attachChild(txtOffer1);
		inAppShop.attachChild(txtOffer2);
		inAppShop.attachChild(txtOffer3);
		inAppShop.attachChild(txtOffer4);
		inAppShop.attachChild(promotionalCode);
		inAppShop.attachChild(coins1);
		inAppShop.attachChild(coins2);
		inAppShop.attachChild(coins3);
		inAppShop.attachChild(coins4);
		inAppShop.attachChild(coins5);
		
		gameHUD.registerTouchArea(rctOffer0);
		gameHUD.registerTouchArea(rctOffer1);
		gameHUD.registerTouchArea(rctOffer2);
		gameHUD.registerTouchArea(rctOffer3);
		gameHUD.registerTouchArea(rctOffer4);		
		gameHUD.registerTouchArea(promotionalCode);	 
		}

	}
	
	/**
	 * Creates the price labels, the promo-code button and the five offer rectangles, then asks the
	 * billing service for live prices to replace the default labels.
	 */
	private void createInAppButtons(){
		
		
		// The trailing spaces make the initial strings longer than the prices set below. A Text's
		// character capacity comes from its initial string, so this leaves room for longer price
		// strings returned by the store.
		txtOffer1 = new Text(480,230, res.shopFont, "1.99$       ", res.vbo);
		txtOffer2 = new Text(480,170, res.shopFont, "2.99$       ", res.vbo);
		txtOffer3 = new Text(480,110, res.shopFont, "3.99$       ", res.vbo);
		txtOffer4 = new Text(480,50, res.shopFont, "5.99$        ", res.vbo);
		promotionalCode = new Text(70,350, res.shopFont, "PROMO CODE", res.vbo){
				
		    
		    @Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			     float pTouchAreaLocalX, float pTouchAreaLocalY) {
			    	
			    	// Gives press feedback by shrinking to 0.9 while held and going back to 0.7,
			    	// the resting scale set after construction, on release.
			    	if(pSceneTouchEvent.isActionDown()){
			    		setScale(0.9f);
			    	}
			    	
			    	
			    	if(pSceneTouchEvent.isActionUp()){
			    		
			    		// The EditText is an Android view, so its visibility must be changed on
			    		// the UI thread, not on the thread that delivers engine touch events.
			    		res.activity.runOnUiThread(new Runnable() {
			    			 
							@Override
							public void run() {
								EditText promoCodeInput = resourceManager.getInstance().edText4;
								promoCodeInput.setVisibility(View.VISIBLE);
							}
						});						
		    		
		    			setScale(0.7f);		    			
		    		}
		    	
		    	    return true; 
		    } 
		};
		
		promotionalCode.setScale(0.7f);
		promotionalCode.setColor(Color.YELLOW);
		
		txtOffer1.setText("1.99$"); 
		txtOffer2.setText("2.99$");
		txtOffer3.setText("3.99$");
		txtOffer4.setText("5.99$");
		
		txtOffer1.setScale(0.9f); 
		txtOffer2.setScale(0.9f);
		txtOffer3.setScale(0.9f);
		txtOffer4.setScale(0.9f);
		
		
		    
	    // An invisible hit area over the first row. Releasing it asks the activity to show ad
	    // network 4 rather than starting a purchase.
	    rctOffer0 = new Rectangle(300, 290, 450, 50, res.vbo){ 
		    
		    @Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			     float pTouchAreaLocalX, float pTouchAreaLocalY) {
			    	
			    	if(pSceneTouchEvent.isActionDown()){
			    		setScale(1f);
			    	}
			    	
			    	
			    	if(pSceneTouchEvent.isActionUp()){
			    		setScale(1f);
			    		
			    		res.activity.runOnUiThread(new Runnable() {
			    			 
							@Override
							public void run() {
								res.activity.showNextAdNetwork(4);
							}
						});				
		    		}
		    	
		    	    return true; 
		    }
		};	    
		
		
	    
		
	    rctOffer1 = new Rectangle(300, 230, 450, 50, res.vbo){
	    	
	    @Override
	    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		     float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	
		    	if(pSceneTouchEvent.isActionDown()){
		    		setScale(1f);
		    		txtOffer1.setScale(1.2f);
		    	}
		    	
		    	
		    	if(pSceneTouchEvent.isActionUp()){
		    		txtOffer1.setScale(1f);
		    		setScale(1f);
		    		
		    		// Asks the billing service (API version 3) for a purchase intent for the
		    		// "offer1" in-app product. It then launches the PendingIntent found under
		    		// BUY_INTENT with request code 1001. Any exception, such as a missing service
		    		// or an absent intent, is swallowed, so a failed tap has no visible effect.
		    		try{
				    	Bundle buyIntentBundle = res.activity.mService.getBuyIntent(3, res.activity.getPackageName(), "offer1", "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
				    	 		
				    	PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT"); 
				    	 
				    	res.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
				    	}catch(Exception e){}

	    		}
	    	
	    	    return true; 
	    }
	};	    
	
	
    
    
	    // Same press feedback and purchase flow as rctOffer1, for product "offer2" and its price
	    // label.
	    rctOffer2 = new Rectangle(300, 170, 450, 50, res.vbo){
	    	
	    @Override
	    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		     float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	
		    	if(pSceneTouchEvent.isActionDown()){
		    		setScale(1f);
		    		txtOffer2.setScale(1.2f); 
		    	}
		    	
		    	
		    	if(pSceneTouchEvent.isActionUp()){
		    		setScale(1f);
		    		
		    		txtOffer2.setScale(1f); 
		    		
		    		try{
		    		Bundle buyIntentBundle = res.activity.mService.getBuyIntent(3, res.activity.getPackageName(), "offer2", "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
		    	 		
			    	PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT"); 
			    	 
			    	res.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
			    	}catch(Exception e){}

		    		
		    	}
		    	
		    	    return true; 
		    }
		};	 
		
	    // Same flow again, for product "offer3" at row y = 110.
	    rctOffer3 = new Rectangle(300, 110, 450, 50, res.vbo){
	    	
		    @Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			     float pTouchAreaLocalX, float pTouchAreaLocalY) {
			    	
			    	if(pSceneTouchEvent.isActionDown()){
			    		setScale(1f);
			    		txtOffer3.setScale(1.2f);
			    	}
			    	
			    	
			    	if(pSceneTouchEvent.isActionUp()){
			    		setScale(1f);
			    		txtOffer3.setScale(1f);
			    		
			    		try{
			    		Bundle buyIntentBundle = res.activity.mService.getBuyIntent(3, res.activity.getPackageName(), "offer3", "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
			    	 		
				    	PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT"); 
				    	 
				    	res.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
				    	}catch(Exception e){}

			    	    }
			    	
			    	    return true; 
			    }
			};	
			
			    // Same flow for product "offer4" on the bottom row, y = 50.
			    rctOffer4 = new Rectangle(300, 50, 450, 50, res.vbo){
			    	
				    @Override
				    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					     float pTouchAreaLocalX, float pTouchAreaLocalY) {
					    	
					    	if(pSceneTouchEvent.isActionDown()){
					    		setScale(1f);
					    		txtOffer4.setScale(1.2f);
					    	}
					    	
					    	
					    	if(pSceneTouchEvent.isActionUp()){
					    		setScale(1f);
					    		txtOffer4.setScale(1f);
					    		
					    		try{
					    		Bundle buyIntentBundle = res.activity.mService.getBuyIntent(3, res.activity.getPackageName(), "offer4", "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
					    	 		
						    	PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT"); 
						    	 
						    	res.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
						    	}catch(Exception e){}

					    	    }
					    	
					    	    return true; 
					    }
					};	
					
					// Zero alpha keeps the rectangles as invisible touch targets placed over the
					// text labels.
					rctOffer0.setAlpha(0f);
					rctOffer1.setAlpha(0f);
					rctOffer2.setAlpha(0f);
					rctOffer3.setAlpha(0f);
					rctOffer4.setAlpha(0f);
					
    //Query the offer prices from Google Play
					 ArrayList<String> skuList = new ArrayList<String> ();
			          // These ids must match the product ids passed to getBuyIntent and the names
			          // checked in the price mapping below.
			          skuList.add("offer1");
			          skuList.add("offer2");
			          skuList.add("offer3");
			          skuList.add("offer4"); 
			  
			          	     
			          querySkus = new Bundle();
			          querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			    	 
					
			          // Runs the price query through the activity's UI thread. Labels keep their
			          // default prices if the query fails or throws.
			          res.activity.runOnUiThread(new Runnable() {
			        	  public void run() {
					 
					          try { 
					        	  Bundle skuDetails = res.activity.mService.getSkuDetails(3,res.activity.getPackageName(), "inapp", querySkus);
					        	  // Only response code 0 counts as success. Any other value leaves
					        	  // the default prices in place.
					        	  responseInApp = skuDetails.getInt("RESPONSE_CODE"); 
					    	  
									if (responseInApp == 0) {					
					             ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
					 			
					                 // Each DETAILS_LIST entry is a JSON string. Its productId
					                 // picks the label that receives its price, and unknown ids
					                 // are ignored.
					                 for (String thisResponse : responseList) {
					                	 JSONObject object = new JSONObject(thisResponse);
					                     String sku = object.getString("productId");
					                     String price = object.getString("price");  
					                     
					                 	if (sku.equals("offer1")){
					                		txtOffer1.setText(price);
					                		
					                	} 
					                 	else if (sku.equals("offer2")){
					                		txtOffer2.setText(price);
					                	}
					                 	else if (sku.equals("offer3")){
					                		txtOffer3.setText(price);
					                	
					                	}
					                 	else if (sku.equals("offer4")){
					                		txtOffer4.setText(price);
					                		

					                	}					            	
					 
					                 }
									}
									
									
					 }catch(Exception e){
					               } 
			        }   
					});
	}
	
	
	/**
	 * Returns true for hours 0 to 6 and 22 to 24, and false for every other hour. For example, 21
	 * gives false, 22 gives true and 7 gives false.
	 */
	public boolean checkSleepHours(){
				
    	switch(getHour()){
    	
    	case 0:
    		return true;
    		
    	case 1:
    		return true;
    	
    	case 2:
    		return true;
    		
    	case 3:
    		return true;
    	
    	case 4:
    		return true;
    	
    	case 5:
    		return true;
    	case 6:
    		return true;
    		
    	case 22:
    		return true;
    		
    	case 23:
    		return true;
    		
        case 24:
        	return true;      	
                	    			
    		
    	}
		
		
		
		
		
		return false;
	}	
	
	
	/**
	 * Marks the player as cheating, turns off in-app purchases and shows ad network 4 on the UI
	 * thread.
	 */
	public void isCheater(){
		isCheater = true;
		isInAppPurchaseEnabled = false;
		
		res.activity.runOnUiThread(new Runnable() { 	
			public void run() {
				res.activity.showNextAdNetwork(4);
				
			}			 
		});	
	}
	
	
	/**
	 * Only when at home: spawns a red half-scale sprite at (350, 330) and moves it to (680, 380)
	 * over 0.5 s.
	 */
	public void newSubTransation(){
		
		
		if(isAtHome){		
	    Sprite moneyRwd = new Sprite(350, 330, res.p67Txte, res.vbo);
	    gameHUD.attachChild(moneyRwd);
	    moneyRwd.setColor(Color.RED);
	    moneyRwd.setScale(0.5f);
	    moneyRwd.registerEntityModifier(new MoveModifier(0.5f, 350, 330, 680, h - 100));
		}
	    		
	}

	/**
	 * Attaches every home object in list order, then detaches and re-attaches the object with id 2
	 * so it becomes the last child and is drawn over the others. Exceptions from attaching an
	 * entity that already has a parent are swallowed.
	 */
	private void attachHomeObjects(){
		homeObject standUpObject = null;
		
		for(int i = 0; i < homeObjectCollection.size(); i++){
		  homeObject objectToAdd = homeObjectCollection.get(i);
		  
		  if(objectToAdd.getId() == 2){
			  standUpObject = objectToAdd;
		  }
		  
		  try{
		    gameHUD.attachChild(objectToAdd);
		  }catch(Exception e){}
		}
		
		if(standUpObject != null){
			if(standUpObject.hasParent()){
				try{ 
			    standUpObject.detachSelf();
			    gameHUD.attachChild(standUpObject);
				}catch(Exception e){}
			}
		}
	}
	
	/**
	 * Detaches every listed object so attachHomeObjects can add them again in list order.
	 */
	private void detachHomeObjects(){
		for(int i = 0; i < homeObjectCollection.size(); i++){
		  homeObject objectToRemove = homeObjectCollection.get(i);
		    gameHUD.detachChild(objectToRemove);
		}
	}
	
	
	/* START THE BUTTONS ANIMATION TO MOVE HOME OBJECTS IN HOME */
	public void startButtonsTransition(){		
		// Enters move mode. Unregistering areaToWalk before registering it again keeps it from
		// being registered twice on repeat calls. Both buttons slide from y = -150 to 50 over one
		// second, and the home objects are then detached and re-attached to reset their layering.
		isMovingHomeObject = true;
		gameHUD.registerTouchArea(ok);
		gameHUD.registerTouchArea(rotate);
		gameHUD.unregisterTouchArea(areaToWalk);
		gameHUD.registerTouchArea(areaToWalk);
		ok.setScale(0.6f);
		rotate.setScale(0.7f);
		MoveYModifier modifier = new MoveYModifier(1.0f, -150 , 50);
		MoveYModifier modifier2 = new MoveYModifier(1.0f, -150, 50);
		ok.registerEntityModifier(modifier);
		rotate.registerEntityModifier(modifier2);
		detachHomeObjects();
		attachHomeObjects();	
	}
	
	//Hide the buttons used to move home objects
	public void hideButtonsTransition(){
		// Reverses startButtonsTransition: the buttons stop taking touches and slide from y = 50
		// back to -150 over one second.
		gameHUD.unregisterTouchArea(ok);		
		gameHUD.unregisterTouchArea(rotate);
		MoveYModifier modifier = new MoveYModifier(1.0f, 50 , -150);
		MoveYModifier modifier2 = new MoveYModifier(1.0f, 50 , -150);
		ok.registerEntityModifier(modifier);
		rotate.registerEntityModifier(modifier2);
	}
	
	
	
	public void setCurrentHomeObject(homeObject homeObject){
		
		// Detaching and then re-attaching moves the chosen object to the end of the HUD's children
		// so it draws on top. All other home objects are unregistered, so only this object and the
		// walk area respond while it is being moved.
		currentHomeObject = homeObject;
		gameHUD.detachChild(currentHomeObject);
		gameHUD.attachChild(currentHomeObject);
		unregisterHomeObjects();
		gameHUD.registerTouchArea(currentHomeObject);
		gameHUD.registerTouchArea(areaToWalk);	

	}
	
	/**
	 * Starts a walk to the computer only when at home, when no animation is running, no object is
	 * being moved and the website sprite is not shown.
	 */
	public void doComputerAction(){
		if(isAtHome){
		 if(!myAnimatedChar.isAnimationRunning() && !isMovingHomeObject && !website.hasParent()){
		charXTarget = pc.getX();
		charYTarget = pc.getY();
		
		// Sets the facing from the start position: x = 400 gives left, x = 300 gives right.
		if(350 < myAnimatedChar.getX()){
		goingToTheLeft = true;
		}else{
			goingToTheLeft = false;
		}	    			
				
		MoveModifier mod = new MoveModifier(1.5f, myAnimatedChar.getX(), myAnimatedChar.getY(), pc.getX(), pc.getY());
		
		
				myAnimatedChar.registerEntityModifier(mod);
				
				// Both flags are set as soon as the 1.5 s walk begins, not when the character
				// arrives.
				goingToComputer = true;
				myVideosIsOpen = true;
	    	}
		 }
	}
	
	/**
	 * Saves the current object's position and flip state through db.updatePurchase, then undoes
	 * setCurrentHomeObject's touch setup and ends move mode. currentHomeObject must not be null.
	 */
	private void validateHomeObjectBeforeSleep(){
			db.updatePurchase(currentHomeObject.getId(), currentHomeObject.getX(), currentHomeObject.getY(), currentHomeObject.isFlippedHorizontal());
						
			isMovingHomeObject = false;
			currentHomeObject.setHoldSuccess(false);
			
			hideButtonsTransition();
			
			gameHUD.unregisterTouchArea(currentHomeObject);
			gameHUD.unregisterTouchArea(areaToWalk);
			registerHomeObjects();
			
	} 
	
	
	
	/**
	 * Ends the day: resets the videos to work, refreshes character and subscriber stats, hides the
	 * bill and sleep prompts, adds 100 money and refreshes stats again so the new total shows.
	 */
	public void doReward(){
		
		System.gc();
		
	    user.resetVideosToWork();	    
	    updateCharValues();
	    updateStats();
	    updateSubsStats();
	    
	    hidePayYourBill();
		hideGoSleep();
		//Money reward
		user.setMoney(user.getMoney() + 100);
		updateStats();			
		
		if(res.isMusicEnabled){
			res.publish.play();
		}	
	    

	    //Reset the clock to the morning
			if(!inAppShopIsOpen){
				// The clock goes back to 7:00 only when the shop is closed. With the shop open,
				// the shop is rebuilt instead and the clock is left as it is.
				hour = 7;
				minute = 0;
			}else{ //The store is open: rebuild it
				  hideInAppShop();
				  createInAppShop();
			  }	    		


	    
	}
	
	private void hideButtons(){}
	
	
	@Override
	public sceneManager.sceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
	}
	
	 /**
	  * Returns 0.001 for every input, so the argument has no effect on the result.
	  */
	 private float getSpeed(int pSpeedScrolling) {
	    switch(pSpeedScrolling) {
	        case 4:
	            return 0.001f;
	        case 3:
	            return 0.001f;
	        case 2:
	            return 0.001f;
	        case 1:
	            return 0.001f;
	        default:
	            return 0.001f;
	    }
	}  
	 
	 
		private void unRegisterTouchAreas(){}
	 
	private void defineBackground(){}
			
}
