/*
 * Builds the play scene with a home view and a city view. defineHomeObjects reads saved purchases
 * from the database to place the pc and the bought furniture, and purchaseHomeObject adds new
 * objects later. defineCityObjects attaches five invisible touch rectangles under bobbing labels;
 * releasing one starts an animation or shows a toast. The register and unregister pairs choose
 * which touch areas are live on the HUD and on the scene, reading shared flags such as isAtHome
 * and goingToTheCity. Every city handler shares initialX and cityObjectClicked to tell a tap from
 * a drag.
 */
package com.us.tubers.life.tycoon.scenes;
import android.database.Cursor;
import android.widget.Toast;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.homeObject;
import java.util.LinkedList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The city rectangles pass their own events to onSceneTouchEvent, so a gesture that starts on a
 * city target still reaches the scene-level handler.
 */
public class gameScene extends BaseScene implements IOnSceneTouchListener {

	/*SCENE PREFERENCES
	 *******************************************************/

	resourceManager res = resourceManager.getInstance();// Load Resources
	
	private int i=0;// TEMPORAL VARIABLE
	/**
	 * Used with h to place newly purchased objects at the screen centre, 400 by 240.
	 */
	private float w=800;// SCREEN WIDTH
	private float h=480;// SCREEN HEIGHT
	
	//shop escene 
	private boolean shopIsOpen;

	/*SPECIFIC OBJECTS FLAG
	 ******************************************************/
	
	private boolean isShopping = false;
	
	/*HUD AND GUI PREFERENCES
	 ********************************************************/
	
	// GUI
	public HUD gameHUD;	
	private Rectangle areaToWalk;
	private Sprite rctNew;
	private Sprite lines;
	public Sprite rctMyVideos;
	private Sprite rctRanking;
	private Sprite moneyIcon;
	private Sprite website;
	private Sprite music;
	private Sprite backToCity;
	
	/*HOME OBJECTS PREFERENCES
	 ********************************************************/
	
	private homeObject pc;
	private Sprite pointer;
	private LinkedList<homeObject> homeObjectCollection;
	
	/*CITY OBJECTS PREFERENCES
	 ********************************************************/
	
	private Rectangle cityObjectHome;
	private Rectangle cityObjectSchool;
	private Rectangle cityObjectShop;
	private Rectangle cityObjectPark;
	private Rectangle cityObjectEvents;
	
	private Sprite labelHome;
	private Sprite labelSchool;
	private Sprite labelShop;
	private Sprite labelPark;
	private Sprite labelEvent;
	/**
	 * Per-frame offset for the label bob; it climbs in steps of 0.01 up to 0.5 and then falls
	 * back, and labelTextOrientation marks the rising phase.
	 */
	private float countLabelText = 0;
	private boolean labelTextOrientation = true;
	
	/*TOUCH/ACTION PREFERENCES
	 ********************************************************/
	
	private float initialX;
	/**
	 * Shared by all five city rectangles. A press sets it, a move that drifts more than 5 units
	 * from initialX clears it, and a release counts as a tap only while it is still true.
	 */
	private boolean cityObjectClicked = false;
	private boolean cityObjectAreRegistered = false;
	public boolean isAtHome = true;
	private boolean goingToTheCity = false;
	private boolean homeObjectsRegistered = true;
	
	/**
	 * Each one becomes true when its destination's animation starts, so further releases on that
	 * rectangle won't start the animation again.
	 */
	private boolean cityObjectHomeClicked = false;
	private boolean cityObjectParkClicked = false;
	private boolean cityObjectSchoolClicked = false;
	private boolean cityObjectShopClicked = false;
	
	private boolean isInThePark = false;
	private boolean isDayTime=true;
	/**
	 * Read only by the school check, which accepts hours 7 through 11 inclusive.
	 */
	private int hour;
	private boolean isInTheSchool=false;
	
	/*MISC
	 ********************************************************/
	
	private DataBase db = new DataBase(res.activity);
	
	/*HOME OBJECtS CREATION
	 *********************************************************/
	
	private void defineHomeObjects() {
		

		homeObjectCollection = new LinkedList<homeObject>();
		

		// Column 1 of each row holds "x;y;flip", column 0 holds an id, and column 4 holds the
		// equipment id used for the texture; the row whose column 0 is 2 positions the pc. With no
		// such row the pc stays at 480,240 unflipped, and if several rows match, the last one
		// wins. For "120;300;1" the pc goes to 120,300, flipped. A row with fewer than three
		// fields, or with non-numeric fields, throws.
		Cursor c = db.getPurchase(11);
		int flipped=0;
		float x=480,y=240;
		while(c.moveToNext()){
			if (c.getInt(0)==2) {
				String line=c.getString(1);
				String[] values=line.split(";");
				x=Float.valueOf(values[0]);
				y=Float.valueOf(values[1]);
				flipped=Integer.valueOf(values[2]);
			}
		}			

		// CREATE THE FIRST COM
		int _pcPercentage;
		_pcPercentage = db.getEquipmentPercentage();
			
		// A value of 10 selects p35Txte and 20 selects p36Txte; any other value, including 0,
		// selects p34Txte.
		switch (_pcPercentage) {
	
		case 10:
			pc = new homeObject(x,y, res.p35Txte, res.vbo, this,	true, 2);
			pc.setScale( (float) 0.4);
			break;
		case 20:
			pc = new homeObject(x,y, res.p36Txte, res.vbo, this,	true, 2);
			pc.setScale( (float) 0.5);
			break;
		default:
			pc = new homeObject(x,y, res.p34Txte, res.vbo, this,	true, 2);
			pc.setScale((float) 0.5);
			break;
		}
		
		if( flipped==1 ){
			pc.setFlippedHorizontal(true);
		}
		// This replaces the scale set in the switch, so the pc always ends at 1.5 whichever
		// texture was chosen.
		pc.setScale(1.5f);
		
		homeObjectCollection.add(pc);
		
		// Attached as a child in pc's local coordinates, 5 units right of its centre and 10 units
		// past its height, so it follows pc's position and scale.
		pointer = new Sprite(pc.getWidth()/2+5,pc.getHeight()+10,res.pPointerTxte,res.vbo);
		pc.attachChild(pointer);
		
		// DEFINE HOMEOBJECTS
		c = db.getPurchase(11);
		// A fresh cursor is needed because the first loop left the previous one past its last row.
		while(c.moveToNext()){
			String line=c.getString(1);
			String[] values=line.split(";");
			int flip=Integer.valueOf(values[2]);
			homeObject ho=new homeObject(Float.valueOf(values[0]), Float.valueOf(values[1]), getHomeObjectTexture(c.getInt(4)), res.vbo, this, false, c.getInt(0));
			if( flip==1 ){
				ho.setFlippedHorizontal(true);
			}
			// The row with id 2 is the pc already added above, so its object is built but kept out
			// of the collection to avoid a duplicate.
			if (c.getInt(0)!=2){
				homeObjectCollection.add(ho);
			}
		}	
		
	

	}
	
	public void purchaseHomeObject(int _idEquipment){
		
		// The id is whatever getMaxIdPurchase returns at call time. The collection must already
		// exist from defineHomeObjects, and the new object becomes touchable only when
		// registerHomeObjects next loops over the collection.
		int id=db.getMaxIdPurchase();
		homeObject ho=new homeObject(w/2, h/2, getHomeObjectTexture(_idEquipment), res.vbo, this, false, id);
		homeObjectCollection.add(ho);		

		
	}
	
	private ITextureRegion getHomeObjectTexture(int id) {
		
		ITextureRegion text;

		// Maps an equipment id from column 4 to a texture; ids 2 and 8 share pHome83Txte, and any
		// id outside 2 to 21 falls back to pHome78Txte.
		switch (id) {
		case 2:
			text = res.pHome83Txte;
			break;
		case 3:
			text = res.pHome78Txte;
			break;
		case 4:
			text = res.pHome79Txte;
			break;
		case 5:
			text = res.pHome80Txte;
			break;
		case 6:
			text = res.pHome81Txte;
			break;
		case 7:
			text = res.pHome82Txte;
			break;
		case 8:
			text = res.pHome83Txte;
			break;
		case 9:
			text = res.pHome84Txte;
			break;
		case 10:
			text = res.pHome85Txte;
			break;
		case 11:
			text = res.pHome86Txte;
			break;
		case 12:
			text = res.pHome87Txte;
			break;
		case 13:
			text = res.pHome88Txte;
			break;
		case 14:
			text = res.pHome89Txte;
			break;
		case 15:
			text = res.pHome90Txte;
			break;
		case 16:
			text = res.pHome91Txte;
			break;
		case 17:
			text = res.pHome92Txte;
			break;
		case 18:
			text = res.pHome93Txte;
			break;
		case 19:
			text = res.pHome94Txte;
			break;
		case 20:
			text = res.pHome95Txte;
			break;
		case 21:
			text = res.pHome96Txte;
			break;
		default:
			text = res.pHome78Txte;
			break;
		}

		return text;
		

	}
	
	private void defineCityObjects() {
		
		// CREATE CITY LABELS
		labelHome=new Sprite(930,-50,res.p31Txte,res.vbo);
		// All five labels use p31Txte, so they share one size; that is why the texts below can be
		// centred with labelShop's dimensions.
		labelShop=new Sprite(1000,150,res.p31Txte,res.vbo);
		labelPark=new Sprite(1150,50,res.p31Txte,res.vbo);
		labelSchool=new Sprite(1060,-240,res.p31Txte,res.vbo);
		labelEvent=new Sprite(500,300,res.p31Txte,res.vbo);
		
		// Makes the city labels bob up and down
		labelShop.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
								
				// The rising phase adds the growing offset each frame, 0, 0.01 up to 0.49, about
				// 12.25 units over 50 frames. The else-if branch then subtracts a shrinking offset
				// starting from 0.5. Once the offset is zero or below, the last branch snaps every
				// label to its base Y, which also clears float drift. Steps are taken per frame
				// and are not scaled by pSecondsElapsed, so the speed follows the frame rate.
				if (countLabelText<.5 && labelTextOrientation) {
					labelTextOrientation = true;
					labelShop.setY(labelShop.getY()+countLabelText);
					labelHome.setY(labelHome.getY()+countLabelText);
					labelPark.setY(labelPark.getY()+countLabelText);
					labelSchool.setY(labelSchool.getY()+countLabelText);
					labelEvent.setY(labelEvent.getY()+countLabelText);
					countLabelText+=.01f;
				} else if (countLabelText>0){

					labelTextOrientation = false;
					labelShop.setY(labelShop.getY()-countLabelText);
					labelHome.setY(labelHome.getY()-countLabelText);
					labelPark.setY(labelPark.getY()-countLabelText);
					labelSchool.setY(labelSchool.getY()-countLabelText);
					labelEvent.setY(labelEvent.getY()-countLabelText);
					countLabelText-=.01f;
				} else {

					// These base values equal the Y each label was created with; if they differed,
					// the labels would jump at the end of every cycle.
					labelShop.setY(150);
					labelHome.setY(-50);
					labelPark.setY(50);
					labelSchool.setY(-240);
					labelEvent.setY(300);
					countLabelText = 0f;
					labelTextOrientation = true;
					
				}
				
				
			}
		});
		registerUpdateHandler(labelShop);
		
		attachChild(labelShop);
		attachChild(labelHome);
		attachChild(labelPark);
		attachChild(labelSchool);
		attachChild(labelEvent);

		labelShop.setAlpha(.7f);
		labelHome.setAlpha(.7f);
		labelPark.setAlpha(.7f);
		labelSchool.setAlpha(.7f);
		labelEvent.setAlpha(.7f);
		
		Text textShop=new Text(labelShop.getWidth()/2, labelShop.getHeight()/2+10,res.gameFont,"SHOP", res.vbo);
		labelShop.attachChild(textShop);

		Text textHome=new Text(labelShop.getWidth()/2, labelShop.getHeight()/2+10,res.gameFont,"HOME", res.vbo);
		labelHome.attachChild(textHome);
		
		Text textPark=new Text(labelShop.getWidth()/2, labelShop.getHeight()/2+10,res.gameFont,"PARK", res.vbo);
		labelPark.attachChild(textPark);
		
		Text textSchool=new Text(labelShop.getWidth()/2, labelShop.getHeight()/2+10,res.gameFont,"SCHOOL", res.vbo);
		labelSchool.attachChild(textSchool);
		
		Text textEvent=new Text(labelEvent.getWidth()/2, labelEvent.getHeight()/2+10,res.gameFont,"EVENTS", res.vbo);
		labelEvent.attachChild(textEvent);
		
		// CREATE TOUCH OBJECT
		cityObjectShop = new Rectangle(980, 80, 100, 150, res.vbo) {
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						if (pSceneTouchEvent.isActionDown()) {
							
							playSoundEffect();
							
							// cityObjectClicked is read before this press sets it, so the
							// enlargement depends on the state left by the previous gesture.
							if (cityObjectClicked && !isShopping && !shopIsOpen) {
								labelShop.setScale(1.2f);
							} 
																
							onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
							cityObjectClicked=true;
							initialX = pTouchAreaLocalX;	
						} 
						if(pSceneTouchEvent.isActionMove()){	
							// A horizontal drift of more than 5 local units turns the press into a
							// drag: the label shrinks back and the release no longer counts as a
							// tap.
							if (Math.abs(initialX - pTouchAreaLocalX)>5) {
								labelShop.setScale(1f);
								cityObjectClicked=false;
							}
							onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
						} 
						if(pSceneTouchEvent.isActionUp()){	
							// Setting isShopping, shopIsOpen and cityObjectShopClicked together
							// blocks both the enlargement on press and a second start of the shop
							// animation.
							if (cityObjectClicked && !isShopping && !shopIsOpen && isDayTime && !cityObjectShopClicked) {	
								cityObjectShopClicked = true;
								shopIsOpen=true;
								isShopping=true;
								startAnimation("toShop");
								labelShop.setScale(1f);
								
							}
							
							if (!isDayTime) {
								
								// A Toast has to be shown from the Android UI thread, so the
								// engine's touch callback posts it with runOnUiThread.
								res.activity.runOnUiThread(new Runnable() {
				                    @Override
				                    public void run() {	 						 		
										Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.shopByNight), Toast.LENGTH_LONG).show();
				                    }
				                });
								
							}
							

						}
						

						return true;
					}
				};
		attachChild(cityObjectShop);
		

		cityObjectSchool=new Rectangle(1060, -240, 200, 200, res.vbo) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					
					playSoundEffect();
					initialX=pTouchAreaLocalX;
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
					labelSchool.setScale(1.2f);
					
					cityObjectClicked=true;
				} 
				if(pSceneTouchEvent.isActionMove()){	
					if (Math.abs(initialX-pTouchAreaLocalX)>5) {
						labelSchool.setScale(1f);
						cityObjectClicked=false;
					}
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
				} 
				if(pSceneTouchEvent.isActionUp()){	
					
					labelSchool.setScale(1f);
					
					// Besides daylight, the school needs an hour between 7 and 11. When any
					// condition fails, including a drag or an ongoing visit, the else branch shows
					// the schoolByNight message.
					if (cityObjectClicked && !isInTheSchool && isDayTime && (hour>=7 && hour<=11) && !cityObjectSchoolClicked) {	
						cityObjectSchoolClicked=true;
						startAnimation("toSchool");
					} else {
						
						res.activity.runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {
		                        Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.schoolByNight), Toast.LENGTH_LONG).show();
		                    	
		                    }
		                });
						
					}

					if (!isDayTime) {
						
						res.activity.runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {
		
									Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.schoolByNight), Toast.LENGTH_LONG).show();
		                    }
		                });
						
					}
				}
				

				return true;
			}
		};
		attachChild(cityObjectSchool);
			
		cityObjectHome=new Rectangle(930, -110, 130, 150, res.vbo) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					
					playSoundEffect();
					initialX = pTouchAreaLocalX;
					labelHome.setScale(1.2f);	
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
					
					cityObjectClicked=true;
				} 
				if(pSceneTouchEvent.isActionMove()){	
					if (Math.abs(initialX-pTouchAreaLocalX)>5) {
						labelHome.setScale(1f);
						cityObjectClicked=false;
					}
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
				} 
				if(pSceneTouchEvent.isActionUp()){	
					
					labelHome.setScale(1f);
					
					if (cityObjectClicked && !cityObjectHomeClicked) {
						
						cityObjectHomeClicked = true;
						// City touch areas are removed before the animation, so further city taps
						// can't start another trip while it runs.
						unregisterCityObjects();
						startAnimation("toHome");
						
					}
				}
				

				return true;
			}
			
		};
		attachChild(cityObjectHome);
		
		cityObjectPark=new Rectangle(1150, -50, 200, 100, res.vbo) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					
					playSoundEffect();
					initialX = pTouchAreaLocalX;
					labelPark.setScale(1.2f);
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
					
					cityObjectClicked=true;
				} 
				if(pSceneTouchEvent.isActionMove()){	
					if (Math.abs(initialX-pTouchAreaLocalX)>5) {
						labelPark.setScale(1f);
						cityObjectClicked=false;
					}
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
				} 
				if(pSceneTouchEvent.isActionUp()){	
					
					labelPark.setScale(1f);
					
					// Unlike the school, the park has no hour window, only daylight and the two
					// latch flags.
					if (cityObjectClicked && !isInThePark && isDayTime &&!cityObjectParkClicked) {	
						cityObjectParkClicked=true;
						startAnimation("toPark");

					} 
					
					if (!isDayTime) {
						
						res.activity.runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {
		
									Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.parkByNight), Toast.LENGTH_LONG).show();
		                    }
		                });
						
					}
				}
				

				return true;
			}
			
		};
		attachChild(cityObjectPark);
		
		cityObjectEvents=new Rectangle(500, 200, 300, 150, res.vbo) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					
					playSoundEffect();
					initialX = pTouchAreaLocalX;
					labelEvent.setScale(1.2f);
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
					
					cityObjectClicked=true;
				} 
				if(pSceneTouchEvent.isActionMove()){	
					if (Math.abs(initialX-pTouchAreaLocalX)>5) {
						labelEvent.setScale(1f);
						cityObjectClicked=false;
					}
					onSceneTouchEvent(gameScene.this, pSceneTouchEvent);
				} 
				if(pSceneTouchEvent.isActionUp()){	
					
					labelEvent.setScale(1f);
									
					// Events has no destination: every release shows eventsWarning, even after a
					// drag has cleared cityObjectClicked.
					res.activity.runOnUiThread(new Runnable() {
	                    @Override
	                    public void run() {
	
								Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.eventsWarning), Toast.LENGTH_LONG).show();
	                    }
	                });
					

				}
				

				return true;
			}
			
		};
		
		attachChild(cityObjectEvents);
		

		// With alpha 0 the hit areas stay invisible, and the labels above provide the visuals.
		cityObjectShop.setAlpha((float)0);		
		cityObjectSchool.setAlpha((float)0);
		cityObjectHome.setAlpha((float)0);
		cityObjectPark.setAlpha((float)0);
		cityObjectEvents.setAlpha((float)0);
		

	}


	public void unregisterHomeObjects() {

		homeObjectsRegistered=false;


		// While heading to the city, rctNew, lines and rctMyVideos stay registered; every other
		// HUD control and each home object is removed.
		if (!goingToTheCity) {
			gameHUD.unregisterTouchArea(rctNew);
			gameHUD.unregisterTouchArea(lines);
			gameHUD.unregisterTouchArea(rctMyVideos);
			
		}
		gameHUD.unregisterTouchArea(rctRanking);
		gameHUD.unregisterTouchArea(backToCity);
		gameHUD.unregisterTouchArea(areaToWalk);
		gameHUD.unregisterTouchArea(music);
		gameHUD.unregisterTouchArea(moneyIcon);
		// The loop reads the collection as it is now, so objects added by purchaseHomeObject are
		// removed as well.
		for(int i=0;i<homeObjectCollection.size();i++){
			homeObject co = homeObjectCollection.get(i);
				
			gameHUD.unregisterTouchArea(co);
		}



	}

	public void registerHomeObjects() {	


		unregisterBackgrounds();
		
		homeObjectsRegistered=true;
		
		//New Title
		gameHUD.registerTouchArea(lines);
		gameHUD.registerTouchArea(rctNew);

		//Menu Buttons
		gameHUD.registerTouchArea(rctMyVideos);	
		gameHUD.registerTouchArea(rctRanking);

		gameHUD.registerTouchArea(music);
		gameHUD.registerTouchArea(moneyIcon);

		gameHUD.registerTouchArea(backToCity);

		for(int i=0;i<homeObjectCollection.size();i++){
			homeObject co = homeObjectCollection.get(i);

			gameHUD.registerTouchArea(co);
		}
		
		// areaToWalk becomes touchable only while the website sprite is not attached to any
		// parent.
		if (!website.hasParent()) {
			gameHUD.registerTouchArea(areaToWalk);
		}


	}

	private void unregisterCityObjects() {
		
		cityObjectAreRegistered =false;
		
		// Away from home, the HUD's lines, rctNew, moneyIcon and music serve the city view, so
		// they are dropped along with the city rectangles; at home they stay for the home
		// registration to manage.
		if (!isAtHome) {
			gameHUD.unregisterTouchArea(lines);
			gameHUD.unregisterTouchArea(rctNew);
			gameHUD.unregisterTouchArea(moneyIcon);
			gameHUD.unregisterTouchArea(music);
			
		}
		// The city rectangles live in the scene's own touch areas, not the HUD's, matching
		// registerCityObjects.
		unregisterTouchArea(cityObjectPark);	
		unregisterTouchArea(cityObjectHome);
		unregisterTouchArea(cityObjectShop);
		unregisterTouchArea(cityObjectSchool);
		unregisterTouchArea(cityObjectEvents);
		
	}
	
	private void registerCityObjects() {
		
		cityObjectAreRegistered= true;
		
		// Mirrors unregisterCityObjects: the shared HUD controls are added only when away from
		// home, because registerHomeObjects already adds them at home.
		if (!isAtHome) {
			gameHUD.registerTouchArea(lines);
			gameHUD.registerTouchArea(rctNew);
			gameHUD.registerTouchArea(moneyIcon);
			gameHUD.registerTouchArea(music);
			
		}
		registerTouchArea(cityObjectPark);	
		registerTouchArea(cityObjectHome);
		registerTouchArea(cityObjectShop);
		registerTouchArea(cityObjectSchool);	
		registerTouchArea(cityObjectEvents);
		
	}

}
