/*
 * Builds the in-game HUD's home screen and keeps it in step with the player's skills and with
 * remotely configured game parameters. Three invisible rectangles act as hotspots: one opens the
 * video list, one opens the skills panel, and one opens a sub menu. Each hotspot disables all
 * three hotspots when it acts, and hideSkills later restores the home objects. updateSkillCharts
 * redraws the skill bars and moves the tutorial forward, using the shared res.isIntro flag and
 * stepIntro. createParams fetches the "params" rows from Parse, writes them into the local
 * DataBase and the user, and copies tuning values into this scene's fields.
 */
package com.us.tubers.life.tycoon.scenes;
import android.database.Cursor;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.youtuber;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class gameScene extends BaseScene implements IOnSceneTouchListener {
    public HUD gameHUD;
    public youtuber user;
    /**
     * Shared singleton that supplies the activity, the vertex buffer object, fonts and the isIntro
     * tutorial flag used all through this scene.
     */
    resourceManager res = resourceManager.getInstance();
    /**
     * w and h are the layout size used to place the hotspots; for example the computer rectangle
     * is centred at (440, 160).
     */
    private float w = 800;
    private float h = 480;
    /**
     * Built with res.activity when the scene is constructed, so the resource manager must already
     * hold the activity by then.
     */
    private DataBase db = new DataBase(res.activity);
    
    private Rectangle skills, computer, games;
    private Sprite mySkills, sSalesPerson, sMarketing, sViral, sPublisher, goSleep;
    private Sprite sSalesPersonRct, sMarketingRct, sViralRct, sPublisherRct;
    private Text sSalesPersonRctLabel, sMarketingRctLabel, sViralRctLabel, sPublisherRctLabel;
    private Rectangle introExplanation;
    private Text videosToWork;
    
    //variables
    private int goViralStandard = 0;
    /**
     * The defaults in this group stay in effect until the callback in createParams replaces them
     * with the remote values.
     */
    private double percentageBill = 0.35f;
    /**
     * createParams sets timeLeft to timeElapsed/60, so this default of 120 would give 2, but
     * timeLeft keeps its own initial 30 until the parameters arrive.
     */
    private double timeElapsed = 120;
    private int timeLeft = 30;
    private int almostViral = 30;
    
    private int commentsEnabled = 1;
    
    private String adminMessage;
    
    
    /**
     * Tutorial step; updateSkillCharts moves it forward from step 0 and from step 3.
     */
    private int stepIntro = 0;
    
    public boolean isAtHome = true;
    
    
    /**
     * Direction flag for the skills hotspot wobble, shared by both wobble blocks in its
     * onManagedUpdate.
     */
    private boolean rotationPositive;
    /**
     * Starts true, so hideSkills calls registerHomeObjects only after something has set this flag
     * to false.
     */
    private boolean homeObjectsRegistered = true;
    private int dayTime = 20;
    private int originalDayTime = 20;
    
    public boolean isInAppPurchaseEnabled = false;
    
    private boolean subMenuIsOpen;
    
    /**
     * Each bar is 5 units wide per skill point and is centred at half its width plus 180, so its
     * left edge stays at 180. For example, a skill of 10 gives width 50 and x = 25 + 180 = 205.
     */
    private void updateSkillCharts(){
    	
    	// The four bars and their labels are treated as created together, so checking
    	// sPublisherRct stands for all of them.
    	if(sPublisherRct != null){
	    	sPublisherRct.setWidth(user.getSPublisher()*5); 		
	    	sSalesPersonRct.setWidth(user.getSSales()*5);
	    	sMarketingRct.setWidth(user.getSMarketing()*5);
	    	sViralRct.setWidth(user.getSViral()*5);
	    	
	    	sPublisherRct.setX((sPublisherRct.getWidth()/2)+(180));
	    	sSalesPersonRct.setX((sSalesPersonRct.getWidth()/2)+(180));
	    	sMarketingRct.setX((sMarketingRct.getWidth()/2)+(180));
	    	sViralRct.setX((sViralRct.getWidth()/2)+(180));
	    	
	    	sPublisherRctLabel.setText(String.valueOf(user.getSPublisher()));
	    	sSalesPersonRctLabel.setText(String.valueOf(user.getSSales()));
	    	sMarketingRctLabel.setText(String.valueOf(user.getSMarketing()));
	    	sViralRctLabel.setText(String.valueOf(user.getSViral()));
	    	
	    	// Each label's x is half its bar's width, so a bar of width 50 puts its label at 25.
	    	sPublisherRctLabel.setX((sPublisherRct.getWidth()/2));
	    	sSalesPersonRctLabel.setX((sSalesPersonRct.getWidth()/2));
	    	sMarketingRctLabel.setX((sMarketingRct.getWidth()/2));
	    	sViralRctLabel.setX((sViralRct.getWidth()/2));
    	}
    	
    	// At tutorial step 0 the tutorial jumps to step 2 once the points to distribute are
    	// exactly 5 or 0. At step 3 it moves to step 4 and closes the panel once every point has
    	// been spent.
    	if(res.isIntro && stepIntro == 0){
    		if(user.getCurrentPointsToDistribute() == 5 || user.getCurrentPointsToDistribute() == 0){
    			nextStepIntro(2);  
    		}
    	}else if(res.isIntro && stepIntro == 3){
    		if(user.getCurrentPointsToDistribute() <= 0){
    			nextStepIntro(4);
    			hideSkills();
    		}
    	}    
    	
    }
    
    /**
     * Home objects are restored only at home, outside the tutorial, and only if they were
     * unregistered. After that the four skill buttons stop taking touches and the skills panel is
     * removed from the HUD.
     */
    private void hideSkills(){    		
		if(isAtHome && !homeObjectsRegistered && !res.isIntro){
			registerHomeObjects();
		}
		gameHUD.unregisterTouchArea(sViral);
		gameHUD.unregisterTouchArea(sMarketing);
		gameHUD.unregisterTouchArea(sSalesPerson);
		gameHUD.unregisterTouchArea(sPublisher);
		gameHUD.detachChild(mySkills);
    }
    
    private void setHomeScreenTouchButtons(){
    	// Every hotspot grows to 1.1 scale on touch down and acts on touch up. Returning true
    	// consumes the touch so it does not reach anything underneath.
    	computer = new Rectangle((w/2)+40, (h/2)-80, 200, 150,res.vbo){
            @Override
            public boolean onAreaTouched(TouchEvent touch, float X, float Y){ 
                if(touch.isActionDown()){
                	this.setScale(1.1f);
                }
                if(touch.isActionUp()){
                	this.setScale(1);
                	// Shows the video list, loads the videos, then turns off the home hotspots so
                	// touches cannot land on them while the list is open.
                	hideVideos(false);
                	getVideos();
                	unregisterHomeScreenButtons();
                }
                return true;
            } 
        };
        
        gameHUD.attachChild(computer); 
        
        
        skills = new Rectangle((w/2)+120, (h/2)+60, 100, 70,res.vbo){
            @Override
            public boolean onAreaTouched(TouchEvent touch, float X, float Y){ 
                if(touch.isActionDown()){
                	this.setScale(1.1f);
                }
                if(touch.isActionUp()){
                	this.setScale(1);
                	// During the tutorial the home hotspots stay registered when the skills panel
                	// opens.
                	if(!res.isIntro){
                		unregisterHomeScreenButtons();
                	}
                	showSkills();
                }
				return true;
            }
            
            @Override
            public void onManagedUpdate(float pSecondsElapsed) {
            	super.onManagedUpdate(pSecondsElapsed);
            	
            	// wobble the button while there are points left to distribute
            	if(user.getCurrentPointsToDistribute() > 0){
	            	if(this.getRotation() < 11 && rotationPositive){
	            		this.setRotation(this.getRotation()+0.2f);
	            		this.setColor(0.8f, 0.09803922f, 0.12156863f, 1f);
	            	}else{
	            		this.setColor(0.8f, 0.09803922f, 0.22156863f, 1f);
	            		rotationPositive = false;
	            		this.setRotation(this.getRotation()-0.2f);
	            		if(this.getRotation() < -11){
	            			rotationPositive = true;
	            		}
	            	}
            	}else{
            		// With no points left the button snaps straight back to upright.
            		this.setRotation(0);
            	}
            	
            	// At tutorial step 0 this second wobble also runs. If points remain as well, both
            	// blocks move the rotation, giving 0.4 per update in the same direction.
            	if(res.isIntro && stepIntro == 0){
	            	if(this.getRotation() < 11 && rotationPositive){
	            		this.setRotation(this.getRotation()+0.2f);
	            	}else{
	            		rotationPositive = false;
	            		this.setRotation(this.getRotation()-0.2f);
	            		if(this.getRotation() < -11){
	            			rotationPositive = true;
	            		}
	            	}
            		
            	}
            	
            	
            }
        };
        
        gameHUD.attachChild(skills);
        
    	games = new Rectangle((w/2)+270, (h/2)+70, 150, 50,res.vbo){
            @Override
            public boolean onAreaTouched(TouchEvent touch, float X, float Y){ 
                if(touch.isActionDown()){
                	this.setScale(1.1f);
                }
                if(touch.isActionUp()){
                	this.setScale(1);
                	unregisterHomeScreenButtons();
                	
                	// Hides the video list, the video in progress and the native view before
                	// opening the sub menu. The sub menu is opened only if it is not already open.
                	hideVideos(true);
                	hideVideoInProgress();
                	setNativeInvisible();
                	if(!subMenuIsOpen){
                		openSubMenu();
                	}
                }
				return true;
            } 	
        };
        gameHUD.attachChild(games);
        
        
        // The label is centred in the skills rectangle by using half the rectangle's width and
        // height.
        Text skillsText = new Text(skills.getWidth()/2,skills.getHeight()/2,res.houseAdsFont,res.activity.getResources().getString(R.string.talent),res.vbo);
		skillsText.setScale(1.4f);
		skills.attachChild(skillsText);
        
        computer.setAlpha(0);
        skills.setAlpha(0);
        games.setAlpha(0);
        
        registerHomeScreenButtons();
    	
    }
    
    private void registerHomeScreenButtons(){
    	if(goSleep.hasParent()){
			
		}
    }
    
    private void unregisterHomeScreenButtons(){
    	
    	gameHUD.unregisterTouchArea(computer);
		gameHUD.unregisterTouchArea(skills);
		gameHUD.unregisterTouchArea(games);
		
		// The intro explanation is removed only outside the tutorial, and only if it exists and is
		// currently attached.
		if(!res.isIntro && introExplanation != null && introExplanation.hasParent()){
			gameHUD.detachChild(introExplanation);
		}
    }
    
    private void createParams() {
    	// The query runs in the background, and the callback below runs only when it finishes. If
    	// the query fails (e is not null), nothing happens and every default stays in place.
    	ParseQuery.getQuery("params").findInBackground(new FindCallback<ParseObject>() 
    	{
			@Override
			public void done(List<ParseObject> objects, ParseException e) 
			{
				if(e == null)
				{
					for (ParseObject param : objects)
					{
						// For each returned row the database is opened. A stored parameter id of
						// -1 or 0 means no parameters are saved yet, so the row is inserted. Any
						// other id makes the row update the existing record instead.
						db.open();
						if(db.getParamId() == -1 || db.getParamId() == 0){
						   db.insertParams(param.getDouble("pviews") , param.getDouble("psubs") , param.getDouble("pmoney") , param.getInt("pvideos") ,  
								   param.getDouble("pviral1") , param.getDouble("pviral2") ,  
								   param.getDouble("pviral3"), param.getDouble("pviral4"), param.getInt("pnexttimevideos"),param.getDouble("pmarketing"), param.getDouble("pSViral"), param.getDouble("pSales"), param.getDouble("pPublisher"), param.getDouble("newLevelGoal"), param.getDouble("pointsToDistribute"));
						   
						   user.updateParametersGame(param.getDouble("pviews"),
								   param.getDouble("psubs"), param.getDouble("pmoney"), param.getInt("pvideos"), 
				                    param.getDouble("pviral1"),param.getDouble("pviral2"),param.getDouble("pviral3"),param.getDouble("pviral4"),
				                    param.getInt("pnexttimevideos"), param.getInt("viralValue"), param.getDouble("pmarketing"), param.getDouble("pSViral"), param.getDouble("pSales"), param.getDouble("pPublisher"), param.getDouble("newLevelGoal"), param.getDouble("pointsToDistribute"),param.getDouble("revShare"));
							// Only this insert branch resets the user's videos to work from
							// pvideos.
							user.setVideosToWork(param.getInt("pvideos"));
							goViralStandard = param.getInt("goViral");   
							percentageBill = param.getDouble("percentageBill");
							timeElapsed = param.getDouble("timeElapsed");
							// The cast applies before the division, so this is integer division.
							// For example, a timeElapsed of 150.0 becomes 150, and 150/60 gives 2.
							timeLeft = (int) timeElapsed/60;
							almostViral = param.getInt("almostViral");
							commentsEnabled = param.getInt("comments");
							
							adminMessage = param.getString("adminMessage");
							dayTime = param.getInt("dayTime");
							originalDayTime = param.getInt("dayTime");
							isInAppPurchaseEnabled = param.getBoolean("inAppPurchaseEnabled");
							
							if(!res.isIntro){
								// The admin message is wrapped by addLinebreaks with 110 as its
								// limit and centred in introExplanation. Because this happens for
								// every returned row, a new Text is attached each time.
								Text introExplanationText = new Text(introExplanation.getWidth()/2,introExplanation.getHeight()/2,res.houseAdsFont,addLinebreaks(adminMessage,110),res.vbo);
					        	introExplanation.attachChild(introExplanationText);
							}
				        	
				        	// Runs only after the timing fields above have been set, so it sees
				        	// the remote values.
				        	checkTimeElapsed();
							videosToWork.setText(String.valueOf(user.getVideosToWork()));
						}else{
							Cursor dbCursor = db.getUser();
							// Writes the same parameters once for every row returned by
							// db.getUser().
							while(dbCursor.moveToNext()){
								db.updateParams(param.getDouble("pviews") , param.getDouble("psubs") , param.getDouble("pmoney") , param.getInt("pvideos") ,  
										param.getDouble("pviral1") , param.getDouble("pviral2") ,  
										param.getDouble("pviral3"), param.getDouble("pviral4"), param.getInt("pnexttimevideos"),param.getDouble("pmarketing"), param.getDouble("pSViral"), param.getDouble("pSales"), param.getDouble("pPublisher"), param.getDouble("newLevelGoal"), param.getDouble("pointsToDistribute"));
								 user.updateParametersGame(param.getDouble("pviews"),
										   param.getDouble("psubs"), param.getDouble("pmoney"), param.getInt("pvideos"), 
						                    param.getDouble("pviral1"),param.getDouble("pviral2"),param.getDouble("pviral3"),param.getDouble("pviral4"),
						                    param.getInt("pnexttimevideos"), param.getInt("viralValue"), param.getDouble("pmarketing"), param.getDouble("pSViral"), param.getDouble("pSales"), param.getDouble("pPublisher"), param.getDouble("newLevelGoal"), param.getDouble("pointsToDistribute"),param.getDouble("revShare"));
							}
							goViralStandard = param.getInt("goViral");
							percentageBill = param.getDouble("percentageBill");
							timeElapsed = param.getDouble("timeElapsed");
							timeLeft = (int) timeElapsed/60;
							almostViral = param.getInt("almostViral");
							commentsEnabled = param.getInt("comments");
							
							adminMessage = param.getString("adminMessage");
							dayTime = param.getInt("dayTime");
							originalDayTime = param.getInt("dayTime");
							
							isInAppPurchaseEnabled = param.getBoolean("inAppPurchaseEnabled");
							
							if(!res.isIntro){
								Text introExplanationText = new Text(introExplanation.getWidth()/2,introExplanation.getHeight()/2,res.houseAdsFont,addLinebreaks(adminMessage,110),res.vbo);
					        	introExplanation.attachChild(introExplanationText);
							}
				        	
				        	
							checkTimeElapsed();
							videosToWork.setText(String.valueOf(user.getVideosToWork()));
						}
						
					}

				}
			}
		});
	}
    
    
    
    
}
