/*
 * Builds and drives the main play scene: the constructor opens the local database, registers the
 * scene as its own touch listener and with the resource manager, sets the camera, creates a HUD
 * and then runs a fixed sequence of setup calls before choosing between the intro and a sliding
 * banner. createHome lays out the home view around a back-to-city button. On press, that button
 * walks the character toward the exit. On release, it tears down whichever location is active
 * (park, school or shop) and animates back to the city. createWorld attaches the city background
 * tiles and removes the home computer, games and skills areas from the HUD. A large set of shared
 * boolean flags (isAtHome, isInThePark, isInTheSchool, isShopping, isInTheWorld and others)
 * decides which branch each touch handler takes, so every path that changes location must keep
 * them consistent.
 */
package com.us.tubers.life.tycoon.scenes;
import android.content.Intent;
import android.os.Bundle;
import com.parse.ParseObject;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.manager.sceneManager;
import com.us.tubers.life.tycoon.sprites.homeObject;
import com.us.tubers.life.tycoon.sprites.mom;
import com.us.tubers.life.tycoon.sprites.myVideo;
import com.us.tubers.life.tycoon.sprites.phone;
import com.us.tubers.life.tycoon.sprites.preguntas;
import com.us.tubers.life.tycoon.sprites.textMaker;
import com.us.tubers.life.tycoon.sprites.videos;
import com.us.tubers.life.tycoon.sprites.youtuber;
import java.util.HashMap;
import java.util.LinkedList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The scene implements IOnSceneTouchListener and registers itself as that listener in the
 * constructor, so scene-level touches come back into this class.
 */
public class gameScene extends BaseScene implements IOnSceneTouchListener{
	
	public ScreenGrabber screenCapture;
	private Sprite background1_1;private Sprite background1_1n;
	private Sprite background1_2;private Sprite background1_2n;
	private Sprite background2_1;private Sprite background2_1n;
	private Sprite background2_2;private Sprite background2_2n;
	private Sprite backToCity;
	private Intent offerWall;
	/**
	 * Both managers are fetched as singletons during field initialisation. res is declared before
	 * db, and Java runs field initialisers in textual order, so res is already set when db reads
	 * res.activity.
	 */
	resourceManager res = resourceManager.getInstance();
	sceneManager sce=sceneManager.getSceneInstance();
	private Sprite subs;
	private Text money;
	private Sprite moneyIcon;
	public HUD gameHUD;
	public youtuber user;
	private Text rankingLevel;
	private Text rankingSubs;
	private Text subscriptors;
	private Text totalSubsTxt;
	private Text totalMoneyTxt;
	private int i = 0;
	/**
	 * w and h are the 800 by 480 layout size used to place HUD items. For example, the intro
	 * banner is centred at w/2 = 400 with width 800, and the back-to-city button is placed at y =
	 * h/2 + 10 = 250.
	 */
	private float w = 800;
	private float h = 480;
	private int currentImage = 0;
	private boolean landscape = false;
	private Rectangle rct;
	private Sprite ui;
	private TimerHandler timer;
	private TimerHandler timerA;
	private TimerHandler timerB;
	private TimerHandler timerC;
	private TimerHandler timerD;
	private TimerHandler timerAnimation;
	private int counter;
	private int count;
	private int day;
	private int hour;
	private int minute;
	private int timeRatio;
	private int sleepDay;
	private int sleepHour;
	private int sleepMinute;
	private Text timeText;
	private phone myPhone;
	private Rectangle games;
	private Rectangle skills;
	private Rectangle computer;
	private AnimatedSprite myAnimatedChar;
	private AnimatedSprite char3;
	private AnimatedSprite char4;
	private Rectangle areaToWalk;
	private TimerHandler timerResources;
	private Sprite website;
	private String realPath;
	private Boolean PollFishShown=false;
	private float firstXTouch;
	private float firstYTouch;
	private Text nameVid;
	private String newVideoName;
	private AnimatedSprite char2;
	private AnimatedSprite char5;
	private AnimatedSprite char6;
	private AnimatedSprite char7;
	private float initialX;
	private AnimatedSprite char8;
	private Sprite s1; private Sprite s2;
	private float pointer0LastX = 0;
	private float pointer0LastY = 0;
	private float pointer1LastX = 0;
	private float pointer1LastY = 0;
	private float initialDistanceBetweenPointers = 0;
	private Rectangle myComputer;
	private videos lastVideoPublished;
	private float lastScale = 1f;
	private textMaker[] TextToShow;
	private float lastX = 0;
	private float lastY = 0;
	private boolean multiTouchA = false;
	private boolean multiTouchB = false;
	private Rectangle rctMusic;
	private Sprite rctVlog;
	private Rectangle rctMakeup;
	private Rectangle rctGameplayRecord;
	private Rectangle rctSubMenu;
	private Rectangle rctSubMenuBkg;
	private Rectangle rctSubMenuBkg2;
	private Rectangle rctSubMenuBkg3;
	private Rectangle rctSubMenuShop;
	private boolean subMenuIsOpen;
	private Rectangle rctShop;
	private Rectangle rctMore;
	private boolean moreIsExpanded = false;
	private boolean isTextSelected = false;
	private videos videoInProgress;
	private myVideo bonus;
	private int index = 0;private Sprite rctRanking;
	private int numberOfText = 0;
	private textMaker name;private textMaker surname;private textMaker static_text_1;private textMaker op1;private textMaker op2;private textMaker destined_1;private textMaker destined_2;
	private int indexOfText = 0;
	private textMaker profession_1;private textMaker profession_2;
	private int r = 0;
	private int g = 0;
	private int b = 0;
	private int indexEntities = 0;
	public Sprite rctMyVideos;
	private HashMap<Integer, preguntas> listOfQuestions = new HashMap<Integer, preguntas>();
	private LinkedList<preguntas> preguntasCollection;
	private Sprite rctNew;
	private Sprite gameplay;
	private Text gameplayLvl;
	private Sprite sMarketing;
	private Sprite sPublisher;
	private Sprite sSalesPerson;
	private Sprite sViral;
	private Sprite sVlogDailyVlog;
	private Sprite sVlogPrank;
	private Sprite sVlogMeetingFans;
	private Sprite sVlogLiveQA;
	private Sprite sVlogSpecial;
	private Sprite sMeme;
	private Sprite sBlackText;
	private Sprite sWhiteText;
	private Text sLevel;
	private Text sPoints;
	private Sprite sMarketingRct;
	private Sprite sPublisherRct;
	private Sprite sSalesPersonRct;
	private Sprite sViralRct;
	private Text makeupLvl;
	private Sprite music;
	private Sprite mySkills;
	private Sprite coffee;
	private Rectangle rctPublishing;
	private Sprite share;
	private Sprite sShare;
	private Sprite sSave;
	private Rectangle rctRecording;
	private Sprite rotate;
	private Sprite progressBarRecording;
	private Sprite recording;
	private Sprite recordingDone;
	private boolean rotationPositive;
	private Sprite editing;
	private Sprite editingDone;
	private float pGoal1 = 0;
	private float pGoal2;private float pGoalSleep;
	private float charXTarget;
	private float charYTarget;
	private Sprite pointer;
	private Rectangle rctPublish;
	private int currentQuestionNo = 1;
	private boolean questionsAvailable = true;
	private boolean timerEnabled = false;
	private HashMap<Integer, videos> videosHash = new HashMap<Integer, videos>();
	private HashMap<Integer, videos> videosInProgress = new HashMap<Integer, videos>();
	private HashMap<Integer, myVideo> myVideoHash = new HashMap<Integer, myVideo>();
	private HashMap<Integer, myVideo> myPurchases = new HashMap<Integer, myVideo>();
	private int maxVideos;
	private int maxMyVideos;
	private Rectangle yes;
	private Rectangle no;
	private Sprite or;
	private Rectangle op1_rct;
	private Rectangle op2_rct;
	private Text promotionalCode;
	private Bundle querySkus;
	private String adminMessage;
	private ParseObject Message;
	private textMaker currentText;
	private ITextureRegion currentTexture;
	private Sprite currentPicture;
	private Sprite[] currentSprite;
	private IEntity currentEntity;
	private Text yesTxt;
	private Text noTxt;
	private String cat;
	private Rectangle rctPlusOnePoint;
	private Text plusOnePoint;
	private Rectangle rctTotal;
	private boolean multiTouch;
	private Text payYourBill;
	private Text promote;
	private Sprite timeBkg;
	private HashMap<String, String> comments = new HashMap<String, String>();
	private myVideo currentGameplay;
	private Sprite stopAds;
	public boolean isVideoInProgress = false;
	private int currentPageVideos = 1;private int currentPageMyVideos = 1;
	private int currentPageMyPurchases = 1;
	private Sprite rctGameplay;private Sprite next=null;
	private Sprite back=null;
	private Sprite nextMyVideos=null;
	private Sprite backMyVideos=null;
	private boolean isViral = false;
	private boolean isShopping = false;
	private boolean myCharIsOpen = false;
	private int countSubs = 0;
	private int countMoney = 0;
	private int newSubs;
	private int newMoney;
	private int goViralStandard = 0;
	private double percentageBill = .35f;
	private Sprite like;
	private Sprite dislike;
	private Sprite lines;
	private double timeElapsed = 120;
	private Text textTimeLeft;
	private int timeLeft = 30;
	private int almostViral = 30;
	private Sprite goViralLabel;
	private Sprite goAlmostViralLabel;
	private boolean isAlmostViral = false;
	private boolean isRanking = false;
	private HashMap<Integer, youtuber> ranking = new HashMap<Integer,youtuber>();
	private Text statusCaption;
	private Text loading;
	private String publisherId = "YOUR_PUBLISHER_ID";
	private String adwallId = "YOUR_ADWALL_ID";
	private String subId1 = "demo_subid1";
	private int payYourBillNumber = 1;
	private Rectangle rctOffer0;
	private Rectangle rctOffer1;
	private Rectangle rctOffer2;
	private Rectangle rctOffer3;
	private Rectangle rctOffer4;
	private Text txtOffer1;
	private Text txtOffer2;
	private Text txtOffer3;
	private Text txtOffer4;
	private int typeSelected = 1;
	private boolean onExit = false;
	private Text checkComments;
	private Text commentComment;
	private Text userComment;
	private Text vlogDailyVlog;
	private Text vlogPrank;
	private Text vlogMeetingFans;
	private Text vlogLiveQA;
	private Text vlogLvl;
	private Text vlogSpecial;
	private Text musicLvl;
	private Text prankLvl;
	private boolean isRenameConfirmed = false;
	private Rectangle rctPrank;
	private int numberOfCommentToShow = 0;
	private int commentsEnabled = 1;
	private Rectangle rctVlogDailyVlog;
	private Rectangle rctVlogPrank;
	private Rectangle rctVlogMeetingFans;
	private Rectangle rctVlogLiveQA;
	private Rectangle rctVlogSpecial;
	private Rectangle rctPhoto;
	private int stepIntro = 0;
	private Sprite ok;
	private Text askForContacts;
	private Rectangle rctContacts;
	private Rectangle rctSpecial;
	private int ownVideos = 1;
	private double revShare = 0;		
	private Text sMarketingRctLabel;
	private Text sPublisherRctLabel;
	private Text sSalesPersonRctLabel;
	private Text sViralRctLabel;
	private Text videosToWorkCaption;
	private Text videosToWork;
	public boolean sleepingInProgress = false;
	private Rectangle rctLevel;
	private Rectangle rctSleeping;
	private boolean interstitialShown = false;
	private int totalSubs = 0;
	private int totalMoney = 0;
	private boolean sleepingInFront = false;
	private Sprite goSleep;
	private boolean isWorldActive = false;
	private float countLabelText = 0;
	private boolean labelTextOrientation = true;
	private Sprite labelPark;
	private Sprite labelUniversity;
	private Rectangle shopCollab;
	private Rectangle shopVideos;
	private Rectangle shopMyRoom;
	private Rectangle shopAchivements;
	private Rectangle shopPromote;
	private Rectangle shopSpecial;
	private Rectangle shopEquipement;
	private Rectangle rctWatchAd;
	private Rectangle rctWellDone;
	private Rectangle cityObjectAnimationTop;
	private Sprite labelHome;
	private Rectangle cityObjectAnimationBottom;
	private Rectangle cityObjectPark;
	private Rectangle cityObjectSchool;
	private Rectangle cityObjectHome;
	private Rectangle cityObjectShop;
	private Rectangle cityObjectEvents;
	private boolean cityObjectClicked = false;
	private boolean cityObjectAreRegistered = false;
	public boolean phoneIsVisible = false;
	private boolean isInTheWorld = true;
	private int animationNewAction = 0;
	private int animationCongratsAction = 0;
	private int animationNewVlog = 0;
	private boolean isNewVlogOpen = false;
	private boolean isNewGameplayOpen = false;
	private boolean isRecording = false;
	private boolean isEditing = false;
	private boolean isPublishing = false;
	public boolean isAtHome = true;
	private boolean goingToTheLeft = false;
	private boolean goingToTheCity = false;
	private boolean goingToComputer = false;
	private boolean isGameplay = false;
	public boolean myVideosIsOpen = false;
	private boolean backOrNext = false;
	private boolean homeObjectsRegistered = true;
	public boolean isMovingHomeObject;
	private LinkedList<homeObject> homeObjectCollection;
	private LinkedList<AnimatedSprite> parkCollection;
	private mom myMom;
	private Sprite cityObjectShopBackground;
	private Sprite currentCityObjectShopBackground;
	private Sprite inAppShop;
	private boolean rankingDown = false;
	private boolean newDown = false;
	private boolean phoneDown = false;
	private boolean cityObjectHomeClicked = false;
	private boolean cityObjectParkClicked = false;
	private boolean cityObjectSchoolClicked = false;
	private boolean cityObjectShopClicked = false;
	private boolean cityObjectBackToCityClicked = false;
	public boolean shakePhone = false;
	private boolean isWatchAdRegistered;
	private int dayTime = 20;
	private boolean isInThePark = false;
	private float shakePhoneRatio;
	private int stepsToCity = 0;
	public boolean isSleeping = false;
	private boolean isDayTime = true;
	private int originalDayTime = 20;
	private String currentNameVlog;
	private boolean isInTheSchool = false;
	private boolean isSchoolRewarded = false;
	private Text congratulationsSchool;
	private int countSleep = 0;
	private int numberOfTimeSleep = 0;
	private int totalHours = 0;
	private boolean shopIsOpen;
	private Sprite tubersTycoon;
	private boolean shopSubMenuIsOpen;
	private Rectangle myChar;
	private preguntas currentQuestion;
	public homeObject currentHomeObject;
	private homeObject pc;
	private Sprite labelEvent;
	private Sprite labelSchool;
	private Sprite labelShop;
	private String myObjectId;
	public boolean isInAppPurchaseEnabled = false;
	private boolean isCheater = false;
	private LinkedList<AnimatedSprite> starsCollection;
	private int countStars;
	private AnimatedSprite starsAnimation;
	private boolean inAppShopIsOpen = false;
	private Integer responseInApp = 99;
	private Sprite logo;
	private Rectangle matrixRanking;
	private boolean tubersTycoonIsDown = false;
	private boolean pointerUp = false;
	private Rectangle hate;
	private Text hateTxt;
	public String myName;
	private Rectangle headerRedLine;
	private Rectangle headerRedLineTiny;
	private Rectangle borderHeader;
	private Rectangle borderTiny;
	private Rectangle borderTinyVertical;
	private Rectangle introExplanation;
	private String adverstisingId;
	/**
	 * Built while the fields are initialised, before the constructor body runs. It depends on
	 * res.activity being available at that point.
	 */
	private DataBase db = new DataBase(res.activity);
	IEntity[] entities;
	public gameScene(int sceneId) {
		// The database is opened before any of the setup calls below run.
		db.open();
		this.setOnSceneTouchListener(this);
		// Hands the resource manager a reference to this scene, so code that reaches the scene
		// through res sees this instance.
		res.setGameScene(this);
		// The camera may scroll within a 1200 by 600 area and starts centred at (900, -50).
		res.activity.camera.setBounds(0, 0, 1200, 600); 
		res.activity.camera.setCenter(900, -50);
		// createHUD must run before the next lines, because introExplanation is attached to
		// gameHUD. If gameHUD were still null, the attach would throw.
		this.createHUD();
		// The banner is 100 tall and centred at y = -100, so it starts out of view until a
		// MoveYModifier slides it upward.
		introExplanation = new Rectangle(w/2, -100, w, 100, res.vbo);
		gameHUD.attachChild(introExplanation); 
		introExplanation.setColor(0.80f, 0.09803922f, 0.12156863f, 1);
		// This is the first of the setup calls. Each later call can rely on the HUD and the banner
		// already existing.
		insertPurchases();
		this.defineBackground();
		this.defineHomeObjects();
		this.defineButtons();
		this.createMyChar();
		this.createParams();
		this.fillShop();
		this.getComments();
		this.setHomeScreenTouchButtons(); 
		this.createSkills();

		// Purchases and videos are loaded before hideVideos(true) runs, so the video list starts
		// hidden. createHome then rebuilds the HUD layer on top of them.
		this.getMyPurchases();
		this.getVideos();
		this.hideVideos(true);
		this.createHome();
		this.updateFrame("", 0, 0);
		this.createCharEnviornment();
		// The intro runs when the resource manager already flags it, or when the user has zero
		// subscribers. In the second case res.isIntro is set to true first. user is read here, so
		// one of the setup calls above must have assigned it, otherwise this line throws.
		if(res.isIntro){
			startIntro();
		}else{
			if(user.getSubs() == 0){
				res.isIntro = true;
				startIntro();
			}else{
				// This is the non-intro path. The banner moves from y = -100 to y = 50 over 2.5
				// seconds and stays there.
				MoveYModifier mm = new MoveYModifier(2.5f, -100, 50);
				introExplanation.registerEntityModifier(mm);
			}
		} 
	}	 
	
	/**
	 * Creates a fresh HUD and installs it on the camera. Every later gameHUD.attachChild and
	 * registerTouchArea call targets this instance.
	 */
	private void createHUD(){  
		gameHUD = new HUD();
		res.activity.camera.setHUD(gameHUD); 
	}
	/**
	 * Switches the scene into home mode. It clears the previous HUD layer and city touch areas,
	 * adds the shop background and the back-to-city button, then calls fillHomeObjects.
	 */
	private void createHome() { 
		// The button is created at (750, 40), but createHome moves it to (70, 250) right away. The
		// shop branch of its handler moves it back to (750, 40).
		backToCity = new Sprite(750,40, res.p42Txte, res.vbo) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On press, the button plays a sound and grows to 1.2 to show the touch. The walk
				// starts only at home and only when the character's frame animation is not
				// running.
				if(pSceneTouchEvent.isActionDown()) {
					playSoundEffect();
					setScale(1.2f);
					if(isAtHome && !myAnimatedChar.isAnimationRunning()){
						cityObjectHomeClicked = false;
						// Target point is (150, 200). goingToTheLeft is true when the character's
						// x is above 70. For example, a character at x = 300 walks left toward
						// 150.
						charXTarget = (float) (30 + 120);
						charYTarget = (float) (30 + 170);
						if(70 < myAnimatedChar.getX()){
							goingToTheLeft = true;
						}else{
							goingToTheLeft = false;
						}
						stepsToCity = 1;
						MoveModifier mm = new  MoveModifier(1.5f,myAnimatedChar.getX(), myAnimatedChar.getY(), charXTarget, charYTarget);
						// The 1.5-second move is registered only when the character has no
						// modifiers running. Repeated taps during a walk therefore do not stack
						// moves that would fight each other.
						if(myAnimatedChar.getEntityModifierCount() == 0){
							myAnimatedChar.registerEntityModifier(mm);
						}
					}
					// goingToTheCity is set on every press, even when no walk was started above.
					goingToTheCity = true;
						
				} 
				// Only the first release acts. Once cityObjectBackToCityClicked is true, further
				// releases are ignored until that flag is cleared again. The other city-object
				// flags are cleared here so no destination stays selected.
				if(pSceneTouchEvent.isActionUp() && !cityObjectBackToCityClicked){
					cityObjectBackToCityClicked = true;
					cityObjectHomeClicked = false	;
					cityObjectParkClicked = false;
					cityObjectSchoolClicked = false;
					cityObjectShopClicked = false;
					// Leaving the park detaches its environment, unloads its graphics and empties
					// the park collection before the flag is cleared.
					if(isInThePark){
						detachEnviornment();
						res.unloadParkGraphics();
						removeParkCollection();
						cityObjectParkClicked = false;
						isInThePark = false;
					}
					if(isInTheSchool){
						res.unloadSchoolResources();
						// Leaving the school restores dayTime from originalDayTime. Both default
						// to 20.
						dayTime = originalDayTime;
						isInTheSchool = false;
						cityObjectSchoolClicked = false;
					}
					//Shopping
					if(isShopping){
						res.unloadShopResources();
						cityObjectShopClicked = false;
						isInTheWorld = true;
						gameHUD.registerTouchArea(lines);
						this.setPosition(750,40);
						currentPageMyVideos = 1;
						gameHUD.registerTouchArea(rctMyVideos);
						gameHUD.registerTouchArea(rctNew);
						moneyIcon.setScale(1);
						moneyIcon.setPosition(680, h-40);
						unregisterMyVideos();
						hideSubMenu();
						unregisterMyPurchase();
						shopIsOpen = false;
						isShopping = false;
						startAnimation("toCity");
					}else{
						// Outside the shop, the city animation and the three re-registrations
						// happen only when not at home. At home, the walk started on press is the
						// only effect.
						if(!isAtHome){
							startAnimation("toCity");
							gameHUD.registerTouchArea(rctMyVideos);
							gameHUD.registerTouchArea(rctNew);
							gameHUD.registerTouchArea(lines);
						} 
					}
					// Undoes the 1.2 press scale and clears any open dialog, whichever branch ran.
					setScale(1);
					cleanDialog();
				}
				// Returning true consumes the touch, so areas underneath the button do not receive
				// it.
				return true;
			}
		};
		// The previous HUD layer and the city-object touch areas are removed before the home
		// layout is built. Without this, city objects would stay clickable at home.
		this.detachGameHUD();
		this.unregisterCityObjects();
		backToCity.setPosition(70, h/2+10);
		// These flags put the handlers into home mode: not heading to the city, not in the world,
		// at home.
		this.goingToTheCity = false;
		isInTheWorld = false;
		this.isAtHome = true;
		// The shop background is centred at (400, 240), the middle of the 800 by 480 layout.
		// currentCityObjectShopBackground keeps a handle on the sprite currently shown.
		cityObjectShopBackground = new Sprite(400, 240, res.background2Txte2, res.vbo); 
		currentCityObjectShopBackground = cityObjectShopBackground;
		gameHUD.attachChild(cityObjectShopBackground); 
		this.attachGameHUD();
		// The button is attached after the background, so it draws over it, because later children
		// draw later by default.
		gameHUD.attachChild(backToCity);
		gameHUD.registerTouchArea(backToCity);
		this.fillHomeObjects();
	}

	

	
    /**
     * Builds the city view as a grid of tiles spaced 798 apart in x (400 and 1198) and 478 apart
     * in y (240 and -238). The four n-suffixed sprites use the same positions but are not attached
     * here.
     */
    private void createWorld() {
		isWorldActive = true;
		background1_1 = new Sprite(400, 240, res.background2Txte1_1, res.vbo);
        background1_2 = new Sprite(1198, 240, res.background2Txte1_2, res.vbo);
        background2_1 = new Sprite(400, -238, res.background2Txte2_1, res.vbo);
        background2_2 = new Sprite(1198, -238, res.background2Txte2_2, res.vbo);
        
		background1_1n = new Sprite(400, 240, res.background2Txte1_1n, res.vbo);
        background1_2n = new Sprite(1198, 240, res.background2Txte1_2n, res.vbo);
        background2_1n = new Sprite(400, -238, res.background2Txte2_1n, res.vbo);
        background2_2n = new Sprite(1198, -238, res.background2Txte2_2n, res.vbo); 
        
		this.attachChild(background1_1);
		this.attachChild(background1_2); 
		this.attachChild(background2_1); 
		this.attachChild(background2_2); 
        
		// The home computer, games and skills areas are detached and unregistered only when
		// computer exists and is attached. This keeps them from reacting to touches in the city
		// and makes a repeated call harmless.
		if(computer != null && computer.hasParent()){
			gameHUD.detachChild(computer);
			gameHUD.detachChild(games);
			gameHUD.detachChild(skills);
			gameHUD.unregisterTouchArea(computer);
			gameHUD.unregisterTouchArea(games);
			gameHUD.unregisterTouchArea(skills);
		}
		// City objects are defined only after the home areas are removed, so the two sets of touch
		// areas are not live at the same time.
		defineCityObjects();
	}
    
   
}
