/*
 * Builds the in-game shop overlay on the scene's HUD. openShop first clears the pending city trip
 * and the purchase display, then lays a full-screen backdrop and a sliding bar over the HUD and
 * fills the bar with category tabs. Each tab is a Rectangle subclass whose touch handler
 * highlights its own icon and label and whitens the other tabs. On release it records the chosen
 * category in typeSelected, resets paging and asks getPurchases for that category. The handlers
 * reach one another through fields, so every tab must be assigned before the first touch arrives.
 * The backdrop's alpha and the explanation panel are state that every handler adjusts.
 */
package com.us.tubers.life.tycoon.scenes;

import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.videos;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

/**
 * Scene whose HUD carries the shop menu. The fields below are shared between openShop and the
 * anonymous touch handlers it creates, which read and write them later, when touches arrive.
 */
public class gameScene extends BaseScene implements IOnSceneTouchListener{
	
	
	/**
	 * Shared resource holder fetched once per scene. It supplies the vertex buffer object, the
	 * fonts, the texture regions and the activity used to read string resources.
	 */
	resourceManager res = resourceManager.getInstance();
	
	/**
	 * Logical screen size. openShop sizes and centres the backdrop from these values, so an 800 by
	 * 480 rectangle placed at (400, 240) covers the whole view.
	 */
	private float w = 800;
	private float h = 480;
	
	
	/**
	 * Overlay that every shop element is attached to and registered on for touch. It must exist
	 * before openShop runs, because openShop uses it straight away.
	 */
	public HUD gameHUD;
	
	/**
	 * openShop unregisters its touch area from the HUD, so touches stop reaching it while the shop
	 * is shown.
	 */
	private Sprite lines;

	/**
	 * Moved to the end of the HUD's children when the shop opens, so it draws above the backdrop
	 * and the bar.
	 */
	private Sprite moneyIcon;
	
	/**
	 * Re-attached when the shop opens so that it stays on top of the newly added backdrop and bar.
	 */
	private Sprite backToCity;
	
	/**
	 * Panel that shows the contacts explanation. The contacts button attaches it to the HUD, and
	 * the other tabs detach it again when they are released.
	 */
	private Rectangle introExplanation;

	
	
	/* SubMenu */
	private Rectangle rctSubMenuBkg;
	/**
	 * Bar that holds the category tabs. Its height of 120 gives each tab a y of 60, the vertical
	 * middle of the bar.
	 */
	private Rectangle rctSubMenuShop;
	/**
	 * Read only by the videos tab, whose release does nothing unless this flag is false.
	 */
	private boolean shopSubMenuIsOpen;
	/**
	 * Set to true by openShop.
	 */
	private boolean subMenuIsOpen;
	
	
	/* Shop */
	private Rectangle shopVideos;
	/**
	 * Category tabs. Each press handler recolours children 0 and 1 of the other tabs, so all of
	 * these must be non-null and have an icon and a label attached before the first touch.
	 */
	private Rectangle shopEquipement;
	private Rectangle shopPromote;
	private Rectangle shopCollab;
	private Rectangle shopMyRoom;
	private Rectangle shopSpecial;
	private Rectangle shopAchivements;
	/**
	 * Built by openShop with a handler that fills and shows the contacts explanation when
	 * released.
	 */
	private Rectangle rctContacts;
	private Text askForContacts;
	private Text promote;
	
	/**
	 * Page shown within the selected category. Most tab releases reset it to 1, so a newly chosen
	 * category starts at its first page.
	 */
	private int currentPageMyVideos = 1;
	/**
	 * Category code of the active tab. Most tabs store the same number they pass to getPurchases;
	 * for example, equipment stores 6 and requests 6, while videos stores 2 but requests 5.
	 */
	private int typeSelected = 1;
	
	
	
	/**
	 * Cleared every time the shop opens.
	 */
	private boolean goingToTheCity = false;


	
	
	
	
	
	/**
	 * Every call builds fresh rectangles and overwrites the fields. Because handlers reach the
	 * other tabs through these fields, they always act on the most recently built set.
	 */
	private void openShop() {
		// Resets the pending city trip and the purchase display before any new entity is built.
		goingToTheCity = false;
		unregisterMyPurchase();
		valorateHideArrowsVideos();
		subMenuIsOpen = true;
		
		
		
		
		
		// Full-screen backdrop centred at (400, 240) with a size of 800 by 480, both taken from w
		// and h.
		rctSubMenuBkg = new Rectangle(w / 2, h / 2, w, h, res.vbo);
		// Starts fully transparent (alpha 0). Tab releases later raise the alpha to 0.7, and since
		// RGB stays 0 this dims everything beneath with black.
		rctSubMenuBkg.setColor(0.0f,0.0f,0.0f,0.0f);
		gameHUD.attachChild(rctSubMenuBkg);
		
		
		// Tab bar 800 wide and 120 high. Its initial y of 300 is replaced by the slide-in modifier
		// below.
		rctSubMenuShop = new Rectangle(w / 2, 300, w, 120, res.vbo);
		rctSubMenuShop.setColor(0.8f,0.10980392f,0.13333334f);
		gameHUD.attachChild(rctSubMenuShop);
		// Stops the lines sprite from taking touches while the menu is open.
		gameHUD.unregisterTouchArea(lines);
		
		
		
		
		/* Move In */
		MoveYModifier slideIntoMenu = new MoveYModifier(0.2f, 480, 420);
			// Animates y from 480 to 420 over 0.2 seconds. With centre anchoring and a height of
			// 120, the bar ends up spanning y 360 to 480.
			rctSubMenuShop.registerEntityModifier(slideIntoMenu);
			// Detaching and re-attaching moves the button to the end of the HUD's child list, so
			// it draws after, and therefore on top of, the backdrop and bar just added.
			backToCity.detachSelf();
			gameHUD.attachChild(backToCity);
		
		
		 // Contacts button at (680, 240), 200 by 80. Its press only enlarges it; all the work is
		 // done on release.
		 rctContacts = new Rectangle(680, 240, 200, 80, res.vbo){
	        	@Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        		{
					if (pSceneTouchEvent.isActionDown()) {
						this.setScale(1.1f);
					}
					
					
					
					if (pSceneTouchEvent.isActionUp()) {
						
						
						
						this.setScale(1.0f);
						
						
						
						
						
						/*>> Create Info Begin<< */
						
						/* Description */
				        
				        Text mDescription;
				        // Description text centred in the panel. The contacts string is wrapped by
				        // addLinebreaks with 80 as its argument, then the text is drawn at 80
				        // percent scale.
				        mDescription = new Text(introExplanation.getWidth() / 2, introExplanation.getHeight() / 2, res.shopFont, addLinebreaks(res.activity.getResources().getString(R.string.contactsInfo), 80), res.vbo);
						mDescription.setScale(0.8f);
				  		
				  		// Runs before the new text is attached, so the description created just
				  		// above is never what gets cleared.
				  		cleanDialog();
				  		
				  		cleanDialog();
				  		introExplanation.attachChild(mDescription);
				  		
				        // Attaching requires the panel to have no parent. The other tabs detach it
				        // on release, which lets this handler attach it again.
				        gameHUD.attachChild(introExplanation);
				       
				        MoveYModifier infoSlideIn;
				        
				        // Slides the panel's y from -100 to 50 over one second.
				        infoSlideIn = new MoveYModifier(1.0f, -100, 50);					
				        introExplanation.registerEntityModifier(infoSlideIn);
						
						
						
					
				        
						/*>> Create Info End <<*/
						
						
						
						
						
						this.setScale(1.0f);
						
						
						
						/* Clean Shop*/
						hideMyPurchase();
						// Uses code 8, the same as the collab tab, so the contacts explanation
						// appears over the collab purchases.
						typeSelected = 8;
						getPurchases(8);
						// Dims the backdrop behind the listing.
						rctSubMenuBkg.setAlpha(0.7f);
						

						/* Hide Info when go to other shop */
						hideVideoInProgress();
						
					}
					
					
            		// Returning true marks the touch as handled by this button.
            		return true;
        		}
        	};
        	
        	
        	// Label centred in the button at (100, 40), half of its 200 by 80 size.
        	Text askForContacts = new Text(rctContacts.getWidth() / 2, rctContacts.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.askForContacts), res.vbo);
        	
        	 rctContacts.attachChild(askForContacts);
        	  rctContacts.setColor(0.8f,0.10980392f,0.13333334f);
        	
        	
        	
		// Videos tab at x 50 inside the bar, with y 60 being half the bar's height. The handlers
		// assume child 0 is the icon and child 1 is the label, matching the attach order below.
		shopVideos = new Rectangle(50, rctSubMenuShop.getHeight() / 2, 100, 50, res.vbo){
        	@Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        		{
					if (pSceneTouchEvent.isActionDown()) {
						// On press the tab grows by 10 percent, turns its icon and label yellow
						// and resets the other five labelled tabs to white, so only one tab is
						// highlighted at a time.
						playSoundEffect();
						this.setScale(1.1f);
						getChildByIndex(0).setColor(Color.YELLOW);
						getChildByIndex(1).setColor(Color.YELLOW);
						
						
						 shopPromote.getChildByIndex(0).setColor(Color.WHITE);
                         shopPromote.getChildByIndex(1).setColor(Color.WHITE);
						
                         shopEquipement.getChildByIndex(0).setColor(Color.WHITE);
                         shopEquipement.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopAchivements.getChildByIndex(0).setColor(Color.WHITE);
                         shopAchivements.getChildByIndex(1).setColor(Color.WHITE);
                         
                         
                         shopCollab.getChildByIndex(0).setColor(Color.WHITE);
                         shopCollab.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopMyRoom.getChildByIndex(0).setColor(Color.WHITE);
                         shopMyRoom.getChildByIndex(1).setColor(Color.WHITE);
                       
					}
					
					
					
					if (pSceneTouchEvent.isActionUp()) {
						this.setScale(1.0f);
						
						// Release does nothing while shopSubMenuIsOpen is true; otherwise it opens
						// the videos listing at page 1.
						if (shopSubMenuIsOpen == false) {
							currentPageMyVideos = 1;
													
							// Stores 2 here but passes 5 to getPurchases; in the other tabs these
							// two numbers match.
							typeSelected = 2;
							/* Clean Shop*/
							hideMyPurchase();
							getPurchases(5);
							
							/* Hide Info when go to other shop */
							hideVideoInProgress();
							
							rctSubMenuBkg.setAlpha(0.7f);



                            // Removes the contacts explanation if it is shown. The hasParent check
                            // means a panel that is not attached is simply left alone.
                            if (introExplanation.hasParent()) {
                                introExplanation.detachSelf();
                            }

						} 
					}
					
            		return true;
        		}
        	};
        	
        	// Icon sits 10 above centre and the label 30 below, at (50, 35) and (50, -5) within
        	// the tab's 100 by 50 space. The attach order makes the icon child 0 and the label
        	// child 1.
        	Sprite videoIcon = new Sprite(shopVideos.getWidth() / 2, shopVideos.getHeight() / 2 + 10, res.p43Txte, res.vbo);
        	shopVideos.attachChild(videoIcon);
        	
        	Text videoLabel = new Text(shopVideos.getWidth() / 2, shopVideos.getHeight() / 2  - 30, res.houseAdsFont, res.activity.getResources().getString(R.string.videos), res.vbo);
        	shopVideos.attachChild(videoLabel);
        	shopVideos.setColor(0.8f,0.10980392f,0.13333334f);
        	
        	rctSubMenuShop.attachChild(shopVideos);
        	// Registering the tab on the HUD is what lets its handler receive touches; attaching
        	// it to the bar only makes it draw.
        	gameHUD.registerTouchArea(shopVideos);
        	
        	
        	
        	
        	/*Equipement */
        	
        	shopEquipement = new Rectangle(150, rctSubMenuShop.getHeight() / 2, 100, 50, res.vbo){
        	@Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        		{
					if (pSceneTouchEvent.isActionDown()) {
						playSoundEffect();
						this.setScale(1.1f);
						getChildByIndex(0).setColor(Color.YELLOW);
						getChildByIndex(1).setColor(Color.YELLOW);
						
						
						 shopPromote.getChildByIndex(0).setColor(Color.WHITE);
                         shopPromote.getChildByIndex(1).setColor(Color.WHITE);
						
                         shopVideos.getChildByIndex(0).setColor(Color.WHITE);
                         shopVideos.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopAchivements.getChildByIndex(0).setColor(Color.WHITE);
                         shopAchivements.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopCollab.getChildByIndex(0).setColor(Color.WHITE);
                         shopCollab.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopMyRoom.getChildByIndex(0).setColor(Color.WHITE);
                         shopMyRoom.getChildByIndex(1).setColor(Color.WHITE);
                       
					}
					
					
					if (pSceneTouchEvent.isActionUp()) {
						this.setScale(1.0f);
						
						/* Clean Shop*/
						hideMyPurchase();
						// Equipment stores and requests code 6 and restarts at page 1.
						typeSelected = 6;
						currentPageMyVideos = 1;
						getPurchases(6);
						
						/* Hide Info when go to other shop */
						hideVideoInProgress();
						
						rctSubMenuBkg.setAlpha(0.7f);


                        if (introExplanation.hasParent()) {
                            introExplanation.detachSelf();
                        }

					}
					
            		return true;
        		}
        	};
        	
        	// Uses the same layout as the videos tab, keeping the icon as child 0 and the label as
        	// child 1 for the highlight code.
        	Sprite equipmentIcon = new Sprite(shopEquipement.getWidth() / 2, shopEquipement.getHeight() / 2 + 10, res.p44Txte, res.vbo);
        	shopEquipement.attachChild(equipmentIcon);
        	
        	Text equipmentLabel = new Text(shopEquipement.getWidth() / 2, shopEquipement.getHeight() / 2 - 30, res.houseAdsFont, res.activity.getResources().getString(R.string.equipment), res.vbo);
        	shopEquipement.attachChild(equipmentLabel);
        	shopEquipement.setColor(0.8f,0.10980392f,0.13333334f);
        	
        	rctSubMenuShop.attachChild(shopEquipement);
        	gameHUD.registerTouchArea(shopEquipement);
        	
        	
        	
        	
        	/*My Room*/
        	
        	
        	shopMyRoom = new Rectangle(255, rctSubMenuShop.getHeight() / 2, 100, 50, res.vbo){
        	@Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        		{
					if (pSceneTouchEvent.isActionDown()) {
						playSoundEffect();
						this.setScale(1.1f);
						getChildByIndex(0).setColor(Color.YELLOW);
						getChildByIndex(1).setColor(Color.YELLOW);
						
						
						 shopPromote.getChildByIndex(0).setColor(Color.WHITE);
                         shopPromote.getChildByIndex(1).setColor(Color.WHITE);
						
                         shopVideos.getChildByIndex(0).setColor(Color.WHITE);
                         shopVideos.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopAchivements.getChildByIndex(0).setColor(Color.WHITE);
                         shopAchivements.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopCollab.getChildByIndex(0).setColor(Color.WHITE);
                         shopCollab.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopEquipement.getChildByIndex(0).setColor(Color.WHITE);
                         shopEquipement.getChildByIndex(1).setColor(Color.WHITE);
                       
					}
					
					
					if (pSceneTouchEvent.isActionUp()) {
						this.setScale(1.0f);
						
						/* Clean Shop*/
						hideMyPurchase();
						// My room uses code 11 both for the stored type and for the request.
						typeSelected = 11;
						currentPageMyVideos = 1;
						getPurchases(11);
						
						/* Hide Info when go to other shop */
						hideVideoInProgress();
						
						rctSubMenuBkg.setAlpha(0.7f);

                        if (introExplanation.hasParent()) {
                            introExplanation.detachSelf();
                        }

					}
					
            		return true;
        		}
        	};
        	
        	
        	// Icon and label are attached in the same order as the other tabs, so the recolouring
        	// by index reaches the right children.
        	Sprite myRoomIcon = new Sprite(shopMyRoom.getWidth() / 2, shopMyRoom.getHeight() / 2 + 10, res.p75Txte, res.vbo);
        	shopMyRoom.attachChild(myRoomIcon);
        	
        	Text myRoomLabel = new Text(shopMyRoom.getWidth() / 2, shopMyRoom.getHeight() / 2 - 30, res.houseAdsFont, res.activity.getResources().getString(R.string.myroom), res.vbo);
        	shopMyRoom.attachChild(myRoomLabel);
        	shopMyRoom.setColor(0.8f,0.10980392f,0.13333334f);
        	
        	rctSubMenuShop.attachChild(shopMyRoom);
        	gameHUD.registerTouchArea(shopMyRoom);
        	
        	
        	
        	
        	/*Promote*/
        	
        	shopPromote = new Rectangle(370, rctSubMenuShop.getHeight() / 2, 100, 50, res.vbo){
        	@Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        		{
					if (pSceneTouchEvent.isActionDown()) {
						playSoundEffect();
						this.setScale(1.1f);
						getChildByIndex(0).setColor(Color.YELLOW);
						getChildByIndex(1).setColor(Color.YELLOW);
						
						
						 shopEquipement.getChildByIndex(0).setColor(Color.WHITE);
                         shopEquipement.getChildByIndex(1).setColor(Color.WHITE);
						
                         shopVideos.getChildByIndex(0).setColor(Color.WHITE);
                         shopVideos.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopAchivements.getChildByIndex(0).setColor(Color.WHITE);
                         shopAchivements.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopCollab.getChildByIndex(0).setColor(Color.WHITE);
                         shopCollab.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopMyRoom.getChildByIndex(0).setColor(Color.WHITE);
                         shopMyRoom.getChildByIndex(1).setColor(Color.WHITE);
                       
					}
					
					
					if (pSceneTouchEvent.isActionUp()) {
						currentPageMyVideos = 1;
						this.setScale(1.0f);
						/* Clean Shop*/
						hideMyPurchase();
						// Promote stores and requests code 7.
						typeSelected = 7;
						getPurchases(7);
						
						/* Hide Info when go to other shop */
						hideVideoInProgress();
						
						rctSubMenuBkg.setAlpha(0.7f);

                        if (introExplanation.hasParent()) {
                            introExplanation.detachSelf();
                        }

					}
					
            		return true;
        		}
        	};

        	
        	// Position is computed from shopEquipement's size, which equals this tab's 100 by 50,
        	// and sits 13 above centre instead of 10.
        	Sprite promoteIcon = new Sprite(shopEquipement.getWidth() / 2, shopEquipement.getHeight() / 2 + 13, res.p45Txte, res.vbo);
        	shopPromote.attachChild(promoteIcon);
        	
        	Text promoeLabel = new Text(shopPromote.getWidth() / 2, shopPromote.getHeight() / 2 - 30, res.houseAdsFont, res.activity.getResources().getString(R.string.promote), res.vbo);
        	shopPromote.attachChild(promoeLabel);
        	shopPromote.setColor(0.8f,0.10980392f,0.13333334f);
        	
        	rctSubMenuShop.attachChild(shopPromote);
        	gameHUD.registerTouchArea(shopPromote);
        	
        	
        	

        	
        	// Collab tab is 120 wide, so its icon and label centre at x 60 instead of 50.
        	shopCollab = new Rectangle(490, rctSubMenuShop.getHeight() / 2, 120, 50, res.vbo){
        	@Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        		{
					if (pSceneTouchEvent.isActionDown()) {
						playSoundEffect();
						this.setScale(1.1f);
						getChildByIndex(0).setColor(Color.YELLOW);
						getChildByIndex(1).setColor(Color.YELLOW);
						
						
						 shopPromote.getChildByIndex(0).setColor(Color.WHITE);
                         shopPromote.getChildByIndex(1).setColor(Color.WHITE);
						
                         shopEquipement.getChildByIndex(0).setColor(Color.WHITE);
                         shopEquipement.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopVideos.getChildByIndex(0).setColor(Color.WHITE);
                         shopVideos.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopAchivements.getChildByIndex(0).setColor(Color.WHITE);
                         shopAchivements.getChildByIndex(1).setColor(Color.WHITE);
                         
                         
                         shopMyRoom.getChildByIndex(0).setColor(Color.WHITE);
                         shopMyRoom.getChildByIndex(1).setColor(Color.WHITE);
                       
					}
					
					
					if (pSceneTouchEvent.isActionUp()) {
						this.setScale(1.0f);
						currentPageMyVideos = 1;
						
						this.setScale(1.0f);
						
						/* Clean Shop*/
						hideMyPurchase();
						// Collab uses code 8, the same code the contacts button uses.
						typeSelected = 8;
						getPurchases(8);
						
						/* Hide Info when go to other shop */
						hideVideoInProgress();
						
						rctSubMenuBkg.setAlpha(0.7f);

                        if (introExplanation.hasParent()) {
                            introExplanation.detachSelf();
                        }

					}
					
            		return true;
        		}
        	};
        	
        	
        	Sprite collabIcon = new Sprite(shopCollab.getWidth() / 2, shopCollab.getHeight() / 2 + 10, res.p67Txte, res.vbo);
        	shopCollab.attachChild(collabIcon);
        	
        	Text collabLabel = new Text(shopCollab.getWidth() / 2, shopCollab.getHeight() / 2 - 30, res.houseAdsFont, res.activity.getResources().getString(R.string.collab), res.vbo);
        	shopCollab.attachChild(collabLabel);
        	shopCollab.setColor(0.8f,0.10980392f,0.13333334f);
        	
        	rctSubMenuShop.attachChild(shopCollab);
        	gameHUD.registerTouchArea(shopCollab);
        	
        	
        	
        	
        	/*Special */
        	
        	shopSpecial = new Rectangle(550, rctSubMenuShop.getHeight() / 2, 100, 50, res.vbo){
        	@Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        		{
					if (pSceneTouchEvent.isActionDown()) {
						this.setScale(1.1f);
					}
					
					
					// Unlike the other tabs, the sound plays on release, and the page, the
					// backdrop alpha and the explanation panel are left as they are.
					if (pSceneTouchEvent.isActionUp()) {
						playSoundEffect();
						this.setScale(1.0f);

						/* Clean Shop*/
						hideMyPurchase();
						// Special stores and requests code 9.
						typeSelected = 9;
						getPurchases(9);
						
						/* Hide Info when go to other shop */
						hideVideoInProgress();

					}
					
            		return true;
        		}
        	};
        	
        	

        	
        	// Has only a centred label and no icon, so it is a single-child tab that the other
        	// handlers do not recolour.
        	Text specialLabel = new Text(shopSpecial.getWidth() / 2, shopSpecial.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.special), res.vbo);
        	shopSpecial.attachChild(specialLabel);
        	shopSpecial.setColor(0.8f,0.10980392f,0.13333334f);
        	
        	
        	/*Achievements*/
        	
        	
        	
        	shopAchivements = new Rectangle(620, rctSubMenuShop.getHeight() / 2, 100, 50, res.vbo){
        	@Override
        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        		{
					if (pSceneTouchEvent.isActionDown()) {
						playSoundEffect();
						this.setScale(1.1f);
						this.setScale(1.1f);
						// Highlights its own icon and label, then whitens the other five labelled
						// tabs.
						getChildByIndex(0).setColor(Color.YELLOW);
						getChildByIndex(1).setColor(Color.YELLOW);
						
						
						 shopPromote.getChildByIndex(0).setColor(Color.WHITE);
                         shopPromote.getChildByIndex(1).setColor(Color.WHITE);
						
                         shopEquipement.getChildByIndex(0).setColor(Color.WHITE);
                         shopEquipement.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopVideos.getChildByIndex(0).setColor(Color.WHITE);
                         shopVideos.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopCollab.getChildByIndex(0).setColor(Color.WHITE);
                         shopCollab.getChildByIndex(1).setColor(Color.WHITE);
                         
                         shopMyRoom.getChildByIndex(0).setColor(Color.WHITE);
                         shopMyRoom.getChildByIndex(1).setColor(Color.WHITE);
                       
					}
					
					
					if (pSceneTouchEvent.isActionUp()) {
						currentPageMyVideos = 1;
						this.setScale(1.0f);
						/* Clean Shop*/
						hideMyPurchase();
						// Achievements stores and requests code 10.
						typeSelected = 10;
						getPurchases(10);
						
						/* Hide Info when go to other shop */
						hideVideoInProgress();
						
						rctSubMenuBkg.setAlpha(0.7f);

                        if (introExplanation.hasParent()) {
                            introExplanation.detachSelf();
                        }

					}
					
            		return true;
        		}
        	};
        	
        	// Position is derived from shopEquipement's size, which equals this tab's 100 by 50,
        	// so the icon lands at (50, 35).
        	Sprite achiIcon = new Sprite(shopEquipement.getWidth() / 2, shopEquipement.getHeight() / 2 + 10, res.p68Txte, res.vbo);
        	shopAchivements.attachChild(achiIcon);
        	
        	Text achiLabel = new Text(shopAchivements.getWidth() / 2, shopAchivements.getHeight() / 2 - 30, res.houseAdsFont, res.activity.getResources().getString(R.string.achi), res.vbo);
        	shopAchivements.attachChild(achiLabel);
        	shopAchivements.setColor(0.8f,0.10980392f,0.13333334f);
        	
        	
        	rctSubMenuShop.attachChild(shopAchivements);
        	gameHUD.registerTouchArea(shopAchivements);

        	
        	
        	
        	

			// Detaching and then attaching moves the money icon to the end of the HUD's children,
			// so it draws above the backdrop and the bar.
			gameHUD.detachChild(moneyIcon);
        	
        	gameHUD.attachChild(moneyIcon);
        	
        	moneyIcon.setScale(0.8f);
        	// While the shop is open, the icon is placed at (600, 350) at 80 percent scale.
        	moneyIcon.setPosition(600, 350);

        	
       
	}




}
