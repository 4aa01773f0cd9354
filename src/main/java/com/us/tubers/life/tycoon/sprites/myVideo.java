/*
 * Builds one card in the shop or video list and works out its game values as it is built. The
 * first constructor is for videos: it rolls the viral and almost-viral outcomes, draws a view
 * count, adds the marketing, vlog and equipment boosts, and prices the rev share from the tier
 * held in estimatedVisits. The second constructor is for purchasable items: it checks the database
 * for an existing purchase to mark the card upgraded and sets the cost. Both end in defineValues,
 * which attaches the icon and labels and reads the state set before it. On touch release the card
 * either buys the item through a fixed series of gameScene calls, or charges the rev share and
 * hands itself to startGameplay; publishVideo later passes the stored results to the scene.
 */
package com.us.tubers.life.tycoon.sprites;

import android.database.Cursor;
import android.widget.Toast;

import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.scenes.gameScene;

import java.text.DecimalFormat;
import java.util.Random;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class myVideo extends Rectangle {

	/**
	 * Slot index 1..4 that picks the card's Y coordinate in the constructors; any other value
	 * keeps the coordinates passed to super.
	 */
	private int position;
	resourceManager res = resourceManager.getInstance();
	private gameScene gameSce;
	private DataBase db;
	/**
	 * estimatedVisits is the key that every tier switch matches (1, 5, 10, 50 … 10000000); the
	 * value 1 marks the free tier that is never charged or dimmed. On item cards it is the
	 * subscriber threshold for types 9 and 10 and the number shown in the description.
	 */
	private int type,estimatedVisits;
	/**
	 * scale starts at 0 and drives the grow-in animation in onManagedUpdate.
	 */
	private float scale=0,pX,pY;
	private String name;
	String id;
	private int numberOfViews;
	private boolean isViral=false;
	private boolean isItem=false;
	/**
	 * Set by calculateGoViral to 1 or to a viral bonus; estimateAndCalculateViews adds it both to
	 * the random bound and to the result.
	 */
	private int viralValue=0;
	private int equipmentPercentage;
	private ITextureRegion txte;
	private int speedIncrement;
	/**
	 * Formatted audience figure shown on video cards; only estimateAndCalculateViews sets it, and
	 * only for the listed tier keys.
	 */
	private String estimatedVisitsText;
	/**
	 * Identifies the purchase row that deleteBonus removes.
	 */
	private int uniqueId;
	/**
	 * For videos, the percent chance tested in calculateGoViral; for items, the value that selects
	 * the icon and is passed to the purchase calls.
	 */
	private int goViral;
	private int cost;
	private boolean isAlmostViral=false;
	/**
	 * Threshold for the almost-viral roll, which calculateAlmostViral raises before it rolls.
	 */
	private double almostViralValue=0;
	/**
	 * revShare is the price of starting a video; it stays 0 on item cards because only the video
	 * constructor sets it.
	 */
	private double sMarketingPercentage=0,sMarketingValue=0,revShare=0;
	/**
	 * isPowerUp holds for any type above 5; isUpgraded is set only by the item constructor, when a
	 * matching purchase row exists.
	 */
	private boolean isPowerUp=false,isUpgraded=false;
	/**
	 * Flat view bonus set from the exact video name in calculateVlogsViews.
	 */
	private int vlogsViews=0;
	private TimerHandler countdown;
	private boolean isHomeObject=false;
	private Sprite icon;

	public myVideo(final int position, final float pX, final float pY, final float width, final float height, int type, final String name,
                   final int estimatedVisits, final VertexBufferObjectManager vbo, gameScene gs, int uniqueId, int goViral, double almostViralValue, boolean publish) {
		// The steps below must run in this order: the viral roll and the almost-viral roll must
		// come before estimateAndCalculateViews, which uses viralValue and chooses its branch by
		// isAlmostViral; revShare must be set before defineValues prints it.
		super(pX, pY, width, height, vbo);

		this.type=type;
		this.position=position;
		this.pX=pX;
		this.pY=pY;
		this.gameSce = gs;
		this.estimatedVisits = estimatedVisits;
		this.uniqueId=uniqueId;
		this.goViral=goViral;
		this.almostViralValue=almostViralValue;

		db = new DataBase(res.activity);
		isItem=false;
		this.name=name;

		if (type>5) isPowerUp=true;
		if (type==11) isHomeObject=true;

		// Published lists use the rows 300/220/140/60 and the other list uses 260/185/110/35,
		// which leaves room for different content above the list.
		if (publish)
		{
			switch (this.position)
			{
				case 1:
					setPosition(pX, 300f);
					break;
				case 2:
					setPosition(pX, 220f);
					break;
				case 3:
					setPosition(pX, 140f);
					break;
				case 4:
					setPosition(pX, 60f);
					break;
			}
		}
		else
		{
			switch (this.position)
			{
				case 1:
					setPosition(pX, 260f);
					break;
				case 2:
					setPosition(pX, 185f);
					break;
				case 3:
					setPosition(pX, 110f);
					break;
				case 4:
					setPosition(pX, 35f);
					break;
			}
		}

        setAlpha(0.95f);
        
        this.pX=pX;
		this.pY=pY;
		
		// Player level for content types 1..5, and 0 for any other type, so power-up types get no
		// level bonus.
		int subsPerType=getSubsPerType();
		
		viralValue=calculateGoViral();
		
		calculateVlogsViews();
		
		// Below 51 subscribers isAlmostViral stays false and the roll is skipped.
		if (gs.getUser().getSubs()>50) isAlmostViral=calculateAlmostViral();

		// The percentage is the product of the two marketing values, applied below to the base
		// view count.
		sMarketingPercentage=gs.getUser().getSMarketing()*gs.getUser().getPMarketing();

		estimateAndCalculateViews(subsPerType);
		
		// With a percentage of 10 and 20000 base views this adds 2000, and the sum is truncated to
		// int on the next line.
		sMarketingValue=(sMarketingPercentage*numberOfViews)/100;

		numberOfViews=(int)(numberOfViews+sMarketingValue);

		numberOfViews+=vlogsViews;

		db.open();

		equipmentPercentage=db.getEquipmentPercentage();
		db.close();

		// The multiplication is done in long so that the product does not overflow an int before
		// the division. For example, 20 percent of 50000 views adds 10000.
		if (equipmentPercentage>0)
			numberOfViews=numberOfViews+(int)(equipmentPercentage*(long)numberOfViews/100);

		if (type!=9)
		{
			// The 2.0 makes the division floating point. With 100 subscribers on tier 10
			// (estimateRevShare 5000), a PMoney of 10 and a PRevShare of 1, the price is (100 +
			// 10000) / 10 = 1010.
			revShare=(gs.getUser().getSubs()+estimateRevShare()*2.0)/gs.getUser().getPMoney();
			revShare*=gs.getUser().getPRevShare();

			// Unaffordable cards are faded, except on the free tier 1, which onAreaTouched never
			// charges.
			if (gs.getUser().getMoney() < revShare && estimatedVisits != 1)
				setAlpha(0.5f);

		}

		defineValues();

	}

	// Constructor Power Ups
	public myVideo(final int position, final float pX, final float pY, final float width, final float height, int type, final String name,
				   final int estimatedVisits, final VertexBufferObjectManager vbo, gameScene gs, int uniqueId, int goViral, int cost, boolean publish) {
		// This item constructor skips the almost-viral roll, the marketing boost, the equipment
		// boost and the rev share, so revShare stays 0.
		super(pX, pY, width, height, vbo);

		this.type=type;
		this.position=position;
		this.pX=pX;
		this.pY=pY;
		this.gameSce = gs;
		this.estimatedVisits = estimatedVisits;
		this.uniqueId=uniqueId;
		this.goViral=goViral;

		db = new DataBase(res.activity);

		// cost is only set by this constructor. Video cards keep cost 0, which lets the rev share
		// label attach in defineValues.
		this.cost=cost;
		isItem=true;

		this.name=name;

		if (type>5) isPowerUp=true;
		if (type==11) isHomeObject=true;

        setAlpha(0.95f);

		db.open();
		// Any row returned means the item is already owned. Home objects (type 11) are never
		// marked upgraded, so they can be bought again, and cost 99 items get no badge sprite.
		Cursor owned=db.getPowerUp(type, goViral, estimatedVisits);
		if (owned.getCount()>0 && type!=11)
		{
			isUpgraded=true;

			if (cost!=99){
				Sprite spr=new Sprite(500, getHeight()/2f, res.p28Txte,res.vbo);
				attachChild(spr);
			}

		}

		owned.close();
		db.close();
		// Faded only when the player cannot afford it, the tier is not 1, and the item is not
		// already owned.
		if (cost>gs.getUser().getMoney() && estimatedVisits != 1 && !isUpgraded)
			setAlpha(0.5f);

		// Items always use the row heights of the published layout.
		switch (this.position)
		{
			case 1:
				setPosition(pX, 300f);
				break;
			case 2:
				setPosition(pX, 220f);
				break;
			case 3:
				setPosition(pX, 140f);
				break;
			case 4:
				setPosition(pX, 60f);
				break;
		}

		this.pX=pX;
		this.pY=pY;


		// This runs while viralValue is still 0 because calculateGoViral comes after it; it only
		// fills the view values when estimatedVisits matches a tier key.
		estimateAndCalculateViews(0);
		viralValue=calculateGoViral();

		defineValues();

	}

	/**
	 * Only exact, case-sensitive matches count; any other name leaves the bonus at 0.
	 */
	private void calculateVlogsViews()
    {
		if (name.contentEquals("Daily Vlog"))
			this.vlogsViews=50;
		if (name.contentEquals("Prank"))
			this.vlogsViews=1500;
		if (name.contentEquals("Special"))
			this.vlogsViews=3500;
		if (name.contentEquals("Live Q&A"))
			this.vlogsViews=10000;
		if (name.contentEquals("Meeting with Fans"))
			this.vlogsViews=50000;
	}

	private boolean calculateAlmostViral()
	{
		// nextInt(99) gives 0..98, so after the increment roll runs from 1 to 99.
		Random random=new Random();
		almostViralValue+=gameSce.getUser().getSViral()/gameSce.getUser().getPSViral();
		int roll=random.nextInt(99);
		roll++;
		// roll runs from 1 to 99 and the test is strict. With almostViralValue at 10, only roll 1..9
		// pass, a 9 in 99 chance.
		if (roll<almostViralValue)
		{
			return true;
		}

		return false;
	}


	/**
	 * Reads the per-category level that estimateAndCalculateViews adds on top of the tier's view
	 * range.
	 */
	private int getSubsPerType() {
		switch (type) {
			case 1:
				return gameSce.getUser().getLevel(1);
			case 2:
				return gameSce.getUser().getLevel(2);
			case 3:
				return gameSce.getUser().getLevel(3);
			case 4:
				return gameSce.getUser().getLevel(4);
			case 5:
				return gameSce.getUser().getLevel(5);
			default:
				return 0;
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Pressing plays the sound and enlarges the card; releasing restores the scale and
		// performs the action. The method always returns true, so the touch is consumed.
		if (pSceneTouchEvent.isActionDown()) {
			gameSce.playSoundEffect();
			setScale(1.1f);
		}
		if (pSceneTouchEvent.isActionUp()) {

			setScale(1f);

			// Item cards buy; video cards start gameplay in the else branch.
			if (isItem)
			{
				if (gameSce.getUser().getMoney()>=cost)
				{
					// Type 9 needs more subscribers than estimatedVisits (strictly more) and can
					// be bought only once.
					if (type==9){
						if (gameSce.getUser().getSubs()>estimatedVisits){
							db.open();
							Cursor owned=db.getPowerUp(type, goViral, estimatedVisits);
							if (owned.getCount()==0)
							{
								// The scene is hidden and the purchase touch areas are
								// unregistered before the purchase row is written and the money is
								// deducted; the stats and the purchase list are then rebuilt for
								// this type.
								gameSce.hideVideos(true);
								gameSce.hideSubMenu();
								gameSce.unregisterMyPurchase();
								gameSce.insertPurchase(name,estimatedVisits,type,goViral);

								gameSce.getUser().setMoney(gameSce.getUser().getMoney()-cost);

								gameSce.updateCharValues();
								gameSce.updateStats();
								gameSce.hideMyPurchase();
								gameSce.getPurchases(type);
							}
							else
							{
								// Toasts are posted through runOnUiThread so that they are shown
								// on the activity's UI thread.
								res.activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(res.activity.getApplicationContext(),
												res.activity.getResources().getString(R.string.poweruprepeated), Toast.LENGTH_LONG).show();
									}

								});
							}
							owned.close();
							db.close();
						}
						else
						{
							res.activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(res.activity.getApplicationContext(),
											res.activity.getResources().getString(R.string.noSubs), Toast.LENGTH_LONG).show();
								}

							});
						}
					}
					else if (type==11)
					{
						db.open();

						// Home objects skip the ownership check: the cursor is opened and closed
						// without being read, and the purchase is stored under a fixed string
						// literal instead of the card name before purchaseHomeObject applies it.
						db.getPowerUp(type,goViral,estimatedVisits).close();
						gameSce.hideVideos(true);
						gameSce.hideSubMenu();
						gameSce.unregisterMyPurchase();

						gameSce.insertPurchase("480;240;0",estimatedVisits,type,goViral);

						gameSce.getUser().setMoney(gameSce.getUser().getMoney()-cost);

						gameSce.updateCharValues();
						gameSce.updateStats();
						gameSce.hideMyPurchase();
						gameSce.getPurchases(type);

						gameSce.purchaseHomeObject(goViral);

						db.close();
					}
					else if (type==10)
					{
						// Type 10 charges only on the first purchase. If it is already owned, the
						// same refresh and updateFrame run without a charge, which re-selects it.
						if (gameSce.getUser().getSubs()>estimatedVisits){
							db.open();
							Cursor owned=db.getPowerUp(type, goViral, estimatedVisits);
							if (owned.getCount()==0)
							{
								gameSce.hideVideos(true);
								gameSce.hideSubMenu();
								gameSce.unregisterMyPurchase();
								gameSce.insertPurchase(name,estimatedVisits,type,goViral);

								gameSce.getUser().setMoney(gameSce.getUser().getMoney()-cost);

								gameSce.updateCharValues();
								gameSce.updateStats();
								gameSce.getMyPurchases();
								gameSce.hideMyPurchase();
								gameSce.getPurchases(type);
								gameSce.updateFrame(name, estimatedVisits, type);
							}
							else
							{
								gameSce.hideVideos(true);
								gameSce.hideSubMenu();
								gameSce.unregisterMyPurchase();
								gameSce.updateCharValues();
								gameSce.updateStats();
								gameSce.getMyPurchases();
								gameSce.hideMyPurchase();
								gameSce.getPurchases(type);
								gameSce.updateFrame(name, estimatedVisits, type);
							}
							owned.close();
							db.close();
						}
						else
						{
							res.activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(res.activity.getApplicationContext(),
											res.activity.getResources().getString(R.string.noSubs), Toast.LENGTH_LONG).show();
								}

							});
						}
					}
					else
					{
						// All other item types can be bought once; a repeat purchase only shows a
						// toast.
						db.open();
						Cursor owned=db.getPowerUp(type,goViral,estimatedVisits);
						if (owned.getCount()==0)
						{
							gameSce.hideVideos(true);
							gameSce.hideSubMenu();
							gameSce.unregisterMyPurchase();
							gameSce.insertPurchase(name,estimatedVisits,type,goViral);

							gameSce.getUser().setMoney(gameSce.getUser().getMoney()-cost);

							gameSce.updateCharValues();
							gameSce.updateStats();
							gameSce.getMyPurchases();
							gameSce.hideMyPurchase();
							gameSce.getPurchases(type);

						}
						else
						{
							res.activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(res.activity.getApplicationContext(),
											res.activity.getResources().getString(R.string.poweruprepeated), Toast.LENGTH_LONG).show();
								}

							});
						}
						owned.close();
						db.close();
					}

				}
				else
				{
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(res.activity.getApplicationContext(),
									res.activity.getResources().getString(R.string.noMoney), Toast.LENGTH_LONG).show();
						}

					});
				}

			}
			else
			{
				// Starting a video needs more money than revShare (strictly more), unless the tier
				// is the free tier 1.
				if (gameSce.getUser().getMoney()>revShare || estimatedVisits==1){
					gameSce.hideVideos(true);
					gameSce.hideSubMenu();
					
					if (estimatedVisits != 1)
					{
						
						// The subtraction is done in double and then truncated to int.
						gameSce.getUser().setMoney((int) (gameSce.getUser().getMoney() - revShare));
						gameSce.updateStats();
						
					}

					gameSce.unregisterMyVideos();
					// The scene receives this card and later reads its views, speed and flags
					// through the getters.
					gameSce.startGameplay(this);

					if (estimatedVisits != 1)
					{
						db.open();
						db.close();
					}

				}
				else
				{
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(res.activity.getApplicationContext(),
									res.activity.getResources().getString(R.string.noMoney), Toast.LENGTH_LONG).show();
						}

					});
				}
			}
		}
		return true;
	}
	
	public void publishVideo()
	{
		// For type 9 the view count comes from the fixed formula in getNumberOfViews instead of
		// the rolled value.
		gameSce.publishingNewVideo(name, getNumberOfViews(), isViral, getSpeedIncrement(), type, isAlmostViral, sMarketingValue, revShare, estimatedVisits);
	}
	
	private void defineValues() {

		// title stays empty for types outside 1..5.
		String title="";
		Sprite spr = null;
		
		switch (type) {
		case 1:
			title="VLOG";
			break;
		case 2:
			title="GAMEPLAY";
			break;
		case 3:
			
			title="PRANK";
			
			break;
		case 4:
			
			title="MAKEUP";
			
			break;
		case 5:
			
			title="MUSIC";
			
			break;
			
		}
		
		// Gamer Icon
		if (!isPowerUp){
			// The default icon is replaced by each later name substring that matches, so the last
			// match wins. For example, a name containing both "RAFT" and "-GO" gets g8Txte.
			spr = new Sprite(60,getHeight()/2+20, res.g3Txte,res.vbo);
			
			if (name.contains("RAFT"))
				spr = new Sprite(30,getHeight()/2, res.g3Txte,res.vbo);
			if (name.contains("DOTA"))
				spr = new Sprite(30,getHeight()/2, res.g4Txte,res.vbo);
			if (name.contains("AUTO"))
				spr = new Sprite(30,getHeight()/2, res.g6Txte,res.vbo);
			if (name.contains("WHEELS"))
				spr = new Sprite(30,getHeight()/2, res.g2Txte,res.vbo);
			if (name.contains("RATHER"))
				spr = new Sprite(30,getHeight()/2, res.g1Txte,res.vbo);
			if (name.contains("TOMMY"))
				spr = new Sprite(30,getHeight()/2, res.g5Txte,res.vbo);
			if (name.contains("-GO"))
				spr = new Sprite(30,getHeight()/2, res.g8Txte,res.vbo);
			if (name.contains("SURRENDER"))
				spr = new Sprite(30,getHeight()/2, res.g7Txte,res.vbo);

			// spr cannot be null here because it is assigned before the substring checks.
			spr.setColor(0.94f, 0.94f, 0.94f);

			attachChild(spr);
			spr.setScale(1.2f);

			icon=spr;
		}
		else
		{
			if (!isHomeObject)
			{
				// Equipment icons are chosen by goViral, and values that are not listed fall back
				// to eq1Txte slightly raised.
				switch (goViral)
				{
					case 1:
						spr = new Sprite(60,getHeight()/2, res.eq1Txte,res.vbo);
						break;
					case 2:
						spr = new Sprite(60,getHeight()/2, res.eq2Txte,res.vbo);
						break;
					case 3:
						spr = new Sprite(60,getHeight()/2, res.eq3Txte,res.vbo);
						break;
					case 4:
						spr = new Sprite(60,getHeight()/2, res.p62Txte,res.vbo);
						break;
					case 17:
						spr = new Sprite(60,getHeight()/2+20, res.p17Txte,res.vbo);
						break;
					case 18:
						spr = new Sprite(60,getHeight()/2+20, res.p18Txte,res.vbo);
						break;
					case 19:
						spr = new Sprite(60,getHeight()/2+20, res.p19Txte,res.vbo);
						break;
					case 20:
						spr = new Sprite(60,getHeight()/2+20, res.p20Txte,res.vbo);
						break;
					case 21:
						spr = new Sprite(60,getHeight()/2+20, res.p21Txte,res.vbo);
						break;
					case 30:
						spr = new Sprite(60,getHeight()/2+20, res.p29Txte,res.vbo);
						break;
					case 50:
						spr = new Sprite(60,getHeight()/2+20, res.p30Txte,res.vbo);
						break;

					default:
						spr = new Sprite(60,getHeight()/2+15, res.eq1Txte,res.vbo);
						break;
				}

				attachChild(spr);
				spr.setScale(1f);
			}
			else
			{
				// Home-object icons are also chosen by goViral, each with its own scale; unlisted
				// values use p82Txte.
				switch (goViral)
				{
					case 3:
						spr = new Sprite(60,getHeight()/2, res.p78Txte,res.vbo);
						spr.setScale(0.6f);
						break;
					case 4:
						spr = new Sprite(60,getHeight()/2, res.p79Txte,res.vbo);
						spr.setScale(0.6f);
						break;
					case 5:
						spr = new Sprite(60,getHeight()/2, res.p80Txte,res.vbo);
						spr.setScale(0.6f);
						break;
					case 6:
						spr = new Sprite(60,getHeight()/2, res.p81Txte,res.vbo);
						spr.setScale(1f);
						break;
					case 7:
						spr = new Sprite(60,getHeight()/2, res.p82Txte,res.vbo);
						spr.setScale(1f);
						break;
					case 8:
						spr = new Sprite(60,getHeight()/2, res.p83Txte,res.vbo);
						spr.setScale(0.6f);
						break;
					case 9:
						spr = new Sprite(60,getHeight()/2, res.p84Txte,res.vbo);
						spr.setScale(1.0f);
						break;
					case 10:
						spr = new Sprite(60,getHeight()/2, res.p85Txte,res.vbo);
						spr.setScale(0.6f);
						break;
					case 11:
						spr = new Sprite(60,getHeight()/2, res.p86Txte,res.vbo);
						spr.setScale(1f);
						break;
					case 12:
						spr = new Sprite(60,getHeight()/2, res.p87Txte,res.vbo);
						spr.setScale(0.4f);
						break;
					case 13:
						spr = new Sprite(60,getHeight()/2, res.p88Txte,res.vbo);
						spr.setScale(0.6f);
						break;
					case 14:
						spr = new Sprite(60,getHeight()/2, res.p89Txte,res.vbo);
						spr.setScale(0.6f);
						break;
					case 15:
						spr = new Sprite(60,getHeight()/2, res.p90Txte,res.vbo);
						spr.setScale(1f);
						break;
					case 16:
						spr = new Sprite(60,getHeight()/2, res.p91Txte,res.vbo);
						spr.setScale(1f);
						break;
					case 17:
						spr = new Sprite(60,getHeight()/2, res.p92Txte,res.vbo);
						spr.setScale(0.6f);
						break;
					case 18:
						spr = new Sprite(60,getHeight()/2, res.p93Txte,res.vbo);
						spr.setScale(1f);
						break;
					case 19:
						spr = new Sprite(60,getHeight()/2, res.p94Txte,res.vbo);
						spr.setScale(1.0f);
						break;
					case 20:
						spr = new Sprite(60,getHeight()/2, res.p95Txte,res.vbo);
						spr.setScale(1f);
						break;
					case 21:
						spr = new Sprite(60,getHeight()/2, res.p96Txte,res.vbo);
						spr.setScale(0.4f);
						break;
					default:
						spr = new Sprite(60,getHeight()/2, res.p82Txte,res.vbo);
						spr.setScale(1f);
						break;
				}

				attachChild(spr);
			}

		}


		// Type (built but never attached)
		Text text = new Text(50f,getHeight()/2,res.houseAdsFont,title, res.vbo);
		text.setColor(Color.BLACK);
		text.setScale(0.8f);
		
		// Name
		Text name = new Text(getWidth()/2f,getHeight()/2+20,res.shopFont,this.name, res.vbo);
		attachChild(name);
		name.setColor(Color.BLACK);
		// Setting the centre to 120 plus half the width puts the text's left edge at x 120
		// whatever its length; the audience, share and price labels use the same method.
		name.setX(120+name.getWidth()/2f);
		
		// Type 10 has an empty description, so its name is centred and enlarged instead.
		if (this.type==10) {
			name.setPosition(getWidth()/2f,getHeight()/2f);
			name.setScale(1.2f);

		}
		
		// Audience
		
		DecimalFormat df=new DecimalFormat("##,##,##,##,###,###,##0");
		
		Text audience = null;
		if (!isPowerUp)
		{
			audience = new Text(getWidth()/2f,getHeight()/2-5,res.houseAdsFont,res.activity.getResources().getString(R.string.targetAudience)+" "+estimatedVisitsText, res.vbo);
			attachChild(audience);
			audience.setColor(66f/255, 103f/255, 178f/255);
			audience.setScale(0.9f);
			audience.setX(120+audience.getWidth()/2f);
		}
		else
		{
			// Types 7, 8 and 9 show the formatted promotion figure, type 10 shows a blank string,
			// and every other power-up shows estimatedVisits as a percentage.
			if (type!=7 && type!=8 && type!=9 && type!=10)
			{
				audience = new Text(getWidth()/2f,getHeight()/2-5,res.houseAdsFont,res.activity.getResources().getString(R.string.powerupdesc)+" "+estimatedVisits+" % "+res.activity.getResources().getString(R.string.powerupdesc2), res.vbo);
			}
			else
			{
				if (type==10)
				{
					audience = new Text(getWidth()/2f,getHeight()/2-5,res.houseAdsFont," ", res.vbo);
				}
				else
					audience = new Text(getWidth()/2f,getHeight()/2-5,res.houseAdsFont,res.activity.getResources().getString(R.string.poweruppromote)+" "+df.format(estimatedVisits)+"  "+res.activity.getResources().getString(R.string.poweruppromote2), res.vbo);
			}
			
			// For type 11 the description is built and styled but not attached, and the name is
			// moved to the vertical centre.
			if (type!=11) attachChild(audience);
			else name.setY(getHeight()/2);
			audience.setColor(66f/255, 103f/255, 178f/255);
			audience.setScale(0.9f);
			audience.setX(120+audience.getWidth()/2f);
		}
		
		
		
		// Rev Share
		
		if (!isPowerUp){
			gameSce.getUser().getMoney();
			gameSce.getUser().getPRevShare();
			
			Text share = new Text(getWidth()/2f,getHeight()/2-25,res.houseAdsFont,res.activity.getResources().getString(R.string.revShare)+" "+df.format(revShare)+"$", res.vbo);
			// The price label appears only on paid tiers and on cards with no cost, which excludes
			// item cards.
			if (estimatedVisits!=1 && cost<1) attachChild(share);
			share.setColor(204f/255,25f/255,31f/255,1);
			share.setScale(0.9f);
			share.setX(115+share.getWidth()/2f);
		}

		// Go Viral

		Text viral = new Text(getWidth()/2f,getHeight()/2 - 15f,res.houseAdsFont, res.activity.getResources().getString(R.string.goViral)+" "+goViral+" %", res.vbo);
		// Only video cards show the viral chance, because isUpgraded is never true for them.
		if (!isPowerUp && !isUpgraded) {
			attachChild(viral);
			viral.setColor(0.42f, 0.42f, 0.42f);
			viral.setScale(1f);
			viral.setX(420+viral.getWidth()/2f);
		}

		// Cost

		if (isItem && !isUpgraded) {

			// Owned items and types 9 and 10 show no price.
			if (type!=9 && type!=10) {
				Text price = new Text(getWidth() / 2f - 10, getHeight() / 2 + 15f, res.houseAdsFont, res.activity.getResources().getString(R.string.cost) + " " + df.format(cost) + "$", res.vbo);
				attachChild(price);
				price.setColor(0.78f, 55f / 255, 42f / 255);
				price.setScale(1f);
				price.setX(420 + price.getWidth() / 2f);
			}
		}

		// The dimming test matches the one in the constructors; the second test dims types 9 and
		// 10 while the player has fewer subscribers than estimatedVisits.
		if (cost>gameSce.getUser().getMoney() && estimatedVisits != 1 && !isUpgraded)
		{
			spr.setAlpha(0.9f);
			name.setAlpha(0.5f);
			audience.setAlpha(0.5f);
			viral.setAlpha(0.5f);
		}else if ((type==9 || type==10) && gameSce.getUser().getSubs()<estimatedVisits)
		{
			spr.setAlpha(0.9f);
			name.setAlpha(0.5f);
			audience.setAlpha(0.5f);
			viral.setAlpha(0.5f);
		}

	}

	private int calculateGoViral() {
		Random random = new Random();

		// The upper bound for the viral roll comes from the user's settings.
		int maxT=gameSce.getUser().getPViralValue()-1;

		// nextInt needs a positive bound, so getPViralValue() must be at least 2 or this throws. roll
		// runs from 1 to PViralValue-1, so the viral chance is goViral/(PViralValue-1): with
		// PViralValue 101 and goViral 5, that is 5 in 100.
		int roll=random.nextInt(maxT);
		// After the increment, roll runs from 1 to maxT.
		roll++;
		
		if (roll <= goViral) {
			isViral=true;

			// tierRoll runs from 1 to 99. The thresholds are checked in order, so the PViral1..4 values
			// must rise for the later tiers to be reachable. If tierRoll exceeds all four, the method
			// still returns 1 while isViral stays true.
			int tierRoll=new Random().nextInt(99)+1;
			if (tierRoll < gameSce.getUser().getPViral1())
				return  10000000;
			else if (tierRoll < gameSce.getUser().getPViral2())
				return  5000000;
			else if (tierRoll < gameSce.getUser().getPViral3())
				return  1000000;
			else if (tierRoll <=gameSce.getUser().getPViral4())
				return  500000;
		}

		// 1 is both the non-viral result and the fallback for a viral roll that clears no
		// threshold.
		return  1;
	}
	
	public boolean isViral()
	{
		return isViral;
	}

	private void estimateAndCalculateViews(int subperType) {

		// Each tier key has a low and a high value, and almost-viral uses a much higher pair; the
		// result is a random number from the low value to viralValue + subperType + high - 1, plus
		// viralValue again. Keys that are not listed leave numberOfViews, speedIncrement and
		// estimatedVisitsText unchanged.
		Random random=new Random();
		
		DecimalFormat df=new DecimalFormat("##,##,##,##,###,###,##0");
		
		switch (estimatedVisits) {
		case 1:
			estimatedVisitsText=String.valueOf(df.format(subperType+250));
			
			if (!isAlmostViral){
				// For example, with subperType 100 and viralValue 1 on tier 1, the bound is 301,
				// so views run from 50 to 350, then 51 to 351 after the second add, and 102 to 702
				// after doubling.
				numberOfViews=viralValue+subperType+250-50;
				numberOfViews=random.nextInt(numberOfViews)+50;
				numberOfViews+=viralValue;
				// The speed is looked up from the top of the range, not from the rolled view
				// count.
				speedIncrement=getSpeedIncrementValue(viralValue+250+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+2500-500;
				numberOfViews=random.nextInt(numberOfViews)+500;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+2500+subperType);
			}

			// Only the four smallest keys (1, 5, 10, 50) double their result.
			numberOfViews*=2;
			
			break;
		case 5:
			estimatedVisitsText=String.valueOf(df.format(subperType+500));
			
			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+500-250;
				numberOfViews=random.nextInt(numberOfViews)+250;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+500+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+5000-2500;
				numberOfViews=random.nextInt(numberOfViews)+2500;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+5000+subperType);
			}
			
			numberOfViews*=2;
			
			break;
		case 10:
			estimatedVisitsText=String.valueOf(df.format(subperType+2500));
			
			if (!isAlmostViral){
				// With subperType 100 and viralValue 1 on tier 10, the bound is 2101, so views run
				// from 501 to 2601 and then 1002 to 5202; the speed comes from 2601 and is 5.
				numberOfViews=viralValue+subperType+2500-500;
				numberOfViews=random.nextInt(numberOfViews)+500;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+2500+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+25000-5000;
				numberOfViews=random.nextInt(numberOfViews)+5000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+25000+subperType);
			}
			
			numberOfViews*=2;
			
			break;
		case 50:
			estimatedVisitsText=String.valueOf(df.format(subperType+5000));
			
			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+5000-2500;
				numberOfViews=random.nextInt(numberOfViews)+2500;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+5000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+50000-25000;
				numberOfViews=random.nextInt(numberOfViews)+25000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+50000+subperType);
			}
			
			numberOfViews*=2;
			
			break;
		case 100:
			estimatedVisitsText=String.valueOf(df.format(subperType+25000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+25000-5000;
				numberOfViews=random.nextInt(numberOfViews)+5000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+25000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+250000-50000;
				numberOfViews=random.nextInt(numberOfViews)+50000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+250000+subperType);
			}
			
			
			break;
		case 500:
			estimatedVisitsText=String.valueOf(df.format(subperType+50000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+50000-25000;
				numberOfViews=random.nextInt(numberOfViews)+25000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+50000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+500000-250000;
				numberOfViews=random.nextInt(numberOfViews)+250000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+50000+subperType);
			}
			
			break;
		case 1000:
			estimatedVisitsText=String.valueOf(df.format(subperType+250000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+250000-50000;
				numberOfViews=random.nextInt(numberOfViews)+50000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+250000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+2500000-500000;
				numberOfViews=random.nextInt(numberOfViews)+500000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+2500000+subperType);
			}
			
			break;
		case 5000:
			estimatedVisitsText=String.valueOf(df.format(subperType+500000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+500000-250000;
				numberOfViews=random.nextInt(numberOfViews)+250000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+500000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+5000000-2500000;
				numberOfViews=random.nextInt(numberOfViews)+2500000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+500000+subperType);
			}
			
			
			break;
		case 10000:
			estimatedVisitsText=String.valueOf(df.format(subperType+2500000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+2500000-500000;
				numberOfViews=random.nextInt(numberOfViews)+500000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+2500000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+25000000-5000000;
				numberOfViews=random.nextInt(numberOfViews)+5000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+25000000+subperType);
			}
			
			
			break;
		case 50000:
			estimatedVisitsText=String.valueOf(df.format(subperType+5000000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+5000000-2500000;
				numberOfViews=random.nextInt(numberOfViews)+2500000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+5000000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+50000000-25000000;
				numberOfViews=random.nextInt(numberOfViews)+25000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+50000000+subperType);
			}
			
			
			break;
		case 100000:
			estimatedVisitsText=String.valueOf(df.format(subperType+25000000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+25000000-5000000;
				numberOfViews=random.nextInt(numberOfViews)+5000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+25000000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+250000000-50000000;
				numberOfViews=random.nextInt(numberOfViews)+50000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+25000000+subperType);
			}
			
			
			break;
		case 500000:
			estimatedVisitsText=String.valueOf(df.format(subperType+50000000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+50000000-25000000;
				numberOfViews=random.nextInt(numberOfViews)+25000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+50000000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+500000000-250000000;
				numberOfViews=random.nextInt(numberOfViews)+250000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+50000000+subperType);
			}
			
			
			break;
		case 1000000:
			estimatedVisitsText=String.valueOf(df.format(subperType+250000000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+250000000-50000000;
				numberOfViews=random.nextInt(numberOfViews)+50000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+250000000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+500000000-250000000;
				numberOfViews=random.nextInt(numberOfViews)+250000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+500000000+subperType);
			}
			
			
			break;
		case 5000000:
			estimatedVisitsText=String.valueOf(df.format(subperType+500000000));

			if (!isAlmostViral){
				numberOfViews=viralValue+subperType+500000000-250000000;
				numberOfViews=random.nextInt(numberOfViews)+250000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+500000000+subperType);
			}
			else{
				numberOfViews=viralValue+subperType+500000000-250000000;
				numberOfViews=random.nextInt(numberOfViews)+250000000;
				numberOfViews+=viralValue;
				speedIncrement=getSpeedIncrementValue(viralValue+500000000+subperType);
			}
			
			
			break;
		case 10000000:
			// The top tier has a fixed text and a range independent of subscribers: views run from
			// 1,000,000,000 to 1,999,999,999.
			estimatedVisitsText="2.000.000.000";

			numberOfViews=random.nextInt(1000000000)+1000000000;
			speedIncrement=getSpeedIncrementValue(2000000000+subperType);
			
			break;
		}
	}
	
	/**
	 * Base rev-share figure per tier; the constructor doubles it and adds the subscriber count.
	 * Keys that are not listed cost the same as tier 1.
	 */
	private int estimateRevShare() {

		switch (estimatedVisits) {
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
		default:
			return 500;
		}
	}
	
	/**
	 * Maps each tier key to a larger value; keys that are not listed give 5, and the two highest
	 * keys listed both give 10000000.
	 */
	private int getNextViews() {
		
		switch (estimatedVisits) {
		case 1:
			return 10;
		case 5:
			return 50;
		case 10:
			return 100;
		case 50:
			return 500;
		case 100:
			return 1000;
		case 500:
			return 5000;
		case 1000:
			return 10000;
		case 5000:
			return 50000;
		case 10000:
			return 100000;
		case 50000:
			return 500000;
		case 100000:
			return 1000000;
		case 500000:
			return 5000000;
		case 1000000:
			return 10000000;
		case 5000000:
			return 10000000;
		
		default:
			return 5;
		}
	}

	/**
	 * Slots 1..6 form a three-by-two grid, with columns at x 150/350/550 and rows at y 310 and
	 * 120; any other slot leaves the card where it is.
	 */
	public void relocate(int slot){

		switch (slot)
		{
			case 1:
				setPosition(150, 310);
				break;
			case 2:
				setPosition(350, 310);
				break;
			case 3:
				setPosition(550, 310);
				break;
			case 4:
				setPosition(150, 120);
				break;
			case 5:
				setPosition(350, 120);
				break;
			case 6:
				setPosition(550, 120);
				break;
		}
	}
	public int getPosition()
	{
		return position;
	}
	
	private void incrementScale() {
		// Called once per frame by onManagedUpdate until the limit is passed.
		scale+=0.1f;
	}
	
	public int getNumberOfViews()
	{
		// For type 9 the count comes from the tier value: estimatedVisits 1000 gives 5500.
		if (type==9)
			return estimatedVisits*5+500;
		else
			return numberOfViews;
	}
	
	public int getUniqueId(){
		return uniqueId;
	}

	public int getSpeedIncrement()
	{
		return speedIncrement;
	}
	
	public void deleteBonus()
	{
		// Removes the purchase row whose id is uniqueId, opening and closing the database around
		// the call.
		db.open();
		db.deletePurchase(uniqueId);
		db.close();
	}
	
	public int getEstimatedVisits()
	{
		return estimatedVisits;
	}

	public Sprite getIcon(){return icon;}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

			// Grow-in animation: items with cost 99 stop at a smaller size
			if (cost==99) {
				if (scale <= 0.6f) {
					incrementScale();
					setScale(scale);
				}
			} else {
				if (scale <= 1) {
					incrementScale();
					setScale(scale);
				}
			}
		
	}
	
	private int getSpeedIncrementValue(int value)
	{
		
		// The thresholds are tested from the largest down, so the first one met wins; for example,
		// 2601 returns 5 and anything below 500 returns 1.
		if (value>=1000000000) return 1005050;
		else if (value>=500000000) return 200050;
		else if (value>=100000000) return 100500;
		else if (value>=50000000) return 50050;
		else if (value>=10000000) return 10050;
		else if (value>=5000000) return 5001;
		else if (value>=1000000) return 1202;
		else if (value>=500000) return 700;
		else if (value>=100000) return 300;
		else if (value>=50000) return 55;
		else if (value>=10000) return 12;
		else if (value>=5000) return 7;
		else if (value>=1000) return 5;
		else if (value>=500) return 4;
		else return 1;
		
	}
}
