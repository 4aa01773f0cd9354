/*
 * Runs the main game screen: a video goes live under a repeating timer that raises its views and
 * feeds new subscribers and money into the shared youtuber, then shows the stats, level-up and
 * comment panels. The video, the counters and the newSubs/newMoney totals are fields that the
 * timer callbacks and the panel builders share, so the order of calls inside the finishing branch
 * of setVideoLive matters. The hide methods detach or fade the video lists, remove their touch
 * areas and, for the video list, write each video's numbers back through DataBase.
 */
package com.us.tubers.life.tycoon.scenes;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.myVideo;
import com.us.tubers.life.tycoon.sprites.videos;
import com.us.tubers.life.tycoon.sprites.youtuber;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener {
	public HUD gameHUD;
	
	resourceManager res = resourceManager.getInstance();
	public youtuber user;
	private int i=0;
	private float w=800;
	
	/**
	 * Videos on screen, keyed by slot; hideVideos fades or detaches them and then writes each
	 * one's figures to the database.
	 */
	private HashMap<Integer, videos> videosHash = new HashMap<Integer, videos>();
	private HashMap<Integer, videos> videosInProgress = new HashMap<Integer, videos>();
	private HashMap<Integer, myVideo > myVideoHash = new HashMap<Integer, myVideo >();
	
	private HashMap<Integer, myVideo > myPurchases = new HashMap<Integer, myVideo >();
	
	
	private videos videoInProgress;
	
	/**
	 * Maps a commenter name to the comment text, so two comments from the same name leave only one
	 * entry; showComments and nextComment use up entries by removing them.
	 */
	private	HashMap<String,String> comments = new HashMap<String,String>();
	private Text userComment;
	private Text commentComment;
	private Text sPoints;
	private Text sLevel;
	private Text checkComments;
	public boolean isVideoInProgress=false;
	private int maxVideos;
	private int currentPageVideos=1;
	
	private Sprite goViralLabel;
	private Sprite goAlmostViralLabel;
	private Sprite next=null;
	private Sprite back=null;
	private Sprite like;
	private Sprite dislike;
	
	private Sprite website;
	
	/**
	 * Tick counters for the slow path of setVideoLive: they grow by the video's speed increment
	 * each tick until a threshold pays out one reward, and addNewSubs/addNewMoney reset them to
	 * zero.
	 */
	private int countSubs=0;
	private int countMoney=0;
	
	/**
	 * Running totals for the current video; showStatics replaces them with the video's own figures
	 * and then zeroes them, so anything that needs the accumulated values must run before it.
	 */
	private int newSubs;
	private int newMoney;	
	
	/**
	 * Comments left to show; nextComment decrements it before checking, so a value of 3 gives the
	 * first comment plus two taps before "No more comments".
	 */
	private int numberOfCommentToShow=0;
	
	private TimerHandler timerB;
	private TimerHandler timerC;
	
	private double revShare=0;
	

	private Rectangle rctSubMenuBkg2;
	private Rectangle rctVlogPrank;
	private Rectangle rctVlogMeetingFans;
	private Rectangle rctVlogDailyVlog;
	private Rectangle rctVlogLiveQA;
	private Rectangle rctVlogSpecial;
	private Rectangle areaToWalk;
	private int animationNewVlog=0;
	
	
	public boolean isAtHome=true;
	public boolean myVideosIsOpen=false;
	private boolean backOrNext=false;
	private boolean homeObjectsRegistered=true;
	private DataBase db = new DataBase(res.activity);
	private void goViralAnimation(){
		
		goViralLabel.setScale(0);		
		gameHUD.attachChild(goViralLabel);
		
		// grow the label step by step until it reaches its final scale
		timerC = new TimerHandler(0.021f, true, new ITimerCallback() 
		{ 
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    { 
		    	if(goViralLabel.getScaleX()<0.4f) {	    		 
			    	 	goViralLabel.setScale(goViralLabel.getScaleX()+0.01f, goViralLabel.getScaleY()+0.01f);
			    	
			    	 	
			    }else {		    		 
			    	// At 0.01 per tick the label reaches 0.4 after about 40 ticks, roughly 0.84 s;
			    	// the timer then removes itself so the scale stops changing.
			    	res.activity.getEngine().unregisterUpdateHandler(timerC);	
			     } 
		    } 
		});
		
		res.activity.getEngine().registerUpdateHandler(timerC);		
	}
	
	private void setVideoLive(){
		
		// Integer division runs first, so a speed increment below 100 makes the factor 0; for
		// example 30/100 is 0 and nSubs is 0 whatever getPsubs returns, which selects the slow
		// counter path below.
		final int nSubs=((int)user.getPsubs())*(int)(videoInProgress.getSpeedIncrement()/100);
		// Integer division again: a per-view money divisor larger than the speed increment gives 0
		// and the slow path that pays 1 per threshold.
		final int nMoney=videoInProgress.getSpeedIncrement()/(int)user.getPMoney();
		
		timerB = new TimerHandler(0.03f, true, new ITimerCallback() 
		{ 
			public void onTimePassed(final TimerHandler pTimerHandler) 
		    { 
		    	if(videoInProgress.getViews()<videoInProgress.getMaxNumberOfViews()) {	    		 
					// Slow path example: with a speed increment of 30, countSubs goes 0, 30, 60,
					// 90, 120, so the fifth tick sees more than 100, pays getPsubs and resets the
					// counter, giving one payout every five ticks.
					if(nSubs==0){
						if(countSubs>100){
							addNewSubs((int) user.getPsubs());
						}
					}else{
						addNewSubs(nSubs);
					}
					if(nMoney==0){
						if(countMoney>(int)user.getPMoney()){
							addNewMoney(1);
						}
					}else{
						addNewMoney(nMoney);
					}
					
					
					countSubs=countSubs+videoInProgress.getSpeedIncrement();
					countMoney=countMoney+videoInProgress.getSpeedIncrement();
					
					
					// Views rise by the full increment each tick, so the last tick can take the
					// count past the maximum before the else branch runs.
					videoInProgress.setViews(videoInProgress.getViews()+videoInProgress.getSpeedIncrement());
				
		    	 
			    }else {		    		 
					// all views reached: stop the timer and publish the results
			    	res.activity.getEngine().unregisterUpdateHandler(timerB);	
			    	// The timer is already unregistered, and this flag makes the results publish
			    	// once; it is cleared afterwards so a later tick or call cannot repeat it.
			    	if(isVideoInProgress){
			    		
			    		shareAnimation();
			    		setAdInvisible();
			    		
			    		// The level update reads newSubs before showStatics overwrites it.
			    		user.incrementLevel(videoInProgress.getType(),newSubs);			    		
			    		updateCharValues();
			    		
			    		// Sales money has to be added while newMoney still holds this video's
			    		// earnings, because showStatics later replaces and zeroes it.
			    		addSalesNewMoney();
			    		
			    		updateStats();
			    		updateSubsStats();
			    			
			    		showStatics();
			    		openMyChar();
			    		checkNewLevel();
			    		if(res.isIntro){
			    			nextStepIntro(5);
			    		}
			    		videoInProgress.formatViews();			    		
			    		insertVideo(videoInProgress.getName(),videoInProgress.getViews(),videoInProgress.getMaxNumberOfViews(),videoInProgress.getEstimatedViews(),videoInProgress.getCurrentSubs(),videoInProgress.getCurrentMoney(),videoInProgress.getType());
			    		// Putting the finished video back in videosHash lets hideVideos later save
			    		// its views, subscribers and money to the database.
			    		videosHash.put(5, videoInProgress);
			    	}
			    	isVideoInProgress=false;
			    } 
		    } 
		});
		
		res.activity.getEngine().registerUpdateHandler(timerB);
	
		
	
	}
	
	public void checkNewLevel(){
		// Only one level is gained per call, even if subscribers pass several goals at once.
		if(user.getNextSubsGoal()-user.getSubs()<=0){
			user.incrementeLevelChar();
			updateCharValues();
			
			sLevel.setText("LEVEL: "+ user.getLevel() + "   ("+ res.activity.getResources().getString(R.string.newSubs)+" "+user.getNextSubsGoal()+")");
			sPoints.setText(res.activity.getResources().getString(R.string.currentPoints)+" "+user.getCurrentPointsToDistribute());
		}
	}
	
	private void showComments(){
		
		gameHUD.detachChild(checkComments);
		gameHUD.unregisterTouchArea(checkComments);
	
		// The grey bar is as wide as w and sits near the bottom of the video panel, behind the
		// comment texts.
		Rectangle rect= new Rectangle(videoInProgress.getWidth()/2, videoInProgress.getHeight()-(60+145), w, 50, res.vbo);
		rect.setColor(0.91764706f, 0.91764706f, 0.91764706f,1);				
		videoInProgress.attachChild(rect);	
		
		
		Iterator<Map.Entry<String, String>> it = comments.entrySet().iterator();
		    // Only the first entry is taken; HashMap order is unspecified, so which comment
		    // appears first is not fixed.
		    if (it.hasNext()) {
		        Map.Entry<String,String> pairs = (Map.Entry<String,String>)it.next();
		        String c=pairs.getValue();
	
				// The blank placeholder sets how many characters this Text can later hold, so
				// setText calls with longer strings would not fit.
				userComment= new Text(-50, videoInProgress.getHeight()-(75+115), res.houseAdsFont, "                                                     ", res.vbo);
				userComment.setText(pairs.getKey().toString().trim() );
				// Entities are placed by their centre, so adding half the width puts the text's
				// left edge 5 units from the panel's left side.
				userComment.setX(userComment.getWidth()/2+5);
				userComment.setColor(0.22745098f, 0.49411765f, 0.8235294f);
			
				
				if(c!=null){
					commentComment = new Text(-50, videoInProgress.getHeight()-(60+145),res.phoneFont, "                                                     ", res.vbo);
					commentComment.setText(c );
					commentComment.setX(commentComment.getWidth()/2+5);
					commentComment.setColor(0, 0, 0, 0.8f);
			
				}
				
		       
		        // Removing the shown entry means nextComment's iterator starts at a comment not
		        // yet displayed.
		        comments.remove(pairs.getKey());
		        
		    }
		    // The texts are attached only once; if no comment existed and userComment was never
		    // created, nothing is attached.
		    if(userComment!=null && !userComment.hasParent()){
				videoInProgress.attachChild(userComment);
				videoInProgress.attachChild(commentComment);
			
				}
				
			   // Like and dislike use the same texture and the same handler: both only enlarge on
			   // press and advance to the next comment on release; dislike is told apart only by
			   // its 180-degree rotation and colour.
			   like = new Sprite(videoInProgress.getWidth()/2+270,videoInProgress.getHeight()-(60+140), res.p16Txte, res.vbo){ 
				
			    	@Override 
			    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,  
			    		final float touchAreaLocalX, final float touchAreaLocalY) { 
			    	
			    		if(pSceneTouchEvent.isActionDown()){
			    	
			    			setScale(1.5f);
			    		}
			    		
			    	
			    		if(pSceneTouchEvent.isActionUp()){
			    			setScale(1);
			    			nextComment();
					
			    			
			    			}
			    	
			          
			    	
			    	return true; 
			    	
			    	
			    	} 
			    
			    };
			    like.setScale(1);
			    
			    dislike = new Sprite(videoInProgress.getWidth()/2+200+120,videoInProgress.getHeight()-(60+140), res.p16Txte, res.vbo){ 
			    	
			    	@Override 
			    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,  
			    		final float touchAreaLocalX, final float touchAreaLocalY) { 
			    	
			    		if(pSceneTouchEvent.isActionDown()){
			    	
			    			setScale(1.5f);
			    		}
			    		
			    	
			    		if(pSceneTouchEvent.isActionUp()){
			    			setScale(1);
			    			nextComment();
					
			    			
			    		}
			    	
			    	return true; 
			    	
			    	} 
			    
			    };
			    dislike.setScale(1);
			    
			    
			    videoInProgress.attachChild(like);
			    like.setColor(Color.GREEN);
			    videoInProgress.attachChild(dislike); 
			    dislike.setRotation(180);
			    dislike.setColor(1,0.16470589f,0);
			   
			    gameHUD.registerTouchArea(like);
			    gameHUD.registerTouchArea(dislike);
	
	}
	
	private void nextComment(){
		// Decrementing before the test means the count includes the comment already on screen.
		numberOfCommentToShow--;
		Iterator<Map.Entry<String, String>> it = comments.entrySet().iterator();
	    if (it.hasNext() && numberOfCommentToShow>0) {
			Map.Entry<String, String> pairs = it.next();
	
	        String c=pairs.getValue();
	
			userComment.setText(pairs.getKey().toString() );
			userComment.setX(userComment.getWidth()/2+-50);
		
				commentComment.setText(c.trim() );
				commentComment.setX(commentComment.getWidth()/2+-50);
			
	       
	        comments.remove(pairs.getKey());
	       
	    }else{
			  // Once comments run out, the name is cleared and the message is centred in the bar,
			  // taking the like and dislike row height.
			  if(userComment!=null){
				
				  userComment.setText("");
				  userComment.setX(userComment.getWidth()/2+-50);			
				
				 commentComment.setText("No more comments" );
				
				commentComment.setX(videoInProgress.getWidth()/2);
				commentComment.setY(videoInProgress.getHeight()-(60+140));

			  }
	    }
		
	}
	
	private void showStatics(){

	    // Views are passed back into setViews unchanged, presumably to refresh the video's own
	    // display of the value.
	    videoInProgress.setViews(videoInProgress.getViews());	    
	    
		Rectangle rect= new Rectangle(videoInProgress.getWidth()/2, videoInProgress.getHeight()-(60+145), w, 50, res.vbo);
		rect.setColor(0.8f, 0.09803922f, 0.12156863f,0.9f);			
		
		//normal values preparations
		newSubs=videoInProgress.getCurrentSubs();
		newMoney=videoInProgress.getCurrentMoney();
		
		// DecimalFormat uses only the last grouping interval, so this pattern groups by threes:
		// 1234567 prints as 1,234,567.
		DecimalFormat formatter = new DecimalFormat("##,##,##,##,###,###,##0");
		 final Text t = new Text(videoInProgress.getWidth()/2+180, videoInProgress.getHeight()/2+85, res.staticsFont, "VIDEO STATS", res.vbo);
		 t.setScale(1.2f);	
		
	
		 final Text TxtSubs = new Text(videoInProgress.getWidth()/2+180, videoInProgress.getHeight()/2+60,res.staticsFont , ""+res.activity.getResources().getString(R.string.newSubscriptors) +"   "+ formatter.format(newSubs), res.vbo); 
		
		
		 final Text TxtMoney = new Text(videoInProgress.getWidth()/2+180, videoInProgress.getHeight()/2+40,res.staticsFont , ""+res.activity.getResources().getString(R.string.moneyEarned)+"   "+ formatter.format(newMoney)+"$", res.vbo); 
		
		// Rev share is shown negated, as a deduction.
		final Text TxtRev = new Text(videoInProgress.getWidth()/2+180, videoInProgress.getHeight()/2+20, res.staticsFont , ""+res.activity.getResources().getString(R.string.revShare)+"   "+formatter.format(-revShare)+"$", res.vbo); 
	
	
		Rectangle smallRect= new Rectangle(videoInProgress.getWidth()/2+270, videoInProgress.getHeight()/2+20, 200, 160, res.vbo);
		smallRect.setColor(0.8f, 0.09803922f, 0.12156863f,1f);
			
		final Text marketing=new Text(videoInProgress.getWidth()/2+210, videoInProgress.getHeight()/2-20,res.staticsFont ,""+res.activity.getResources().getString(R.string.marketing)+"   "+ formatter.format(videoInProgress.getSMarketingValue())+" "+res.activity.getResources().getString(R.string.views), res.vbo);
		// Organic views are total views minus marketing views, computed as doubles before
		// formatting.
		final Text organic=new Text(videoInProgress.getWidth()/2+210, videoInProgress.getHeight()/2,res.staticsFont ,""+res.activity.getResources().getString(R.string.organic)+"   "+  formatter.format((double)videoInProgress.getViews()-(double)videoInProgress.getSMarketingValue())+" "+res.activity.getResources().getString(R.string.views), res.vbo);
		
		
		final Text total=new Text(videoInProgress.getWidth()/2+210, videoInProgress.getHeight()/2-40,res.staticsFont ,""+res.activity.getResources().getString(R.string.total)+"   "+ formatter.format(videoInProgress.getViews())+" "+res.activity.getResources().getString(R.string.views), res.vbo);
		
		
		// Each stat line is shifted by half its width so all lines share a left edge 180 units
		// right of the panel centre.
		marketing.setX( videoInProgress.getWidth()/2+180+marketing.getWidth()/2);
		organic.setX( videoInProgress.getWidth()/2+180+organic.getWidth()/2);
		total.setX(videoInProgress.getWidth()/2+180+total.getWidth()/2);
		marketing.setAlpha(0.7f);
		organic.setAlpha(0.7f);
		
		TxtSubs.setX(videoInProgress.getWidth()/2+180+TxtSubs.getWidth()/2);
		TxtMoney.setX(videoInProgress.getWidth()/2+180+TxtMoney.getWidth()/2);
		TxtRev.setX(videoInProgress.getWidth()/2+180+TxtRev.getWidth()/2);
		t.setX(videoInProgress.getWidth()/2+180+t.getWidth()/2);

		// Popular videos get the smaller label at 0.7 scale in the stats box.
		if(videoInProgress.getIsPopular()){
			
			goAlmostViralLabel.setPosition(videoInProgress.getWidth()/2+290, videoInProgress.getHeight()/2+65);
			goAlmostViralLabel.setScale(0.7f);
			videoInProgress.attachChild(goAlmostViralLabel);				
		}
	
		videoInProgress.attachChild(smallRect);
		videoInProgress.attachChild(rect);
		
		videoInProgress.attachChild(TxtSubs);			
		videoInProgress.attachChild(TxtRev);
		videoInProgress.attachChild(TxtMoney);
			

		videoInProgress.attachChild(marketing);
		videoInProgress.attachChild(organic);	
		videoInProgress.attachChild(total);
		
		videoInProgress.attachChild(t);
		
		// Zeroing here starts the next video's totals from nothing.
		newSubs=0;
		newMoney=0;
	  
			
	}
	private void addNewSubs(int n ){
		newSubs=newSubs+n;	
		countSubs=0;
		user.setSubs(user.getSubs()+n);

		
	}
	private void addNewMoney(int n ){
		newMoney=newMoney+n;	
		countMoney=0;
		user.setMoney(user.getMoney()+n);

		
	}
	public void addSalesNewMoney(){
		// The sales rate product is truncated to an int before multiplying: sSales 2 and pSales
		// 1.5 give 3, and with newMoney 200 this adds 600/100 = 6.
		int salesNewMoney=((int) ((double)user.getSSales()*(double)user.getPSales())*newMoney)/100;
		newMoney=newMoney+salesNewMoney;		
		user.setMoney(user.getMoney()+salesNewMoney);

		
	}
	
	/**
	 * When z is true the videos stay attached and setAlpha() is applied; when false they are
	 * detached. Touch areas are removed in both cases.
	 */
	public void hideVideos(boolean z){
	
		if(rctSubMenuBkg2!=null &&rctSubMenuBkg2.hasParent()){
			gameHUD.detachChild(rctSubMenuBkg2);
			if(website.hasParent()){			
				gameHUD.detachChild(website);
				// Home objects are registered again only when the "my videos" view is closing for
				// real, not during a page change flagged by backOrNext.
				if(areaToWalk!=null && myVideosIsOpen && !backOrNext){				
					myVideosIsOpen=false;					
					if(isAtHome && !homeObjectsRegistered)registerHomeObjects();
				}
				
			}
		}
		// backOrNext covers one hide call only, so it is cleared here whatever path ran above.
		if(backOrNext)backOrNext=false;
		
		Set<Map.Entry<Integer, videos>> set = videosHash.entrySet();
	    Iterator i = set.iterator();
	    while(i.hasNext()){
	         Map.Entry<Integer, videos> me = (Map.Entry<Integer, videos>)i.next();	         
        
        	videos tmpVideo=me.getValue();   
    	
        	gameHUD.unregisterTouchArea(tmpVideo);
              if(z){
            	tmpVideo.setAlpha();
              }else{
            	if(tmpVideo.hasParent()){
  	            	tmpVideo.detachSelf();
                }
            
           }
	    }
	    videosInProgress.entrySet();
	        
        // Every video in videosHash has its figures written through DataBase.updateVideo and is
        // removed from videosInProgress under the same key.
        for (Map.Entry<Integer, videos> entry : set) {
        	videos tmpVideo=entry.getValue();
        	db.open();			    	
	    	db.updateVideo(tmpVideo.getMaxNumberOfViews(), tmpVideo.getViews(),tmpVideo.getCurrentSubs(),tmpVideo.getCurrentMoney());	
        	videosInProgress.remove(entry.getKey());
        	
        }
       
            // Paging arrows are removed along with the list so they cannot be tapped while it is
            // hidden.
            valorateHideArrowsVideos();
            
	    
	}

	private void hideVlog(){
		// Resetting the counter and scaling all five option rectangles to 0 hides them and lets
		// the show animation start from the beginning.
		animationNewVlog=0;
		
		rctVlogDailyVlog.setScale(0);
		rctVlogPrank.setScale(0);
		rctVlogSpecial.setScale(0);
		rctVlogLiveQA.setScale(0);
		rctVlogMeetingFans.setScale(0);
		
	}
	
	
	/**
	 * Only items still attached are detached and unregistered, so calling this twice is harmless;
	 * hideMyPurchase does the same for myPurchases.
	 */
	public void hideMyVideos(){
		
    	
    	Set set = myVideoHash.entrySet();
	    Iterator i = set.iterator();
	
	    while(i.hasNext()){
	         Map.Entry<Integer, myVideo> me = (Map.Entry<Integer, myVideo>)i.next();
	         if(me!=null){
	    	
				myVideo tmpMyVideo=me.getValue();
				if(tmpMyVideo!=null && tmpMyVideo.hasParent()){
					tmpMyVideo.detachSelf();
					gameHUD.unregisterTouchArea(tmpMyVideo);
				}
			  }
	    }
   
    	valorateHideArrowsMyVideos();
    	
		
	}
	public void hideMyPurchase(){
		
    	
    	Set set = myPurchases.entrySet();
	    Iterator i = set.iterator();
	
	    while(i.hasNext()){
	         Map.Entry<Integer, myVideo> me = (Map.Entry<Integer, myVideo>)i.next();
	         if(me!=null){
	    	
				myVideo tmpMyVideo=me.getValue();
				if(tmpMyVideo!=null && tmpMyVideo.hasParent()){
					tmpMyVideo.detachSelf();
					gameHUD.unregisterTouchArea(tmpMyVideo);
				}
			  }
	    }
   
    	valorateHideArrowsMyVideos();
    	
		
	}
	

	private void valorateArrowsVideos(){
		
		if(next!=null){
			// Next shows while the page is at most maxVideos/6 in integer division: with 14
			// videos, 14/6 = 2, so next appears on pages 1 and 2. The back check assumes back was
			// created whenever next was.
			if(!next.hasParent() && currentPageVideos<=maxVideos/6 ){
				gameHUD.attachChild(next);
				gameHUD.registerTouchArea(next);
			}
			// Back appears on every page after the first.
			if(!back.hasParent() && currentPageVideos>1){
				gameHUD.attachChild(back);
				gameHUD.registerTouchArea(back);
			}
			
		}
		
		
	}
	private void valorateHideArrowsVideos(){
		
		// next and back are checked separately, so either may still be null here.
		if(next!=null){
			if(next.hasParent()){
				next.detachSelf();
				gameHUD.unregisterTouchArea(next);
				
			}
			
		}
		if(back!=null){
			if(back.hasParent()){
				back.detachSelf();
				gameHUD.unregisterTouchArea(back);
				
			}
			
			
		}
		
	}

}
