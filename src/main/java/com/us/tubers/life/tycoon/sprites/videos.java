/*
 * Draws one posted video as a tile with title, view count and like and dislike labels, and
 * advances its growth frame by frame. The constructor places the tile by slot and derives
 * marketing value, popularity, growth step, per-batch subscriber and money amounts and revenue
 * share from the video's numbers and the player's youtuber parameters, read through gameScene.
 * While the video is in progress, onManagedUpdate credits subscribers and money to the youtuber in
 * gated batches and raises views through setViews. At the maximum it saves to DataBase and has the
 * scene refresh totals, level, stats and a notification.
 */
package com.us.tubers.life.tycoon.sprites;

import android.widget.Toast;

import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.scenes.gameScene;

import java.text.DecimalFormat;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class videos extends Sprite{

	private Text titleText, viewsText, likesText, dislikesText;
	private Sprite likeSprite, dislikeSprite;
	/**
	 * The trailing "= 0" belongs only to countSetViews, but the other ints also start at Java's
	 * default of zero. countSubs, countMoney and countSetViews are per-frame counters between
	 * batches.
	 */
	private int likes, views,estimatedVisits, maxNumberOfViews, styleVideo, newMoney, newSubs, speedIncrement,dislikes, nSubs, nMoney, position,countSubs,countMoney,countSetViews = 0;
	private String title;
	/**
	 * scale starts at 0 and is raised in onManagedUpdate, so a new tile grows in from nothing.
	 */
	private float scale;
	private boolean inProgress = false,isPopular=false;
	private double sMarketing, sMarketingPercentage = 0,sMarketingValue = 0;
	private gameScene gameSce;
	private int revShare;
	/**
	 * Only addNewMoney advances subsControl, and its value gates crediting in both addNewSubs and
	 * addNewMoney.
	 */
	private int subsControl = 0;
	private DataBase db;
	String id;
    resourceManager res = resourceManager.getInstance();
    private ITextureRegion txte;
    private float pX,pY;
    
	public videos(int position, float pX, float pY,ITextureRegion ttr, VertexBufferObjectManager pVertexBufferObjectManager, String name, int views, int maxNumberOfViews, int styleVideo, int speedIncrement, double sMarketing, final gameScene gameSce, int estimatedVisits, int newSubs, int newMoney) {
		super(pX, pY, ttr,pVertexBufferObjectManager);
		this.position = position;
		this.pX = 0;
		this.pY = 0;
		this.speedIncrement = speedIncrement;
		this.estimatedVisits = estimatedVisits;
		this.newSubs = newSubs;
		this.newMoney = newMoney;
		
		// Slots 1 to 3 form a top row at y 310 and slots 4 to 6 a bottom row at y 120, 200 apart.
		// Slot 10 is a single enlarged tile. Any other slot keeps the coordinates passed to super.
		switch(position){
		case 1:
			this.setPosition(200, 310);
			break;
		case 2:
			this.setPosition(400, 310);
			break;
		case 3:
			this.setPosition(600, 310);
			break;
		case 4:
			this.setPosition(200, 120);
			break;
		case 5:
			this.setPosition(400, 120);
			break;
		case 6:
			this.setPosition(600, 120);
			break;
		case 10:
			this.setScale(1.5f);
			this.setPosition(210, 220);
			break;
		}
		
		this.pX = pX;
		this.pY = pY;
		this.title = name;
		this.views = views;
		this.maxNumberOfViews = maxNumberOfViews;
		this.styleVideo = styleVideo;

		/*define number of likes & dislikes*/
		this.likes = this.views/100;
		this.dislikes = this.views/1000;
		this.sMarketing = sMarketing;
		this.gameSce = gameSce;
		db = new DataBase(res.activity);
		


		// Skill level times per-point marketing factor. For example, skill 2 with factor 5 gives
		// 10; with a maximum of 10000 views and 500 subscribers, the value is (100000 + 500) / 100
		// = 1005.
		sMarketingPercentage = gameSce.getUser().getSMarketing()*gameSce.getUser().getPMarketing();
		sMarketingValue = ((sMarketingPercentage*getMaxNumberOfViews())+gameSce.getUser().getSubs())/100;
		// The sMarketing argument is replaced by this derived value, which getSMarketingValue
		// returns.
		this.sMarketing = sMarketingValue;
		
		//video is popular if the estimated views plus the subs stay below the max number of views
		if((this.estimatedViews()+gameSce.getUser().getSubs())<getMaxNumberOfViews()){
			// For example, code 5 maps to 1000; with 200 subscribers and a maximum of 5000, the
			// sum 1200 is below the maximum, so the video is popular.
			isPopular = true;
		}
		
		// The speedIncrement argument is replaced by a step looked up from the maximum views.
		this.speedIncrement = this.getSpeedIncrementValue(this.getMaxNumberOfViews());
		// Integer division: a step of 55 gives 55 / 100 = 0, so nSubs is 0 and onManagedUpdate
		// takes its counter path. A step of 1202 gives 12 times the whole part of psubs.
		this.nSubs = (int) gameSce.getUser().getPsubs() * ( this.getSpeedIncrement() / 100);
		// For example, step 12 with money parameter 5.0 gives 12 / 5 = 2 per batch; a step smaller
		// than the divisor gives 0.
		this.nMoney = (this.getSpeedIncrement() / (int)gameSce.getUser().getPMoney());
		// For example, 1000 estimated views, 0 subscribers, money parameter 5 and share 0.15 give
		// (2000 / 5) * 0.15 = 60.
		this.revShare = (int) (((this.estimatedViews()*2.0+gameSce.getUser().getSubs())/gameSce.getUser().getPMoney()) *gameSce.getUser().getPRevShare());
		

		// The field is set directly instead of through setInProgress, so restoring a running video
		// plays no sound.
		if(this.getViews()>0 && this.getViews()< this.getMaxNumberOfViews()){
			this.inProgress = true;
		}
		this.defineValues();
	}
	
	public void setInProgress(boolean set){
		if(set){
			res.viewsSound.play();
		}
		this.inProgress = set;

	}
	
	public boolean getInProgress(){
		return inProgress;
	}
	
	public boolean getIsPopular(){
		return isPopular;
	}
	
	public double getRevShare(){
		return revShare;
	}
	
	public int getEstimatedViews(){
		return estimatedVisits;
	}
	

	private void defineValues(){
		
		// Each pattern ends in a three-digit group, and DecimalFormat uses the last group's size,
		// so every branch groups by thousands. For example, 1234567 formats as 1,234,567 in an
		// English locale.
		DecimalFormat formater = new DecimalFormat("##,##,##,##,##,##,##0"); 
		
		if(views < 99999){
			formater = new DecimalFormat("##,##,##,##,##,##,##0"); 
		}else if(views < 999999){
			formater = new DecimalFormat("##,##,##,##,##,###,##0"); 
		}else if(views < 1999999999){
			formater = new DecimalFormat("##,##,##,##,###,###,##0"); 
		}

		
		titleText = new Text(this.getWidth()/2, -10, res.houseAdsFont,title, res.vbo);
		// The spaces pad the initial string, because an AndEngine Text sizes its character buffer
		// from it. Later setText calls need that room.
		viewsText = new Text(this.getWidth()/2, -30, res.houseAdsFont,String.valueOf(views)+" Views                                                                         ", res.vbo);
		try{
			// If the localized lookup throws, the padded "N Views" text stays.
			viewsText.setText(formater.format(views)+" "+res.activity.getResources().getString(R.string.views));
		}catch(Exception e){
			
		}

		
		// The like and dislike labels and icons are built here but attached only on the first
		// setViews call.
		likesText = new Text((this.getWidth()/2)-20, -45, res.houseAdsFont,String.valueOf(likes)+"                                              ", res.vbo);
		likeSprite = new Sprite((this.getWidth()/2)-35, -45,res.p16Txte, res.vbo);
		likesText.setText(formater.format(likes));
		
		dislikesText = new Text((this.getWidth()/2)+30, -45, res.houseAdsFont,String.valueOf(dislikes)+"                                           ", res.vbo);
		dislikeSprite = new Sprite((this.getWidth()/2)+15, -45,res.p16Txte, res.vbo);
		dislikesText.setText(formater.format(dislikes));
		
		likeSprite.setScale(0.3f);
		likeSprite.setAlpha(0.6f);
		dislikeSprite.setScale(0.3f);
		dislikeSprite.setAlpha(0.6f);
		// The dislike icon reuses the like texture turned upside down.
		dislikeSprite.setRotation(-180);
		
		
		this.attachChild(titleText);
		this.attachChild(viewsText);
		
		titleText.setColor(Color.BLACK);
		titleText.setScale(0.8f);
		
		likesText.setColor(0,0,0,0.6f);
		likesText.setScale(0.6f);
		likesText.setScale(0.6f);
		
		dislikesText.setColor(0,0,0,0.6f);
		dislikesText.setScale(0.6f);
		dislikesText.setScale(0.6f);
		
		viewsText.setColor(0,0,0,0.6f);
		viewsText.setScale(0.8f);
		
	}
	
	/*relocate video position*/
	public void relocate(int p){
		// Slots shift 50 units right of the constructor layout. The position field keeps its
		// value, and any p other than 1 to 6 leaves the tile where it is.
		switch(p){
		case 1:
			this.setPosition(250, 310);
			break;
		case 2:
			this.setPosition(450, 310);
			break;
		case 3:
			this.setPosition(650, 310);
			break;
		case 4:
			this.setPosition(250, 120);
			break;
		case 5:
			this.setPosition(450, 120);
			break;
		case 6:
			this.setPosition(650, 120);
			break;
		}
	}
	
	/**
	 * Makes the tile and every label and icon fully transparent.
	 */
	public void setAlpha(){
		this.setAlpha(0);
	    titleText.setAlpha(0);	
	    viewsText.setAlpha(0);	
		likesText.setAlpha(0);
		likeSprite.setAlpha(0);
		dislikesText.setAlpha(0);
		dislikeSprite.setAlpha(0);
	}
	
	/*return position*/
	public int getPosition(){
		return this.position;
	}
	
	/*increase likes*/
	public void incrementLikes(){
		this.likes ++;
	}
	
	/*increase dislikes*/
	public void incrementDislikes(){
		this.dislikes ++;
	}
	
	
	public double getSMarketingValue(){
		return sMarketing;
	}
	
	/**
	 * For example, 22000 views give 22000 / 99 = 222 likes and 22000 / 2200 = 10 dislikes.
	 */
	public void setViews(final int views){
		this.views = views;
		this.likes = this.views/99;
		this.dislikes = this.views/2200;
		
		// The first call attaches the four like and dislike children; the hasParent check keeps
		// later calls from attaching them twice.
		if(!likesText.hasParent()){
			this.attachChild(likesText);
			this.attachChild(likeSprite);
			this.attachChild(dislikeSprite);
			this.attachChild(dislikesText);
		}
		 
		likesText.setText(String.valueOf(likes));
		// Shifts each count right by a third of its new width, so longer numbers move with the
		// icon.
		likesText.setX((this.getWidth()/2)-30+(likesText.getWidth()/3));

				
		dislikesText.setText(String.valueOf(dislikes));
		dislikesText.setX((this.getWidth()/2)+20+(dislikesText.getWidth()/3));
		
		try {

		// The views label is updated on the Android UI thread, where the localized string is read.
		// The runnable reads views when it runs, so it shows the latest count.
		res.activity.runOnUiThread((new Runnable() {
		    public void run() {
		    	if(videos.this.views >= 1000 && videos.this.views < 1000000 ){
		    		try{
		    		// For example, 1500 views become "1.5k" and 2500000 become "2.5m".
		    		// String.format uses the default locale's decimal mark.
		    		viewsText.setText(String.format("%.1f", (((float)videos.this.views)/1000))+"k "+res.activity.getResources().getString(R.string.views));
		    		}catch(Exception e){
		    			
		    		}
		    	}else if(videos.this.views >= 1000000){
		    		try{
		    		viewsText.setText(String.format("%.1f", (((float)videos.this.views)/1000000))+"m "+res.activity.getResources().getString(R.string.views));
		    		}catch(Exception e){
		    			
		    		}
		    	}else{
		    		try{
		    		viewsText.setText(String.valueOf(videos.this.views)+" "+res.activity.getResources().getString(R.string.views));
		    		}catch(Exception e){
		    			
		    		}
		    	} 
		    }
		}));
		} catch(Exception e) {
		}		
	}
	 
	/**
	 * Replaces the abbreviated label with the full number grouped by thousands.
	 */
	public void formatViews(){
		DecimalFormat formater = new DecimalFormat("##,##,##,##,##,##,##0"); 
		
		if(views < 99999){
			formater = new DecimalFormat("##,##,##,##,##,##,##0"); 
		}else if(views < 999999){
			formater = new DecimalFormat("##,##,##,##,##,###,##0"); 
		}else if(views < 1999999999){
			formater = new DecimalFormat("##,##,##,##,###,###,##0"); 
		}
		viewsText.setText(formater.format(views)+" "+res.activity.getResources().getString(R.string.views));
	}
	
	public int getViews(){
		return this.views;
	}
	
	public int getMaxNumberOfViews(){
		return this.maxNumberOfViews;
	}
	
	public String getName(){
		return this.title;
	}
	
	public int getSpeedIncrement(){
		return this.speedIncrement;
	}
	
	public int getType(){
		return this.styleVideo;
	}
	
	
	/**
	 * Credits only when subsControl has reached 2. onManagedUpdate calls this before addNewMoney,
	 * which resets the gate, so subscribers and money are credited on the same frame.
	 */
	private void addNewSubs(int n){
		if(subsControl>=2){
		this.newSubs += n ;
		countSubs = 0;
		this.gameSce.getUser().setSubs(gameSce.getUser().getSubs() + n);
		}
	} 
	
	/**
	 * Starting from 0, the first two calls only count up, the third credits, and after that every
	 * second call credits, since the reset is followed by the increment.
	 */
	private void addNewMoney(int n){	
		if(subsControl>=2){
			subsControl = 0;
			this.newMoney += n;	
			countMoney = 0;
		this.gameSce.getUser().setMoney(gameSce.getUser().getMoney() + n);
		}
		subsControl++;
	} 
	
	public int getCurrentSubs(){
		return newSubs;
	}
	
	public int getCurrentMoney(){
		return newMoney;
	}
	
	/**
	 * For example, sales skill 2 times factor 5 gives 10 percent; with 300 earned this adds 10 *
	 * 300 / 100 = 30 to the video's and the player's money.
	 */
	public void addSalesNewMoney(){
		int bonusExtraMoney = (int) (gameSce.getUser().getSSales()*gameSce.getUser().getPSales())*newMoney/100;
		newMoney += bonusExtraMoney;
		this.gameSce.getUser().setMoney(gameSce.getUser().getMoney() + bonusExtraMoney);
	}
	
	/**
	 * Press enlarges the tile to 1.1. Release restores it and either opens the posted video or,
	 * while the video is running, shows a warning.
	 */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
		if(pSceneTouchEvent.isActionDown()){
			this.setScale(1.1f);
			
		}	
		if(pSceneTouchEvent.isActionUp()){
			this.setScale(1f);
			if(!this.getInProgress()){
				this.gameSce.showPostedVideo(this);
			}else{
				// Android toasts have to be shown from the UI thread, so the toast is posted
				// there.
				res.activity.runOnUiThread((new Runnable() {
				    public void run() {
				    		Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.videoInProgress), Toast.LENGTH_LONG).show();
				    }
				}));
			}
		}	
		// Returning true consumes every touch on the tile.
		return true;
	}
	
	public void onManagedUpdate(final float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		
		//aqui sube pero no sube todo de una vez.....sube por un contador que en cada loop actualiza 
		// Y dependiendo que tan grando sea se va actualizando mas rapido 
		if(this.inProgress){
			if(this.getViews() < this.getMaxNumberOfViews()){

					// When the per-batch amount rounds to 0, countSubs must pass 50 first; a
					// credit resets it and adds the psubs parameter instead.
					if(this.nSubs == 0){
						if(countSubs >50){
							this.addNewSubs((int) this.gameSce.getUser().getPsubs());
						}
					}else{
						this.addNewSubs(this.nSubs);
					}
					
					// Same pattern for money: after countMoney exceeds the money parameter, a
					// credit adds 1 and resets the counter.
					if(this.nMoney == 0){
						if(countMoney > (int)this.gameSce.getUser().getPMoney()){
							this.addNewMoney(1);
						}
					}else{
						this.addNewMoney(this.nMoney);
					}
					
					countSubs += this.getSpeedIncrement();
					countMoney += this.getSpeedIncrement();

					
					// The counter runs 0 to 4, so views rise by one step every fifth frame. Views
					// can overshoot the maximum, since the loop stops only once they are not below
					// it.
					if(this.countSetViews  > 3){
						this.countSetViews = 0;
						this.setViews(this.getViews() + this.getSpeedIncrement());
					}else{
					this.countSetViews ++;
					}

			}else{
				// Clearing the flag first stops this completion path from running again on later
				// frames.
				this.inProgress = false;
				
				db.open();
				// The stored and reported money exclude the sales bonus, which is added afterwards.
				db.updateVideo(this.getMaxNumberOfViews(), this.getViews(), this.getCurrentSubs(), this.getCurrentMoney());
				db.close();
				this.gameSce.updateSubsAndMoney(this.newSubs, this.newMoney);
				// The genre level for this video's type grows by the subscribers it earned.
				this.gameSce.getUser().incrementLevel(this.getType(),this.newSubs);
				this.gameSce.updateCharValues();
				this.addSalesNewMoney();
				this.gameSce.updateStats();
				this.gameSce.updateSubsStats();
				this.gameSce.checkNewLevel();
				
				//aqui notificacion... video ha terminado
				this.gameSce.sendNewMessage(this,"Tubers Life", 
						"Hey "+gameSce.myName+". "+this.title+" "+res.activity.getResources().getString(R.string.videoFinishNotification),1);
				
			}
		}
		// Adds 0.1 per frame until scale passes 1, about ten frames. Slot 10 keeps growing past
		// 1.5 to match its enlarged size.
		if(this.scale <= 1){
			this.incrementScale();
			this.setScale(scale);
		}else{
			if(position == 10){
				if(this.scale <= 1.5f){
					this.incrementScale();
					this.setScale(scale);
				}	
			}
		}
	}
	
	
	private void incrementScale(){
		scale += 0.1f;
	}
	
	/**
	 * The mapped value feeds both the popularity test and revShare. getEstimatedViews returns the
	 * raw code.
	 */
	private int estimatedViews(){
		// estimatedVisits is a lookup code, not a count: 5 maps to 1000. Unlisted codes fall back to
		// 500.
		switch(estimatedVisits){
		case 1:
			return 500;
		case 5:
			return 1000;
		case 10:
			return 5000;
		case 50:
			return 10000;
		case 100:
			return 50000;
		case 500:
			return 100000;
		case 1000:
			return 500000;
		case 5000:
			return 1000000;
		case 10000:
			return 5000000;
		case 50000:
			return 10000000;
		case 100000:
			return 50000000;
		case 500000:
			return 100000000;
		case 1000000:
			return 500000000;
		case 5000000:
			return 1000000000;
		case 10000000:
			return 2000000000;
		}
		return 500;
	}
	
	/**
	 * Picks the view step from the maximum views. For example, 750000 falls in the 500000 band and
	 * gives 700; 10000 gives 12.
	 */
	private int getSpeedIncrementValue(int n){
		if (n >= 1000000000) {
			return 1005050;	
		} else if (n >= 500000000) {
			return 200050;	
		} else if (n >= 100000000) {
			return 100500;	
		} else if (n >= 50000000) {
			return 50050;	
		} else if (n >= 10000000) {
			return 10050;	
		} else if (n >= 5000000) {
			return 5001;	 
		} else if (n >= 1000000) {
			return 1202;	
		} else if (n >= 500000) {
			return 700;	
		} else if (n >= 100000) {
			return 300;	
		} else if (n >= 50000) {
			return 55;	
		} else if (n >= 10000) {
			return 12;	
		} else if (n >= 5000) {
			return 7;	
		} else if (n >= 1000) {
			return 5;	
		} else if (n >= 500) {
			return 4;	
		} else if (n >= 0) {
			return 3;	
		}
		
		// Reached only for a negative n.
		return 1; 
	}
}
