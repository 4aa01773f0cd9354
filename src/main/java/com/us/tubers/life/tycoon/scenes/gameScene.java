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
 * The members after createWorld are grouped by task, and each group opens with a comment that
 * describes it.
 */
package com.us.tubers.life.tycoon.scenes;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.pollfish.main.PollFish;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.DeviceUtils;
import com.us.tubers.life.tycoon.R;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;
import org.json.JSONObject;

/**
 * The scene implements IOnSceneTouchListener and registers itself as that listener in the
 * constructor, so scene-level touches come back into this class.
 */
@SuppressWarnings("deprecation")
public class gameScene extends BaseScene implements IOnSceneTouchListener{
	
	public ScreenGrabber screenCapture;
	// background
	private Sprite background1_1;private Sprite background1_1n;
	private Sprite background1_2;private Sprite background1_2n;
	private Sprite background2_1;private Sprite background2_1n;
	private Sprite background2_2;private Sprite background2_2n;
	/**
	 * Re-attached when the shop opens so that it stays on top of the newly added backdrop and bar.
	 */
	private Sprite backToCity;
	private Intent offerWall;
	/**
	 * Both managers are fetched as singletons during field initialisation. res is declared before
	 * db, and Java runs field initialisers in textual order, so res is already set when db reads
	 * res.activity.
	 *
	 * Shared singleton that supplies the textures, fonts, vertex buffer object, activity, sounds,
	 * the music flag and the isIntro tutorial flag; every entity built in this scene takes
	 * res.vbo. The timer callbacks of startAnimation call it to load the destination's textures
	 * and to unload the world's textures.
	 */
	resourceManager res = resourceManager.getInstance();
	sceneManager sce=sceneManager.getSceneInstance();
	private Sprite subs;
	private Text money;
	/**
	 * Moved to the end of the HUD's children when the shop opens, so it draws above the backdrop
	 * and the bar.
	 */
	private Sprite moneyIcon;
	/**
	 * Layer that holds nearly every overlay; sprites are attached to and detached from it
	 * directly, and their touch areas are registered on it rather than on the scene. It must exist
	 * before openShop runs, because openShop uses it straight away.
	 */
	public HUD gameHUD;
	/**
	 * The Youtuber user. Starts null; openSubMenu and the four locked option handlers call
	 * user.getSubs(), so a youtuber must be assigned before the submenu is opened.
	 */
	public youtuber user;
	private Text rankingLevel;
	private Text rankingSubs;
	/**
	 * Formatted with digit grouping and kept left-aligned at x 65 by updateStats.
	 */
	private Text subscriptors;
	private Text totalSubsTxt;
	private Text totalMoneyTxt;
	/**
	 * Temporary variable; i is not read anywhere in this class.
	 */
	private int i = 0;
	/**
	 * w and h are the 800 by 480 layout size used to place HUD items. For example, the intro
	 * banner is centred at w/2 = 400 with width 800, and the back-to-city button is placed at y =
	 * h/2 + 10 = 250.
	 *
	 * Other uses: the tutorial bar is w wide and centred at w/2; full-screen overlays such as the
	 * shop backdrop are w by h rectangles placed at (w/2, h/2); areaToWalk spans the whole w by h
	 * area, and the skills panel's slide-in end point is derived from w; the sleep bar is scaled
	 * to full width; and newly purchased home objects are placed at the screen centre, 400 by 240.
	 * generateBitmap's int locals of the same names shadow w and h.
	 */
	private float w = 800;
	/**
	 * h / 2 is 240, so the city curtains close at 358 and 122 and LOADING stops at y 240; h/2 - 40
	 * gives the player panel a centre y of 200; and newSubTransation sends its reward sprite to y
	 * = h - 100, which is 380 with this value.
	 */
	private float h = 480;
	/**
	 * Picks the asset that copyAssets shares.
	 */
	private int currentImage = 0;
	private boolean landscape = false;
	private Rectangle rct;
	private Sprite ui;
	private TimerHandler timer;
	/**
	 * Holds whichever repeating timer was created last, the publishing one or the sleep one; each
	 * callback unregisters itself through this field.
	 */
	private TimerHandler timerA;
	private TimerHandler timerB;
	private TimerHandler timerC;
	private TimerHandler timerD;
	// animate city object
	private TimerHandler timerAnimation;
	private int counter;
	/**
	 * Bumped each time renameVideo finds a bonus.
	 */
	private int count;
	private int day;
	/**
	 * The school check accepts hours 7 through 11 inclusive. doReward sets hour and minute to 7:00
	 * when the shop is closed.
	 */
	private int hour;
	private int minute;
	private int timeRatio;
	/**
	 * sleepDay and sleepHour hold the day and hour of the last sleep, recorded by the toSleep
	 * callback.
	 */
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
	/**
	 * Registered as a touch area while an object is being placed, and unregistered by the ok
	 * handler when placement ends.
	 */
	private Rectangle areaToWalk;
	private TimerHandler timerResources;
	private Sprite website;
	private String realPath;
	private Boolean ratePromptShown=false;
	/**
	 * Point of the last action-down. Move events measure the drag from here, not from the previous
	 * move.
	 */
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
	/**
	 * Grab offset between the dragged object's position and the finger, recorded on touch-down and
	 * added back on every move.
	 */
	private float lastX = 0;
	private float lastY = 0;
	private boolean multiTouchA = false;
	private boolean multiTouchB = false;
	private Rectangle rctMusic;
	// submenu item 1
	private Sprite rctVlog;
	private Rectangle rctMakeup;
	private Rectangle rctGameplayRecord;
	private Rectangle rctSubMenu;
	private Rectangle rctSubMenuBkg;
	private Rectangle rctSubMenuBkg2;
	private Rectangle rctSubMenuBkg3;
	/**
	 * Bar that holds the category tabs. Its height of 120 gives each tab a y of 60, the vertical
	 * middle of the bar.
	 */
	private Rectangle rctSubMenuShop;
	/**
	 * Checked before openSubMenu, openShop and createRanking so that a second tap does not open
	 * another panel over one already shown. openShop sets it to true.
	 */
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
	/**
	 * Direction flag for goSleep's rocking: true while the rotation climbs toward 11 degrees,
	 * false while it falls toward -11. The skills hotspot wobble uses it the same way in both
	 * wobble blocks of its onManagedUpdate.
	 */
	private boolean rotationPositive;
	private Sprite editing;
	private Sprite editingDone;
	/**
	 * Publishing progress, counted in timer periods of 0.009; the publishing timer finishes once
	 * it passes 15 and then resets it to 0.
	 */
	private float pGoal1 = 0;
	/**
	 * pGoalSleep serves two counters: checkTimeElapsed stores in it the seconds since the stored
	 * wait start, refreshed on every call, and the sleep bar counts its progress in it in
	 * one-second ticks, compared against timeElapsed and reset to 0 when sleep ends.
	 */
	private float pGoal2;private float pGoalSleep;
	/**
	 * Target of the most recent walk. fillHomeObjects resets it to the avatar's spawn point so an
	 * old target does not carry over, and doComputerAction fills it with the computer's position
	 * when it starts the walk. onManagedUpdate keeps animating while the sprite's X differs from
	 * charXTarget.
	 */
	private float charXTarget;
	private float charYTarget;
	private Sprite pointer;
	private Rectangle rctPublish;
	private int currentQuestionNo = 1;
	private boolean questionsAvailable = true;
	private boolean timerEnabled = false;
	/**
	 * Videos on screen, keyed by slot; hideVideos fades or detaches them and then writes each
	 * one's figures to the database. The publishing timer always writes the new finished video
	 * under key 5.
	 */
	private HashMap<Integer, videos> videosHash = new HashMap<Integer, videos>();
	/**
	 * Keyed by row id, like videosHash.
	 */
	private HashMap<Integer, videos> videosInProgress = new HashMap<Integer, videos>();
	/**
	 * Holds the my-videos page built by getMyVideos, or just the single bonus entry that
	 * renameVideo finds.
	 */
	private HashMap<Integer, myVideo> myVideoHash = new HashMap<Integer, myVideo>();
	private HashMap<Integer, myVideo> myPurchases = new HashMap<Integer, myVideo>();
	private int maxVideos;
	/**
	 * Holds the row count of the last cursor read by getMyVideos, getPurchases or getVlog, and it
	 * drives the next-arrow test.
	 */
	private int maxMyVideos;
	private Rectangle yes;
	private Rectangle no;
	private Sprite or;
	private Rectangle op1_rct;
	private Rectangle op2_rct;
	private Text promotionalCode;
	private Bundle querySkus;
	private String adminMessage;
	/**
	 * Parse object for a newly created player; its objectId is only known once the background save
	 * succeeds.
	 */
	private ParseObject parseUser;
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
	// submenu item "TOTAL"
	private Rectangle rctTotal;
	private boolean multiTouch;
	private Text payYourBill;
	private Text promote;
	private Sprite timeBkg;
	/**
	 * Maps a commenter name to the comment text, filled from the Parse query by getComments, so a
	 * second comment from the same name replaces the first; showComments and nextComment use up
	 * entries by removing them.
	 */
	private HashMap<String, String> comments = new HashMap<String, String>();
	private myVideo currentGameplay;
	private Sprite stopAds;
	/**
	 * Set by startRecording, startGameplay and publishingNewVideo, and cleared when the publishing
	 * timer finishes. While true, the new, phone, ranking and shop buttons show a toast instead of
	 * opening, checkTimeElapsed will not restore publications even after the wait is over, and the
	 * park branch of onManagedUpdate stops adding people. updateTime and sendNewMessage read it,
	 * with sleepingInProgress, to hold back phone messages and the sleep animation while a video
	 * or sleep is running.
	 */
	public boolean isVideoInProgress = false;
	/**
	 * Page counters start at 1 and change by one on each arrow tap; nothing in the arrow handlers
	 * bounds them, and the fetch methods read the current value. currentPageMyVideos is the
	 * one-based page index shared by the my-videos and purchases lists, four rows per page; most
	 * shop tab releases and every submenu category release reset it to 1, so a newly chosen
	 * category starts at its first page.
	 */
	private int currentPageVideos = 1;private int currentPageMyVideos = 1;
	private int currentPageMyPurchases = 1;
	// submenu item 2 (rctGameplay)
	private Sprite rctGameplay;private Sprite next=null;
	private Sprite back=null;
	private Sprite nextMyVideos=null;
	private Sprite backMyVideos=null;
	private boolean isViral = false;
	private boolean isShopping = false;
	// check if the user char announcement is open
	private boolean myCharIsOpen = false;
	/**
	 * Tick counters for the slow path of setVideoLive: they grow by the video's speed increment
	 * each tick until a threshold pays out one reward, and addNewSubs/addNewMoney reset them to
	 * zero.
	 */
	private int countSubs = 0;
	private int countMoney = 0;
	/**
	 * Running totals for the current video; showStatics replaces them with the video's own figures
	 * and then zeroes them, so anything that needs the accumulated values must run before it.
	 */
	private int newSubs;
	private int newMoney;
	private int goViralStandard = 0;
	/**
	 * This default, like those of goViralStandard, timeElapsed, timeLeft, almostViral and
	 * commentsEnabled, stays in effect until the callback in createParams replaces it with the
	 * remote value.
	 */
	private double percentageBill = .35f;
	private Sprite like;
	private Sprite dislike;
	/**
	 * Menu icon that openMyChar rotates to 90 degrees at x 40 and hideMyChar resets to 0 degrees
	 * at x 50. openShop unregisters its touch area from the HUD, so touches stop reaching it while
	 * the shop is shown.
	 */
	private Sprite lines;
	/**
	 * Waiting time in seconds before publications are restored; 120 / 60 gives the 2 minutes that
	 * timeLeft is reset to. The same field is the length of the sleep bar in one-second ticks,
	 * 120. createParams overwrites it with the remote value and sets timeLeft to timeElapsed/60,
	 * and timeLeft starts from this default until the parameters arrive.
	 */
	private double timeElapsed = 120;
	private Text textTimeLeft;
	/**
	 * Minutes shown in the countdown: timeElapsed / 60, which is 2, as hidePayYourBill and
	 * showPayYourBill set it.
	 */
	private int timeLeft = (int) (timeElapsed / 60);
	/**
	 * Passed to each myVideo built by getMyVideos and getVlog.
	 */
	private double almostViral = 30;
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
	/**
	 * Alternates between 1 and 2 on each showPayYourBill call.
	 */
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
	/**
	 * Category code of the active tab, handed to db.getPurchase or db.getItems by the list
	 * loaders. Most shop tabs store the same number they pass to getPurchases; for example,
	 * equipment stores 6 and requests 6, while videos stores 2 but requests 5. The submenu's
	 * category buttons write 1 for the vlog button and 2 for the gameplay button.
	 */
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
	/**
	 * Comments left to show, derived from the views of the video in progress. The comments caption
	 * and the comments button only open the list while it is above 0; nextComment decrements it
	 * before checking, so a value of 3 gives the first comment plus two taps before "No more
	 * comments".
	 */
	private int numberOfCommentToShow = 0;
	/**
	 * 1 means the comments caption is attached after a share animation; any other value keeps it
	 * hidden.
	 */
	private int commentsEnabled = 1;
	private Rectangle rctVlogDailyVlog;
	private Rectangle rctVlogPrank;
	private Rectangle rctVlogMeetingFans;
	private Rectangle rctVlogLiveQA;
	private Rectangle rctVlogSpecial;
	private Rectangle rctPhoto;
	/**
	 * Tutorial step counter. updateSkillCharts moves it forward from step 0 and from step 3; with
	 * res.isIntro set, the skill buttons advance it from 3 to 4 once no points remain. While it is
	 * 0 during the intro, goSleep rocks twice as fast.
	 */
	private int stepIntro = 0;
	private Sprite ok;
	private Text askForContacts;
	/**
	 * Built by openShop with a handler that fills and shows the contacts explanation when
	 * released.
	 */
	private Rectangle rctContacts;
	private Rectangle rctSpecial;
	private int ownVideos = 1;
	private double revShare = 0;		
	private Text sMarketingRctLabel;
	private Text sPublisherRctLabel;
	private Text sSalesPersonRctLabel;
	private Text sViralRctLabel;
	private Text videosToWorkCaption;
	/**
	 * Count of publications left; it is detached and replaced by payYourBill and textTimeLeft
	 * while the player must pay or wait.
	 */
	private Text videosToWork;
	/**
	 * updateTime and sendNewMessage read it, with isVideoInProgress, to hold back phone messages
	 * and the sleep animation while a video or sleep is running.
	 */
	public boolean sleepingInProgress = false;
	/**
	 * Submenu item "LEVEL". moveSubMenuItemsBack detaches this together with rctTotal but checks
	 * only rctTotal's parent.
	 */
	private Rectangle rctLevel;
	private Rectangle rctSleeping;
	private boolean interstitialShown = false;
	/**
	 * Cleared back to zero whenever the pay-or-wait prompt is hidden.
	 */
	private int totalSubs = 0;
	private int totalMoney = 0;
	/**
	 * While true, the toSleep callback does nothing on each tick and keeps repeating.
	 */
	private boolean sleepingInFront = false;
	private Sprite goSleep;
	/**
	 * World state. Set by createWorld and by showWorldByNight, and cleared by hideWorld; step 5 of
	 * the tutorial reads it to decide whether to reset stepIntro. Nothing calls showWorldByNight
	 * or hideWorld, so it stays true once createWorld has run.
	 */
	private boolean isWorldActive = false;
	/**
	 * Per-frame offset for the label bob; it climbs in steps of 0.01 up to 0.5 and then falls
	 * back, and labelTextOrientation marks the rising phase.
	 */
	private float countLabelText = 0;
	private boolean labelTextOrientation = true;
	private Sprite labelPark;
	private Sprite labelUniversity;
	/**
	 * shopCollab to shopEquipement are the shop's category tabs. Each press handler recolours
	 * children 0 and 1 of the other tabs, so all of these must be non-null and have an icon and a
	 * label attached before the first touch.
	 */
	private Rectangle shopCollab;
	private Rectangle shopVideos;
	private Rectangle shopMyRoom;
	private Rectangle shopAchivements;
	private Rectangle shopPromote;
	private Rectangle shopSpecial;
	private Rectangle shopEquipement;
	private Rectangle rctWatchAd;
	private Rectangle rctWellDone;
	/**
	 * cityObjectAnimationTop and cityObjectAnimationBottom are two curtain halves: the top one
	 * closes to y 358 and opens to 610, and the bottom one closes to 122 and opens to -130, which
	 * is past both edges of the 480-high screen.
	 */
	private Rectangle cityObjectAnimationTop;
	private Sprite labelHome;
	private Rectangle cityObjectAnimationBottom;
	private Rectangle cityObjectPark;
	private Rectangle cityObjectSchool;
	private Rectangle cityObjectHome;
	private Rectangle cityObjectShop;
	private Rectangle cityObjectEvents;
	/**
	 * Shared by all five city rectangles. A press sets it, a move that drifts more than 5 units
	 * from initialX clears it, and a release counts as a tap only while it is still true.
	 */
	private boolean cityObjectClicked = false;
	private boolean cityObjectAreRegistered = false;
	public boolean phoneIsVisible = false;
	/**
	 * True while the city is shown; the shop swap runs only when this is true, and the other
	 * destinations use it to decide whether the world textures need unloading. It starts true, and
	 * the school reward branch only finishes once it is false, after which it sets it back to
	 * true.
	 */
	private boolean isInTheWorld = true;
	/**
	 * animationNewAction drives the submenu pop-in (steps of 70) and the recording, editing or
	 * gameplay finish (steps of 40), so each new mode resets it to 0. It and
	 * animationCongratsAction are set back to 0 whenever a new gameplay, editing or congratulation
	 * prompt starts.
	 */
	private int animationNewAction = 0;
	/**
	 * Step counter for the slide-in banner in showInformativeMessage: it rises by 50 per call up
	 * to 14000, so the banner moves for the first 90 calls and is removed after 280. It is reset
	 * to 0 just before showInformativeMessage when the school is entered.
	 */
	private int animationCongratsAction = 0;
	private int animationNewVlog = 0;
	private boolean isNewVlogOpen = false;
	private boolean isNewGameplayOpen = false;
	private boolean isRecording = false;
	private boolean isEditing = false;
	private boolean isPublishing = false;
	/**
	 * The home swap of startAnimation rebuilds the HUD only while this is false, and then sets it
	 * to true.
	 */
	public boolean isAtHome = true;
	/**
	 * Set on each walk by comparing the target x with the avatar's current x.
	 */
	private boolean goingToTheLeft = false;
	/**
	 * Cleared when the player arrives home, and every time the shop opens.
	 */
	private boolean goingToTheCity = false;
	private boolean goingToComputer = false;
	/**
	 * Chooses the branch in startPublishing: true publishes currentGameplay, false publishes a
	 * vlog.
	 */
	private boolean isGameplay = false;
	public boolean myVideosIsOpen = false;
	/**
	 * Set to true whenever a video page arrow is used.
	 */
	private boolean backOrNext = false;
	/**
	 * Records whether the home screen's touch areas are registered, so they are only registered or
	 * unregistered on a change; the new-video handler checks it so that home objects are only
	 * unregistered while they are registered. It starts true, so fillHomeObjects takes its else
	 * branch and registers only areaToWalk, and hideSkills calls registerHomeObjects only after
	 * something has set it to false.
	 */
	private boolean homeObjectsRegistered = true;
	/**
	 * True while the player is placing a home object; the ok handler clears it after saving the
	 * placement. While true, touches on areaToWalk drag currentHomeObject instead of walking the
	 * avatar, and the computer hotspot ignores taps.
	 */
	public boolean isMovingHomeObject;
	/**
	 * attachHomeObjects walks this list in order, so the list order sets the order in which home
	 * objects are attached.
	 */
	private LinkedList<homeObject> homeObjectCollection;
	/**
	 * Holds the park walkers from addNewPersonInPark so they can be detached later.
	 */
	private LinkedList<AnimatedSprite> parkCollection;
	private mom myMom;
	private Sprite cityObjectShopBackground;
	/**
	 * Remembers the last destination background attached to the HUD so that toCity can detach it;
	 * toCity assumes it has already been set, by createHome or by one of the other destinations.
	 */
	private Sprite currentCityObjectShopBackground;
	private Sprite inAppShop;
	/**
	 * These down flags arm on press and are consumed on release, so a release only acts if the
	 * press began on the same button.
	 */
	private boolean rankingDown = false;
	private boolean newDown = false;
	private boolean phoneDown = false;
	/**
	 * Detect when user click on city object. Each of the home, park, school and shop flags becomes
	 * true when its destination's animation starts, so further releases on that rectangle won't
	 * start the animation again.
	 */
	private boolean cityObjectHomeClicked = false;
	private boolean cityObjectParkClicked = false;
	private boolean cityObjectSchoolClicked = false;
	private boolean cityObjectShopClicked = false;
	private boolean cityObjectBackToCityClicked = false;
	public boolean shakePhone = false;
	/**
	 * Informs us if the event watch video ads click registered. It stops goSleep from registering
	 * the watch-ad and coffee touch areas again while they are still registered; hideGoSleep
	 * clears it.
	 */
	private boolean isWatchAdRegistered;
	// Time and Day HUD
	private int dayTime = 20;
	// Park
	private boolean isInThePark = false;
	private float shakePhoneRatio;
	/**
	 * Sequences the two-stage walk out of home (1, then 2, then back to 0).
	 */
	private int stepsToCity = 0;
	public boolean isSleeping = false;
	/**
	 * Chooses which background set showWorld keeps attached.
	 */
	private boolean isDayTime = true;
	/**
	 * Value that dayTime returns to when sleep ends, since goSleep lowers dayTime to 10;
	 * updateTime also puts dayTime back to this value when the school period ends at 15:00.
	 */
	private int originalDayTime = 20;
	private String currentNameVlog;
	// School
	private boolean isInTheSchool = false;
	private boolean isSchoolRewarded = false;
	private Text congratulationsSchool;
	/**
	 * countSleep limits the 23:01 sleep animation to the first time the check passes; totalHours
	 * goes up on every hour rollover in calculateTime.
	 */
	private int countSleep = 0;
	/**
	 * numberOfTimeSleep counts sleeps, and totalHours is compared with sleepHour to decide whether
	 * another sleep is allowed.
	 */
	private int numberOfTimeSleep = 0;
	private int totalHours = 0;
	// shop escene
	private boolean shopIsOpen;
	private Sprite tubersTycoon;
	/**
	 * Set to true only when the submenu opens outside shop mode; hideSubMenu clears it. Read only
	 * by the videos tab, whose release does nothing unless this flag is false.
	 */
	private boolean shopSubMenuIsOpen;
	/**
	 * The panel is positioned by its centre, so x -100 with width 200 keeps it fully left of the
	 * screen until openMyChar slides it in.
	 */
	private Rectangle myChar;
	private preguntas currentQuestion;
	public homeObject currentHomeObject;
	/**
	 * Its width and height place myComputer, so it must be non-null when fillHomeObjects builds
	 * that rectangle.
	 */
	private homeObject pc;
	private Sprite labelEvent;
	private Sprite labelSchool;
	private Sprite labelShop;
	private String myObjectId;
	/**
	 * True only if in app purchase is enabled. Decides what moneyIcon does on release: open the
	 * in-app shop, or show an ad instead.
	 */
	public boolean isInAppPurchaseEnabled = false;
	/**
	 * Set by the method of the same name, isCheater(), which also turns off in-app purchases.
	 */
	private boolean isCheater = false;
	/**
	 * Holds the stars from addStars so they can be detached later.
	 */
	private LinkedList<AnimatedSprite> starsCollection;
	private int countStars;
	private AnimatedSprite starsAnimation;
	// True only if in apps is open
	private boolean inAppShopIsOpen = false;
	/**
	 * Starts at 99 so it cannot match 0, the success code checked after the price query, until the
	 * query has actually answered.
	 */
	private Integer responseInApp = 99;
	private Sprite logo;
	private Rectangle matrixRanking;
	/**
	 * Set on press and checked and cleared inside the UI-thread runnable, so one press opens the
	 * store page at most once.
	 */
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
	/**
	 * Banner created by the constructor and replaced by startIntro for the tutorial. In the shop
	 * it shows the contacts explanation: the contacts button attaches it to the HUD, and the other
	 * tabs detach it again when they are released.
	 */
	private Rectangle introExplanation;
	private String adverstisingId;
	/**
	 * Built while the fields are initialised, before the constructor body runs. It depends on
	 * res.activity being available at that point.
	 *
	 * The database is opened when the scene is built and closed on the exit path of
	 * onBackKeyPressed, so it must not be used after that.
	 */
	private DataBase db = new DataBase(res.activity);
	/**
	 * Allocated with 20 slots in defineButtons. Only the first indexEntities slots are used;
	 * hideEntities and showEntities loop over exactly that many.
	 */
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
		myPhone.newMessage("Tubers Life", res.activity.getResources().getString(R.string.freeMoney), 3, false);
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
						charXTarget = 30 + 120;
						charYTarget = 30 + 170;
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

	/*
	 * Runs the main game scene: it swaps day and night background tiles, keeps the map labels drawn on
	 * top, lays out the HUD buttons and walks the player through a numbered tutorial. All parts share
	 * the singleton resources in res, the gameHUD and the flags isWorldActive, isDayTime and
	 * stepIntro. Draw order follows the order of attachment, so many steps detach an entity and attach
	 * it again to bring it to the front. startIntro must run before nextStepIntro, because it creates
	 * the introExplanation bar that every later step reuses.
	 */

	private void showWorld(){
		
		if(isDayTime){ // day time
			// The check on one night tile stands for the whole set, so the swap happens only on a
			// real change. AndEngine refuses to attach an entity that already has a parent, so a
			// repeat call must not attach the tiles again.
			if(background1_1n.hasParent()){ // put daily background
				attachChild(background1_1);
				attachChild(background1_2);
				attachChild(background2_1);
				attachChild(background2_2);
				detachChild(background1_2n);
				detachChild(background2_1n);
				detachChild(background1_1n);
				detachChild(background2_2n);
			}
		}else{ // night time 
			if(background1_1.hasParent()){ // put night background
				detachChild(background1_1);
				detachChild(background1_2);
				detachChild(background2_1);
				detachChild(background2_2);
				attachChild(background1_2n);
				attachChild(background2_1n);
				attachChild(background1_1n);
				attachChild(background2_2n);
			}
		}
		
		
		// The labels are detached and attached again after the background swap so that they are
		// drawn after the newly attached tiles and stay visible.
		if(labelShop.hasParent()){ // if world is shown up already, bring labels to front
			
			detachChild(labelShop);
			detachChild(labelSchool);
			detachChild(labelHome);
			detachChild(labelPark);
			attachChild(labelShop);
			attachChild(labelSchool);
			attachChild(labelHome);
			attachChild(labelPark);
			
		}
	}

	private void showWorldByNight(){
		
		isWorldActive = true;
		
		// night background sprites
		background1_1n = new Sprite(400, 240, res.background2Txte1_1n, res.vbo);
		attachChild(background1_1n);

		background1_2n = new Sprite(1198, 240, res.background2Txte1_2n, res.vbo);
		attachChild(background1_2n);

		background2_1n = new Sprite(400, -238, res.background2Txte2_1n, res.vbo);
		attachChild(background2_1n);

		background2_2n = new Sprite(1198, -238, res.background2Txte2_2n, res.vbo);
		attachChild(background2_2n);

		defineCityObjects();
		
	}
	
	private void hideWorld(){
		isWorldActive = false;
		
		// Shows the home buttons and makes them tappable; a touch area needs both attachment and
		// registration to respond.
		gameHUD.attachChild(computer);
		gameHUD.attachChild(games);
		gameHUD.attachChild(skills);

		
		gameHUD.registerTouchArea(computer);
		gameHUD.registerTouchArea(games);
		gameHUD.registerTouchArea(skills);
		
	}
	
	private void startIntro(){

		// Every HUD button is unregistered first, so during the tutorial only lines responds.
		// Because lines is registered again after being removed, it is never registered twice.
		gameHUD.unregisterTouchArea(lines);
		gameHUD.unregisterTouchArea(rctNew);
		gameHUD.unregisterTouchArea(rctMyVideos);
		gameHUD.unregisterTouchArea(rctRanking);
		gameHUD.unregisterTouchArea(computer);
		gameHUD.unregisterTouchArea(games);
		unregisterHomeObjects();

		gameHUD.registerTouchArea(lines);


		rctSubMenuBkg.setColor(0, 0, 0, 0.7f);
		gameHUD.attachChild(rctSubMenuBkg);
		// Moves lines above the dark overlay that was just attached.
		if(lines.hasParent()){
			lines.detachSelf();
			gameHUD.attachChild(lines);
		}
		
		// intro message
		introExplanation = new Rectangle(w/2, -100, w, 100, res.vbo);
		gameHUD.attachChild(introExplanation);
		// The float casts matter: integer 204/255 would be 0.
		introExplanation.setColor((float)204/255, (float)25/255, (float)31/255, 1);
		
		
		// Slides the bar up over 1.5 seconds until its centre is at y 50, so it covers the bottom
		// 100 pixels.
		MoveYModifier my = new MoveYModifier(1.5f, -100, 50);
		introExplanation.registerEntityModifier(my);
		
		

		
		// text to explain intro
		Text intro1 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro1), res.vbo);
		introExplanation.attachChild(intro1);
		
	}
	
	public void nextStepIntro(int step){
		stepIntro = step;
		
		// Clears the running slide and the previous message before each step adds its own text and
		// a new slide.
		introExplanation.clearEntityModifiers();
		introExplanation.detachChildren();

		if(step == 2){
			if(rctSubMenuBkg.hasParent()){
				rctSubMenuBkg.detachSelf();
				gameHUD.attachChild(rctSubMenuBkg);

				
				introExplanation.detachSelf();
				gameHUD.attachChild(introExplanation);
				// message 2
				Text intro2 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro2), res.vbo);
				introExplanation.attachChild(intro2);
				MoveYModifier my = new MoveYModifier(1.5f, -100, 50);
				introExplanation.registerEntityModifier(my);

				sLevel.detachSelf();
				gameHUD.attachChild(sLevel);

				
			}
		}
		
		if(step == 3){
			gameHUD.unregisterTouchArea(lines);
			sLevel.detachSelf();
			// The level text is centre-anchored, so its left edge lands 110 pixels left of the
			// sprite's centre. For example, with a 400 wide sprite and 60 wide text, x = 200 - 110
			// + 30 = 120, so the text spans 90 to 150.
			sLevel.setX(mySkills.getWidth()/2 - 110 + sLevel.getWidth()/2);
			sLevel.setY(mySkills.getHeight() - 60);
			mySkills.attachChild(sLevel);
			if(rctSubMenuBkg.hasParent()){
				rctSubMenuBkg.detachSelf();
				gameHUD.attachChild(rctSubMenuBkg);

				
				introExplanation.detachSelf();
				gameHUD.attachChild(introExplanation);
				// message 3
				Text intro3 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro3), res.vbo);
				introExplanation.attachChild(intro3);
				MoveYModifier my = new MoveYModifier(1f, -100, 50);
				introExplanation.registerEntityModifier(my);

				sViral.detachSelf();
				sMarketing.detachSelf();
				sSalesPerson.detachSelf();
				gameHUD.attachChild(sViral);
				gameHUD.attachChild(sMarketing);
				gameHUD.attachChild(sSalesPerson);
				
				
			}
		}
		
		

		if (step == 4){
			sViral.detachSelf();
			sMarketing.detachSelf();
			sSalesPerson.detachSelf();

			unregisterHomeObjects();
			// message 4
			Text intro4 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro4), res.vbo);
			introExplanation.attachChild(intro4);
			MoveYModifier my = new MoveYModifier(1.5f, -100, 50);
			introExplanation.registerEntityModifier(my);

			// Attaching the overlay again, and then rctNew and the bar after it, stacks them in
			// that order, so the bar and the button appear above the dark layer.
			gameHUD.detachChild(rctSubMenuBkg);
			gameHUD.attachChild(rctSubMenuBkg);
			gameHUD.unregisterTouchArea(skills);
			gameHUD.unregisterTouchArea(lines);
			gameHUD.registerTouchArea(rctNew); 
			if(rctNew.hasParent()){
				gameHUD.detachChild(rctNew);
				gameHUD.attachChild(rctNew);
			}

			gameHUD.detachChild(introExplanation);
			gameHUD.attachChild(introExplanation);


		}

		if (step == 5){
			
			// message 5
			Text intro5 = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.houseAdsFont, res.activity.getResources().getString(R.string.intro5), res.vbo);
			introExplanation.attachChild(intro5);
			MoveYModifier my = new MoveYModifier(1.5f, -100, 50);
			introExplanation.registerEntityModifier(my);
			
			gameHUD.registerTouchArea(lines);
			gameHUD.registerTouchArea(rctMyVideos);
			gameHUD.registerTouchArea(rctRanking);
			// If the world view is not open, the tutorial step is reset to 0. In every case the
			// tutorial flag in res is cleared.
			if(!isWorldActive){
				stepIntro = 0;
				
			}
			res.isIntro = false;
			
		}


	}

	private void detachGameHUD() {
		gameHUD.detachChild(rctRanking);
		gameHUD.detachChild(rctNew);
		gameHUD.detachChild(rctMyVideos);
		gameHUD.detachChild(lines);
		gameHUD.detachChild(subs);
		gameHUD.detachChild(moneyIcon);
		gameHUD.detachChild(timeBkg);
		gameHUD.detachChild(timeText);
		gameHUD.detachChild(music);
		gameHUD.detachChild(ok);
		gameHUD.detachChild(rotate);
	}
	
	/**
	 * Adds the HUD items in this order, which is also their drawing order. It expects
	 * detachGameHUD, or no earlier attach, to have run first.
	 */
	private void attachGameHUD() {
		gameHUD.attachChild(rctRanking);
		gameHUD.attachChild(rctNew);
		gameHUD.attachChild(rctMyVideos);
		gameHUD.attachChild(lines);
		gameHUD.attachChild(subs);
		gameHUD.attachChild(moneyIcon);
		gameHUD.attachChild(timeBkg);
		gameHUD.attachChild(timeText);
		gameHUD.attachChild(music);
		gameHUD.attachChild(ok);
		gameHUD.attachChild(rotate);
	}

	/*
	 * Builds the main game screen's heads-up controls. defineButtons creates the sprites, rectangles
	 * and texts; each one's touch handler shrinks or grows the control on press and acts on release.
	 * The handlers share the scene's mode flags (isVideoInProgress, isInTheSchool, isInTheWorld,
	 * isShopping, subMenuIsOpen, isAtHome) to decide whether to open the new-video menu, the phone,
	 * the shop or the ranking, or to show a toast instead. Before opening a screen they call
	 * unregisterHomeScreenButtons so the home buttons underneath stop taking touches. gameHUD must
	 * already exist when defineButtons runs. Toasts and the store intent are posted with runOnUiThread
	 * because Android only allows them on its UI thread.
	 */

    /**
     * Builds every control and wires its handler. gameHUD must be non-null because music, subs,
     * moneyIcon and the menu buttons are attached at once. The schema check on the videos table
     * runs before maxVideos is read. The four main buttons are registered for touch only at the
     * end, and only outside the intro.
     */
    private void defineButtons() {
        myName = res.nameSelected;

        starsCollection = new LinkedList<AnimatedSprite>();
        parkCollection = new LinkedList<AnimatedSprite>();

        // The full-screen backgrounds are w by h and centred. rctSubMenuBkg2 is centred at 200
        // with a height of 380, so it spans y 10 to 390 and leaves the top 90 pixels free for the
        // header.
        rctSubMenuBkg = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        rctSubMenuBkg3 = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        rctSubMenuBkg2 = new Rectangle(w / 2, h / 2 - 40, w, 380, res.vbo);

        createInAppButtons();

        inAppShop = new Sprite(w / 2, h / 2, res.p71Txte, res.vbo);

        timeBkg = new Sprite(w / 2, 460, res.p65Txte, res.vbo);

        myMom = new mom(55, 200, res.p66Txte, res.vbo, this);

        // Each band is w wide and h / 2 + 5 = 245 tall, so the two together are 490 tall and cover
        // the 480-pixel height with 10 to spare. They start centred at 580 and -100.
        cityObjectAnimationTop = new Rectangle(w / 2, 580, w, (h / 2) + 5, res.vbo);
        cityObjectAnimationBottom = new Rectangle(w / 2, -100, w, (h / 2) + 5, res.vbo);

        cityObjectAnimationTop.setColor(0.8f, 0.09803922f, 0.12156863f, 1f);
        cityObjectAnimationBottom.setColor(0.8f, 0.09803922f, 0.12156863f, 1f);

        // A 50 by 50 badge. Its text is placed at half the badge's width and height because a
        // child's position is measured from the parent's corner, which centres the text in the
        // badge.
        rctPlusOnePoint = new Rectangle(w / 2, h / 2, 50f, 50f, res.vbo);
        plusOnePoint = new Text(rctPlusOnePoint.getWidth() / 2, rctPlusOnePoint.getHeight() / 2, res.gameFont2, "+1", res.vbo);
        plusOnePoint.setScale(1.4f);
        plusOnePoint.setColor(Color.WHITE);
        rctPlusOnePoint.attachChild(plusOnePoint);
        rctPlusOnePoint.setColor(0.8039216f, 0.10980392f, 0.13333334f);


        // Centred at y -50 with a height of 100, so the banner spans y -100 to 0 and starts just
        // below the visible area.
        rctWellDone = new Rectangle(w / 2, -50f, w, 100f, res.vbo);
        // The long blank string sets how many characters the Text can hold, because an AndEngine
        // Text cannot later show more characters than its first string had.
        congratulationsSchool = new Text(rctWellDone.getWidth() / 2, rctWellDone.getHeight() / 2, res.gameFont2, "                                                                                                              ", res.vbo);
        congratulationsSchool.setColor(Color.WHITE);
        rctWellDone.attachChild(congratulationsSchool);
        rctWellDone.setColor(0.8039216f, 0.10980392f, 0.13333334f);

        // The placeholder string fixes the text's capacity. getTime is called before updateTime;
        // keep that order if these calls are moved.
        timeText = new Text(w / 2, 460, res.shopFont, "DAY             22:57", res.vbo);
        getTime();
        updateTime();

        // Starts at y -150, below the screen. On release it saves the current home object's id,
        // position and flip to the database, ends placement mode and switches touch back from the
        // placed object to all home objects. It needs currentHomeObject to be non-null.
        ok = new Sprite(300, -150, res.p77Txte, res.vbo) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.6f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(0.7f);

                    // The database is opened here before the write, since this handler can run at
                    // any time during placement.
                    db.open();
                    db.updatePurchase(currentHomeObject.getId(), currentHomeObject.getX(), currentHomeObject.getY(), currentHomeObject.isFlippedHorizontal());

                    isMovingHomeObject = false;
                    currentHomeObject.setHoldSuccess(false);
                    hideButtonsTransition();
                    // The object being placed and the walk area stop taking touches before
                    // registerHomeObjects restores normal taps on every object.
                    gameHUD.unregisterTouchArea(currentHomeObject);
                    gameHUD.unregisterTouchArea(areaToWalk);
                    registerHomeObjects();
                }

                return true;
            }
        };

        // On release it flips the current home object horizontally. The flip is only saved to the
        // database when ok is pressed.
        rotate = new Sprite(500, -150, res.p76Txte, res.vbo) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(0.8f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(0.7f);

                    if (currentHomeObject.isFlippedHorizontal()) {
                        currentHomeObject.setFlippedHorizontal(false);
                    } else {
                        currentHomeObject.setFlippedHorizontal(true);
                    }
                }

                return true;
            }
        };

        // On release it toggles the shared music: playing resets the tint to white, pausing dims
        // it to dark grey. res.isMusicEnabled is kept in step with the player. Press and release
        // both use scale 1.1, so the icon does not bounce.
        music = new Sprite(720, h / 2, res.p70Txte, res.vbo) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.1f);

                    if (!res.music.isPlaying()) {
                        this.setColor(Color.WHITE);
                        res.music.play();
                        res.isMusicEnabled = true;
                    } else {
                        this.setColor(0.2f, 0.2f, 0.2f);
                        res.music.pause();
                        res.isMusicEnabled = false;
                    }
                }

                return true;
            }
        };

        // Attached and registered at once, so the music toggle works during the intro too, unlike
        // the four buttons registered at the end.
        gameHUD.attachChild(music);
        gameHUD.registerTouchArea(music);

        // Press sets tubersTycoonIsDown. Release posts a runnable that opens a store page through
        // an ACTION_VIEW intent, but only if that flag is still set.
        tubersTycoon = new Sprite(640, h / 2, res.p72Txte, res.vbo) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                    tubersTycoonIsDown = true;
                }

                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1f);

                    res.activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (tubersTycoonIsDown) {
                                tubersTycoonIsDown = false;
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                                goToMarket.setData(Uri.parse("market://details?id=com.us.tube.tycoon"));
                                try {
                                    res.activity.startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                }
                            }
                        }
                    });
                }

                return true;
            }
        };

        // Header geometry: headerRedLine spans x 455 to 875 and y 390 to 490, and borderHeader
        // sits on its lower edge at y 390.
        headerRedLine = new Rectangle(665, 440, 420, 100, res.vbo);
        headerRedLine.setColor(0.8039216f, 0.10980392f, 0.13333334f);
        // headerRedLineTiny spans x 0 to 460 and y 420 to 490. borderTiny at y 420 lines its lower
        // edge, and borderTinyVertical (y 387.5 to 422.5 at x 455) drops down from that border's
        // right end.
        headerRedLineTiny = new Rectangle(230, 455, 460, 70, res.vbo);
        headerRedLineTiny.setColor(0.8039216f, 0.10980392f, 0.13333334f);

        borderTiny = new Rectangle(225, 420, 460, 5, res.vbo);
        borderTiny.setColor(Color.WHITE);

        borderTinyVertical = new Rectangle(455, 405, 5, 35, res.vbo);
        borderTinyVertical.setColor(Color.WHITE);

        borderHeader = new Rectangle(665, 390, 420, 5, res.vbo);
        borderHeader.setColor(Color.WHITE);

        // These overlays are all centred at (400, 240), the middle of the w by h layout.
        recording = new Sprite(400, 240, res.p52Txte, res.vbo);
        editing = new Sprite(400, 240, res.p56Txte, res.vbo);

        gameplay = new Sprite(400, 240, res.p64Txte, res.vbo);

        progressBarRecording = new Sprite(220, 30, res.p47Txte, res.vbo);

        recordingDone = new Sprite(w / 2, h / 2, res.p53Txte, res.vbo);
        // Scale 0 keeps it invisible until something scales it up.
        recordingDone.setScale(0);

        editingDone = new Sprite(w / 2, h / 2, res.p54Txte, res.vbo);
        starsAnimation = new AnimatedSprite(w / 2, 400, res.p55Txte, res.vbo);

        website = new Sprite(400, 240, res.p57Txte, res.vbo);

        ///////TEXT COMPONENT
        currentText = new textMaker(w / 2, h / 2, this, 40, false, resourceManager.getInstance().houseAdsFont);
        TextToShow = new textMaker[10];
        entities = new IEntity[20];

        // Placed 40 pixels below the top (y 440) and given the R.string.death text right away.
        static_text_1 = new textMaker(w / 2, h - 40, this, 2, false, resourceManager.getInstance().houseAdsFont2);
        static_text_1.setText(res.activity.getResources().getString(R.string.death));

        subs = new Sprite(680, h - 100, res.p6Txte, res.vbo);
        // The blank placeholder gives the subscriber count room for its digits. It is black and
        // centred on the subs icon.
        subscriptors = new Text(subs.getWidth() / 2, subs.getHeight() / 2, res.houseAdsFont, "                                                     ", res.vbo);

        subscriptors.setScale(1f);
        subscriptors.setColor(Color.BLACK);
        subs.attachChild(subscriptors);

        // On release it runs isCheater() when the flag is set. It then opens the in-app shop only
        // when purchases are enabled and DeviceUtils reports the device is not rooted; otherwise
        // it posts showNextAdNetwork(4) to the UI thread.
        moneyIcon = new Sprite(680, h - 40, res.p5Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);

                    if (isCheater) {
                        isCheater();
                    }


                    if (isInAppPurchaseEnabled && !DeviceUtils.isDeviceRooted()) {
                        createInAppShop();
                    } else {
                        res.activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                res.activity.showNextAdNetwork(4);
                            }
                        });

                    }
                }

                return true;
            }
        };


        money = new Text(moneyIcon.getWidth() / 2, moneyIcon.getHeight() / 2, res.houseAdsFont, "                                                      ", res.vbo);
        money.setScale(1f);
        money.setColor(Color.BLACK);
        // x is measured inside moneyIcon: half the text width plus 615. A text 200 wide, for
        // example, is centred at 100 + 60 + 555 = 715.
        money.setX(money.getWidth() / 2 + 60 + 555);
        moneyIcon.attachChild(money);
        res.activity.getAds();
        gameHUD.attachChild(subs);
        gameHUD.attachChild(moneyIcon);
        gameHUD.registerTouchArea(moneyIcon);
        // The player's avatar texture becomes the face button. On release, if the skills panel is
        // already attached it is hidden and shown again. Otherwise the home buttons are
        // unregistered first, except during the intro, and then the panel is shown.
        ITextureRegion myFace = getAvatar();
        lines = new Sprite(70, h - 55, myFace, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(0.8f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(0.7f);
                    if (mySkills.hasParent()) {
                        hideSkills();
                        showSkills();
                    } else {
                        if (!res.isIntro) {
                            unregisterHomeScreenButtons();
                        }
                        showSkills();
                    }
                }

                return true;
            }

        };
        gameHUD.attachChild(lines);
        lines.setScale(0.7f);


        // Press plays the sound and arms newDown; release acts only when armed. Out in the world
        // with an equipment percentage under 8, it shows the needADrone toast and opens nothing.
        // Otherwise it resets the vlog submenu and, if no video is in progress and the player is
        // not in school, rebuilds the video list and opens the submenu.
        rctNew = new Sprite(180, h - 55, res.p37Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(0.6f);
                    newDown = true;
                }
                if (pSceneTouchEvent.isActionUp() && newDown) {
                    newDown = false;
                    if (isInTheWorld && db.getEquipmentPercentage() < 8) {
                        res.activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.needADrone), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // The vlog controls are skipped while rctVlog is still null. When they
                        // exist, only the daily-vlog option stays visible, at scale 2, and the
                        // rest are collapsed to 0.
                        if (rctVlog != null) {
                            rctVlog.setScale(0);
                            rctGameplay.setScale(0);

                            rctVlogDailyVlog.setScale(2);
                            rctVlogPrank.setScale(0);
                            rctVlogSpecial.setScale(0);
                            rctVlogLiveQA.setScale(0);
                            rctVlogMeetingFans.setScale(0);
                        }

                        // Both animation steps restart at 0, so the submenu animation begins from
                        // its first step each time it opens.
                        animationNewVlog = 0;
                        animationNewAction = 0;
                        hideMyChar();

                        this.setScale(0.55f);
                        if (!isVideoInProgress && !isInTheSchool) {
                            // During the intro the full-screen background is detached first so it
                            // does not cover the submenu.
                            if (res.isIntro) rctSubMenuBkg.detachSelf();
                            unregisterHomeScreenButtons();
                            hideVideoInProgress();
                            hideVideos(false);
                            getVideos();
                            hideVideos(true);
                            setNativeInvisible();
                            if (!subMenuIsOpen)
                                openSubMenu();

                            // Home objects are only unregistered when the player is at home and
                            // they are still registered, so the same areas are never removed
                            // twice.
                            if (isAtHome && homeObjectsRegistered) {
                                unregisterHomeObjects();
                            }
                        } else {
                            // When a video is in progress and the player is also in school, the
                            // school message wins because it is tested first.
                            if (isInTheSchool) {
                                res.activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.notAllowedInTheSchool), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                res.activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.videoInProgress), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                }

                return true;
            }

        };

        gameHUD.attachChild(rctNew);
        rctNew.setScale(0.55f);

        // Starts at x -110, left of the screen, and is handed to myPhone below. On release, if
        // nothing else blocks it, the home buttons are unregistered and, unless the website
        // overlay is attached, the phone shows its notification.
        rctMyVideos = new Sprite(-110, h / 2 - 50, res.p39Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                    phoneDown = true;
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    if (phoneDown) {
                        phoneDown = false;
                        hideMyChar();
                        if (!isVideoInProgress && !isInTheSchool) {
                            unregisterHomeScreenButtons();
                            setNativeInvisible();
                            hideVideoInProgress();
                            if (!website.hasParent()) {
                                myPhone.notificate();
                            }
                        } else {
                            if (isInTheSchool) {
                                res.activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.notAllowedInTheSchool), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                res.activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.videoInProgress), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                }

                return true;
            }

        };

        gameHUD.attachChild(rctMyVideos);

        // The phone wraps the my-videos sprite; its first message is queued once the home exists.
        myPhone = new phone(this, rctMyVideos);

        // Alpha 0 means it draws nothing. On release it opens the shop unless a video is in
        // progress. Unlike new, phone and ranking, this button does not check isInTheSchool.
        rctShop = new Rectangle(310, h - 40, 100, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1f);
                    hideMyChar();
                    if (isVideoInProgress) {
                        res.activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.videoInProgress), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        unregisterHomeScreenButtons();
                        hideVideoInProgress();
                        hideVideos(true);

                        setNativeInvisible();

                        // Set before openShop; the my-videos page arrows read it to page through
                        // purchases instead of videos.
                        isShopping = true;

                        if (!subMenuIsOpen)
                            openShop();
                    }

                }

                return true;
            }

        };
        rctShop.setColor(0.8f, 0.10980392f, 0.13333334f);
        rctShop.setAlpha(0f);

        // Same press and release guard as new, using rankingDown. Unlike new, it calls
        // unregisterHomeObjects without checking isAtHome. saveRanking runs before
        // createRanking(7) builds the panel.
        rctRanking = new Sprite(680, h - 160, res.p38Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                    rankingDown = true;
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    if (rankingDown) {
                        rankingDown = false;
                        hideMyChar();
                        if (!isVideoInProgress && !isInTheSchool) {
                            isRanking = true;
                            unregisterHomeScreenButtons();
                            unregisterHomeObjects();
                            hideVideoInProgress();
                            hideVideos(true);
                            saveRanking();
                            setNativeInvisible();

                            if (!subMenuIsOpen)
                                createRanking(7);
                        } else {
                            if (isInTheSchool) {
                                res.activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.notAllowedInTheSchool), Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                res.activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.videoInProgress), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }

                }

                return true;
            }

        };
        gameHUD.attachChild(rctRanking);

        // If the videos can't be read, add the fields that newer versions need
        try {
            db.getVideos().close();
        } catch (Exception ex) {
            try {
                db.addNewFieldsV2();
            } catch (Exception ex2) {
                db.addNewFieldsV3();
            }
        }
        // Counted after the schema repair above, so the second getVideos call runs against the
        // updated table.
        Cursor videosCursor = db.getVideos();
        maxVideos = videosCursor.getCount();
        videosCursor.close();

        // next and back share one arrow texture; back is turned 180 degrees to point the other
        // way. Each tap moves currentPageVideos by one, for example from 1 to 2, then hides the
        // current list and fetches the page it now names.
        next = new Sprite(775, 40, res.p7Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    hideMyChar();
                    setScale(1f);
                    currentPageVideos++;
                    backOrNext = true;

                    hideVideos(false);
                    getVideos();
                }

                return true;
            }

        };
        back = new Sprite(25, 40, res.p7Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    hideMyChar();
                    setScale(1f);
                    currentPageVideos--;
                    backOrNext = true;

                    hideVideos(false);
                    getVideos();
                }

                return true;
            }

        };

        back.setRotation(180);

        // These arrows serve both lists through the shared currentPageMyVideos counter. isShopping
        // picks the branch: purchases are unregistered, hidden and fetched with getPurchases(1),
        // otherwise videos go through getMyVideos(1).
        nextMyVideos = new Sprite(775, 40, res.p7Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    hideMyChar();

                    if (isShopping) {
                        currentPageMyVideos++;
                        unregisterMyPurchase();
                        hideMyPurchase();
                        getPurchases(1);
                    } else {
                        currentPageMyVideos++;
                        unregisterMyVideos();
                        hideMyVideos();
                        getMyVideos(1);
                    }
                }

                return true;
            }

        };
        backMyVideos = new Sprite(25, 40, res.p7Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1f);
                    hideMyChar();
                    if (isShopping) {
                        currentPageMyVideos--;
                        unregisterMyPurchase();
                        hideMyPurchase();
                        getPurchases(1);
                    } else {
                        currentPageMyVideos--;
                        unregisterMyVideos();
                        hideMyVideos();
                        getMyVideos(1);
                    }

                }

                return true;
            }

        };
        backMyVideos.setRotation(180);

        // On release it calls checkTimeElapsed first, then unregisters the home buttons, and calls
        // goSleep only when sleepingInFront is false.
        goSleep = new Sprite(140, h / 2 + 30, res.p24Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(0.8f);
                    checkTimeElapsed();
                    unregisterHomeScreenButtons();
                    if (!sleepingInFront)
                        goSleep();
                }


                return true;
            }

            // Rocks the button back and forth between -11 and 11 degrees
            @Override
            public void onManagedUpdate(float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);
                // At 0.2 degrees per frame, going from -11 to 11 takes 22 / 0.2 = 110 frames each
                // way. The flag only flips once a limit is passed, so the angle slightly
                // overshoots each end.
                if (this.getRotation() < 11 && rotationPositive) {
                    this.setRotation(this.getRotation() + 0.2f);
                } else {
                    rotationPositive = false;
                    this.setRotation(this.getRotation() - 0.2f);
                    if (this.getRotation() < -11) {
                        rotationPositive = true;
                    }
                }

                // During intro step 0 the same step runs a second time in the frame, so the button
                // rocks at 0.4 degrees per frame to draw attention.
                if (res.isIntro && stepIntro == 0) {
                    if (this.getRotation() < 11 && rotationPositive) {
                        this.setRotation(this.getRotation() + 0.2f);
                    } else {
                        rotationPositive = false;
                        this.setRotation(this.getRotation() - 0.2f);
                        if (this.getRotation() < -11) {
                            rotationPositive = true;
                        }
                    }
                }
            }

        };
        goSleep.setScale(0.8f);

        // During the intro these four buttons are attached but not registered, so they ignore
        // taps; music and moneyIcon are registered earlier whatever the mode.
        if (!res.isIntro) {
            gameHUD.registerTouchArea(lines);
            gameHUD.registerTouchArea(rctNew);
            gameHUD.registerTouchArea(rctMyVideos);
            gameHUD.registerTouchArea(rctRanking);
        }
    }

	/*
	 * Builds the play scene with a home view and a city view. defineHomeObjects reads saved purchases
	 * from the database to place the pc and the bought furniture, and purchaseHomeObject adds new
	 * objects later. defineCityObjects attaches five invisible touch rectangles under bobbing labels;
	 * releasing one starts an animation or shows a toast. The register and unregister pairs choose
	 * which touch areas are live on the HUD and on the scene, reading shared flags such as isAtHome
	 * and goingToTheCity. Every city handler shares initialX and cityObjectClicked to tell a tap from
	 * a drag.
	 *
	 * The city rectangles pass their own events to onSceneTouchEvent, so a gesture that starts on a
	 * city target still reaches the scene-level handler.
	 */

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
		c.close();

		// CREATE THE FIRST COM
		int pcPercentage = db.getEquipmentPercentage();
			
		// A value of 10 selects p35Txte and 20 selects p36Txte; any other value, including 0,
		// selects p34Txte.
		switch (pcPercentage) {
	
		case 10:
			pc = new homeObject(x,y, res.p35Txte, res.vbo, this,	true, 2);
			pc.setScale(0.4f);
			break;
		case 20:
			pc = new homeObject(x,y, res.p36Txte, res.vbo, this,	true, 2);
			pc.setScale(0.5f);
			break;
		default:
			pc = new homeObject(x,y, res.p34Txte, res.vbo, this,	true, 2);
			pc.setScale(0.5f);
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
		c.close();
		
	

	}
	
	public void purchaseHomeObject(int idEquipment){
		
		// The id is whatever getMaxIdPurchase returns at call time. The collection must already
		// exist from defineHomeObjects, and the new object becomes touchable only when
		// registerHomeObjects next loops over the collection.
		int id=db.getMaxIdPurchase();
		homeObject ho=new homeObject(w/2, h/2, getHomeObjectTexture(idEquipment), res.vbo, this, false, id);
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
							
							// Each press enlarges the label while the shop is not open; the release
							// sets it back.
							if (!isShopping && !shopIsOpen) {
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
							labelShop.setScale(1f);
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
					
					// Besides daylight, the school needs an hour between 7 and 11. A tap by day that
					// fails another condition shows the schoolByNight message here; by night the
					// block below shows it, and a drag shows none.
					if (cityObjectClicked && !isInTheSchool && isDayTime && (hour>=7 && hour<=11) && !cityObjectSchoolClicked) {	
						cityObjectSchoolClicked=true;
						startAnimation("toSchool");
					} else if (cityObjectClicked && isDayTime) {
						
						res.activity.runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {
		                        Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.schoolByNight), Toast.LENGTH_LONG).show();
		                    	
		                    }
		                });
						
					}

					if (!isDayTime && cityObjectClicked) {
						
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
		cityObjectShop.setAlpha(0);		
		cityObjectSchool.setAlpha(0);
		cityObjectHome.setAlpha(0);
		cityObjectPark.setAlpha(0);
		cityObjectEvents.setAlpha(0);
		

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

	/*
	 * Runs the curtain-style transition that moves the player between the city and its locations
	 * (shop, home, park, school) and also handles sleeping. startAnimation slides two HUD rectangles
	 * toward the screen centre and, except when sleeping, shows a LOADING text. It then schedules a
	 * 1-second timer that loads the destination's textures and a longer 2- or 3-second timer that
	 * swaps the HUD contents and slides the rectangles off-screen again, so loading always finishes
	 * before the scene is rebuilt. Location flags such as isInTheWorld, isAtHome, isInThePark and
	 * isInTheSchool are read and changed by these callbacks, and the shared timer fields are
	 * overwritten on every call.
	 */

    // Animate city Objects
    public void startAnimation(final String destination) {
        // Move top rectangle
        if (!cityObjectAnimationTop.hasParent())
            gameHUD.attachChild(cityObjectAnimationTop);
        // Closes the top curtain from wherever it is now down to y 358 (240 + 118) over half a
        // second.
        MoveYModifier my = new MoveYModifier(0.5f,
                cityObjectAnimationTop.getY(), h / 2 + 118);
        cityObjectAnimationTop.registerEntityModifier(my);
        // The same guard and a mirrored move for the bottom curtain, which goes up to y 122 (240 -
        // 118).
        if (!cityObjectAnimationBottom.hasParent())
            gameHUD.attachChild(cityObjectAnimationBottom);
        MoveYModifier my2 = new MoveYModifier(0.5f,
                cityObjectAnimationBottom.getY(), h / 2 - 118);
        cityObjectAnimationBottom.registerEntityModifier(my2);

        // Show LOADING
        if (!destination.contentEquals("toSleep")) {
            loading = new Text(w / 2, h / 2, res.menuFontPlay, "LOADING . . .",
                    res.vbo);
            gameHUD.attachChild(loading);
            loading.setColor(Color.WHITE);
            // The LOADING text rises from below the screen (y -100) to the centre (y 240) in 0.6
            // seconds.
            MoveYModifier my3 = new MoveYModifier(0.6f, -100, h / 2);
            loading.registerEntityModifier(my3);
        }
        // load in 1 second elements according to character is wanting to do
        if (destination.contentEquals("toShop")) {
            // The timer is created as repeating but unregisters itself on its first tick, so the
            // shop textures load exactly once, one second in, which is before the 3-second swap
            // uses them.
            timerResources = new TimerHandler(1f, true, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // load resources for shop
                    res.loadShopResources();
                    unregisterUpdateHandler(timerResources);
                }
            });
            registerUpdateHandler(timerResources);
            // switch to the shop
            timerAnimation = new TimerHandler(3f, true, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // Outside the city this callback does nothing and does not unregister itself.
                    if (isInTheWorld) {
                        res.unloadWorldResources();
                        // detach LOADING text
                        if (loading.hasParent())
                            gameHUD.detachChild(loading);
                        cityObjectBackToCityClicked = false;
                        unregisterUpdateHandler(timerAnimation);
                        detachGameHUD();
                        unregisterCityObjects();
                        // Removes the city HUD touch areas. The money icon is removed and then
                        // added back, so it can still be tapped in the shop.
                        gameHUD.unregisterTouchArea(rctMyVideos);
                        gameHUD.unregisterTouchArea(rctNew);
                        gameHUD.unregisterTouchArea(rctNew);
                        gameHUD.unregisterTouchArea(rctNew);
                        gameHUD.unregisterTouchArea(lines);
                        gameHUD.unregisterTouchArea(lines);
                        gameHUD.unregisterTouchArea(lines);
                        gameHUD.unregisterTouchArea(moneyIcon);
                        gameHUD.registerTouchArea(moneyIcon);
                        isInTheWorld = false;
                        // shop
                        backToCity.setY(420);
                        // Each destination background is centred at 400, 240, which is w / 2, h /
                        // 2.
                        cityObjectShopBackground = new Sprite(400, 240,
                                res.p32Txte, res.vbo);
                        currentCityObjectShopBackground = cityObjectShopBackground;
                        gameHUD.attachChild(cityObjectShopBackground);
                        attachGameHUD();
                        // The curtains are detached and attached again after the background and
                        // HUD, so they are drawn on top of them. Any exception from these attaches
                        // is caught and ignored.
                        cityObjectAnimationTop.detachSelf();
                        cityObjectAnimationBottom.detachSelf();
                        try {
                            gameHUD.attachChild(backToCity);
                            gameHUD.registerTouchArea(backToCity);
                            gameHUD.attachChild(cityObjectAnimationTop);
                            gameHUD.attachChild(cityObjectAnimationBottom);
                        } catch (Exception ex) {
                        }
                        // introduction for shop
                        introExplanation.detachChildren();
                        Text textIntro = new Text(
                                introExplanation.getWidth() / 2,
                                introExplanation.getHeight() / 2,
                                res.shopFont,
                                addLinebreaks(res.activity.getResources()
                                        .getString(R.string.salesman), 110),
                                res.vbo);
                        textIntro.setScale(0.8f);
                        if (!introExplanation.hasParent()) {
                            introExplanation.attachChild(textIntro);
                            gameHUD.attachChild(introExplanation);
                        }
                        // Slides the intro panel from y -100 up to y 50 over one second.
                        MoveYModifier my = new MoveYModifier(1, -100, 50);
                        introExplanation.registerEntityModifier(my);
                        // top rectangle animation
                        MoveYModifier my1 = new MoveYModifier(0.5f,
                                cityObjectAnimationTop.getY(), 610);
                        cityObjectAnimationTop.registerEntityModifier(my1);
                        // bottom rectangle animation
                        MoveYModifier my2 = new MoveYModifier(0.5f,
                                cityObjectAnimationBottom.getY(), -130);
                        cityObjectAnimationBottom.registerEntityModifier(my2);
                        // Called last, after the background, HUD, back button and curtains are in
                        // place.
                        openShop();
                    }
                }
            });
        }
        // The home swap uses a 2-second delay, shorter than the other destinations.
        if (destination.contentEquals("toHome")) {
            timerResources = new TimerHandler(1f, true, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // load resources for home
                    res.loadHomeResources();
                    unregisterUpdateHandler(timerResources);
                }
            });
            registerUpdateHandler(timerResources);
            // switch to home
            timerAnimation = new TimerHandler(2f, true, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // World textures are unloaded only when coming from the city; home textures
                    // were loaded at the 1-second mark.
                    if (isInTheWorld) {
                        res.unloadWorldResources();
                    }
                    // Rebuilds only when not already at home, and only then unregisters the timer.
                    if (!isAtHome) {
                        // detach LOADING text
                        if (loading.hasParent())
                            gameHUD.detachChild(loading);
                        cityObjectBackToCityClicked = false;
                        detachGameHUD();
                        unregisterCityObjects();
                        // At home the back button is placed on the left side at 70, 250 (h / 2 +
                        // 10).
                        backToCity.setPosition(70, h / 2 + 10);
                        goingToTheCity = false;
                        isInTheWorld = false;
                        isAtHome = true;
                        // home background
                        cityObjectShopBackground = new Sprite(400, 240,
                                res.background2Txte2, res.vbo);
                        currentCityObjectShopBackground = cityObjectShopBackground;
                        gameHUD.attachChild(cityObjectShopBackground);
                        attachGameHUD();
                        gameHUD.attachChild(backToCity);
                        // Home objects are added after the HUD is attached, so they are drawn
                        // above the background and the HUD.
                        fillHomeObjects();
                        cityObjectAnimationTop.detachSelf();
                        cityObjectAnimationBottom.detachSelf();
                        // top and bottom rectangle
                        if (!cityObjectAnimationTop.hasParent()) {
                            gameHUD.attachChild(cityObjectAnimationTop);
                            gameHUD.attachChild(cityObjectAnimationBottom);
                        }
                        // top rectangle animation
                        MoveYModifier my1 = new MoveYModifier(0.5f,
                                cityObjectAnimationTop.getY(), 610);
                        cityObjectAnimationTop.registerEntityModifier(my1);
                        // bottom rectangle animation
                        MoveYModifier my2 = new MoveYModifier(0.5f,
                                cityObjectAnimationBottom.getY(), -130);
                        cityObjectAnimationBottom.registerEntityModifier(my2);
                        unregisterUpdateHandler(timerAnimation);
                    }
                }
            });
        }

        if (destination.contentEquals("toPark")) {
            timerResources = new TimerHandler(1f, true, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // load resources for park
                    res.loadParkGraphics();
                    unregisterUpdateHandler(timerResources);
                }
            });
            registerUpdateHandler(timerResources);
            // The park swap comes after 3 seconds. The curtains open and the timer is unregistered
            // even when the setup below is skipped.
            timerAnimation = new TimerHandler(3f, true, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    if (isInTheWorld) {
                        res.unloadWorldResources();
                    }
                    // detach LOADING text
                    if (loading.hasParent())
                        gameHUD.detachChild(loading);
                    // The park is built only when the back button is not already on the HUD, which
                    // prevents a second set of backgrounds and listeners.
                    if (!backToCity.hasParent()) {
                        cityObjectBackToCityClicked = false;
                        detachGameHUD();
                        unregisterCityObjects();
                        isInTheWorld = false;
                        isInThePark = true;
                        // park background
                        cityObjectShopBackground = new Sprite(400, 240,
                                res.p33Txte, res.vbo);
                        currentCityObjectShopBackground = cityObjectShopBackground;
                        gameHUD.attachChild(cityObjectShopBackground);
                        // attach animated char and place it at park
                        if (!myAnimatedChar.hasParent()) {
                            gameHUD.attachChild(myAnimatedChar);
                            // The character is placed at the bottom centre (400, 100), enlarged
                            // 1.4 times, and shown with tile 5.
                            myAnimatedChar.setPosition(w / 2f, 100);
                            myAnimatedChar.setScale(1.4f);
                            myAnimatedChar.setCurrentTileIndex(5);
                        }
                        attachGameHUD();
                        cityObjectAnimationTop.detachSelf();
                        cityObjectAnimationBottom.detachSelf();
                        gameHUD.attachChild(backToCity);
                        gameHUD.registerTouchArea(backToCity);
                        gameHUD.attachChild(cityObjectAnimationTop);
                        gameHUD.attachChild(cityObjectAnimationBottom);
                        // Called after the curtains are re-attached, once the park scene is fully
                        // in place.
                        addNewPersonInPark();
                    }
                    // rectangle animation
                    MoveYModifier my1 = new MoveYModifier(0.5f,
                            cityObjectAnimationTop.getY(), 610);
                    cityObjectAnimationTop.registerEntityModifier(my1);
                    // bottom rectangle animation
                    MoveYModifier my2 = new MoveYModifier(0.5f,
                            cityObjectAnimationBottom.getY(), -130);
                    cityObjectAnimationBottom.registerEntityModifier(my2);
                    unregisterUpdateHandler(timerAnimation);
                }
            });
        }
        if (destination.contentEquals("toSchool")) {
            timerResources = new TimerHandler(1f, true, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // load resources for school
                    res.loadSchoolResources();
                    unregisterUpdateHandler(timerResources);
                }
            });
            registerUpdateHandler(timerResources);
            timerAnimation = new TimerHandler(3f, true, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // detach LOADING text
                    if (loading.hasParent())
                        gameHUD.detachChild(loading);
                    if (isInTheWorld) {
                        res.unloadWorldResources();
                    }
                    // Unlike the park, the school rebuild has no guard and runs whenever its timer
                    // fires.
                    cityObjectBackToCityClicked = false;
                    // Loads the school message into the congratulations text before
                    // showInformativeMessage displays it.
                    congratulationsSchool.setText(res.activity.getResources()
                            .getString(R.string.inTheSchool));
                    dayTime = 0;
                    detachGameHUD();
                    unregisterCityObjects();
                    isInTheWorld = false;
                    isInTheSchool = true;

                    // school background
                    cityObjectShopBackground = new Sprite(400, 240,
                            res.p69Txte, res.vbo);
                    currentCityObjectShopBackground = cityObjectShopBackground;
                    gameHUD.attachChild(cityObjectShopBackground);
                    // attach animated char and place it at school
                    if (!myAnimatedChar.hasParent()) {
                        gameHUD.attachChild(myAnimatedChar);
                        // In the school the character stands at 180, 230 rather than in the park's
                        // bottom-centre spot.
                        myAnimatedChar.setPosition(180, 230);
                        myAnimatedChar.setScale(1.4f);
                        myAnimatedChar.setCurrentTileIndex(5);
                    }
                    attachGameHUD();
                    cityObjectAnimationTop.detachSelf();
                    cityObjectAnimationBottom.detachSelf();
                    gameHUD.attachChild(backToCity);
                    gameHUD.registerTouchArea(backToCity);
                    gameHUD.attachChild(cityObjectAnimationTop);
                    gameHUD.attachChild(cityObjectAnimationBottom);

                    // rectangle animation
                    MoveYModifier my1 = new MoveYModifier(0.5f,
                            cityObjectAnimationTop.getY(), 610);
                    cityObjectAnimationTop.registerEntityModifier(my1);
                    // bottom rectangle animation
                    MoveYModifier my2 = new MoveYModifier(0.5f,
                            cityObjectAnimationBottom.getY(), -130);
                    cityObjectAnimationBottom.registerEntityModifier(my2);
                    animationCongratsAction = 0;
                    showInformativeMessage();
                    unregisterUpdateHandler(timerAnimation);

                    // add stars
                    addStars(40, 400);
                    addStars(750, 400);
                    addStars(40, 200);
                    addStars(750, 200);
                    addStars(40, 60);
                    addStars(750, 60);
                    addStars(80, 400);
                    addStars(700, 400);
                    addStars(80, 200);
                    addStars(700, 200);
                    addStars(80, 60);
                    addStars(700, 60);
                }
            });
        }

        if (destination.contentEquals("toCity")) {
            timerResources = new TimerHandler(1f, true, new ITimerCallback() {

                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // World textures load at one second, so createWorld and showWorld at three
                    // seconds can use them.
                    res.loadWorldResources();
                    unregisterUpdateHandler(timerResources);
                }
            });
            registerUpdateHandler(timerResources);
            timerAnimation = new TimerHandler(3f, true, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // The world is built only while isWorldActive is false.
                    if (!isWorldActive)
                        createWorld();
                    if (loading.hasParent())
                        gameHUD.detachChild(loading);
                    // Clears the destination tap flags so the city objects respond again.
                    cityObjectHomeClicked = false;
                    cityObjectParkClicked = false;
                    cityObjectSchoolClicked = false;
                    cityObjectShopClicked = false;
                    showWorld();
                    registerCityObjects();
                    isInTheWorld = true;
                    // remove back to city button and the current background
                    gameHUD.detachChild(backToCity);
                    gameHUD.unregisterTouchArea(backToCity);
                    // Returns the back button to its default spot at the bottom right (750, 40).
                    // The shop and home branches move it elsewhere when they use it.
                    backToCity.setPosition(750, 40);
                    // Removes the background of whichever location the player is leaving.
                    currentCityObjectShopBackground.detachSelf();
                    // remove animated char for day/night/park
                    if (myAnimatedChar.hasParent()) {
                        gameHUD.detachChild(myAnimatedChar);
                    }
                    // rectangle animation
                    MoveYModifier my1 = new MoveYModifier(0.5f,
                            cityObjectAnimationTop.getY(), 610);
                    cityObjectAnimationTop.registerEntityModifier(my1);
                    // bottom rectangle animation
                    MoveYModifier my2 = new MoveYModifier(0.5f,
                            cityObjectAnimationBottom.getY(), -130);
                    cityObjectAnimationBottom.registerEntityModifier(my2);
                    unregisterUpdateHandler(timerAnimation);
                    // The home object pc may never have been created, so it is checked for null
                    // before it is detached.
                    if (pc != null && pc.hasParent())
                        pc.detachSelf();
                }
            });
        }

        if (destination.contentEquals("toSleep")) {
            // Sleeping loads no resources and shows no LOADING text; the callback checks every 2
            // seconds whether a sleep is allowed.
            timerAnimation = new TimerHandler(2f, true, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    if (!sleepingInFront) {
                        // rectangle animation
                        MoveYModifier my1 = new MoveYModifier(0.5f,
                                cityObjectAnimationTop.getY(), 610);
                        cityObjectAnimationTop.registerEntityModifier(my1);
                        // bottom rectangle animation
                        MoveYModifier my2 = new MoveYModifier(0.5f,
                                cityObjectAnimationBottom.getY(), -130);
                        cityObjectAnimationBottom.registerEntityModifier(my2);
                        // The first sleep always happens. Later sleeps need more than 10 hours
                        // since the last one plus checkSleepHours; for example, with sleepHour 8,
                        // totalHours 19 passes (11 hours) but 18 does not (10 hours).
                        if (numberOfTimeSleep == 0) {
                            sleep();
                            sleepHour = totalHours;
                            sleepDay = getDay();
                            numberOfTimeSleep++;
                            // The timer stops only after a sleep; otherwise it keeps checking
                            // every 2 seconds.
                            unregisterUpdateHandler(timerAnimation);
                        } else if (totalHours - sleepHour > 10
                                && checkSleepHours()) {
                            sleep();
                            sleepHour = totalHours;
                            sleepDay = getDay();
                            numberOfTimeSleep++;
                            unregisterUpdateHandler(timerAnimation);
                        }
                    }
                }
            });
        }
        // Starts whichever swap timer the matching destination created above.
        this.registerUpdateHandler(timerAnimation);
    }

	/*
	 * Runs the home screen: an animated avatar walks to tapped points or to the computer, a selected
	 * home object can be dragged, and a skills panel slides in so the player can spend points.
	 * fillHomeObjects builds the full-screen walk rectangle, the computer hotspot and the avatar on
	 * gameHUD. createSkills builds the panel once, and showSkills slides it in and registers its
	 * buttons. The touch handlers share state: isAtHome, isMovingHomeObject, currentHomeObject, the
	 * grab offset lastX/lastY, the walk target and stepIntro. user and pc must be set before
	 * createSkills and fillHomeObjects run.
	 */

    private void fillHomeObjects() {
        // Refreshes the frame before the home objects and touch rectangles are built.
        updateFrame("", 0, 0);

        attachHomeObjects();
        // A 100 by 100 hotspot centred on half of pc's width and height. AndEngine positions
        // entities by their centre.
        myComputer = new Rectangle(pc.getWidth() / 2, pc.getHeight() / 2, 100, 100, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Press feedback: scale up on down and restore on up. The walk itself starts only
                // on release.
                if (pSceneTouchEvent.isActionDown()) {
                    setScale(1.1f);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);

                    if (isAtHome) {
                        // The walk is refused while the avatar's frame animation runs or an object
                        // is being dragged.
                        if (!myAnimatedChar.isAnimationRunning() && !isMovingHomeObject) {
                            // walk to the computer's fixed spot
                            charXTarget = 370;
                            charYTarget = 260;
                            // Direction compares with the target x 370, so an avatar at x 400 is
                            // flagged as going left and one at x 360 as going right.
                            if (370 < myAnimatedChar.getX()) {
                                goingToTheLeft = true;
                            } else {
                                goingToTheLeft = false;
                            }
                            // Always takes 1.5 seconds regardless of distance, so longer walks
                            // move faster. It goes to the fixed computer spot (370, 260).
                            final MoveModifier myModifier = new MoveModifier(1.5f, myAnimatedChar.getX(), myAnimatedChar.getY(), 370, 260);
                            myAnimatedChar.registerEntityModifier(myModifier);
                            // Both flags are set at tap time, before the avatar arrives.
                            goingToComputer = true;
                            myVideosIsOpen = true;
                        }

                    }
                }
                return true;
            }

        };
        // Centred at (400, 240) and sized 800 by 480, so it covers the whole screen and its local
        // touch coordinates match scene coordinates.
        areaToWalk = new Rectangle(w / 2, h / 2, w, h, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    // Recorded on every down while an object is selected. Example: object at x 300
                    // and touch at x 280 gives lastX 20, so moving the finger to 500 puts the
                    // object at 520, with no jump.
                    if (currentHomeObject != null) {
                        // remember the grab offset for dragging
                        lastX = currentHomeObject.getX() - pTouchAreaLocalX;
                        lastY = currentHomeObject.getY() - pTouchAreaLocalY;
                    }
                }

                // A down walks the avatar only when no drag is in progress. The same event may
                // also have set the grab offset above.
                if (pSceneTouchEvent.isActionDown() && !isMovingHomeObject) {
                    setScale(1.1f);
                    if (isAtHome) {
                        if (!myAnimatedChar.isAnimationRunning()) {
                            charXTarget = pTouchAreaLocalX;
                            charYTarget = pTouchAreaLocalY;
                            if (charXTarget < myAnimatedChar.getX()) {
                                goingToTheLeft = true;
                            } else {
                                goingToTheLeft = false;
                            }
                            float theY = charYTarget;
                            // Caps the walk's y at 250. A tap at y 400 walks to y 250, while a tap
                            // at y 120 keeps 120. charYTarget still keeps the unclamped value.
                            if (charYTarget > 250) {
                                theY = 250;
                            }
                            final MoveModifier myModifier = new MoveModifier(1.5f, myAnimatedChar.getX(), myAnimatedChar.getY(), charXTarget, theY);
                            myAnimatedChar.registerEntityModifier(myModifier);
                        }

                    }

                }
                // Moves follow the finger plus the grab offset only while isMovingHomeObject is
                // set.
                if (pSceneTouchEvent.isActionMove() && isMovingHomeObject) {
                    currentHomeObject.setPosition(pTouchAreaLocalX + lastX, pTouchAreaLocalY + lastY);
                }

                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                    // Any release on the walk area closes the website overlay if it is currently
                    // attached.
                    if (isAtHome && website != null) {
                        if (website.hasParent()) {
                            gameHUD.detachChild(website);
                        }
                    }

                }

                return true;
            }

        };

        // Picks between registering the home objects and clearing the backgrounds before
        // registering only the full-screen walk area.
        if (isAtHome && !homeObjectsRegistered) {
            registerHomeObjects();
        } else {

            unregisterBackgrounds();
            gameHUD.registerTouchArea(areaToWalk);
        }

        // The avatar is built once from the texture that matches res.avatarSelected (1 to 8).
        // Later calls reuse it and only move it back to the spawn point (400, 200).
        if (myAnimatedChar == null) {
            switch (res.avatarSelected) {
                case 1:
                    myAnimatedChar = new AnimatedSprite(w / 2, 200, res.charTxte, res.vbo);
                    break;
                case 2:
                    myAnimatedChar = new AnimatedSprite(w / 2, 200, res.char2Txte, res.vbo);
                    break;
                case 3:
                    myAnimatedChar = new AnimatedSprite(w / 2, 200, res.char3Txte, res.vbo);
                    break;
                case 4:
                    myAnimatedChar = new AnimatedSprite(w / 2, 200, res.char4Txte, res.vbo);
                    break;
                case 5:
                    myAnimatedChar = new AnimatedSprite(w / 2, 200, res.char5Txte, res.vbo);
                    break;
                case 6:
                    myAnimatedChar = new AnimatedSprite(w / 2, 200, res.char6Txte, res.vbo);
                    break;
                case 7:
                    myAnimatedChar = new AnimatedSprite(w / 2, 200, res.char7Txte, res.vbo);
                    break;
                case 8:
                    myAnimatedChar = new AnimatedSprite(w / 2, 200, res.char8Txte, res.vbo);
                    break;
            }
        } else {
            myAnimatedChar.setPosition(w / 2, 200);
        }

        // Attached to gameHUD after areaToWalk is built, so the avatar draws above whatever the
        // HUD already holds.
        gameHUD.attachChild(myAnimatedChar);

        // Syncs the targets with the spawn position so the first comparison of x values starts
        // from where the avatar stands.
        charXTarget = myAnimatedChar.getX();
        charYTarget = myAnimatedChar.getY();
        myAnimatedChar.setScale(1f);

    }

    /**
     * Same walk rule as a down on areaToWalk: same y cap of 250, same 1.5 second move, same left
     * flag. It does not check isMovingHomeObject or change any scale, so callers must handle
     * dragging themselves.
     */
    public void moveAnimatedChar(TouchEvent pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (isAtHome) {
            if (!myAnimatedChar.isAnimationRunning()) {
                charXTarget = pTouchAreaLocalX;
                charYTarget = pTouchAreaLocalY;
                if (charXTarget < myAnimatedChar.getX()) {
                    goingToTheLeft = true;
                } else {
                    goingToTheLeft = false;

                }
                float theY = charYTarget;
                if (charYTarget > 250) {
                    theY = 250;
                }
                final MoveModifier myModifier = new MoveModifier(1.5f, myAnimatedChar.getX(), myAnimatedChar.getY(), charXTarget, theY);
                myAnimatedChar.registerEntityModifier(myModifier);
            }

        }
    }

    /**
     * Builds the skills panel once, off screen at x 1200 (w + 400), with name, level, points, four
     * skill rows and their bars. showSkills later slides it in. user must already be set because
     * the level and points are read here.
     */
    private void createSkills() {
        mySkills = new Sprite(w + 400, h / 2, res.p46Txte, res.vbo);
        Sprite skillIcon = null;
        // The portrait icon follows the chosen avatar number, in the same numbering
        // fillHomeObjects uses for the avatar texture.
        switch (res.avatarSelected) {
            case 1:
                skillIcon = new Sprite((mySkills.getWidth() / 2) - 200, mySkills.getHeight() - 60, res.p10Txte, res.vbo);
                break;
            case 2:
                skillIcon = new Sprite((mySkills.getWidth() / 2) - 200, mySkills.getHeight() - 60, res.p12Txte, res.vbo);
                break;
            case 3:
                skillIcon = new Sprite((mySkills.getWidth() / 2) - 200, mySkills.getHeight() - 60, res.p17Txte, res.vbo);
                break;
            case 4:
                skillIcon = new Sprite((mySkills.getWidth() / 2) - 200, mySkills.getHeight() - 60, res.p18Txte, res.vbo);
                break;
            case 5:
                skillIcon = new Sprite((mySkills.getWidth() / 2) - 200, mySkills.getHeight() - 60, res.p19Txte, res.vbo);
                break;
            case 6:
                skillIcon = new Sprite((mySkills.getWidth() / 2) - 200, mySkills.getHeight() - 60, res.p20Txte, res.vbo);
                break;
            case 7:
                skillIcon = new Sprite((mySkills.getWidth() / 2) - 200, mySkills.getHeight() - 60, res.p21Txte, res.vbo);
                break;
        }
        mySkills.attachChild(skillIcon);
        Text sName = new Text((mySkills.getWidth() / 2) - 100, (mySkills.getHeight() - 30), res.houseAdsFont, res.nameSelected, res.vbo);
        // The long run of spaces reserves character capacity, because an AndEngine Text cannot
        // later show more characters than its initial string held.
        sLevel = new Text((mySkills.getWidth() / 2) - 100, (mySkills.getHeight() - 60), res.houseAdsFont, "LEVEL:                                                                ", res.vbo);
        // Here the bracket shows the next subscriber goal itself. showSkills replaces it with the
        // remaining count.
        sLevel.setText("LEVEL: " + user.getLevel() + "   (" + res.activity.getResources().getString(R.string.newSubs) + " " + user.getNextSubsGoal() + ")");
        sPoints = new Text((mySkills.getWidth() / 2) - 100, (mySkills.getHeight() - 90), res.houseAdsFont, "Available Points:    ", res.vbo);
        sPoints.setText(res.activity.getResources().getString(R.string.currentPoints) + " " + user.getCurrentPointsToDistribute());
        Rectangle mGap = new Rectangle(mySkills.getWidth() / 2, (mySkills.getHeight() - 110), mySkills.getWidth(), 2, res.vbo);
        mySkills.attachChild(mGap);

        sName.setScale(1.4f);
        sName.setColor(Color.YELLOW);
        sLevel.setScale(1.0f);
        sPoints.setScale(1.1f);
        mySkills.attachChild(sName);
        mySkills.attachChild(sLevel);
        mySkills.attachChild(sPoints);
        // Positions are centres, so adding half the width puts the left edge at panel centre minus
        // 110. A 200-wide label gets x = width/2 - 110 + 100.
        sName.setX(((mySkills.getWidth() / 2) - 110) + sName.getWidth() / 2);

        sLevel.setX(((mySkills.getWidth() / 2) - 110) + sLevel.getWidth() / 2);

        sPoints.setX(((mySkills.getWidth() / 2) - 110) + sPoints.getWidth() / 2);

        // Each skill button spends one point through user.setSkill with its own index (1 viral, 2
        // marketing, 3 sales, 4 publisher), then refreshes the points text, bars and character
        // values. A tap with no points does nothing outside the tutorial.
        sViral = new Sprite((mySkills.getWidth() / 2) + 150, (mySkills.getHeight() - 140), res.p51Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    setScale(1.1f);
                    if (user.getCurrentPointsToDistribute() > 0) {
                        user.setSkill(1);
                        sPoints.setText(res.activity.getResources().getString(R.string.currentPoints) + " " + user.getCurrentPointsToDistribute());
                        updateSkillCharts();
                        updateCharValues();
                    } else if (res.isIntro && stepIntro == 3) {
                        if (user.getCurrentPointsToDistribute() <= 0) {
                            nextStepIntro(4);
                            hideSkills();
                        }

                    }

                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                }

                return true;
            }

        };

        Text sGoViral = new Text(50, (mySkills.getHeight() - 140), res.shopFont, "GO VIRAL", res.vbo);
        sGoViral.setX((sGoViral.getWidth() / 2) + 40);
        mySkills.attachChild(sGoViral);
        Text sGoViralDesc = new Text(mySkills.getWidth() / 2, (mySkills.getHeight() - 170), res.houseAdsFont, res.activity.getResources().getString(R.string.viralDesc), res.vbo);
        // The same light grey (about 215 of 255 per channel) is used for all four description
        // texts.
        sGoViralDesc.setColor(0.84313726f, 0.84313726f, 0.84313726f);

        // Bar sprite for the viral row. Its x comes from the button's width rather than the
        // panel's, and each row adds a different constant.
        sViralRct = new Sprite((sViral.getWidth()) + 120, (mySkills.getHeight() - 140), res.p47Txte, res.vbo);

        // Same handler as sViral, with skill index 2.
        sMarketing = new Sprite((mySkills.getWidth() / 2) + 150, (mySkills.getHeight() - 210), res.p51Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    setScale(1.1f);
                    if (user.getCurrentPointsToDistribute() > 0) {
                        user.setSkill(2);
                        sPoints.setText(res.activity.getResources().getString(R.string.currentPoints) + " " + user.getCurrentPointsToDistribute());
                        updateSkillCharts();
                        updateCharValues();
                    } else if (res.isIntro && stepIntro == 3) {
                        if (user.getCurrentPointsToDistribute() <= 0) {
                            nextStepIntro(4);
                            hideSkills();
                        }

                    }

                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                }

                return true;
            }

        };
        Text sMarketingTxt = new Text(50, (mySkills.getHeight() - 210), res.shopFont, "MARKETING", res.vbo);
        sMarketingTxt.setX((sMarketingTxt.getWidth() / 2) + 40);
        mySkills.attachChild(sMarketingTxt);
        Text sMarketingDesc = new Text(mySkills.getWidth() / 2, (mySkills.getHeight() - 240), res.houseAdsFont, res.activity.getResources().getString(R.string.marketingDesc), res.vbo);
        sMarketingDesc.setColor(0.84313726f, 0.84313726f, 0.84313726f);

        sMarketingRct = new Sprite((sMarketing.getWidth()) + 150, (mySkills.getHeight() - 210), res.p48Txte, res.vbo);

        // Same handler as sViral, with skill index 3.
        sSalesPerson = new Sprite((mySkills.getWidth() / 2) + 150, (mySkills.getHeight() - 280), res.p51Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    setScale(1.1f);
                    if (user.getCurrentPointsToDistribute() > 0) {
                        user.setSkill(3);
                        sPoints.setText(res.activity.getResources().getString(R.string.currentPoints) + " " + user.getCurrentPointsToDistribute());
                        updateSkillCharts();
                        updateCharValues();
                    } else if (res.isIntro && stepIntro == 3) {
                        if (user.getCurrentPointsToDistribute() <= 0) {
                            nextStepIntro(4);
                            hideSkills();
                        }

                    }

                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                }

                return true;
            }

        };
        Text sSalesPersonTxt = new Text(50, (mySkills.getHeight() - 280), res.shopFont, "SALES", res.vbo);
        sSalesPersonTxt.setX((sSalesPersonTxt.getWidth() / 2) + 40);
        mySkills.attachChild(sSalesPersonTxt);
        Text sSalesPersonDesc = new Text((mySkills.getWidth() / 2), (mySkills.getHeight() - 310), res.houseAdsFont, res.activity.getResources().getString(R.string.salesDesc), res.vbo);
        sSalesPersonDesc.setColor(0.84313726f, 0.84313726f, 0.84313726f);

        sSalesPersonRct = new Sprite((sMarketing.getWidth()) + 100, (mySkills.getHeight() - 280), res.p49Txte, res.vbo);

        // Same handler as sViral, with skill index 4.
        sPublisher = new Sprite((mySkills.getWidth() / 2) + 150, (mySkills.getHeight() - 350), res.p51Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    setScale(1.1f);
                    if (user.getCurrentPointsToDistribute() > 0) {
                        user.setSkill(4);
                        sPoints.setText(res.activity.getResources().getString(R.string.currentPoints) + " " + user.getCurrentPointsToDistribute());
                        updateSkillCharts();
                        updateCharValues();
                    } else if (res.isIntro && stepIntro == 3) {
                        if (user.getCurrentPointsToDistribute() <= 0) {
                            nextStepIntro(4);
                            hideSkills();
                        }

                    }

                }
                if (pSceneTouchEvent.isActionUp()) {
                    setScale(1.0f);
                }

                return true;
            }

        };
        Text sPublisherLabel = new Text(50, mySkills.getHeight() - 350, res.shopFont, "PUBLISHER", res.vbo);
        sPublisherLabel.setX((sPublisherLabel.getWidth() / 2) + 40);
        mySkills.attachChild(sPublisherLabel);
        Text sPublisherDesc = new Text((mySkills.getWidth() / 2), (mySkills.getHeight() - 380), res.houseAdsFont, res.activity.getResources().getString(R.string.publisherDesc), res.vbo);
        sPublisherDesc.setColor(0.84313726f, 0.84313726f, 0.84313726f);

        sPublisherRct = new Sprite((sMarketing.getWidth()) + 100, (mySkills.getHeight() - 350), res.p50Txte, res.vbo);


        // Children draw in attach order, so the buttons are attached first, then the descriptions,
        // then the bars, each layer drawn over the previous one.
        mySkills.attachChild(sViral);
        mySkills.attachChild(sMarketing);
        mySkills.attachChild(sSalesPerson);
        mySkills.attachChild(sPublisher);

        mySkills.attachChild(sGoViralDesc);
        mySkills.attachChild(sMarketingDesc);
        mySkills.attachChild(sSalesPersonDesc);
        mySkills.attachChild(sPublisherDesc);

        mySkills.attachChild(sViralRct);
        mySkills.attachChild(sMarketingRct);
        mySkills.attachChild(sSalesPersonRct);
        mySkills.attachChild(sPublisherRct);

        // Descriptions are left-aligned at x 80 using their measured widths, so they keep that
        // edge whatever the string resources contain.
        sGoViralDesc.setX((sGoViralDesc.getWidth() / 2) + 80);
        sMarketingDesc.setX((sMarketingDesc.getWidth() / 2) + 80);
        sSalesPersonDesc.setX((sSalesPersonDesc.getWidth() / 2) + 80);
        sPublisherDesc.setX((sPublisherDesc.getWidth() / 2) + 80);

        sPublisherRct.setColor(Color.YELLOW);
        sSalesPersonRct.setColor(Color.YELLOW);
        sMarketingRct.setColor(Color.YELLOW);
        sViralRct.setColor(Color.YELLOW);

        // Sixteen spaces reserve capacity for the bar labels, which are filled in later with the
        // skill values.
        sPublisherRctLabel = new Text(sPublisherRct.getWidth() / 2, sPublisherRct.getHeight() / 2, res.houseAdsFont, "                ", res.vbo);

        sSalesPersonRctLabel = new Text(sSalesPersonRct.getWidth() / 2, sSalesPersonRct.getHeight() / 2, res.houseAdsFont, "                ", res.vbo);

        sMarketingRctLabel = new Text(sMarketingRct.getWidth() / 2, sMarketingRct.getHeight() / 2, res.houseAdsFont, "                ", res.vbo);

        sViralRctLabel = new Text(sViralRct.getWidth() / 2, sViralRct.getHeight() / 2, res.houseAdsFont, "                ", res.vbo);

        sPublisherRct.attachChild(sPublisherRctLabel);
        sSalesPersonRct.attachChild(sSalesPersonRctLabel);
        sMarketingRct.attachChild(sMarketingRctLabel);
        sViralRct.attachChild(sViralRctLabel);
        sPublisherRctLabel.setColor(Color.BLACK);
        sSalesPersonRctLabel.setColor(Color.BLACK);
        sMarketingRctLabel.setColor(Color.BLACK);
        sViralRctLabel.setColor(Color.BLACK);
    }


    /**
     * Opens the skills panel: shows fresh level and points, slides the panel in, and makes its
     * buttons touchable. createSkills must have run first.
     */
    private void showSkills() {

        // Home objects are unregistered so taps on the open panel do not also reach them.
        if (isAtHome) {
            unregisterHomeObjects();
        }

        // If sViral has been detached from the panel, the viral, marketing and sales buttons are
        // attached again before the panel is shown.
        if (!sViral.hasParent()) {
            mySkills.attachChild(sViral);
            mySkills.attachChild(sMarketing);
            mySkills.attachChild(sSalesPerson);
        }

        // Remaining subscribers to the next level. A goal of 1000 with 750 subscribers shows 250.
        int subsLeft = user.getNextSubsGoal() - user.getSubs();
        sLevel.setText("LEVEL: " + user.getLevel() + "   (" + res.activity.getResources().getString(R.string.newSubs) + " " + subsLeft + ")");
        sPoints.setText(res.activity.getResources().getString(R.string.currentPoints) + " " + user.getCurrentPointsToDistribute());
        // Slides from x -400 to 300 (w/2 - 100) in 0.5 seconds. It starts from -400 whatever the
        // panel's current x, including the initial 1200.
        final MoveXModifier myModifier = new MoveXModifier(0.5f, -400, (w / 2) - 100);
        mySkills.registerEntityModifier(myModifier);
        // Detaching and reattaching moves the panel to the end of the HUD's child list, so it
        // draws above the avatar and the other HUD children.
        if (mySkills.hasParent()) {
            gameHUD.detachChild(mySkills);
            gameHUD.attachChild(mySkills);

        } else {
            gameHUD.attachChild(mySkills);
        }

        // The bars are refreshed before the four buttons are registered as HUD touch areas, so the
        // first tap sees current values.
        updateSkillCharts();
        gameHUD.registerTouchArea(sViral);
        gameHUD.registerTouchArea(sMarketing);
        gameHUD.registerTouchArea(sSalesPerson);
        gameHUD.registerTouchArea(sPublisher);
    }

	/*
	 * Builds the in-game HUD's home screen and keeps it in step with the player's skills and with
	 * remotely configured game parameters. Three invisible rectangles act as hotspots: one opens the
	 * video list, one opens the skills panel, and one opens a sub menu. Each hotspot disables all
	 * three hotspots when it acts, and hideSkills later restores the home objects. updateSkillCharts
	 * redraws the skill bars and moves the tutorial forward, using the shared res.isIntro flag and
	 * stepIntro. createParams fetches the "params" rows from Parse, writes them into the local
	 * DataBase and the user, and copies tuning values into this scene's fields.
	 */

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
							dbCursor.close();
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

	/*
	 * Drives the main play screen's player panel. It loads or creates the player, builds a sliding
	 * panel on the HUD with name, publications left, money, subscribers and five category levels, and
	 * keeps those labels and the local SQLite row in step with the youtuber object. When publications
	 * run out, the counter is swapped for a pay-or-wait prompt. A start time in default
	 * SharedPreferences is compared by checkTimeElapsed with the 120-second wait to restore
	 * publications. Levels are mirrored to a Parse "user" object whose id is kept locally. money,
	 * subscriptors and gameHUD must exist before createMyChar runs.
	 *
	 * Taps on the pay prompt are handled by an area-touch override registered on gameHUD, and
	 * UI-thread work is posted through res.activity.runOnUiThread.
	 */

    /*****************************************************************
     * CREATE MY CHARACTER
     *****************************************************************/
    private void createMyChar(){
        // Get user data from local db if exist, ELSE create a new one
        if(db.getUserId() == -1 || db.getUserId()==0){

            // create local user
            db.insertUser(res.nameSelected,"toUpdate",100,3,res.avatarSelected);
            user = new youtuber(0, 0, res.p10Txte,res. vbo, res.nameSelected, 0, 100, this,1,1,1,1,1,5,15);
            // create PARSE USER

            parseUser = new ParseObject("user");
            parseUser.put("name", res.nameSelected);
            // On success the new objectId is written both to the local row and to the in-memory
            // user; a failed save or an exception leaves the "toUpdate" placeholder in place.
            parseUser.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if(e == null){
                        try {
                            String dbref = parseUser.getObjectId();
                            db.updateParseId(dbref);
                            user.setParseId(dbref);
                        }catch (Exception ex){

                        }
                    }
                }
            });

        }else{
            Cursor usr = db.getUser();
            // Each row rebuilds user from the cursor, so if several rows exist the last one wins.
            while (usr.moveToNext()){
                // The name comes from column 10 and the stats from the other columns, in the order
                // updateParameters takes them.
                user = new youtuber(0, 0, res.p10Txte,res. vbo, usr.getString(10), 0, 100, this,1,1,1,1,1,0,0);
                user.updateParameters(usr.getString(1),usr.getInt(2),usr.getInt(3),usr.getInt(4),usr.getInt(5),usr.getInt(6),usr.getInt(7),usr.getInt(8),usr.getInt(0),usr.getString(9),usr.getInt(12),usr.getInt(13),usr.getInt(14),usr.getInt(15),usr.getInt(18),usr.getInt(16),usr.getInt(17));
            }
            usr.close();
        }



        // Fixed game parameters are applied after loading, then updateCharValues writes the merged
        // state back to SQLite before any label is built.
        user.updateParametersGame(5,1,100,5,1,2,3,100,30,9999999,1,10,1,10,50,3,0.15f);
        updateCharValues();

        // Attached to gameHUD rather than the scene, so the panel stays fixed to the camera; the
        // children below are placed relative to the panel, with the avatar near its top.
        myChar = new Rectangle(-100,h/2 -40,200,420,res. vbo);
        gameHUD.attachChild(myChar);
        myChar.setColor(0.8f, 0.098039215686f, 0.121568627451f, 1.0f);
        Sprite avatar = null;
        // Uses the same avatarSelected-to-texture mapping as getAvatar, placed 70 units below the
        // panel's top edge.
        switch (res.avatarSelected){
            case 1:
                avatar = new Sprite(myChar.getWidth()/2 + 10, myChar.getHeight() -70,res. p10Txte, res.vbo);
                break;
            case 2:
                avatar = new Sprite(myChar.getWidth()/2 + 10, myChar.getHeight() -70, res.p12Txte, res.vbo);
                break;
            case 3:
                avatar = new Sprite(myChar.getWidth()/2 + 10, myChar.getHeight() -70, res.p17Txte, res.vbo);
                break;
            case 4:
                avatar = new Sprite(myChar.getWidth()/2 + 10, myChar.getHeight() -70, res.p18Txte, res.vbo);
                break;
            case 5:
                avatar = new Sprite(myChar.getWidth()/2 + 10, myChar.getHeight() -70, res.p19Txte, res.vbo);
                break;
            case 6:
                avatar = new Sprite(myChar.getWidth()/2 + 10, myChar.getHeight() -70, res.p20Txte, res.vbo);
                break;
            case 7:
                avatar = new Sprite(myChar.getWidth()/2 + 10, myChar.getHeight() -70, res.p21Txte, res.vbo);
                break;
        }

        myChar.attachChild(avatar);

        Text nameText = new Text(myChar.getWidth()/2, myChar.getHeight() - 130, res.houseAdsFont, user.getName(), res.vbo);
        myChar.attachChild(nameText);

        Rectangle line = new Rectangle(myChar.getWidth()/2, myChar.getHeight() -150,myChar.getWidth(),2, res.vbo);
        Rectangle line2 = new Rectangle(myChar.getWidth()/2, myChar.getHeight() -225,myChar.getWidth(),2, res.vbo);

        // The run of spaces reserves text capacity, since an AndEngine Text holds at most as many
        // characters as its initial string; the real count is set just below.
        videosToWork = new Text(myChar.getWidth()/2, myChar.getHeight() - 175, res.houseAdsFont2, "                                                        ", res.vbo);
        videosToWorkCaption = new Text(myChar.getWidth()/2 + 10, myChar.getHeight() - 210, res.houseAdsFont, res.activity.getResources().getString(R.string.publicationsLeft), res.vbo);

        videosToWork.setText(String.valueOf(user.getVideosToWork()));

        myChar.attachChild(line);
        myChar.attachChild(line2);
        myChar.attachChild(videosToWork);
        myChar.attachChild(videosToWorkCaption);

        // Not attached here; showPayYourBill attaches it and registers it as a touch area.
        // Pressing enlarges it to 1.6, and releasing returns it to 1.4 and asks the activity, on
        // the UI thread, to show ad network 4. Returning true consumes the event.
        payYourBill = new Text(myChar.getWidth()/2 + 10, myChar.getHeight() - 165, res.houseAdsFont, res.activity.getResources().getString(R.string.payBill), res.vbo){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    this.setScale(1.6f);
                } if (pSceneTouchEvent.isActionUp()){
                    this.setScale(1.4f);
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
        payYourBill.setScale(1.4f);
        // Also kept detached until showPayYourBill; checkTimeElapsed replaces its initial
        // 30-minute text.
        textTimeLeft = new Text(myChar.getWidth()/2 + 10, myChar.getHeight() - 200, res.houseAdsFont, "               OR\nWAIT " + String.valueOf(timeLeft) + " Minutes", res.vbo);

        // Set here without grouping, then replaced straight away by updateStats' grouped format.
        money.setText(String.valueOf(user.getMoney()+ "$"));
        subscriptors.setText(String.valueOf(user.getSubs()));

        updateStats();
        // Grouping size is taken from the last group in the pattern, so digits are grouped in
        // threes: 1234567 prints as "1,234,567".
        DecimalFormat formatter = new DecimalFormat("##,##,##,##,###,###,##0");

        Text interestsCaption = new Text(myChar.getWidth()/2 + 10, myChar.getHeight() -250, res.houseAdsFont, res.activity.getResources().getString(R.string.subscriptorsInterest), res.vbo);
        // Trailing spaces reserve room for the longer formatted levels written by the setText
        // calls that follow.
        vlogLvl = new Text(myChar.getWidth()/2, myChar.getHeight() -280, res.houseAdsFont, "VLOG-> " + user.getLevel(1) + "                                 ", res.vbo);
        gameplayLvl = new Text(myChar.getWidth()/2, myChar.getHeight() -310, res.houseAdsFont, "GAMEPLAY-> " + user.getLevel(2) + "                                  ", res.vbo);
        prankLvl = new Text(myChar.getWidth()/2, myChar.getHeight() -340, res.houseAdsFont, "PRANK-> " + user.getLevel(3) +   "                                 ", res.vbo);
        makeupLvl = new Text(myChar.getWidth()/2, myChar.getHeight() -370, res.houseAdsFont, "B&F->" + user.getLevel(4) + "                                ", res.vbo);
        musicLvl = new Text(myChar.getWidth()/2, myChar.getHeight() -400, res.houseAdsFont, "MUSIC-> " + user.getLevel(5) +  "                              ", res.vbo);
        vlogLvl.setText("VLOG-> " + formatter.format(user.getLevel(1)));
        gameplayLvl.setText("GAMEPLAY-> " + formatter.format(user.getLevel(2)));
        prankLvl.setText("PRANK-> " + formatter.format(user.getLevel(3)));
        makeupLvl.setText("B&F-> " + formatter.format(user.getLevel(4)));
        musicLvl.setText("MUSIC-> " + formatter.format(user.getLevel(5)));

        //  LEVELS

        myChar.attachChild(interestsCaption);
        myChar.attachChild(vlogLvl);
        myChar.attachChild(gameplayLvl);
        myChar.attachChild(prankLvl);
        myChar.attachChild(makeupLvl);
        myChar.attachChild(musicLvl);
        // Each label's centre is set to half its width past a fixed offset, which pins its left
        // edge at x 38 to 42 inside the panel.
        vlogLvl.setX(vlogLvl.getWidth()/2 + 42);
        gameplayLvl.setX(gameplayLvl.getWidth()/2 + 38);
        prankLvl.setX(prankLvl.getWidth() / 2 + 40);
        makeupLvl.setX(makeupLvl.getWidth() / 2 + 42);
        musicLvl.setX(musicLvl.getWidth() / 2 + 40);
        interestsCaption.setScale(0.8f);
        gameplayLvl.setScale(0.8f);
        vlogLvl.setScale(0.8f);
        prankLvl.setScale(0.8f);
        makeupLvl.setScale(0.8f);
        musicLvl.setScale(0.8f);

        // Called last because it may switch straight to the pay-or-wait prompt when no
        // publications are left.
        updateSubsStats();
    }

    /******************************************************************
     * GET MY AVATAR
     * Returns the texture of the selected avatar.
     ******************************************************************/
    private ITextureRegion getAvatar(){
        // Falls back to p10Txte for any avatarSelected outside 1 to 7.
        ITextureRegion avatar = res.p10Txte;
        switch (res.avatarSelected){
            case 1:
                avatar = res.p10Txte;
                break;
            case 2:
                avatar = res.p12Txte;
                break;
            case 3:
                avatar = res.p17Txte;
                break;
            case 4:
                avatar = res.p18Txte;
                break;
            case 5:
                avatar = res.p19Txte;
                break;
            case 6:
                avatar = res.p20Txte;
                break;
            case 7:
                avatar = res.p21Txte;
                break;
        }
        return avatar;
    }


    /*********************************************************************
     * HIDE PAY YOUR BILL
     * This function is used when time is elapsed or user pays the bill
     **********************************************************************/
    private void hidePayYourBill(){

        // Reset interstitial flag and counters
        interstitialShown = false;
        // Counters and the interstitial flag start fresh for the next time publications run out.
        totalSubs = 0;
        totalMoney = 0;

        // Unregister the timer
        try {
            // Unregistering sits in a try so that an exception here does not stop the prompt from
            // being hidden.
            res.activity.getEngine().unregisterUpdateHandler(timerA);
        }catch (Exception e){
        }
        // The touch area is unregistered along with the detach, so the hidden prompt no longer
        // reacts to taps.
        if(payYourBill.hasParent()) {
            payYourBill.detachSelf();
            gameHUD.unregisterTouchArea(payYourBill);
            textTimeLeft.detachSelf();
        }
        // Restores the publications counter only if it is missing, so repeated calls do not attach
        // it twice.
        if(!videosToWork.hasParent()){
            myChar.attachChild(videosToWork);
            myChar.attachChild(videosToWorkCaption);
        }

        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(resourceManager.getInstance().activity);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        // Clearing the flag lets setTimeLeft record a fresh start time the next time publications
        // reach zero.
        prefsEditor.putBoolean("timeLeftOn", false);
        prefsEditor.commit();
        // 120 seconds / 60 gives 2 minutes for the next countdown.
        timeLeft = (int) (timeElapsed / 60);
    }


    /*******************************************************************
     *ADD USER TO RANKING
     * This function is used to add the user to the top ranking BD
     ********************************************************************/

    private void saveRanking(){
        // QUERY ID FROM THIS DEVICE USER
        final String[] parseObjectId = new String[1];
        // The Parse id is read from the local database; with no row, the "toUpdate" placeholder is
        // used as the lookup id.
        db.open();
        Cursor result = db.getParseId();
        if (result.moveToFirst()) {
            parseObjectId[0] = result.getString(0);
        }else{
            parseObjectId[0] ="toUpdate";
        }

        ParseQuery<ParseObject> query = ParseQuery.getQuery("user");
        // Fetches the player's Parse object, then copies the five category levels, total, overall
        // level and money and saves it in the background; a fetch error skips the update.
        query.getInBackground(parseObjectId[0], new GetCallback<ParseObject>() {
            public void done(ParseObject object, ParseException e) {
                if (e == null) {
                    object.put("vlog", user.getLevel(1));
                    object.put("gameplay", user.getLevel(2));
                    object.put("prank", user.getLevel(3));
                    object.put("beauty", user.getLevel(4));
                    object.put("music", user.getLevel(5));
                    object.put("total", user.getTotal());
                    object.put("level", user.getLevel());
                    object.put("money", user.getMoney());
                    object.saveInBackground();
                }}
        });

    }

    /**********************************************************************
     * SHOW PAY YOUR BILL
     * This function is used when the user has no publications left and
     * needs to pay or wait.
     ************************************************************************/

    private void showPayYourBill(){

        /*************************************************************
         * Every second call marks the interstitial as shown
         *************************************************************/
        if (payYourBillNumber == 2) {
            // The second call resets the count to 1 and sets the interstitial flag on the UI
            // thread, so the flag is set on every other call: 1 becomes 2, then 2 becomes 1 with
            // the flag set.
            payYourBillNumber = 1;
            res.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!interstitialShown){
                        interstitialShown = true;


                    }
                }
            });
        }else{
            payYourBillNumber++;
        }

        // Attaching and registering only when not already attached keeps repeated calls from
        // adding the prompt twice.
        if (!payYourBill.hasParent()) {
            myChar.attachChild(payYourBill);

            /* AttachHUD */
            gameHUD.registerTouchArea(payYourBill);
            myChar.attachChild(textTimeLeft);
        }
        if (videosToWork.hasParent() ){
            videosToWork.detachSelf();
            videosToWorkCaption.detachSelf();
        }

        /* Check if user has publications to work */
        if (user.getVideosToWork() == 0) {
            // The wait is started only when the count is exactly zero, and setTimeLeft ignores
            // calls once a wait is running.
            setTimeLeft();
        }
        checkTimeElapsed();
        // If the countdown reaches zero without publications being restored, for example while a
        // video is in progress, it starts again from 2 minutes.
        if (timeLeft <= 0) {
            timeLeft = (int) (timeElapsed / 60);
        }


    }

    /**
     * Stores the current time in milliseconds as the wait start only when no wait is running, so
     * repeated calls never push back the end of the wait.
     */
    private void setTimeLeft() {
        Date date = new Date();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(resourceManager.getInstance().activity);
        boolean timeLeftOn = defaultSharedPreferences.getBoolean("timeLeftOn", false);
        if (timeLeftOn == false) {
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            editor.putBoolean("timeLeftOn", true);
            editor.putLong("adsTimeElapsed", date.getTime());
            editor.commit();

        }
    }

    /*********************************************************************
     * UPDATE STATS
     * Refreshes the money and subscribers labels.
     **********************************************************************/
    public void updateStats(){
        DecimalFormat formatter = new DecimalFormat("##,##,##,##,###,###,##0");
        // Money gets a trailing "$" after grouping, so 25000 becomes "25,000$".
        money.setText(String.valueOf(formatter.format(user.getMoney() )+ "$"));
        // A Text's x is its centre, so 65 plus half its width keeps the left edge fixed at 65 as
        // the number grows.
        money.setX(65 + money.getWidth()/2); // ALIGN RIGHT
        subscriptors.setText(String.valueOf(formatter.format(user.getSubs())));
        subscriptors.setX(65 + subscriptors.getWidth() / 2); // ALIGN RIGHT

    }
    /*********************************************************************
     * UPDATE SUBS TO WORK STATS
     * Refreshes the publications left and the level labels.
     **********************************************************************/
    public void updateSubsStats(){

        // A zero count switches the panel to the pay-or-wait prompt before the labels are
        // refreshed.
        if(user.getVideosToWork() == 0){
            showPayYourBill();
        }

        videosToWork.setText(String.valueOf(user.getVideosToWork()));
        DecimalFormat formatter = new DecimalFormat("##,##,##,##,###,###,##0");
        vlogLvl.setText("VLOG-> " + formatter.format(user.getLevel(1)));
        gameplayLvl.setText("GAMEPLAY-> " + formatter.format(user.getLevel(2)));
        prankLvl.setText("PRANK-> " + formatter.format(user.getLevel(3)));
        makeupLvl.setText("B&F-> " + formatter.format(user.getLevel(4)));
        musicLvl.setText("MUSIC-> "+formatter.format(user.getLevel(5)));
        vlogLvl.setX(vlogLvl.getWidth()/2 + 42);
        gameplayLvl.setX(gameplayLvl.getWidth()/2 + 38);
        prankLvl.setX(prankLvl.getWidth() / 2 + 40);
        makeupLvl.setX(makeupLvl.getWidth()/ 2 + 42);
        musicLvl.setX(musicLvl.getWidth() / 2 + 40);
    }

    /*********************************************************************
     *  UPDATE USER VALUES IN SQLITE
     *  Since the game is based on local storage.
     *  This is the function to update the stored values with the new ones
     **********************************************************************/
    public void updateCharValues(){
        // Writes every user field to the local row, opening the database on each call before the
        // update.
        db.open();
        db.updateUser(user.getName(), user.getSubs(), user.getMoney(),user.getVideosToWork(), user.getLevel(1), user.getLevel(2),user.getLevel(3),user.getLevel(4),user.getLevel(5),user.getSViral(),user.getSMarketing(),user.getSSales(),user.getSPublisher(),user.getNextSubsGoal(),user.getCurrentPointsToDistribute(),user.getLevel());
    }

    /**********************************************************************
     * UPDATE VIDEOS LEFT
     * Refreshes the publications left label
     **********************************************************************/
    public void updateVideosLeft(){
        // A negative count leaves the label showing its previous value.
        if(user.getVideosToWork() >= 0){
            videosToWork.setText(String.valueOf(user.getVideosToWork()));
        }
    }

    /**********************************************************************
     * WARNING NO VIDEOS LEFT
     * Using toast to show the user!
     **********************************************************************/
    public void warningNoVideos(){
        // Checking first lets an expired wait restore publications. The toast is still shown
        // either way, and it is posted to the UI thread because Android toasts need a looper
        // thread.
        checkTimeElapsed();
        res.activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Toast.makeText(res.activity.getApplicationContext(),res.activity.getResources().getString(R.string.noPublicationsLeft), Toast.LENGTH_LONG).show();
            }
        });

    }

    /*********************************************************************
     * CHECK TIME ELAPSED
     * Restores the publications once the waiting time is over, otherwise
     * updates the remaining minutes.
     */
    public boolean checkTimeElapsed() {
        // The start of the wait, in milliseconds, as setTimeLeft stored it.
        Date date = new Date();
        long waitStart = PreferenceManager
                .getDefaultSharedPreferences(res.activity).getLong("adsTimeElapsed", 0);
        pGoalSleep = (date.getTime() - waitStart) / 1000; // seconds
        boolean returnStatus;
        // Restores publications only when more than 120000 ms have passed, no video is in progress
        // and the count is zero. The wait flag is cleared, the reset count saved, the labels
        // refreshed and the prompt hidden last, and false is returned.
        if ((date.getTime() - waitStart > timeElapsed * 1000) && (!isVideoInProgress) && (user.getVideosToWork() == 0)) {
            // Waiting time is over, no video in progress and no publications left
            timeLeft = 0;
            SharedPreferences.Editor prefsEditor = PreferenceManager
                    .getDefaultSharedPreferences(res.activity).edit();
            prefsEditor.putBoolean("timeLeftOn", false);
            prefsEditor.commit();

            user.resetVideosToWork();
            updateCharValues();
            updateStats();
            updateSubsStats();
            returnStatus = false;
            hidePayYourBill();
        } else {
            // Otherwise shows the minutes remaining. With timeLeft 2 and 45 seconds elapsed, 2 -
            // 0.75 = 1.25, which the "##" format prints as "1", and true is returned.
            double minutesLeft = (timeLeft - ((date.getTime() - waitStart) / 1000.0) / 60.0);
            DecimalFormat df = new DecimalFormat("##");
            textTimeLeft.setText("               OR \nWAIT " + df.format(Math.max(0, minutesLeft)) + " MINUTES");
            returnStatus = true;
        }
        return returnStatus;

    }


    /*********************************************************************
     * GET USER
     * Returns the in game user.
     **********************************************************************/
    public youtuber getUser(){
        return user;
    }


    /*********************************************************************
     *  OPEN AND CLOSE CHARACTER INFO
     **********************************************************************/

    private void openMyChar(){
        // Opening the panel also gives an expired wait the chance to restore publications.
        if(user.getVideosToWork() == 0){
            checkTimeElapsed();
        }
        lines.setX(40);
        lines.setRotation(90);
        // The panel slides in only while the submenu is closed. Detaching and reattaching moves it
        // to the end of the HUD's children so it draws above them.
        if(!subMenuIsOpen) {
            myCharIsOpen = true;
            MoveXModifier movemodifier = new MoveXModifier(0.2f, -50, 70);
            myChar.registerEntityModifier(movemodifier);
            if (myChar.hasParent()) {
                gameHUD.detachChild(myChar);
                gameHUD.attachChild(myChar);
            }
        }
    }
    private void hideMyChar(){
        lines.setX(50);
        lines.setRotation(0);
        // Slides out only when open, so repeated calls do not restart the animation.
        if(myCharIsOpen) {
            myCharIsOpen = false;
            MoveXModifier movemodifier = new MoveXModifier(0.2f, 70, -100);
            myChar.registerEntityModifier(movemodifier);
        }
    }
    private void moveSubMenuItems(){
        // Spreads the submenu across the screen, with rctTotal far right at x 730.
        rctLevel.setX(100);
        rctTotal.setX(730);
        rctVlog.setX(200);
        rctGameplay.setX(300);
    }
    private void moveSubMenuItemsBack(){
        // Only rctTotal's parent is checked before rctLevel and rctTotal are both detached.
        if(rctTotal.hasParent()) {
            rctLevel.detachSelf();
            rctTotal.detachSelf();
        }
        rctVlog.setX(100);
        rctGameplay.setX(200);
    }

	/*
	 * Builds the in-game shop overlay on the scene's HUD. openShop first clears the pending city trip
	 * and the purchase display, then lays a full-screen backdrop and a sliding bar over the HUD and
	 * fills the bar with category tabs. Each tab is a Rectangle subclass whose touch handler
	 * highlights its own icon and label and whitens the other tabs. On release it records the chosen
	 * category in typeSelected, resets paging and asks getPurchases for that category. The handlers
	 * reach one another through fields, so every tab must be assigned before the first touch arrives.
	 * The backdrop's alpha and the explanation panel are state that every handler adjusts.
	 *
	 * The scene's HUD carries the shop menu. The fields that openShop uses are shared with the
	 * anonymous touch handlers it creates, which read and write them later, when touches arrive.
	 */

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
				        
				        // Description text centred in the panel. The contacts string is wrapped by
				        // addLinebreaks with 80 as its argument, then the text is drawn at 80
				        // percent scale.
				        Text mDescription = new Text(introExplanation.getWidth() / 2, introExplanation.getHeight() / 2, res.shopFont, addLinebreaks(res.activity.getResources().getString(R.string.contactsInfo), 80), res.vbo);
						mDescription.setScale(0.8f);
				  		
				  		// Runs before the new text is attached, so the description created just
				  		// above is never what gets cleared.
				  		cleanDialog();
				  		
				  		cleanDialog();
				  		introExplanation.attachChild(mDescription);
				  		
				        // Attaching requires the panel to have no parent, so a panel still shown
				        // from an earlier release is taken off first.
				        introExplanation.detachSelf();
				        gameHUD.attachChild(introExplanation);
				       
				        // Slides the panel's y from -100 to 50 over one second.
				        MoveYModifier infoSlideIn = new MoveYModifier(1.0f, -100, 50);					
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
        	
        	Text promoteLabel = new Text(shopPromote.getWidth() / 2, shopPromote.getHeight() / 2 - 30, res.houseAdsFont, res.activity.getResources().getString(R.string.promote), res.vbo);
        	shopPromote.attachChild(promoteLabel);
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

	/*
	 * Builds and drives the in-game HUD for a creator-tycoon scene, mainly through openSubMenu.
	 * openSubMenu dims the screen and slides in a red bar. It adds LEVEL/TOTAL ranking tabs only in
	 * ranking mode, plus two category buttons and five recording options locked by subscriber count.
	 * The category handlers read the shared mode flags isShopping, isRanking and isAtHome to pick one
	 * of three paths: purchases, rankings or the player's own videos. They also record the chosen
	 * category in typeSelected and reset the page counter. updateFrame draws a congratulation box for
	 * each purchase row from the database, and setRankingSelected recolours the tabs to mark the
	 * active ranking.
	 *
	 * The UI of these methods lives almost entirely on gameHUD, so each of them needs gameHUD
	 * to be assigned before it runs.
	 */

    /**
     * Muestra en el HUD un cuadro de felicitación por cada compra obtenida
     * de la base de datos.
     */
    public void updateFrame(String message, int random, int chat) {

        // Each row returned adds its own pair of boxes. All boxes share the centre 710,70, so
        // several purchases stack exactly, and the last row drawn ends up on top.
        Cursor c = db.getPurchase(10);
        while (c.moveToNext()) {

            // Outer box of 150x130 behind the 140x120 warning box; with the same centre this
            // leaves a 5-pixel light frame on every side.
            Rectangle big = new Rectangle(710, 70, 150, 130, res.vbo);
            big.setColor(0.8235294f,0.8235294f, 0.8235294f);

            Rectangle rctWarning = new Rectangle(710, 70, 140, 120, res.vbo);
            rctWarning.setColor(0.3137255f, 0.3137255f, 0.3137255f);
            // The second setColor overrides the first, so the box shows in the same red as the
            // submenu bar.
            rctWarning.setColor(0.8f, 0.109803922f, 0.133333333f);
            // The frame is attached before the warning box, so the warning draws over it.
            gameHUD.attachChild(big);
            gameHUD.attachChild(rctWarning);
            rctWarning.setAlpha(0.8f);
            big.setAlpha(0.6f);

            // Child coordinates are local to the 140x120 box: x 70 is its centre and y 80 places
            // the icon in the upper part.
            Sprite newWarning = new Sprite(rctWarning.getWidth() / 2, rctWarning.getHeight() - 40, res.p30Txte, res.vbo);
            rctWarning.attachChild(newWarning);
            newWarning.setScale(0.7f);

            Text congratulations = new Text(rctWarning.getWidth() / 2, rctWarning.getHeight() / 2 - 20, res.houseAdsFont, "CONGRATULATIONS", res.vbo);
            rctWarning.attachChild(congratulations);
            congratulations.setScale(0.9f);

            // Column 1 of the current purchase row is shown as a caption 15 pixels above the box's
            // bottom edge.
            Text sponsored = new Text(rctWarning.getWidth() / 2, 15, res.houseAdsFont, c.getString(1), res.vbo);
            rctWarning.attachChild(sponsored);
            sponsored.setScale(0.7f);
        }
        c.close();
    }

    /**
     * Despliega un sub menu en el gameScene
     */
    private void openSubMenu() {

        // Clears purchase touch areas and video arrows first, so they cannot take touches through
        // the dimmed backdrop.
        unregisterMyPurchase();
        valorateHideArrowsVideos();

        subMenuIsOpen = true;
        // Outside shop mode a fresh black backdrop at 70% alpha covers the whole 800x480 screen.
        // In shop mode the existing backdrop is detached and reattached, which moves it to the end
        // of the HUD's child list so it draws above earlier children; this branch needs a backdrop
        // left from an earlier call.
        if (!isShopping) {
            shopSubMenuIsOpen = true;
            rctSubMenuBkg = new Rectangle(w / 2, h / 2, w, h, res.vbo);
            rctSubMenuBkg.setColor(0, 0, 0, 0.7f);
            gameHUD.attachChild(rctSubMenuBkg);
        } else {
            gameHUD.detachChild(rctSubMenuBkg);
            gameHUD.attachChild(rctSubMenuBkg);
        }

        // The bar starts centred on y 480, half above the top edge. The modifier then moves it to
        // 380 in 0.2 seconds.
        rctSubMenu = new Rectangle(w / 2, 480, w, 60, res.vbo);
        rctSubMenu.setColor(0.8f, 0.109803922f, 0.133333333f);
        MoveYModifier slideIn = new MoveYModifier(0.2f, 480, 380);
        rctSubMenu.registerEntityModifier(slideIn);
        gameHUD.attachChild(rctSubMenu);


        // LEVEL tab at local y 30, half the bar's 60-pixel height. On release it clears the video
        // list and progress, then builds and highlights ranking code 6.
        rctLevel = new Rectangle(100f, rctSubMenu.getHeight() / 2, 100, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Enlarging on press and restoring on release gives tap feedback; the action runs
                // only on release.
                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    unregisterMyVideos();
                    hideVideoInProgress();
                    createRanking(6);
                    setRankingSelected(6);
                }
                // Returning true for every event marks the touch as handled.
                return true;
            }
        };
        Text level = new Text(rctLevel.getWidth() / 2, rctLevel.getHeight() / 2, res.houseAdsFont, "LEVEL", res.vbo);
        rctLevel.attachChild(level);
        rctLevel.setColor(0.8f, 0.109803922f, 0.133333333f);
        // The tabs are created in every mode, but they are attached and made touchable only when
        // ranking mode is active.
        if (isRanking) {
            rctSubMenu.attachChild(rctLevel);
            gameHUD.registerTouchArea(rctLevel);
        }
        // TOTAL tab at x 650 near the bar's right side; on release it shows and highlights ranking
        // code 0.
        rctTotal = new Rectangle(650f, rctSubMenu.getHeight() / 2, 100, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    unregisterMyVideos();
                    hideVideoInProgress();
                    createRanking(0);
                    setRankingSelected(0);
                }
                return true;
            }
        };
        Text total = new Text(rctTotal.getWidth() / 2, rctTotal.getHeight() / 2, res.houseAdsFont, "TOTAL", res.vbo);
        rctTotal.attachChild(total);
        rctTotal.setColor(0.8f, 0.109803922f, 0.133333333f);

        if (isRanking) {
            rctSubMenu.attachChild(rctTotal);
            gameHUD.registerTouchArea(rctTotal);
        }
        // Vlog category button at 100,350; on release it sets category 1 and page 1 before
        // choosing what to show.
        rctVlog = new Sprite(100f, 350, res.p40Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    isNewVlogOpen = true;
                    typeSelected = 1;
                    currentPageMyVideos = 1;
                    this.setScale(1f);
                    unregisterMyVideos();


                    // Shop mode reloads purchases of type 1 and ranking mode rebuilds ranking 1.
                    // Otherwise the gameplay flag is cleared and the video list hidden;
                    // isNewGameplayOpen is reset only on this last path.
                    if (isShopping) {
                        hideMyPurchase();
                        getPurchases(1);
                        hideVideoInProgress();

                    } else if (isRanking) {
                        createRanking(1);
                        setRankingSelected(1);
                        hideVideoInProgress();

                    } else {
                        isNewGameplayOpen = false;
                        hideMyVideos();
                        hideVideoInProgress();
                    }

                }
                return true;
            }
        };
        gameHUD.attachChild(rctVlog);
        gameHUD.registerTouchArea(rctVlog);
        // Gameplay category button 150 pixels right of the vlog button; it sets category 2 and
        // follows the same three-way branch.
        rctGameplay = new Sprite(250f, 350, res.p41Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    isNewGameplayOpen = true;
                    currentPageMyVideos = 1;
                    typeSelected = 2;
                    this.setScale(1f);
                    unregisterMyVideos();

                    if (isShopping) {
                        hideMyPurchase();
                        getPurchases(2);
                        hideVideoInProgress();

                    } else if (isRanking) {
                        createRanking(2);
                        setRankingSelected(2);
                        hideVideoInProgress();

                    } else {

                        // Outside shop and ranking modes, gameplay videos load only when the
                        // player is at home; elsewhere a message is shown and the flags set above
                        // stay changed.
                        if (isAtHome) {

                            hideMyVideos();
                            hideVlog();
                            getMyVideos(2);
                            hideVideoInProgress();

                        } else {
                            // A Toast must be shown from the Android UI thread, so it is posted
                            // with runOnUiThread rather than built inside the touch handler.
                            res.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.gameplay),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    }


                }
                return true;
            }
        };
        gameHUD.attachChild(rctGameplay);
        gameHUD.registerTouchArea(rctGameplay);


        // Five option rows, each 300x50 at x 200, stacked from y 250 down to 50 in steps of 50.
        // Daily Vlog is the only one with no subscriber requirement.
        rctVlogDailyVlog = new Rectangle(200f, 250, 300, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    startRecording("Daily Vlog");

                }
                return true;
            }
        };
        Text daily = new Text(rctVlogDailyVlog.getWidth() / 2, rctVlogDailyVlog.getHeight() / 2, res.shopFont, "DAILY VLOG", res.vbo);
        // Sets the label's centre to half its width plus 100, so its left edge sits at local x
        // 100. For example, a 120-pixel label gets centre 160 and spans 100 to 220, clear of the
        // icon centred at 50.
        daily.setX(daily.getWidth() / 2 + 100);
        sVlogDailyVlog = new Sprite(50f, rctVlogDailyVlog.getHeight() / 2, res.p58Txte, res.vbo);
        rctVlogDailyVlog.attachChild(sVlogDailyVlog);
        rctVlogDailyVlog.attachChild(daily);
        // Only the rectangle's own fill is made transparent, so the row shows as its icon and
        // label.
        rctVlogDailyVlog.setAlpha(0);

        gameHUD.attachChild(rctVlogDailyVlog);
        gameHUD.registerTouchArea(rctVlogDailyVlog);

        rctVlogPrank = new Rectangle(200f, 200, 300, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    // Needs at least 1000 subscribers, as the label's colour shows; with fewer the
                    // press only shows the "more subs" message.
                    if (user.getSubs() >= 1000) {
                        startRecording("Prank");
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.moreSubs),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                return true;
            }
        };
        Text prank = new Text(rctVlogPrank.getWidth() / 2, rctVlogPrank.getHeight() / 2, res.shopFont, "PRANK", res.vbo);
        prank.setX(prank.getWidth() / 2 + 100);
        sVlogPrank = new Sprite(50f, rctVlogPrank.getHeight() / 2, res.p59Txte, res.vbo);
        rctVlogPrank.attachChild(sVlogPrank);
        rctVlogPrank.attachChild(prank);
        rctVlogPrank.setAlpha(0);

        gameHUD.attachChild(rctVlogPrank);
        gameHUD.registerTouchArea(rctVlogPrank);

        rctVlogSpecial = new Rectangle(200f, 150, 300, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    // The Special threshold is 10000 subscribers.
                    if (user.getSubs() >= 10000) {
                        startRecording("Special");
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.moreSubs),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                return true;
            }
        };
        Text special = new Text(rctVlogSpecial.getWidth() / 2, rctVlogSpecial.getHeight() / 2, res.shopFont, "SPECIAL", res.vbo);
        special.setX(special.getWidth() / 2 + 100);
        rctVlogSpecial.attachChild(special);
        sVlogSpecial = new Sprite(50f, rctVlogSpecial.getHeight() / 2, res.p29Txte, res.vbo);
        rctVlogSpecial.attachChild(sVlogSpecial);
        rctVlogSpecial.setAlpha(0);

        gameHUD.attachChild(rctVlogSpecial);
        gameHUD.registerTouchArea(rctVlogSpecial);

        rctVlogLiveQA = new Rectangle(200f, 100, 300, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    // Live Q&A requires 50000 subscribers.
                    if (user.getSubs() >= 50000) {
                        startRecording("Live Q&A");
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.moreSubs),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                return true;
            }
        };
        Text live = new Text(rctVlogLiveQA.getWidth() / 2, rctVlogLiveQA.getHeight() / 2, res.shopFont, "LIVE Q&A", res.vbo);
        live.setX(live.getWidth() / 2 + 100);
        rctVlogLiveQA.attachChild(live);
        sVlogLiveQA = new Sprite(50f, rctVlogLiveQA.getHeight() / 2, res.p60Txte, res.vbo);
        rctVlogLiveQA.attachChild(sVlogLiveQA);
        rctVlogLiveQA.setAlpha(0);

        gameHUD.attachChild(rctVlogLiveQA);
        gameHUD.registerTouchArea(rctVlogLiveQA);

        rctVlogMeetingFans = new Rectangle(200f, 50, 300, 50, res.vbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.isActionDown()) {
                    playSoundEffect();
                    this.setScale(1.1f);
                }
                if (pSceneTouchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    // Meeting with Fans requires 100000 subscribers, the highest of the five
                    // options.
                    if (user.getSubs() >= 100000) {
                        startRecording("Meeting with Fans");
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.moreSubs),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                return true;
            }
        };
        Text meeting = new Text(rctVlogMeetingFans.getWidth() / 2, rctVlogMeetingFans.getHeight() / 2, res.shopFont, "MEETING FANS", res.vbo);
        meeting.setX(meeting.getWidth() / 2 + 100);
        rctVlogMeetingFans.attachChild(meeting);
        sVlogMeetingFans = new Sprite(50f, rctVlogMeetingFans.getHeight() / 2, res.p61Txte, res.vbo);
        rctVlogMeetingFans.attachChild(sVlogMeetingFans);
        rctVlogMeetingFans.setAlpha(0);

        gameHUD.attachChild(rctVlogMeetingFans);
        gameHUD.registerTouchArea(rctVlogMeetingFans);


        // Every button starts at scale 0, so nothing shows until other code scales it up. Their
        // touch areas are already registered above.
        rctVlog.setScale(0);
        rctGameplay.setScale(0);
        rctVlogDailyVlog.setScale(0);
        rctVlogPrank.setScale(0);
        rctVlogSpecial.setScale(0);
        rctVlogLiveQA.setScale(0);
        rctVlogMeetingFans.setScale(0);

        // Greys out the labels of locked options, highest tier first. For example, 5000
        // subscribers fails the first test and passes the second (under 10000), so Special, Live
        // Q&A and Meeting Fans turn grey while Prank keeps its colour. At 100000 or more nothing
        // is greyed.
        if (user.getSubs() < 1000) {
            prank.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
            special.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
            live.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
            meeting.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
        } else if (user.getSubs() < 10000) {
            special.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
            live.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
            meeting.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
        } else if (user.getSubs() < 50000) {
            live.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
            meeting.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
        } else if (user.getSubs() < 100000) {
            meeting.setColor(0.31764705882352941176470588235294f, 0.31764705882352941176470588235294f,
                    0.31764705882352941176470588235294f);
        }

    }

    /**
     * Each button checks the code against its own value: 0 TOTAL, 1 vlog, 2 gameplay, 6 LEVEL. The
     * match turns dark blue and the rest go red, so any other code leaves all four red. All four
     * fields are set by openSubMenu, which must run first.
     */
    private void setRankingSelected(int option) {
        if (option == 0) {
            rctTotal.setColor(0.039215688f, 0.02745098f, 0.25490198f);
        } else {
            rctTotal.setColor(0.8f, 0.109803922f, 0.133333333f);
        }
        if (option == 1) {
            rctVlog.setColor(0.039215688f, 0.02745098f, 0.25490198f);
        } else {
            rctVlog.setColor(0.8f, 0.109803922f, 0.133333333f);
        }
        if (option == 2) {
            rctGameplay.setColor(0.039215688f, 0.02745098f, 0.25490198f);
        } else {
            rctGameplay.setColor(0.8f, 0.109803922f, 0.133333333f);
        }
        if (option == 6) {
            rctLevel.setColor(0.039215688f, 0.02745098f, 0.25490198f);
        } else {
            rctLevel.setColor(0.8f, 0.109803922f, 0.133333333f);
        }
    }

	/*
	 * Drives the in-game HUD: a Parse-backed leaderboard panel, the view of a posted video with its ad
	 * slot, and the teardown of the sub-menus and video view. createRanking queries the "user" class
	 * in the background and fills the panel in its callback, while its tab texts call it again to
	 * switch category. showPostedVideo builds a progress entity from a video and shows share and
	 * comments buttons, and hideVideoInProgress and hideSubMenu detach those entities and unregister
	 * their touch areas. Shared flags such as isAtHome, homeObjectsRegistered, isRanking and
	 * isShopping decide which pieces each teardown touches and whether home touch areas are registered
	 * again.
	 */

	// Rebuilds the ranking panel for the given category and loads the top players from Parse
	private void createRanking(final int category) {
		// The tab texts of the previous build are unregistered first, so touches on panels that
		// are no longer shown are not handled.
		if (rankingSubs != null) {
			gameHUD.unregisterTouchArea(rankingSubs);
			gameHUD.unregisterTouchArea(rankingLevel);
		}
		if (rctSubMenuBkg != null) {
			// Detaching and re-attaching moves the background to the end of the HUD's children, so
			// it draws above everything attached earlier.
			rctSubMenuBkg.detachChildren();
			if (!rctSubMenuBkg.hasParent()) 
				gameHUD.attachChild(rctSubMenuBkg);
			else {
				gameHUD.detachChild(rctSubMenuBkg);
				gameHUD.attachChild(rctSubMenuBkg);
			}
		}
			
		rctSubMenuBkg.setColor(0, 0, 0, 0.8f);
		// Maps the category number to the Parse column to sort by: 1 vlog, 2 gameplay, 3 prank, 4
		// beauty, 5 music, 6 level, and anything else, such as 7 from the subscribers tab, falls
		// back to "total".
		cat = "total";
		switch (category) {
		case 1: cat = "vlog"; break;
		case 2: cat = "gameplay"; break;
		case 3: cat = "prank"; break;
		case 4: cat = "beauty"; break;
		case 5: cat = "music"; break;
		case 6: cat = "level"; break;
		default: break;
		}
		if (matrixRanking != null && matrixRanking.hasParent()) 
			matrixRanking.detachSelf();
		matrixRanking = new Rectangle(w/2, h/2 - 100, w - 100, h - 100, res.vbo);
		matrixRanking.setColor(0,0,0,0.1f);
		gameHUD.attachChild(matrixRanking);
		
		rankingSubs = new Text(250, 420, res.houseAdsFont,"SUBSCRIBERS",
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float touchX,
					float touchY) {
				// Pressing enlarges the tab; releasing restores the 1.4 scale, highlights this
				// tab, whites out the other and rebuilds the panel for subscribers (7, which sorts
				// by "total").
				if (event.isActionDown()) {
					this.setScale(1.6f);
				}
				if (event.isActionUp()) {
					this.setScale(1.4f);
					this.setColor(Color.YELLOW);
					rankingLevel.setColor(Color.WHITE);
					createRanking(7);
				}
				return true;
			}
		};
		rankingLevel = new Text(450, 420, res.houseAdsFont,"LEVEL",
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float touchX,
					float touchY) {
				if (event.isActionDown()) {
					this.setScale(1.6f);
				}
				// Releasing the level tab rebuilds the panel with category 6, which sorts by the
				// "level" column.
				if (event.isActionUp()) {
					this.setColor(Color.YELLOW);
					rankingSubs.setColor(Color.WHITE);
					this.setScale(1.4f);
					createRanking(6);
				}
				return true;
			}
		};
		// Only the tab matching categories 7 or 6 starts highlighted; for categories 1 to 5
		// neither tab is yellow.
		if (category == 7)  rankingSubs.setColor(Color.YELLOW);
		else if (category == 6)  rankingLevel.setColor(Color.YELLOW); 
		matrixRanking.attachChild(rankingSubs);
		matrixRanking.attachChild(rankingLevel);
		rankingSubs.setScale(1.4f);
		rankingLevel.setScale(1.4f);
		gameHUD.registerTouchArea(rankingSubs);
		gameHUD.registerTouchArea(rankingLevel);
		// Placeholder shown until the background query returns; it is removed only when the query
		// succeeds.
		final Text loading = new Text(w / 2 - 50, h/2, res.houseAdsFont2, res.activity.getResources().getString(R.string.loadingRanking), res.vbo);
		matrixRanking.attachChild(loading);
		final Rectangle categoryRect  = new Rectangle(w / 2 - 50, 370, w - 100, 40, res.vbo);
		categoryRect.setColor(0.80f, 0.09803922f, 0.12156863f, 1f);
		matrixRanking.attachChild(categoryRect);
		// Runs of spaces spread the three column titles across the red header bar.
		Text txtCategory = new Text(categoryRect.getWidth()/2, categoryRect.getHeight()/2, res.houseAdsFont, "Rank" + 
				"                                                  " + "Name" + 
				"                                                  " + "Subscriptors", res.vbo);
		categoryRect.attachChild(txtCategory);
		if (cat == "level")
			txtCategory.setText("Rank" +"                                                  " + "Name                                                         " + 
											 "level");
		// Only players above level 5 are ranked, sorted high to low by the chosen column and
		// capped at 500 results.
		ParseQuery query = ParseQuery.getQuery("user");
		query.whereGreaterThan("level", 5);
		query.orderByDescending(cat);
		query.setLimit(500);
		// The results arrive in a callback after the method has returned, so the panel first
		// appears with only the tabs, header and loading text.
		// The callback draws on this call's panel and column, not on the fields that a later tab
		// replaces before the results arrive.
		final Rectangle matrixRanking = this.matrixRanking;
		final String cat = this.cat;
		query.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> result, ParseException error) {
				if (error == null) {
					matrixRanking.detachChild(loading);
					// Formats counts with comma grouping, so 1234567 is shown as "1,234,567".
					DecimalFormat df = new DecimalFormat("##,##,##,##,###,###,##0");
					// rank is the one-based position in the sorted results; row counts rows for the
					// ten-row limit.
					int rank = 1;
					int row = 1;
					
					for (ParseObject player:result) {
						String objectId = player.getObjectId();
						// The current player's rank line is added only when their object id is
						// among the returned results.
						if (objectId.contentEquals(user.getParseId())) {
							Text yourRank = new Text(w / 2 - 80, 490, res.houseAdsFont, 
									"YOUR RANK IN" + "   <" + cat.toUpperCase() + ">   " + "IS" + "  #" + df.format(rank), res.vbo);
							yourRank.setScale(1.2f);
							matrixRanking.attachChild(yourRank);
						}
						// Only the top ten rows are listed
						if (row <=10) {
							// Rows step down 30 units from the header: row 1 sits at y 335 and row
							// 10 at y 65.
							int rowY = 365 - row*30;
							Text rankText = new Text(130, rowY, res.houseAdsFont, String.valueOf(rank), res.vbo);	
							Text name = new Text(295, rowY, res.houseAdsFont, player.getString("name"), res.vbo);
							Text valueText = new Text(520, rowY, res.houseAdsFont, df.format(player.getInt(cat)), res.vbo);
							// Texts are positioned by their centre, so half the measured width is
							// added to make each column start at x 130, 295 or 520.
							rankText.setX(rankText.getWidth() / 2 + 130);
							name.setX(name.getWidth() / 2 + 295);
							valueText.setX(valueText.getWidth() / 2 + 520);
							matrixRanking.attachChild(rankText);
							matrixRanking.attachChild(name);
							matrixRanking.attachChild(valueText);
							// The current player's own row is highlighted in yellow.
							if (objectId.contentEquals(user.getParseId())) {
								rankText.setColor(Color.YELLOW);
								name.setColor(Color.YELLOW);
								valueText.setColor(Color.YELLOW);
							}
						}
						rank++;
						row++;
					}
				}
			}
		});
	}
	
	private void hideVideoInProgress() {
		if (website != null && website.hasParent())
			gameHUD.detachChild(website);
		// The comments button, labels and touch areas are torn down only when a video view is
		// currently attached.
		if (videoInProgress != null && videoInProgress.hasParent()) {
			if (checkComments.hasParent()) checkComments.detachSelf();
			videoInProgress.detachSelf();
			setAdInvisible();
			setNativeInvisible();
			gameHUD.detachChild(website);
			goViralLabel.detachSelf();
			if (goAlmostViralLabel.hasParent())
				goAlmostViralLabel.detachSelf();
			share.detachSelf();
			gameHUD.unregisterTouchArea(share);
			gameHUD.unregisterTouchArea(checkComments);
			// like and dislike may never have been created, so their touch areas are only
			// unregistered when they exist.
			if (like != null) {
				gameHUD.unregisterTouchArea(like);
				gameHUD.unregisterTouchArea(dislike);	
			}	
			if (isAtHome && !homeObjectsRegistered) {
				unregisterHomeObjects();
			}
		}
		// Runs on every call, whether or not a video view was shown.
		valorateHideArrowsVideos();
	}
	
	public void hideSubMenu() {
		// Re-enables the home screen's touches that were suspended while a sub-menu covered it.
		if (isAtHome && !homeObjectsRegistered)
			registerHomeObjects();
		isNewVlogOpen = false;
		shopSubMenuIsOpen = false;
		// The shop sub-menu and its six buttons are torn down only while shopping on the way to
		// the city.
		if (isShopping && goingToTheCity) {
			shopSubMenuIsOpen = false;
			gameHUD.unregisterTouchArea(shopVideos);
			gameHUD.unregisterTouchArea(shopEquipement);
			gameHUD.unregisterTouchArea(shopPromote);
			gameHUD.unregisterTouchArea(shopCollab);
			gameHUD.unregisterTouchArea(shopSpecial);
			gameHUD.unregisterTouchArea(shopAchivements);
			if (rctSubMenuShop != null && goingToTheCity && rctSubMenuShop.hasParent()) 
				rctSubMenuShop.detachSelf();
		}
		if (rctVlog != null && rctVlog.hasParent()) {
			rctVlog.detachSelf();
			rctGameplay.detachSelf();
			if (rctVlogDailyVlog.hasParent()) {
				rctVlogDailyVlog.detachSelf();
				rctVlogPrank.detachSelf();
				rctVlogSpecial.detachSelf();
				rctVlogLiveQA.detachSelf();
				rctVlogMeetingFans.detachSelf();
			}
		}
		// These touch areas are unregistered on every call, even when the menus were not attached.
		gameHUD.unregisterTouchArea(rctVlog);
		gameHUD.unregisterTouchArea(rctGameplay);
		gameHUD.unregisterTouchArea(rctVlogDailyVlog);
		gameHUD.unregisterTouchArea(rctVlogPrank);
		gameHUD.unregisterTouchArea(rctVlogSpecial);
		gameHUD.unregisterTouchArea(rctVlogLiveQA);
		gameHUD.unregisterTouchArea(rctVlogMeetingFans);
		gameHUD.unregisterTouchArea(rctPrank);
		gameHUD.unregisterTouchArea(rctMakeup);
		gameHUD.unregisterTouchArea(rctMusic);
		gameHUD.unregisterTouchArea(rctSpecial);
		// The ranking tabs are unregistered only after a ranking was opened, and the flag is
		// cleared so the next close skips them.
		if (isRanking) {
			gameHUD.unregisterTouchArea(rctTotal);
			gameHUD.unregisterTouchArea(rctLevel);
			gameHUD.unregisterTouchArea(rankingSubs);
			gameHUD.unregisterTouchArea(rankingLevel);
			isRanking = false;	
		}
		if (matrixRanking != null && matrixRanking.hasParent()) {
			matrixRanking.detachSelf();
		}
		subMenuIsOpen = false;
		if (rctSubMenu != null && rctSubMenu.hasParent()) 
			rctSubMenu.detachSelf();
		if (rctSubMenuBkg.hasParent() & goingToTheCity) {
			rctSubMenuBkg.detachSelf();
			rctSubMenuBkg.detachChildren();
		}
		else if (rctSubMenuBkg.hasParent() && !isShopping)
			rctSubMenuBkg.detachSelf();
	}
	
	public void updateSubsAndMoney(int subsGained, int moneyGained) {
		// Totals keep accumulating even before the labels exist; for example totals 10 and 5 plus
		// (3, 2) become 13 and 7.
		totalSubs += subsGained;
		totalMoney += moneyGained;
		if (totalSubsTxt != null) {
			totalSubsTxt.setText(res.activity.getResources().getString(R.string.newSubscriptors) + " " +  totalSubs);
			totalMoneyTxt.setText(res.activity.getResources().getString(R.string.moneyEarned) + " " + totalMoney);
		}
	}
	
	public void showPostedVideo(videos video) {
		// Closes the list of videos first, so the single posted video replaces it on screen.
		hideVideos(true);
		myVideosIsOpen = true;
		// Home touch areas are suspended so taps on the video view do not reach the screen
		// underneath.
		if (isAtHome && homeObjectsRegistered)
			unregisterHomeObjects();
		if (!website.hasParent())
			gameHUD.attachChild(website);
		if (!rctSubMenuBkg2.hasParent()) {
			gameHUD.attachChild(rctSubMenuBkg2);
		}
		Text sponsoredSpace = new Text(180, h/2, res.houseAdsFont, "Sponsored space", res.vbo);
		rctSubMenuBkg2.attachChild(sponsoredSpace);
		sponsoredSpace.setColor(0.2f, 0.2f, 0.2f);
		// With a null video the previous revShare is kept and no progress entity is created.
		if (video != null)
			revShare = video.getRevShare();
		valorateHideArrowsVideos();
		// One ad path is chosen: the native ad when nativeFb is set, otherwise the AdMob
		// rectangle, otherwise the standard ad.
		if (res.activity.nativeFb) {
			res.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
				}
			});
			setNativeVisible();
		} else if (res.activity.isAdMobNativeEnabled) {
			// The AdMob rectangle is an Android view, so it is shown on the UI thread rather than
			// the engine thread.
			res.activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					res.activity.showAdMobRectangle(res.activity.currentFrameLayout, false);
				}
			});
		} else {
			setAdVisible();
		}
		currentPageMyVideos = 1;
		if (video != null) {
			// Rebuilds the progress entity from the posted video's fields, passing its maximum
			// views twice.
			videoInProgress = new videos(10, 0, 0, res.p3Txte, res.vbo, video.getName(), video.getMaxNumberOfViews(), video
					.getMaxNumberOfViews(), video.getType(), video.getSpeedIncrement(), video.getSMarketingValue(), this,
					video.getEstimatedViews(), video.getCurrentSubs(), video.getCurrentMoney());
			// The progress entity is fully visible only when getAds() returns false; otherwise it
			// starts transparent.
			if (!res.activity.getAds())
				videoInProgress.setAlpha(1f);
			else
				videoInProgress.setAlpha(0f);
			if (!videoInProgress.hasParent())
				gameHUD.attachChild(videoInProgress);
		}
		
		goViralLabel = new Sprite(w / 2 + 300, h / 2 + 100 - 5, res.p8Txte, res.vbo);
		goAlmostViralLabel = new Sprite(w / 2 + 280, h / 2 + 88 - 5, res.p11Txte, res.vbo);
		share = new Sprite(w / 2 + 290, h / 2 - 140f, res.p13Txte, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.6f);				
				}
				// Releasing the share button restores its scale and calls share().
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.4f);
					share();
				}
				return true;
			}
		};
		checkComments = new Text(w /2 + 290, 30, res.houseAdsFont, "COMMENTS                 ", res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.6f);				
				}
				if (pSceneTouchEvent.isActionUp()) {
					this.setScale(1.4f);
					if (numberOfCommentToShow > 0) showComments();
				}
				return true;
			}
		};
		// The viral flags are cleared before playing their animation, so each animation plays once
		// per viral result and viral takes priority over almost viral.
		if (isViral) {
			isViral = false;
			goViralAnimation();
		}
		else if (isAlmostViral) {
			isAlmostViral = false;
			goAlmostViralAnimation();
		}
		shareAnimation();
		if (res.activity.nativeFb || res.activity.isAdMobNativeEnabled)
			setAdInvisible();
		showStatics();
		if (videoInProgress != null)
			videoInProgress.formatViews();
	}

	/*
	 * Drives the main game HUD through its timed flows: publishing a new video, sleeping through the
	 * night and showing the share and "almost viral" pop-ups. publishingNewVideo is called twice per
	 * video: first it hands off to renameVideo, and once the rename is confirmed it builds the video
	 * entity and starts a repeating timer that grows a red progress bar. When the bar finishes, the
	 * video is stored and a viral or almost-viral animation runs. goSleep builds the sleep panel with
	 * its own timer, coffee button and watch-ad button, and hideGoSleep tears it down and restores the
	 * day. The flows share the timer fields, the HUD touch-area registrations and a set of boolean
	 * mode flags.
	 *
	 * Most buttons here are HUD entities that override onAreaTouched and only react once
	 * registered as HUD touch areas.
	 */

	/**
	 * The first call with isRenameConfirmed false only forwards every argument to renameVideo. A
	 * later call with the flag set creates the video, plays the publish sound, shows an ad and
	 * starts the publishing timer. revShare is stored in both cases.
	 */
	public void publishingNewVideo(String name, int views, final boolean isViral, int speedInc, int type, final boolean almostViral, double sMarketing, double revShare,
			int iEstimated) {
		if (rctSubMenuBkg2 != null) {
			rctSubMenuBkg2.setColor(241 * 1f / 255, 241 * 1f / 255, 241 * 1f / 255, 1);
		}
		this.revShare = revShare;
		// Removes the sleep panel buttons from the HUD's touch handling, so they stop responding
		// while a video publishes.
		if (rctWatchAd != null) {
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(coffee);
			gameHUD.unregisterTouchArea(coffee);
			gameHUD.unregisterTouchArea(coffee);
			gameHUD.unregisterTouchArea(coffee);
		}

		isVideoInProgress = true;
		valorateHideArrowsVideos();
		if (!isRenameConfirmed) {
			renameVideo(name, views, isViral, speedInc, type, almostViral, sMarketing, revShare, iEstimated);

		} else {

			removeStarsCollection();

			if (res.isMusicEnabled) {
				res.publish.play();
			}
			try {
				gameHUD.attachChild(website);
			} catch (Exception e) {

			}
			isRenameConfirmed = false;
			// Only one ad path runs: the native ad path, the AdMob rectangle on the UI thread, or
			// setAdVisible as the fallback.
			if (res.activity.nativeFb) {
				res.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				setNativeVisible();
			} else if (res.activity.isAdMobNativeEnabled) {
				res.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						res.activity.showAdMobRectangle(res.activity.currentFrameLayout, false);
					}
				});

			} else {
				setAdVisible();
			}
			// Uses up one of the user's videos for the day before the subscriber stats are
			// refreshed.
			user.decreaseVideoToWork();
			updateSubsStats();
			// Set the status New Video Viral to true of false according to
			// the parameter passed to this method
			this.isViral = isViral;
			this.isAlmostViral = almostViral;
			currentPageMyVideos = 1;
			isVideoInProgress = true;
			// The video entity is shown only when getAds() is false; otherwise it is attached
			// fully transparent.
			videoInProgress = new videos(10, 0, 0, res.p3Txte, res.vbo, name, 0, views, type, speedInc, sMarketing, this, iEstimated, 0, 0);
			if (!res.activity.getAds()) {
				videoInProgress.setAlpha(1f);
			} else {
				videoInProgress.setAlpha(0f);
			}
			try {
				gameHUD.attachChild(videoInProgress);
			} catch (Exception e) {

			}
			// The progress bar starts 10 wide and 50 high at y 20. The timer widens it by 0.5 per
			// tick.
			rctPublishing = new Rectangle(100, 20, 10, 50, res.vbo);
			rctPublishing.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
			try {
				gameHUD.attachChild(rctPublishing);
			} catch (Exception e) {

			}
			goViralLabel = new Sprite(w / 2 + 300, h / 2 + 85, res.p8Txte, res.vbo);
			goAlmostViralLabel = new Sprite(w / 2 + 280, h / 2 + 85, res.p11Txte, res.vbo);
			// Share button: pressing it enlarges it to 1.6, and releasing it sets 1.4 and calls
			// share().
			share = new Sprite(w / 2 + 290, h / 2 - 120, res.p13Txte, res.vbo) {

				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (touchEvent.isActionDown()) {
						setScale(1.6f);

					}
					if (touchEvent.isActionUp()) {
						setScale(1.4f);
						share();
					}
					return true;
				}
			};
			// The trailing spaces reserve room in the text buffer for the " (n)" count appended in
			// shareAnimation. A release only opens the comments when there is at least one.
			checkComments = new Text(w / 2 + 290, 30, res.houseAdsFont, "COMMENTS                 ", res.vbo) {

				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (touchEvent.isActionDown()) {
						setScale(1.6f);
					}
					if (touchEvent.isActionUp()) {
						setScale(1.4f);
						if (numberOfCommentToShow > 0) {
							showComments();
						}

					}
					return true;
				}
			};

			// The long blank string sizes the text buffer so longer captions set later fit.
			statusCaption = new Text(w / 2, 80, res.houseAdsFont, "                                                                                            ", res.vbo);
			statusCaption.setText(res.activity.getResources().getString(R.string.recording));
			try {
				gameHUD.attachChild(statusCaption);
			} catch (Exception e) {
			}
			statusCaption.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
			statusCaption.setScale(1.2f);
			// Grows the publishing bar until the video is published
			timerA = new TimerHandler(0.009f, true, new ITimerCallback() {
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (pGoal1 <= 15) {
						if (pGoal1 <= 5) {
							statusCaption.setText(res.activity.getResources().getString(R.string.publishing));
						} else if (pGoal1 <= 10) {

							statusCaption.setText(res.activity.getResources().getString(R.string.publishing));
						} else if (pGoal1 <= 15) {
							statusCaption.setText(res.activity.getResources().getString(R.string.publishing));
						}
						pGoal1 = pGoal1 + 0.009f;
						rctPublishing.setWidth(rctPublishing.getWidth() + 0.5f);
						// Re-centres the bar on half its width so its left edge stays at x 0 as it
						// grows, because entities are placed by their centre.
						rctPublishing.setX(rctPublishing.getWidth() / 2);
					} else {
						// City objects are registered again only when the player is neither at
						// home nor in the park.
						if (!isAtHome && !isInThePark) {
							registerCityObjects();
						}

						try {
							res.activity.getEngine().unregisterUpdateHandler(pTimerHandler);
						} catch (Exception e) {

						}
						if (statusCaption.hasParent()) {
							gameHUD.detachChild(statusCaption);
						}
						if (rctPublishing.hasParent()) {
							gameHUD.detachChild(rctPublishing);
						}
						// Advances the intro to its next step
						if (res.isIntro) {
							nextStepIntro(5);
						}

						// Marks the video as finished and records its name, views, maximum and
						// estimated views, subscribers, money and type through insertVideo.
						isVideoInProgress = false;
						videoInProgress.setInProgress(true);

						insertVideo(videoInProgress.getName(), videoInProgress.getViews(), videoInProgress.getMaxNumberOfViews(),
								videoInProgress.getEstimatedViews(), videoInProgress.getCurrentSubs(), videoInProgress.getCurrentMoney(),
								videoInProgress.getType());
						videosHash.put(5, videoInProgress);
						// The field has to be qualified with gameScene.this because the final
						// parameter isViral shadows it inside the callback. The viral animation
						// takes priority over the almost-viral one, and each flag is cleared once
						// it is shown.
						if (gameScene.this.isViral) {
							gameScene.this.isViral = false;
							goViralAnimation();
						} else if (isAlmostViral) {
							isAlmostViral = false;
							goAlmostViralAnimation();
						}

						// Resets progress so the next published video starts from an empty bar.
						pGoal1 = 0;
					}
				}
			});
			res.activity.getEngine().registerUpdateHandler(timerA);
		}
	}

	/**
	 * Builds the sleep panel on rctSubMenuBkg3: caption, day totals, a progress bar, and the
	 * coffee and watch-ad buttons. It also mutes the music to 0.1 and starts the one-second sleep
	 * timer if none is running.
	 */
	public void goSleep() {
		if (inAppShopIsOpen) {
			hideInAppShop();

		}
		setAdInvisible();
		res.music.setVolume(0.1f);

		if (res.isMusicEnabled) {
			res.sleepSound.play();
		}

		// Sleep uses a dayTime of 10; hideGoSleep puts originalDayTime back.
		dayTime = 10;
		sleepingInFront = true;
		unregisterHomeScreenButtons();
		rctSubMenuBkg3.setColor(241 * 1f / 255, 241 * 1f / 255, 241 * 1f / 255, 1);

		// Toggles the panel: its old children are always cleared, then it is attached if it was
		// hidden and detached if it was showing.
		if (!rctSubMenuBkg3.hasParent()) {
			rctSubMenuBkg3.detachChildren();
			gameHUD.attachChild(rctSubMenuBkg3);
		} else {
			rctSubMenuBkg3.detachChildren();
			gameHUD.detachChild(rctSubMenuBkg3);

		}
		// Detaching and re-attaching the clock moves it to the end of the HUD's children, so it
		// draws above the panel that was just attached.
		if (timeBkg.hasParent()) {
			gameHUD.detachChild(timeBkg);
			gameHUD.detachChild(timeText);
			gameHUD.attachChild(timeBkg);
			gameHUD.attachChild(timeText);
		} else {
			gameHUD.attachChild(timeBkg);
			gameHUD.attachChild(timeText);
		}

		// A fresh caption of the sleep's own is created for each sleep; the field keeps the one the
		// publishing flow attached to the HUD, which its timer still updates and removes.
		final Text statusCaption = new Text(w / 2, 120, res.houseAdsFont, "                                                                                            ", res.vbo);
		if (statusCaption != null) {
			statusCaption.setText(res.activity.getResources().getString(R.string.sleeping));

		}
		if (!statusCaption.hasParent()) {
			rctSubMenuBkg3.attachChild(statusCaption);
		}
		statusCaption.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
		statusCaption.setScale(1.2f);

		Sprite sleepSprite = new Sprite(w / 2 - 150, h / 2 + 30, res.p25Txte, res.vbo);
		rctSubMenuBkg3.attachChild(sleepSprite);

		Text rctRectanglePrincipalPorcentajeTotalStarsText = new Text(w / 2 + 200, h / 2 + 30, res.houseAdsFont,
				res.activity.getResources().getString(R.string.totalday), res.vbo);
		rctSubMenuBkg3.attachChild(rctRectanglePrincipalPorcentajeTotalStarsText);
		rctRectanglePrincipalPorcentajeTotalStarsText.setColor(Color.BLACK);
		rctRectanglePrincipalPorcentajeTotalStarsText.setScale(1.2f);

		// Divider under the day summary title
		Rectangle rctBox = new Rectangle(600, h / 2 + 15, 200, 2, res.vbo);
		rctBox.setColor(Color.BLACK);
		rctSubMenuBkg3.attachChild(rctBox);

		// Shows the subscriber and money totals accumulated in totalSubs and totalMoney.
		totalSubsTxt = new Text(w / 2 + 200, h / 2, res.houseAdsFont, "                                                                                            ", res.vbo);
		totalSubsTxt.setText("" + res.activity.getResources().getString(R.string.newSubscriptors) + " " + totalSubs);
		rctSubMenuBkg3.attachChild(totalSubsTxt);
		totalSubsTxt.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
		totalSubsTxt.setScale(1.2f);

		totalMoneyTxt = new Text(w / 2 + 200, h / 2 - 30, res.houseAdsFont, "                                                                                            ", res.vbo);
		totalMoneyTxt.setText("" + res.activity.getResources().getString(R.string.moneyEarned) + " " + totalMoney);
		rctSubMenuBkg3.attachChild(totalMoneyTxt);
		totalMoneyTxt.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
		totalMoneyTxt.setScale(1.2f);

		rctSleeping = new Rectangle(0, 90, 10, 20, res.vbo);
		rctSleeping.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);
		rctSubMenuBkg3.attachChild(rctSleeping);

		// Grows the sleeping bar once a second until the sleep time has elapsed
		if (!sleepingInProgress) {
			sleepingInProgress = true;
			timerA = new TimerHandler(1f, true, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// Width is pGoalSleep * 800 / 120. After 60 ticks the bar is 400 wide; it
					// stops after tick 121 at about 807.
					if (pGoalSleep <= timeElapsed) {
						pGoalSleep = pGoalSleep + 1f;
						rctSleeping.setWidth((float) ((pGoalSleep * w) / timeElapsed));
						rctSleeping.setX(rctSleeping.getWidth() / 2);
					} else {
						try {
							res.activity.getEngine().unregisterUpdateHandler(timerA);
						} catch (Exception e) {

						}
						if (statusCaption.hasParent()) {
							gameHUD.detachChild(statusCaption);
						}
						if (rctSleeping.hasParent()) {
							gameHUD.detachChild(rctSleeping);
						}
						sleepingInProgress = false;

						// Ends the sleep through the same path the coffee button uses.
						hideGoSleep();

						pGoalSleep = 0;

					}
				}
			});
			res.activity.getEngine().registerUpdateHandler(timerA);

		}

		Text textNowIsTime = new Text(w / 2 - 140, 40, res.houseAdsFont, res.activity.getResources().getString(R.string.nowait), res.vbo);

		textNowIsTime.setColor(Color.BLACK);

		textNowIsTime.setScale(1.2f);
		rctSubMenuBkg3.attachChild(textNowIsTime);

		Text textDrinkCoffee = new Text(w / 2 + 190, 40, res.houseAdsFont, res.activity.getResources().getString(R.string.coffee), res.vbo);

		textDrinkCoffee.setColor(Color.BLACK);

		textDrinkCoffee.setScale(1.2f);
		rctSubMenuBkg3.attachChild(textDrinkCoffee);

		// Coffee button: when getAds() is false it skips the rest of the night. It resets the
		// day's videos, refreshes the stats, closes the bill and sleep panels and sets the clock
		// to 7:00. Otherwise it opens the in-app shop, but only if purchases are enabled, the
		// device is not rooted and the shop is not already open.
		coffee = new Sprite(w / 2 + 320, 60, res.p73Txte, res.vbo) {

			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.isActionDown()) {
					setScale(1f);

				}
				if (touchEvent.isActionUp()) {
					setScale(0.8f);
					if (website.hasParent()) {
						gameHUD.detachChild(website);
					}
					if (!res.activity.getAds()) {
						user.resetVideosToWork();
						updateCharValues();
						updateStats();
						updateSubsStats();
						hidePayYourBill();
						hideGoSleep();
						hour = 7;// Start the new day at 7:00
						minute = 0;
					} else {
						if (isInAppPurchaseEnabled
								&& !DeviceUtils.isDeviceRooted() && !inAppShopIsOpen) {
							createInAppShop();

						}
					}
				}
				return true;
			}
		};

		coffee.setScale(0.8f);

		// A 120 by 40 button whose release asks the activity, on the UI thread, for the ad network
		// with case 4.
		rctWatchAd = new Rectangle(w / 2 + 50, 40, 120, 40, res.vbo) {

			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (touchEvent.isActionDown()) {
					setScale(1.4f);

				}
				if (touchEvent.isActionUp()) {
					setScale(1.2f);
					if (website.hasParent()) {
						gameHUD.detachChild(website);
					}
					res.activity.runOnUiThread(new Runnable() {
						public void run() {
							res.activity.showNextAdNetwork(4); // Watch ad case sleeping ad
						}
					});
				}
				return true;
			}
		};

		rctWatchAd.setColor(204 * 1f / 255, 25 * 1f / 255, 31 * 1f / 255, 1);

		// Centred in the rectangle's local coordinates, so the label follows the button.
		Text textWatchAd = new Text(rctWatchAd.getWidth() / 2, rctWatchAd.getHeight() / 2, res.houseAdsFont, res.activity.getResources()
				.getString(R.string.watchAd), res.vbo);

		textWatchAd.setScale(1.2f);
		rctWatchAd.attachChild(textWatchAd);

		rctSubMenuBkg3.attachChild(rctWatchAd);

		rctSubMenuBkg3.attachChild(coffee);
		// Registration happens once per sleep; hideGoSleep unregisters both buttons and clears the
		// flag.
		if (!isWatchAdRegistered) {
			isWatchAdRegistered = true;
			gameHUD.registerTouchArea(rctWatchAd);
			gameHUD.registerTouchArea(coffee);
		}
	}

	/**
	 * Ends the sleep screen. It unregisters the sleep buttons, raises the music to 0.3, restores
	 * dayTime and re-registers the home or city objects. It then resets every activity flag and
	 * detaches the panel.
	 */
	public void hideGoSleep() {
		isWatchAdRegistered = false;
		gameHUD.unregisterTouchArea(rctWatchAd);
		gameHUD.unregisterTouchArea(coffee);

		res.music.setVolume(0.3f);

		hideVideoInProgress();
		if (website.hasParent()) {
			gameHUD.detachChild(website);
		}

		dayTime = originalDayTime;

		// Runs after dayTime is restored, so the time check uses the normal day rate.
		checkTimeElapsed();

		if (isAtHome) {
			registerHomeObjects();
		}
		if (isInTheWorld) {
			registerCityObjects();
		}
		if (loading != null && loading.hasParent()) {
			gameHUD.detachChild(loading);
		}
		// Clears all activity states, so the player is idle again after waking.
		isEditing = false;
		isRecording = false;
		isGameplay = false;
		isSleeping = false;
		countSleep = 0;
		sleepingInFront = false;
		sleepingInProgress = false;
		if (rctSubMenuBkg3 != null && rctSubMenuBkg3.hasParent()) {
			gameHUD.unregisterTouchArea(coffee);
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.detachChild(rctSubMenuBkg3);

		}

	}

	/**
	 * Attaches the share button and starts both it and the comments caption at scale 0. It then
	 * grows them together and computes the comment count shown beside the caption.
	 */
	private void shareAnimation() {
		checkComments.setScale(0);
		share.setScale(0);
		gameHUD.attachChild(share);
		gameHUD.registerTouchArea(share);
		// Scales the share button and the comments caption up to full size
		timerD = new TimerHandler(0.001f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (share.getScaleX() < 1.5f) {

					share.setScale(share.getScaleX() + 0.01f, share.getScaleY() + 0.01f);

					checkComments.setScale(checkComments.getScaleX() + 0.01f, checkComments.getScaleY() + 0.01f);
				} else {
					res.activity.getEngine().unregisterUpdateHandler(timerD);
				}
			}
		});
		res.activity.getEngine().registerUpdateHandler(timerD);

		// Integer division: 25000 views give 2 comments, and anything under 10035 gives 0.
		numberOfCommentToShow = videoInProgress.getViews() / 10035;
		// Trimming drops the reserved padding before the count is added, for example "COMMENTS
		// (2)".
		checkComments.setText(checkComments.getText().toString().trim() + " (" + String.valueOf(numberOfCommentToShow) + ")");

		if (commentsEnabled == 1) {
			if (numberOfCommentToShow >= 0) {

				gameHUD.attachChild(checkComments);
				gameHUD.registerTouchArea(checkComments);

			}

		}
	}

	/**
	 * Grows the almost-viral label from 0 to 0.7 in steps of 0.01. That takes 70 ticks of 0.018 s,
	 * about 1.26 s, and then the timer unregisters itself.
	 */
	private void goAlmostViralAnimation() {

		goAlmostViralLabel.setScale(0);
		if (!goAlmostViralLabel.hasParent()) {
			gameHUD.attachChild(goAlmostViralLabel);
		}

		// Scales the almost viral label up to its final size
		timerC = new TimerHandler(0.018f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (goAlmostViralLabel.getScaleX() < 0.7f) {
					goAlmostViralLabel.setScale(goAlmostViralLabel.getScaleX() + 0.01f, goAlmostViralLabel.getScaleY() + 0.01f);
				} else {
					res.activity.getEngine().unregisterUpdateHandler(timerC);
				}
			}
		});
		res.activity.getEngine().registerUpdateHandler(timerC);
	}

	/*
	 * Runs the main game screen: a video goes live under a repeating timer that raises its views and
	 * feeds new subscribers and money into the shared youtuber, then shows the stats, level-up and
	 * comment panels. The video, the counters and the newSubs/newMoney totals are fields that the
	 * timer callbacks and the panel builders share, so the order of calls inside the finishing branch
	 * of setVideoLive matters. The hide methods detach or fade the video lists, remove their touch
	 * areas and, for the video list, write each video's numbers back through DataBase.
	 */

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
		final int nSubs=((int)user.getPsubs())*(videoInProgress.getSpeedIncrement()/100);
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
		        Map.Entry<String,String> pairs = it.next();
		        String comment=pairs.getValue();
	
				// The blank placeholder sets how many characters this Text can later hold, so
				// setText calls with longer strings would not fit.
				userComment= new Text(-50, videoInProgress.getHeight()-(75+115), res.houseAdsFont, "                                                     ", res.vbo);
				userComment.setText(pairs.getKey().toString().trim() );
				// Entities are placed by their centre, so adding half the width puts the text's
				// left edge 5 units from the panel's left side.
				userComment.setX(userComment.getWidth()/2+5);
				userComment.setColor(0.22745098f, 0.49411765f, 0.8235294f);
			
				
				if(comment!=null){
					commentComment = new Text(-50, videoInProgress.getHeight()-(60+145),res.phoneFont, "                                                     ", res.vbo);
					commentComment.setText(comment );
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
	
	        String comment=pairs.getValue();
	
			userComment.setText(pairs.getKey().toString() );
			userComment.setX(userComment.getWidth()/2-50);
		
				commentComment.setText(comment.trim() );
				commentComment.setX(commentComment.getWidth()/2-50);
			
	       
	        comments.remove(pairs.getKey());
	       
	    }else{
			  // Once comments run out, the name is cleared and the message is centred in the bar,
			  // taking the like and dislike row height.
			  if(userComment!=null){
				
				  userComment.setText("");
				  userComment.setX(userComment.getWidth()/2-50);			
				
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
		 final Text title = new Text(videoInProgress.getWidth()/2+180, videoInProgress.getHeight()/2+85, res.staticsFont, "VIDEO STATS", res.vbo);
		 title.setScale(1.2f);	
		
	
		 final Text TxtSubs = new Text(videoInProgress.getWidth()/2+180, videoInProgress.getHeight()/2+60,res.staticsFont , ""+res.activity.getResources().getString(R.string.newSubscriptors) +"   "+ formatter.format(newSubs), res.vbo); 
		
		
		 final Text TxtMoney = new Text(videoInProgress.getWidth()/2+180, videoInProgress.getHeight()/2+40,res.staticsFont , ""+res.activity.getResources().getString(R.string.moneyEarned)+"   "+ formatter.format(newMoney)+"$", res.vbo); 
		
		// Rev share is shown negated, as a deduction.
		final Text TxtRev = new Text(videoInProgress.getWidth()/2+180, videoInProgress.getHeight()/2+20, res.staticsFont , ""+res.activity.getResources().getString(R.string.revShare)+"   "+formatter.format(-revShare)+"$", res.vbo); 
	
	
		Rectangle smallRect= new Rectangle(videoInProgress.getWidth()/2+270, videoInProgress.getHeight()/2+20, 200, 160, res.vbo);
		smallRect.setColor(0.8f, 0.09803922f, 0.12156863f,1f);
			
		final Text marketing=new Text(videoInProgress.getWidth()/2+210, videoInProgress.getHeight()/2-20,res.staticsFont ,""+res.activity.getResources().getString(R.string.marketing)+"   "+ formatter.format(videoInProgress.getSMarketingValue())+" "+res.activity.getResources().getString(R.string.views), res.vbo);
		// Organic views are total views minus marketing views, computed as doubles before
		// formatting.
		final Text organic=new Text(videoInProgress.getWidth()/2+210, videoInProgress.getHeight()/2,res.staticsFont ,""+res.activity.getResources().getString(R.string.organic)+"   "+  formatter.format(videoInProgress.getViews()-videoInProgress.getSMarketingValue())+" "+res.activity.getResources().getString(R.string.views), res.vbo);
		
		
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
		title.setX(videoInProgress.getWidth()/2+180+title.getWidth()/2);

		// Popular videos get the smaller label at 0.7 scale in the stats box.
		if(videoInProgress.getIsPopular()){
			
			goAlmostViralLabel.setPosition(videoInProgress.getWidth()/2+290, videoInProgress.getHeight()/2+65);
			goAlmostViralLabel.setScale(0.7f);
			goAlmostViralLabel.detachSelf();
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
		
		videoInProgress.attachChild(title);
		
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
		int salesNewMoney=((int) (user.getSSales()*user.getPSales())*newMoney)/100;
		newMoney=newMoney+salesNewMoney;		
		user.setMoney(user.getMoney()+salesNewMoney);

		
	}
	
	/**
	 * When keepAttached is true the videos stay attached and setAlpha() is applied; when false they are
	 * detached. Touch areas are removed in both cases.
	 */
	public void hideVideos(boolean keepAttached){
	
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
        
        	videos video=me.getValue();   
    	
        	gameHUD.unregisterTouchArea(video);
              if(keepAttached){
            	video.setAlpha();
              }else{
            	if(video.hasParent()){
  	            	video.detachSelf();
                }
            
           }
	    }
	        
        // Every video in videosHash has its figures written through DataBase.updateVideo and is
        // removed from videosInProgress under the same key.
        for (Map.Entry<Integer, videos> entry : set) {
        	videos video=entry.getValue();
        	db.open();			    	
	    	db.updateVideo(video.getMaxNumberOfViews(), video.getViews(),video.getCurrentSubs(),video.getCurrentMoney());	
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
	    	
				myVideo video=me.getValue();
				if(video!=null && video.hasParent()){
					video.detachSelf();
					gameHUD.unregisterTouchArea(video);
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
	    	
				myVideo purchase=me.getValue();
				if(purchase!=null && purchase.hasParent()){
					purchase.detachSelf();
					gameHUD.unregisterTouchArea(purchase);
				}
			  }
	    }
   
    	valorateHideArrowsMyVideos();
    	
		
	}
	

	private void valorateArrowsVideos(){
		
		if(next!=null){
			// Next shows while videos remain past this page of six: with 14 videos, next appears on
			// pages 1 and 2, and with 12 on page 1 only. The back check assumes back was created
			// whenever next was.
			if(!next.hasParent() && currentPageVideos*6 < maxVideos ){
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

	/*
	 * A game scene's HUD logic for listing, buying and publishing videos: it reads rows from the local
	 * DataBase into the videosHash, myVideoHash and myPurchases maps, turns each row into a videos or
	 * myVideo entity, and attaches it with touch registration through the attach overloads. Paging
	 * fields such as currentPageMyVideos and maxMyVideos are shared between the loaders and the arrow
	 * helpers, so a loader must run before its arrows are evaluated. renameVideo builds a publish
	 * overlay, and setNewVideoName and the PUBLISH button finish that flow. Parse queries fill the
	 * comments map and the local shop table in the background.
	 */

	/**
	 * Shows the paging arrows but never hides them, which is left to valorateHideArrowsMyVideos.
	 * The next arrow appears while rows remain past this page of four: with 9 rows, pages 1 and
	 * 2 get it, and with 8 rows page 1 only. The back arrow appears from page 2 on.
	 * backMyVideos is assumed non-null whenever nextMyVideos is.
	 */
	private void valorateArrowsMyVideos(){


		if (nextMyVideos != null){
			// The hasParent checks keep an arrow from being attached or registered twice when this
			// runs again.
			if (!nextMyVideos.hasParent() && currentPageMyVideos * 4 < maxMyVideos) {
				gameHUD.attachChild(nextMyVideos);
				gameHUD.registerTouchArea(nextMyVideos);
			}
			if (!backMyVideos.hasParent() && currentPageMyVideos > 1) {
				gameHUD.attachChild(backMyVideos);
				gameHUD.registerTouchArea(backMyVideos);
			}
		}



	}

	private void valorateHideArrowsMyVideos(){


		if (nextMyVideos != null && nextMyVideos.hasParent()) {
			nextMyVideos.detachSelf();
			gameHUD.unregisterTouchArea(nextMyVideos);
		}
		if (backMyVideos != null && backMyVideos.hasParent()) {
			backMyVideos.detachSelf();
			gameHUD.unregisterTouchArea(backMyVideos);
		}



	}


	/**
	 * Takes the current myVideoHash entries out of touch handling but leaves them attached, so
	 * they stay drawn until their parent is detached. Exceptions thrown for any entry are ignored,
	 * and the loop carries on.
	 */
	public void unregisterMyVideos(){
		valorateHideArrowsMyVideos();

		Iterator it =  myVideoHash.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			myVideo v = (myVideo) pairs.getValue();
			try{
				gameHUD.unregisterTouchArea(v);
			}catch(Exception e){

			}
		}

	}



	/**
	 * Same as unregisterMyVideos, but for the entries that getPurchases put in myPurchases.
	 */
	public void unregisterMyPurchase(){
		valorateHideArrowsMyVideos();

		Iterator it =  myPurchases.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			myVideo v = (myVideo) pairs.getValue();
			try{
				gameHUD.unregisterTouchArea(v);
			}catch(Exception e){

			}
		}

	}




	/**
	 * Opens db on every call, and nothing here closes it again.
	 */
	private void insertVideo(String vname, int numberOfViews, int speedIncrement, int type, int isViral, int almostViral, int revenuePerView){
		db.open();
		db.insertVideo(vname, speedIncrement, numberOfViews, type, isViral, almostViral, revenuePerView);
	}

	/**
	 * Rebuilds videosHash for the current page, six per page: page 2 gives start 6 and end 12.
	 * Every cursor row is counted into maxVideos, but only rows whose zero-based position falls in
	 * the window become entities. Their slot numbers c run from 1, and their row id in column 0 is
	 * the map key. Rows still in progress also go into videosInProgress, which is never cleared
	 * here and so keeps earlier entries.
	 */
	private void getVideos(){
		videosHash.clear();
		int c = 1;

		int start = 0, end = 0;

		start = ((currentPageVideos-1)*6);
		end = (currentPageVideos*6);


		db.open();
		Cursor cursor = db.getVideos();
		maxVideos = cursor.getCount();

		int pos = 0;
		while (cursor.moveToNext()) {

			if (pos < end && pos >= start) {
				videos video = new videos(c, -100, -100, res.p3Txte, res.vbo, cursor.getString(1), cursor.getInt(2),
						cursor.getInt(3), cursor.getInt(7), 1, 1, this, cursor.getInt(4), cursor.getInt(5),
						cursor.getInt(6));
				videosHash.put(cursor.getInt(0), video);
				c++;
				if (video.getInProgress() ){
					videosInProgress.put(cursor.getInt(0), video);
				}
			}

			pos ++;
		}
		cursor.close();


		showVideos();
	}




	// ======= VIDEOS ==== //

	/**
	 * Opens the rename-and-publish overlay for a new video. It resets bonus to null, which lets
	 * the lookup at the end detect whether a bonus purchase exists. Everything needed at publish
	 * time is captured as final parameters.
	 */
	private void renameVideo(final String name, final int estView, final boolean isViral, final int speedInc, final int type, final boolean almostViral, final double sMarketing, final double revShare, final int spendingImpact){

		bonus = null;
		isRenameConfirmed = true;
		rctSubMenuBkg = new Rectangle(w/2,h/2,w,h,res.vbo);

		rctSubMenuBkg.setColor(0.0f,0.0f, 0.0f, 0.7f);
		gameHUD.attachChild(rctSubMenuBkg);

		newVideoName = name;

		// AndEngine sizes a Text's glyph buffer from its initial string, so this long blank string
		// reserves room for later, longer names set through setText.
		nameVid = new Text(w/2, h/2 + 150, res.houseAdsFont,
				"                                                                                                                                                                  ", res.vbo);
		nameVid.setText(name);
		gameHUD.attachChild(nameVid);
		nameVid.setScale(1.8f);

		ui = new Sprite(w/2,h/2, res.p27Txte, res.vbo);
		// ui, bonusText, line and noBonus are children of rctSubMenuBkg, so detaching that
		// background in unregisterRenameVideo removes them too.
		rctSubMenuBkg.attachChild(ui);

		Text bonusText = new Text(w/2,h/2 - 25, res.houseAdsFont,"Bonus", res.vbo);
		bonusText.setScale(1.4f);
		Rectangle line = new Rectangle(w/2,h/2 - 45,350,4,res.vbo);
		Text noBonus = new Text(w/2,h/2 - 90, res.houseAdsFont,"No bonus available"
				, res.vbo);
		bonusText.setScale(1.4f);
		rctSubMenuBkg.attachChild(bonusText);
		rctSubMenuBkg.attachChild(line);
		rctSubMenuBkg.attachChild(noBonus);



		final Rectangle renameBox = new Rectangle(w/2 - 105, h/2 - 190, 200, 100, res.vbo){
			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
				// Press enlarges the button; release restores it, shows the edText3 input on the
				// Android UI thread (views may only be changed there), and removes the button
				// itself. Returning true consumes the touch.
				if (sceneTouchEvent.isActionDown()) {
					this.setScale(1.2f);

				}
				if (sceneTouchEvent.isActionUp()) {

					this.setScale(1);

					res.activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							resourceManager.getInstance().edText3.setVisibility(View.VISIBLE);

						}
					});

					detachSelf();

				}
				return true;
			}
		};
		Text text = new Text(renameBox.getWidth() / 2, renameBox.getHeight() / 2, res.houseAdsFont, "RENAME", res.vbo);

		renameBox.attachChild(text);
		gameHUD.attachChild(renameBox);
		gameHUD.registerTouchArea(renameBox);

		renameBox.setColor(0.80f, 0.10980392f, 0.13333334f, 0.0f);




		// set the publish

		rctPublish = new Rectangle(w/2 + 105, h/2 - 190, 200, 100, res.vbo){
			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
				if (sceneTouchEvent.isActionDown()) {
					this.setScale(1.2f);

				}
				if (sceneTouchEvent.isActionUp()) {

					int newEstimatedViews = 0;

					// A found bonus is consumed here: deleteBonus runs, the sprite is removed, and
					// its visits are added. With estView 1000 and getEstimatedVisits 250, the
					// video publishes with 1250. Without a bonus, estView is used unchanged.
					if (bonus != null){
						bonus.deleteBonus();
						if (bonus.hasParent()){
							bonus.detachSelf();
						}
						newEstimatedViews = estView + bonus.getEstimatedVisits();
					}else{
						newEstimatedViews = estView;
					}





					// An ad is requested only when the activity has ads enabled, and it runs on
					// the UI thread.
					if (res.activity.adsEnabled) {
						res.activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								res.activity.showNextAdNetwork(res.activity.firstAdNetwork);
							}
						});
					}

					this.setScale(1);
					unregisterRenameVideo(this, renameBox, nameVid);

					// Uses newVideoName rather than the original name, so a rename made through
					// setNewVideoName takes effect.
					publishingNewVideo(newVideoName, newEstimatedViews, isViral, speedInc, type, almostViral, sMarketing, revShare, spendingImpact);


				}
				return true;
			}
		};

		Text textPublish = new Text(rctPublish.getWidth() / 2, rctPublish.getHeight() / 2, res.houseAdsFont, "PUBLISH", res.vbo);

		rctPublish.attachChild(textPublish);
		gameHUD.attachChild(rctPublish);
		gameHUD.registerTouchArea(rctPublish);

		rctPublish.setColor(0.80f, 0.10980392f, 0.13333334f, 0.0f);

		// get the purchases
		Cursor cursor1;
		// Only the first row of purchase type 7 is taken, thanks to the break. Type 8 is read only
		// when type 7 yields none. The entry is built at 400,300 with a 550 by 70 size and 99
		// passed in the almostViral slot, and it becomes the only entry in myVideoHash.
		cursor1 = db.getPurchase(7);

		myVideoHash.clear();

		while (cursor1.moveToNext()){
			bonus = new myVideo(3,w/2,300,550,70,cursor1.getInt(3),cursor1.getString(1),cursor1.getInt(2), res.vbo, this, cursor1.getInt(0),
					cursor1.getInt(4), 99, isShopping);
			myVideoHash.put(cursor1.getInt(0), bonus);
			gameHUD.attachChild(bonus);
			count ++;
			break;

		}

		if (bonus == null) {
			Cursor cursor2 = db.getPurchase(8);
			myVideoHash.clear();

			while (cursor2.moveToNext()) {
				bonus = new myVideo(3, w / 2, 300, 550, 70, cursor2.getInt(3), cursor2.getString(1), cursor2.getInt(2), res.vbo, this, cursor2.getInt(0),
						cursor2.getInt(4), 99, isShopping);
				myVideoHash.put(cursor2.getInt(0), bonus);
				gameHUD.attachChild(bonus);
				count++;
				break;
			}
		}




	}

	/**
	 * Called once the user confirms text in edText3; renameVideo must have run first, since
	 * nameVid is created there. Surrounding whitespace is trimmed before the name is stored and
	 * shown.
	 */
	public void setNewVideoName(String name){

		newVideoName = name.trim();
		nameVid.setText(newVideoName);
		res.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				resourceManager.getInstance().edText3.setVisibility(View.INVISIBLE);

			}
		});

	}

	/**
	 * Tears down the overlay: the background always goes if attached, but the buttons and the name
	 * text go only when the publish button is still attached and a rename box is given.
	 */
	private void unregisterRenameVideo(Rectangle rctPublishL, Rectangle rctRenameL, Text txtName){

		if (rctSubMenuBkg.hasParent()){
			gameHUD.detachChild(rctSubMenuBkg);
		}
		if (rctPublishL.hasParent() && rctRenameL != null){

			gameHUD.detachChild(rctPublishL);
			gameHUD.detachChild(rctRenameL);

			gameHUD.unregisterTouchArea(rctPublishL);
			gameHUD.unregisterTouchArea(rctRenameL);
			gameHUD.detachChild(txtName);


		}

	}




	//============================== SHOP ================================

	/**
	 * This method will show the videos
	 */
	private void showVideos() {
		// Runs hideVideos(false) first, and home objects are taken off only when the my-videos
		// list is open at home and they are still registered.
		hideVideos(false);


		if (myVideosIsOpen  && isAtHome && homeObjectsRegistered){
			unregisterHomeObjects();
		}

		rctSubMenuBkg2.setColor(0.94509804f,0.94509804f,0.94509804f,1);
		// Only this second call matters; it overrides the grey set just above with white.
		rctSubMenuBkg2.setColor(org.andengine.util.adt.color.Color.WHITE);

		if (website != null) {
			// Detaching and re-attaching moves website to the end of gameHUD's children, so it
			// draws over the entities attached before it.
			if (website.hasParent()) {
				gameHUD.detachChild(website);
				gameHUD.attachChild(website);
			} else {
				gameHUD.attachChild(website);
			}
		}



		if (!rctSubMenuBkg2.hasParent()) {
			gameHUD.attachChild(rctSubMenuBkg2);
		}


		Iterator it2 = videosHash.entrySet().iterator();

		while (it2.hasNext()) {

			Map.Entry pairs = (Map.Entry)it2.next();

			videos v = (videos) pairs.getValue();
			try{
				// A failure on one entry is ignored, and the remaining videos are still attached.
				attach(v);
			}catch(Exception e){

			}

		}

		valorateArrowsVideos();

	}




	/**
	 * Seeds default purchases only when db.getLastId() returns 0: one type 1 standard vlog with
	 * goViralStandard (0), and three type 11 rows with isGoViral values 1, 10 and 5. Any exception
	 * stops the seeding silently, and rows already inserted stay.
	 */
	private void insertPurchases(){



		try{

			int idp = db.getLastId();

			if (idp == 0){

				insertPurchase("STANDARD VIDEO VLOG",1,1,goViralStandard);
				insertPurchase("480;240;0",1,11,1);
				insertPurchase("480;240;0",1,11,10);
				insertPurchase("480;240;0",1,11,5);

			}
		}catch(Exception e){

		}



	}



	public void insertPurchase(String name, int cost, int type, int isGoViral){
		db.insertPurchase(name, cost, type, isGoViral);

	}

	/**
	 * Four rows per page, with pos counted from 1. On page 1, start is 0 and end is 4, so rows 1
	 * to 4 are built, numbered by slot c, attached under rctSubMenuBkg and made touchable. A toast
	 * is shown on the UI thread when the type has no rows at all.
	 */
	private void getMyVideos(int count){
		// get the purchases
		int myselected = typeSelected;
		int c = 1;

		myVideoHash.clear();

		int start = 0, end = 0;

 		start = ((currentPageMyVideos-1)*4);
		end = (currentPageMyVideos*4);

		db.open();
		Cursor cursor = db.getPurchase(myselected);
		maxMyVideos = cursor.getCount();

		int pos = 1;
 		while (cursor.moveToNext()) {

			if (pos <= end && pos > start) {

				myVideo video = new myVideo(c, w / 2, 300, 550, 70, cursor.getInt(3), cursor.getString(1), cursor.getInt(2),
						res.vbo, this, cursor.getInt(0), cursor.getInt(4), almostViral, isShopping);
				myVideoHash.put(cursor.getInt(0), video);
				attach(video);


				c = c + 1;
			}
			pos ++;
		}
		cursor.close();

		if(maxMyVideos == 0){
			res.activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.noGames),
							Toast.LENGTH_LONG).show();
				}
			});
		}

		showMyVideos(myselected);
	}



 	/**
 	 * Builds an entity from only the first row of the selected type, titled currentNameVlog, and
 	 * publishes it immediately without attaching or storing it. Because pos stays 1, the window
 	 * test passes only when start is at most 1, which happens on page 1 alone.
 	 */
 	private void getVlog(int count) {
		// get the purchases
		int myselected = typeSelected;

		String currentVlog= this.currentNameVlog;

		myVideoHash.clear();

		int start = 0, end = 0;

		start = ((currentPageMyVideos - 1) * 4);
		end = (currentPageMyVideos * 4);

		Cursor cursor = db.getPurchase(myselected);
		maxMyVideos = cursor.getCount();

		int pos = 1;

		if (cursor.moveToNext() && pos <= end && pos >= start) {

			myVideo vlog = new myVideo(1, w / 2, 300, 550, 70, cursor.getInt(3), currentVlog, cursor.getInt(2), res.vbo,
					this, cursor.getInt(0), cursor.getInt(4), almostViral, isShopping);
			vlog.publishVideo();

		}

	}

	/**
	 * This method will show your videos (myVideos)
	 */
	private void showMyVideos(int type) {

		valorateArrowsMyVideos();

	}

	/**
	 * ownVideos is the item count minus 4. With fewer than five items the loop does not run;
	 * otherwise one sprite is created per item, stepping 18 px right from x 598 at y 310.
	 */
	public void getMyPurchases(){
        db.open();
        Cursor items = db.getAllItems();
        ownVideos = items.getCount() - 4;
        items.close();

		for (int i = 1; i <= ownVideos; i++) {

			Sprite spr = new Sprite(580 + (18 * i), 310, res.p23Txte, res.vbo);

		}

	}

	/**
	 * Like getMyVideos but reads shop items into myPurchases, and the window excludes start: on
	 * page 2, start 4 and end 8 give rows 5 to 8. The myVideo's almostViral slot is taken from
	 * column 5.
	 */
	public void getPurchases(int count){
		// get the purchases
		int myselected = typeSelected;
		int c = 1;

		myPurchases.clear();

		int start = 0, end = 0;

		start = ((currentPageMyVideos-1)*4);
		end = (currentPageMyVideos*4);

		db.open();
		Cursor cursor = db.getItems(myselected);
		maxMyVideos = cursor.getCount();

		int pos = 1;

		while (cursor.moveToNext()) {

			if (pos <= end && pos > start) {


				myVideo purchase = new myVideo(c, w / 2, 300, 550, 70, cursor.getInt(3), cursor.getString(1), cursor.getInt(2),
						res.vbo, this, cursor.getInt(0), cursor.getInt(4), cursor.getInt(5), isShopping);
				myPurchases.put(cursor.getInt(0), purchase);
				attach(purchase);


				c = c + 1;
			}

			pos ++;

		}
		cursor.close();

		showPurchases(myselected);
	}

	private void showPurchases(int type) {
		valorateArrowsMyVideos();

	}





	/**
	 * Maps the device language to es, pt, fr, cz (for Czech, cs), pl or ru, and sends every other
	 * language to en.
	 * The comments with that lang value are then fetched asynchronously. comments fills only when
	 * the callback runs, and an error is only logged.
	 */
	private void getComments(){


		ParseQuery<ParseObject> query = ParseQuery.getQuery("videoComments");
		String language = Locale.getDefault().getLanguage();
		if (!language.contentEquals("es")) {
			if (language.contentEquals("pt")) {
				language = "pt";
			} else if (language.contentEquals("fr")) {
				language = "fr";
			} else if (language.contentEquals("cs")) {
				language = "cz";
			} else if (language.contentEquals("pl")) {
				language = "pl";
			} else if (language.contentEquals("ru")){
				language = "ru";
			} else {
				language = "en";
			}

		}else{
			language = "es";
		}

		query.whereEqualTo("lang", language);
		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> list, ParseException e) {
				if (e == null) {


					for (ParseObject comment : list) {


						comments.put(comment.getString("user"), comment.getString("comment"));

					}

				} else {




					Log.d("score", "Error: " + e.getMessage());
				}

			}
		});





	}

	/**
	 * Chooses the language-specific shop class (for example shopES for es) and defaults to shop
	 * for any other language. On success the local items table is cleared and refilled row by row,
	 * and rows that fail to insert are skipped.
	 */
	private void fillShop(){
		ParseQuery<ParseObject> query = ParseQuery.getQuery("shop");
		String language = Locale.getDefault().getLanguage();
		if (language.contentEquals("es")){
			query = ParseQuery.getQuery("shopES");
		}else if (language.contentEquals("pt")) {
			query = ParseQuery.getQuery("shopPT");
		} else if (language.contentEquals("fr")) {
			query = ParseQuery.getQuery("shopFR");
		} else if (language.contentEquals("cs")) {
			query = ParseQuery.getQuery("shopCZ");
		} else if (language.contentEquals("pl")) {
			query = ParseQuery.getQuery("shopPL");
		} else if (language.contentEquals("ru")){
			query = ParseQuery.getQuery("shopRU");
		}





		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> list, ParseException e) {
				if (e == null) {

					try {
						db.deleteItems();
					}catch (Exception ex){

					}

					// An empty localized result triggers the English fetch. That fetch runs
					// asynchronously, clears the table again and inserts the shop rows later.
					if (list.isEmpty()){
						fillShopEN();
					}
					for (ParseObject item : list) {

						try {

							db.insertItem(item.getString("name"), item.getInt("estViews"), item.getInt("type"),
									item.getInt("goviral"), item.getInt("cost"));
						}catch (Exception eq){

						}

					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}

			}
		});




	}

	private void fillShopEN(){
		ParseQuery<ParseObject> query = ParseQuery.getQuery("shop");


		query.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> list, ParseException e) {
				if (e == null) {

					try {
						db.deleteItems();
					}catch (Exception ex){

					}

					for (ParseObject item : list) {

						try {

							db.insertItem(item.getString("name"), item.getInt("estViews"), item.getInt("type"),
									item.getInt("goviral"), item.getInt("cost"));
						}catch (Exception eq){

						}

					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}

			}
		});




	}


	/**
	 * myVideo entries become children of rctSubMenuBkg, while touches are registered on gameHUD.
	 * There is no hasParent check, so each entry must be newly built.
	 */
	private void attach(myVideo v){

		rctSubMenuBkg.attachChild(v);
		gameHUD.registerTouchArea(v);


	}



	/**
	 * The hasParent check lets showVideos run repeatedly without attaching or registering the same
	 * entity twice.
	 */
	private void attach(videos v){

		if(!v.hasParent()) {
			gameHUD.attachChild(v);
			gameHUD.registerTouchArea(v);
		}
	}

	/**
	 * These multi-entity overloads attach only and do not register touch areas.
	 */
	private void attach(videos v1, videos v2){


		if(!v1.hasParent()) {
			gameHUD.attachChild(v1);
		}

		if(!v2.hasParent()) {
			gameHUD.attachChild(v2);
		}

	}


	private void attach(videos v1, videos v2, videos v3){
		if(!v1.hasParent()) {
			gameHUD.attachChild(v1);
		}

		if(!v2.hasParent()) {
			gameHUD.attachChild(v2);
		}

		if(!v3.hasParent()) {
			gameHUD.attachChild(v3);
		}

	}

	private void attach(videos v1, videos v2, videos v3, videos v4){

		if(!v1.hasParent()) {
			gameHUD.attachChild(v1);
		}

		if(!v2.hasParent()) {
			gameHUD.attachChild(v2);
		}

		if(!v3.hasParent()) {
			gameHUD.attachChild(v3);
		}
		if(!v4.hasParent()) {
			gameHUD.attachChild(v4);
		}
	}



	/**
	 * Runs on the UI thread, and the MoPub banner is shown only when getAds() reports ads are on.
	 */
	public void setAdVisible(){
		res.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if(res.activity.getAds()) {

					resourceManager.getInstance().moPubView.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * Mirrors setAdVisible and hides the banner under the same getAds() condition.
	 */
	public void setAdInvisible(){
		res.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(res.activity.getAds()) {

					resourceManager.getInstance().moPubView.setVisibility(View.INVISIBLE);
				}

			}
		});
	}

	/*
	 * Runs the main game scene's touch and overlay handling. Scene touches pan the camera within fixed
	 * bounds, and each press also closes whichever menu, shop, sleep or intro overlay is open. The
	 * back key shows a one-time rating prompt, or saves progress and returns to the menu once the
	 * prompt's X button has set onExit. Overlays are rectangles attached to the shared gameHUD, with
	 * their buttons registered as touch areas, so every attach is paired with register and unregister
	 * calls elsewhere. Sharing adds a promo text and logo, grabs a strip of the screen, writes it as a
	 * PNG and opens a share chooser.
	 */

	/**
	 * View changes are posted to the UI thread because Android views may only be touched there.
	 * This only changes visibility, so it does not re-add a container that setNativeInvisible
	 * removed from the layout.
	 */
	public void setNativeVisible() {
		res.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (resourceManager.getInstance().nativeAdContainer != null) {
					resourceManager.getInstance().nativeAdContainer.setVisibility(View.VISIBLE);

				}
			}
		});


	}

	public void setNativeInvisible() {
		res.activity.runOnUiThread(new Runnable() {

			public void run() {

				if (resourceManager.getInstance().nativeAdContainer != null) {
					res.activity.currentFrameLayout.removeView(resourceManager.getInstance().nativeAdContainer);
					resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onBackKeyPressed() {
		if (res.music.isPlaying()) {
			res.music.stop();
		}

		// The walk area and lines button stop taking touches, so nothing behind the overlay
		// reacts.
		gameHUD.unregisterTouchArea(areaToWalk);
		gameHUD.unregisterTouchArea(lines);

		setAdInvisible();
		// onExit becomes true only through the rating prompt's X button. Before that, a back press
		// outside the menu shows the prompt instead of saving.
		if (onExit == true) {
			hideVideos(false);
			Text text = new Text(w / 2, h / 2, res.houseAdsFont2, res.activity.getResources().getString(R.string.savingProgress), res.vbo);
			text.setColor(Color.RED);
			text.setScale(1.5f);
			rctSubMenuBkg = new Rectangle(w / 2, h / 2, w, h, res.vbo);
			rctSubMenuBkg.setColor(0, 0, 0, 0.7f);
			gameHUD.attachChild(rctSubMenuBkg);
			gameHUD.attachChild(text);
			saveRanking();

			// Closed after saveRanking because saving uses the database; anything later in this
			// scene that touches db would fail.
			db.close();


			sceneManager.getSceneInstance().setNameScene("Menu");
		} else {
			// All three prompt buttons set the scene name to "Menu", so after any of them a later
			// back press skips this branch.
			if (!sceneManager.getSceneInstance().getNameScene().contains("Menu")) {
				setNativeInvisible();
				saveTime();
				showRate();
			}
		}

	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {

		if (event.isActionMove()) {

			// A dragged home object follows the finger, and the camera still pans in the same
			// event.
			if (isMovingHomeObject) {
				currentHomeObject.setPosition(event.getX(), event.getY());
			}
			// Pan the camera by the drag distance, clamping its center to the scrollable bounds
			if ((res.activity.camera.getCenterY() + (firstYTouch - event.getY())) < 240 && (res.activity.camera.getCenterY() + (firstYTouch - event.getY())) > -240) {

				// Centre X is kept between 400 and 1199. For example, centre 500 with press X 300
				// and move X 250 gives 500+50=550, which is accepted. Because firstXTouch is not
				// updated on moves, the whole offset from the press is added again on every move
				// event.
				if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) > 400
						&& (res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 1199){
					res.activity.camera.setCenter(res.activity.camera.getCenterX() + (firstXTouch - event.getX()), res.activity.camera.getCenterY() + (firstYTouch - event.getY()));
				} else {
					if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 400) {
						res.activity.camera.setCenter(400, res.activity.camera.getCenterY() + (firstYTouch - event.getY()));
					} else {
						res.activity.camera.setCenter(1199, res.activity.camera.getCenterY() + (firstYTouch - event.getY()));
					}
				}

			} else {
				// Once the new Y leaves the (-240, 240) band, it is pinned to 240 when above it
				// and to -240 otherwise, with X clamped the same way.
				if ((res.activity.camera.getCenterY() + (firstYTouch - event.getY())) > 240) {

					if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) > 400
							&& (res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 1199){
						res.activity.camera.setCenter(res.activity.camera.getCenterX() + (firstXTouch - event.getX()), 240);
					} else {
						if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 400) {
							res.activity.camera.setCenter(400, 240);
						} else {
							res.activity.camera.setCenter(1199, 240);
						}
					}

				} else {
					if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) > 400
							&& (res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 1199){
						res.activity.camera.setCenter(res.activity.camera.getCenterX() + (firstXTouch - event.getX()), -240);
					} else {
						if ((res.activity.camera.getCenterX() + (firstXTouch - event.getX())) < 400) {
							res.activity.camera.setCenter(400, -240);
						} else {
							res.activity.camera.setCenter(1199, -240);
						}
					}

				}


			}
		}

		if (event.isActionDown()) {
			firstXTouch = event.getX();
			firstYTouch = event.getY();

			// During intro step 0 a tap closes the skills panel. Step 2 advances to step 3, and at
			// step 3 a tap removes the explanation box. If mySkills is null at step 0, nothing
			// here happens.
			if (mySkills!=null&&stepIntro==0) {
				if (mySkills.hasParent()) {
					hideSkills();
				}
			}else {
				if (stepIntro == 3) {
					if (introExplanation.hasParent()) {
						introExplanation.detachSelf();
					}
				} else {
					if (stepIntro == 2) {
						nextStepIntro(3);
					}
				}

			}



			// Once the intro has ended, any explanation box still shown is removed.
			if (!res.isIntro){
				if(introExplanation!=null&&introExplanation.hasParent()){
					gameHUD.detachChild(introExplanation);
				}
			}


			// This runs before the registration check below, so the same press that ends the intro
			// at step 5 can already re-register the home buttons.
			if (res.isIntro && stepIntro == 5) {
				res.isIntro = false;
			}



			// Home buttons are registered again only when both submenu backgrounds exist and
			// neither is on screen.
			if (rctSubMenuBkg2 != null && rctSubMenuBkg != null) {
				if (!rctSubMenuBkg2.hasParent()) {
					if (!rctSubMenuBkg.hasParent()) {
						if (!isVideoInProgress&&!res.isIntro) {
							registerHomeScreenButtons();
						}
					}
				}
			}
			// The sleep overlay is dismissed on a tap unless sleeping is in progress. If it is
			// already gone, the in-front flag is cleared.
			if (rctSubMenuBkg3 != null&&!sleepingInProgress) {
				if (rctSubMenuBkg3.hasParent()) {
					gameHUD.detachChild(rctSubMenuBkg3);
				}else{
					sleepingInFront = false;
				}

			}


			// Skipped while a video, the character panel or sleep is in progress. Otherwise the
			// video list is fetched again between the two hideVideos calls.
			if (!isVideoInProgress && !myCharIsOpen&&!sleepingInProgress) {
				hideVideoInProgress();

				hideVideos(false);

				getVideos();

				hideVideos(true);


				if (isSleeping&&!isInTheWorld) {
					playSoundEffect();
				}



			}



			// Closing the submenu resets paging to 1, so reopening always starts at the first page
			// of videos.
			if (subMenuIsOpen && !isShopping) {
				currentPageMyVideos = 1;
				hideMyChar();
				valorateHideArrowsMyVideos();
				unregisterMyVideos();
				unregisterMyPurchase();
				hideSubMenu();
				if (!isInTheWorld){
					playSoundEffect();
				}

			}
			// shopIsOpen keeps later presses from opening the shop again while isShopping stays
			// set.
			if (isShopping && !shopIsOpen && !subMenuIsOpen) {
				shopIsOpen = true;
				openShop();
				playSoundEffect();

			}


			if (isRanking) {
				hideSubMenu();
			}

			// The flag is cleared first. Home objects get their touches back only when the player
			// is at home and not sleeping.
			if (inAppShopIsOpen) {



				inAppShopIsOpen = false;

				if (isAtHome&&!sleepingInProgress) {
					registerHomeObjects();
				}
				hideInAppShop();

			}

		}
		if (event.isActionUp()) {


		}

		// Returning false reports the event as not handled by this listener.
		return false;
	}

	public void showRate() {
		// The flag keeps a second prompt from stacking on the first. All three buttons clear it,
		// so the prompt can appear again on a later back press.
		if (!ratePromptShown) {
			gameHUD.unregisterTouchArea(rctNew);
			gameHUD.unregisterTouchArea(lines);
			ratePromptShown = true;
			rct = new Rectangle(400, 240, w, h, res.vbo);
			rct.setColor(0, 0, 0, 0.8f);
			Text text = new Text(w / 2, h / 2, res.menuFont, res.activity.getResources().getString(R.string.rating), res.vbo);
			text.setScale(1.2f);
			rct.attachChild(text);

			// AndEngine places entities by their centre, so the buttons sit at x 250 and 550, near
			// the bottom of the 800x480 HUD.
			yes = new Rectangle((w / 2) - 150, 45, 250, 90, res.vbo) {
				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (touchEvent.isActionUp()) {
						removeSurveyAdvice();
						res.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sce.setNameScene("Menu");
								ratePromptShown = false;
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.us.tubers.life.tycoon"));
								try {
									res.activity.startActivity(browserIntent);
								} catch (ActivityNotFoundException e) {
								}
							}
						});
					}
					// Returning true consumes the touch so it does not fall through to areas
					// beneath.
					return true;
				}

			};
			Text text1 = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, res.activity.getResources().getString(R.string.doRate), res.vbo);

			yes.attachChild(text1);
			yes.setColor(0.8f, 0.10980392f, 0.13333334f);

			hate = new Rectangle((w / 2) + 150, 30, 250, 60, res.vbo) {
				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (touchEvent.isActionDown()) {
						setScale(1.2f);
					}
					if (touchEvent.isActionUp()) {
						removeSurveyAdvice();
						setScale(1f);
						res.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sce.setNameScene("Menu");
								ratePromptShown = false;
								resourceManager.getInstance().edText2.setVisibility(View.VISIBLE);

							}
						});
					}
					return true;
				}

			};
			// Positioned using yes's size (250x90), not hate's. 90/2-15=30, which equals hate's
			// own half-height of 60/2, so the label is still centred vertically.
			Text text2 = new Text(yes.getWidth() / 2, (yes.getHeight() / 2) - 15, res.menuFont, res.activity.getResources().getString(R.string.hate), res.vbo);
			text2.setScale(0.8f);
			hate.attachChild(text2);
			hate.setColor(0.8f, 0.10980392f, 0.13333334f);

			// rct is 480 high, so the X button is centred at (50, 430), near the top-left corner.
			no = new Rectangle(50, rct.getHeight() - 50, 30, 30, res.vbo) {

				@Override
				public boolean onAreaTouched(TouchEvent touchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (touchEvent.isActionUp()) {
						ratePromptShown = false;
						sce.setNameScene("Menu");
						onExit = true;
						removeSurveyAdvice();
						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								resourceManager.getInstance().edText.setVisibility(View.INVISIBLE);
							}
						});
					}
					return true;
				}
			};
			Text text3 = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
			no.attachChild(text3);
			no.setColor(0.8f, 0.10980392f, 0.13333334f);

			// Attach order sets draw order: the dimmed backdrop first, then the buttons above it.
			gameHUD.attachChild(rct);
			gameHUD.attachChild(yes);
			gameHUD.attachChild(hate);
			gameHUD.attachChild(no);
			gameHUD.registerTouchArea(yes);
			gameHUD.registerTouchArea(hate);
			gameHUD.registerTouchArea(no);

		}
	}

	/**
	 * Gives back the touch areas that showRate took, and the walk area that onBackKeyPressed took
	 * at home, and removes the backdrop and X. Yes and hate stay attached and registered, moved to
	 * (10, 636) at 60% alpha.
	 */
	private void removeSurveyAdvice() {
		gameHUD.registerTouchArea(rctNew);
		gameHUD.registerTouchArea(lines);
		if (isAtHome && homeObjectsRegistered) gameHUD.registerTouchArea(areaToWalk);
		gameHUD.detachChild(rct);

		yes.setPosition(10, 636);
		yes.setAlpha(.6f);

		hate.setPosition(10, 636);
		hate.setAlpha(.6f);

		gameHUD.detachChild(no);
		gameHUD.unregisterTouchArea(no);
	}

	/**
	 * The promo overlay must be in place before the grab. The callback in generateBitmap undoes it
	 * after the file is written.
	 */
	private void share() {


		hideButtons();
		doEntitiesForPhoto();

		generateBitmap();
	}



	/**
	 * currentPicture is skipped both here and in showEntities, so it is never registered or
	 * unregistered as a touch area.
	 */
	private void hideEntities() {
		for (int i = 0; i < indexEntities; i++) {
			gameHUD.detachChild(entities[i]);
			if (entities[i] != currentPicture) {
				gameHUD.unregisterTouchArea(entities[i]);
			}
		}
	}

	private void showEntities() {
		for (int i = 0; i < indexEntities; i++) {
			gameHUD.attachChild(entities[i]);
			if (entities[i] != currentPicture) {
				gameHUD.registerTouchArea(entities[i]);
			}
		}
	}

	/**
	 * Hides the share button and adds the promo text and logo so they appear in the captured
	 * image.
	 */
	private void doEntitiesForPhoto() {

		rctPhoto = new Rectangle(400, 240, w, h, res.vbo);
		rctPhoto.setColor(0, 0, 0);

		promote = new Text((w / 2) + 80, 390, res.houseAdsFont, res.activity.getResources().getString(R.string.latestVideo), res.vbo);
		promote.setScale(1.4f);
		promote.setColor(Color.RED);
		logo = new Sprite((w / 2) + 255, (h / 2) - 75, res.p14Txte, res.vbo);
		logo.setScale(1.4f);

		gameHUD.attachChild(promote);
		gameHUD.attachChild(logo);
		gameHUD.detachChild(share);


	}

	private void undoEntitiesForPhoto() {

		gameHUD.attachChild(share);
		gameHUD.detachChild(logo);
		gameHUD.detachChild(promote);

	}

	/**
	 * The ScreenGrabber is attached to the scene so the grab happens during drawing. The strip is
	 * 1050 pixels wide and starts at half the surface width minus 526; for a 1920-wide surface
	 * that is 434 to 1484, at full height.
	 */
	private void generateBitmap() {
		// The grabber of an earlier share is taken off the scene before a new one is attached.
		if (screenCapture != null)
			screenCapture.detachSelf();
		screenCapture = new ScreenGrabber();
		this.attachChild(screenCapture);
		int grabX;
		int grabHeight;
		if (landscape) {
			grabX = (res.activity.surfaceView.getWidth() / 2) - 526;
			grabHeight = res.activity.surfaceView.getHeight();
		} else {
			grabX = (res.activity.surfaceView.getWidth() / 2) - 526;
			grabHeight = res.activity.surfaceView.getHeight();
		}

		screenCapture.grab(grabX, 0, 1050, grabHeight, new ScreenGrabber.IScreenGrabberCallback() {
			@Override
			public void onScreenGrabbed(final Bitmap bitmap) {

				// The callback does UI work such as the toast and starting an activity through
				// runOnUiThread or the activity. The toast is posted before the file is written.
				String dirPath = Environment.getExternalStorageDirectory().toString() + File.separator + "imagesToShare";
				realPath = dirPath;
				res.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(res.activity.getApplicationContext(), "Photo saved in: " + realPath, Toast.LENGTH_LONG).show();
					}
				});

				File folder = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + "imagesToShare");
				folder.mkdirs();
				Random randomGenerator = new Random();
				// The name uses a number from 1 to 999999; a repeated number reuses the same name
				// in the folder.
				int randomInt = randomGenerator.nextInt(999999) + 1;
				String fname = "test" + String.valueOf(randomInt) + ".png";
				File file = new File(dirPath, fname);
				String pathToSend = dirPath + "/" + fname;
				// The grabbed frame comes out upside down; flip it vertically
				Matrix matrix = new Matrix();
				matrix.preScale(-1.0f, 1.0f);
				matrix.preRotate(-180.0f);
				Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					// PNG is lossless, so Android ignores the quality value of 90.
					bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				} catch (Exception e) {
					e.printStackTrace();
					// With no file written there is nothing to share: the overlay is undone only.
					undoEntitiesForPhoto();
					return;
				} finally {
					try {
						if (out != null) {
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The promo overlay is removed and the chooser is started once the file is written.
				undoEntitiesForPhoto();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathToSend));
				res.activity.startActivity(Intent.createChooser(intent, "Share image using"));
			}

			@Override
			public void onScreenGrabFailed(Exception e) {
				undoEntitiesForPhoto();
			}
		});
	}

	/*
	 * Runs the main in-game scene, where a per-frame update loop advances pop-in animations, the
	 * recording progress, the character's walk and a school reward, and starts scene changes. These
	 * parts share state through boolean mode flags (isRecording, isEditing, isGameplay, isAtHome,
	 * goingToTheCity) and counters such as animationNewAction and stepsToCity, which onManagedUpdate
	 * reads on every frame. Taps on HUD rectangles widen a shared progress bar, and the update loop
	 * ends a mode once that bar reaches 340 wide. startRecording creates the overlay and progress
	 * sprites that the recording branch of the update loop uses, so it must run before that branch.
	 * Helpers also share an asset image, wrap text and show a survey prompt.
	 */

	/**
	 * Copies the current image to external storage and opens a share chooser for it.
	 */
	private void copyAssets() {
		AssetManager assetManager = res.activity.getAssets();
		String[] files = null;
		try {
			files = assetManager.list("gfx/game");
		} catch (IOException e) {
			Log.e("tag", "Failed to get asset file list.", e);
		}
		String dir = "", name = "";
		for(String filename : files) {
			OutputStream out = null;

			// The asset name is one-based: currentImage 0 matches "1.png" and currentImage 4
			// matches "5.png".
			name = String.valueOf(currentImage+1) + ".png";

			// Only the matching asset is copied, and dir is set only in that case; the share
			// intent below uses the values left after the loop.
			if(filename.contentEquals(name)) {
				InputStream in = null;
			    try {
			        in = assetManager.open("gfx/game/" + filename);
			        
			        dir = Environment.getExternalStorageDirectory().toString() 
			                + File.separator + "imagesToShare";
			        
			        File outDir = new File(Environment.getExternalStorageDirectory() 
			                + File.separator + "imagesToShare");
			        
				    //create directories
				     outDir.mkdirs();
				    //create file
				    File outFile = new File(dir, filename);
				    out = new FileOutputStream(outFile);
			        copyFile(in, out);
			    } catch(IOException e) {
			        Log.e("tag", "Failed to copy asset file: " + filename, e);
			    }     
			    finally {
			        // Each stream is closed in its own try so that a failure closing one still
			        // lets the other be closed.
			        if (in != null) {
			            try {
			                in.close();
			            } catch (IOException e) {
			                // NOOP
			            }
			        }
			        if (out != null) {
			            try {
			                out.close();
			            } catch (IOException e) {
			                // NOOP
			            }
			        }
			    }
			}
		}

		// Shares the copied file by its external-storage path, and the chooser lets the user pick
		// the receiving app.
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(dir + "/" + name));

		res.activity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read
	    // so the last partial chunk adds no stale data; the caller closes both streams.
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}
	

	/**
	 * This method adds line breaks based on <strong>maximum</strong> line width.
	 * 
	 * @param text
	 *            - the text to break apart
	 * @param width
	 *            - the maximum line width
	 * @return the text with line breaks inserted
	 */
	private String addLinebreaks(String text, int width) {
		StringTokenizer tok = new StringTokenizer(text, " ");
		StringBuilder output = new StringBuilder(text.length());
		int lineLen = 0;
		while (tok.hasMoreTokens()) {
			// Each word is re-appended with a trailing space, so the output always ends with a
			// space.
			String word = tok.nextToken() + " ";

			// A line breaks before any word that would overflow. With width 10, "hello world foo"
			// gives "hello " (6), then 6+6 > 10 inserts a newline, then "world foo " is exactly 10
			// and stays on one line. A first word longer than width produces a leading newline.
			if (lineLen + word.length() > width) {
				output.append("\n");
				lineLen = 0;
			}
			output.append(word);
			lineLen += word.length();
		}

		return output.toString();
	}
	
	
	
	private void PollFish(){
		// Home buttons and touch areas are removed first, so only the OK and X buttons respond
		// while the prompt is shown.
		unregisterHomeScreenButtons();
		unRegisterTouchAreas();

		rct = new Rectangle(400, 240, w, h, res.vbo);
		rct.setColor(0, 0, 0, .8f);
		
		Text text = new Text(w/2, h/2, res.menuFont, res.activity.getResources().getString(R.string.survey), res.vbo);
		text.setScale(1.2f);
		rct.attachChild(text);
		
		yes = new Rectangle(w/2, 50, 250, 100, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionUp()){
					removeSurveyAdvice2();
					
					// The survey is shown on the activity's UI thread rather than directly from
					// the touch callback.
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PollFish.show();
						}
					});
				}
				// Returning true consumes every touch on the button, not only the release.
				return true;
			}
			
		};


		Text text2 = new Text(yes.getWidth() / 2,yes.getHeight() / 2, res.menuFont, "OK", res.vbo);
		yes.attachChild(text2);
		
		yes.setColor(0.8f, 0.09803922f, 0.12156863f, 1);
		
		// The close button sits 50 units in from the right and top edges.
		no = new Rectangle(w - 50, rct.getHeight() - 50, 30, 30, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionUp()){
					removeSurveyAdvice2();
				}

				return true;
			}
			
		};
		

		Text text3 = new Text(no.getWidth() / 2,no.getHeight() / 2, res.menuFont, "X", res.vbo);
		no.attachChild(text3);
		
		no.setColor(0.8f, 0.09803922f, 0.12156863f, 1);
		
		gameHUD.attachChild(rct);
		gameHUD.attachChild(yes);
		gameHUD.attachChild(no);
		
		gameHUD.registerTouchArea(yes);
		gameHUD.registerTouchArea(no);
	}
	
	/**
	 * Closes the survey prompt and registers the home screen buttons again.
	 */
	private void removeSurveyAdvice2(){
		gameHUD.detachChild(rct);
		// The OK button is not detached; it is moved, dimmed, and keeps its registered touch area.
		yes.setPosition(10, 636);
		yes.setAlpha(0.6f);
		gameHUD.detachChild(no);
		gameHUD.unregisterTouchArea(no);
		registerHomeScreenButtons();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.andengine.entity.scene.Scene#onManagedUpdate(float)
	 */
	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		// The base update runs first, so entity modifiers such as the walk MoveModifier advance
		// before the checks below.
		super.onManagedUpdate(pSecondsElapsed);

		if (subMenuIsOpen) {
			if (rctVlog != null) {
				// Pop-in goes up 70 per frame, so after 5 frames the scale is 0.35; the 15th step
				// reaches 1050, which stops growth at scale 1.05.
				if (animationNewAction < 1000) {
					animationNewAction += 70;
					rctVlog.setScale(animationNewAction * 0.001f);
					rctGameplay.setScale(animationNewAction * 0.001f);
				} else {
					if (isNewVlogOpen && !isNewGameplayOpen) {
						// Vlog options grow 100 per frame and all reach scale 1.0 at 2500, but
						// later ones start later, so Prank first appears at 600 with scale 0.24.
						if (animationNewVlog < 2500) {
							animationNewVlog += 100;
							rctVlogDailyVlog.setScale(animationNewVlog * 0.0004f);
							if(animationNewVlog > 500) rctVlogPrank.setScale(animationNewVlog * 0.0004f);
							if(animationNewVlog > 1000)  rctVlogSpecial.setScale(animationNewVlog * 0.0004f);
							if(animationNewVlog > 1500)  rctVlogLiveQA.setScale(animationNewVlog * 0.0004f);
							if(animationNewVlog > 2000)  rctVlogMeetingFans.setScale(animationNewVlog * 0.0004f);
						}
					}
				}
			}
		}

		// Once the bar is full, recordingDone is attached once with the publish sound, then grows
		// 40 per frame from 0 to 1040 (26 steps), and stopRecording runs on the next frame.
		if (isRecording && !(progressBarRecording.getWidth() < 340)) {
			if (animationNewAction <= 1000) {
				if(!recordingDone.hasParent()){
					if(res.isMusicEnabled) res.publish.play();
					gameHUD.attachChild(recordingDone);
				}
				
				animationNewAction += 40;
				recordingDone.setScale(animationNewAction * 0.001f);
			}else{
				isRecording = false;
				stopRecording();
			}
		}

		// Editing and gameplay reuse the same counter only as a delay before finishing, without
		// scaling anything.
		if (isEditing && !(progressBarRecording.getWidth() < 340)) {
			if (animationNewAction <= 1000) {
				animationNewAction += 40;
			} else {
				isEditing = false;
				stopEditing();
			}

		}

		if (isGameplay && !(progressBarRecording.getWidth() < 340)) {
			if (animationNewAction <= 1000) {
				animationNewAction += 40;
			} else {
				stopGameplay();
			}
		}
		
		if (isAtHome) {
			// Bob the pointer up and down between y = 66 and y = 72
			float pointerY = pointer.getY();
			if (pointerY < 66 || pointerUp) {
				pointerUp = true;
				if (pointerY > 72)
					pointerUp = false;

				// At 0.4 per frame, one sweep across the 6-unit band takes 15 frames.
				pointer.setY(pointer.getY() + 0.4f);
			} else if (pointerY > 72 || !pointerUp) {
				pointerUp = false;
				if (pointerY < 66)
					pointerUp = true;

				pointer.setY(pointer.getY() - 0.4f);
			}

			if (charXTarget != myAnimatedChar.getX()) {
				// The duration arrays give 50 ms to the second half of the tiles when going left
				// and to the first half otherwise.
				if (!myAnimatedChar.isAnimationRunning()) {
					if (goingToTheLeft) {
						myAnimatedChar.animate(new long[] { 0, 0, 0, 0, 0, 0, 0, 0, 
								50, 50, 50, 50, 50, 50, 50, 50});
					} else {
						myAnimatedChar.animate(new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 
								0, 0, 0, 0, 0, 0, 0, 0});
					}
				}
			} else {
				// Arrival at charXTarget is handled as a small state machine on stepsToCity and
				// the goingTo flags.
				if (stepsToCity == 1 && goingToTheCity) {
					if(myMom.hasParent()) myMom.hide();
					myAnimatedChar.stopAnimation();

					charXTarget = 20;
					charYTarget = 250;
					final MoveModifier walkTo = new MoveModifier(1.5f,
							myAnimatedChar.getX(), myAnimatedChar.getY(),
							charXTarget, charYTarget);

					// The walk to (20, 250) takes 1.5 s, and the next arrival takes the
					// stepsToCity 2 branch.
					myAnimatedChar.registerEntityModifier(walkTo);

					stepsToCity = 2;
					
					// Detaching and reattaching makes rctMyVideos the last HUD child, so it draws
					// on top.
					gameHUD.detachChild(rctMyVideos);
					gameHUD.attachChild(rctMyVideos);
					
				} else if (stepsToCity == 2 && goingToTheCity) {
					stepsToCity = 0;
					myAnimatedChar.stopAnimation();
					backToCity.setAlpha(1);

					myAnimatedChar.detachSelf();
					
					// Home objects are unregistered and detached before the home resources are
					// unloaded below.
					if(isAtHome && homeObjectsRegistered){
						unregisterHomeObjects();
						detachHomeObjects();
					}					
					
					goingToTheCity = false;
					
					res.unloadHomeResources();
					
					isAtHome = false;
					
					startAnimation("toCity");
				} else if (goingToComputer) {
					// The flag is cleared first, so getVideos runs only once per arrival.
					goingToComputer = false;
					hideVideos(false);
					getVideos();
				} else {
					stepsToCity = 0;
					myAnimatedChar.stopAnimation();
					if (goingToTheLeft) {
						// Tile 9 is used as the idle tile after walking left.
						myAnimatedChar.setCurrentTileIndex(9);
					}
				}

			}
		}

		if(isSchoolRewarded){
			// The counter climbs 40 per frame to 6400 (160 frames). It hits exactly 800 on the
			// 20th frame, which starts the point label's 1 s move, and while the counter is below
			// 2400 rctWellDone rises up to y = 236.
			if(animationCongratsAction < 6400){
				if(animationCongratsAction == 800){
					final MoveModifier upModifier = new MoveModifier(1f, w / 2, h / 2, 70, h - 55);
					rctPlusOnePoint.registerEntityModifier(upModifier);
				}

				animationCongratsAction += 40;
				if(animationCongratsAction < 2400)rctWellDone.setY(animationCongratsAction * 0.1f);
				
			}else{
				// If isInTheWorld is already true, the counter stays at 6400 and this branch
				// idles.
				if(!isInTheWorld){
					isInTheWorld = true;
					startAnimation("toCity");
					isSchoolRewarded = false;
					user.attendedToSchool();
	        		updateCharValues();
	        		animationCongratsAction = 0;
	        		if(rctWellDone.hasParent()){
	        			gameHUD.detachChild(rctWellDone);
		        		gameHUD.detachChild(rctPlusOnePoint);
	        		}
				}
			}
		}
		
		if(isInThePark){
			if(!isVideoInProgress && !website.hasParent()){
				// Roughly one chance in 150 per frame to add a new person
				Random rn = new Random();
				// nextInt(150) + 1 yields 1 to 150, so matching 50 has odds of 1 in 150 per frame.
				int n = rn.nextInt(150) + 1;
				if(n == 50){
					addNewPersonInPark();
				}
			}
		}
		
		if(isRecording && !isSleeping)showInformativeMessage();

		if(isEditing && !isSleeping)showInformativeMessage();

		if(isGameplay && !isSleeping)showInformativeMessage();

		if(isInTheSchool && !isSleeping)showInformativeMessage();
		
	    // Time and collision checks run on every frame, whatever mode is active.
	    calculateTime();
	    
	    checkIfCollision();
	}

	/**
	 * Check if collision.
	 */
	private void checkIfCollision() {
		
		for(int i = 0; i < homeObjectCollection.size(); i++){
			final homeObject current = homeObjectCollection.get(i);
			
			// The test uses a square region: an object fades only when it is within 50 units of
			// the character on both X and Y.
			boolean collisionX = Math.abs(current.getX() - myAnimatedChar.getX()) < 50;
			boolean collisionY = Math.abs(current.getY() - myAnimatedChar.getY()) < 50;
			
			if(collisionX & collisionY){
				current.setAlpha(0.5f);
			}else{
				current.setAlpha(1.0f);
			}		
		}
		
	}

	/**
	 * Start recording.
	 *
	 * @param name the name
	 */
	public void startRecording(String name) {

		// Stored for later use once the video is finished.
		currentNameVlog = name;

		if(res.isMusicEnabled) res.photo.play();

		animationCongratsAction = 0;

		congratulationsSchool.setText(res.activity.getResources().getString(R.string.tapToRecord));

		isVideoInProgress = true;
		
		// Only unregistered when rctWatchAd has been created.
		if(rctWatchAd != null) {
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(coffee);
		}

		// An invisible full-screen overlay (its alpha is set to 0 below) that catches every tap
		// while a video is in progress.
		rctRecording = new Rectangle(w / 2, h / 2, w, h, res.vbo) {

			@Override
			public boolean onAreaTouched(
					final TouchEvent pAreaTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (pAreaTouchEvent.isActionDown()) {
					setScale(1.0f);
				}

				if (pAreaTouchEvent.isActionUp()) {

					setScale(0.8f);

					if (isRecording) {
						if (progressBarRecording.getWidth() < 340){
							
							if(res.isMusicEnabled) res.photo2.play();

							addStars(pTouchAreaLocalX, pTouchAreaLocalY);

							// A recording tap clears isEditing, so only the recording advances.
							isEditing = false;
							progressBarRecording.setAlpha(1);

							progressBarRecording.setWidth(progressBarRecording.getWidth() + 10);
							// Re-centring keeps the left edge fixed at 230: width 100 gives X 280.
							// Editing and gameplay keep the edge at 90 instead.
							progressBarRecording.setX((progressBarRecording.getWidth() / 2) + 230);

						} else {
							if(!recordingDone.hasParent()){
								gameHUD.attachChild(recordingDone);
							}
						}
					}
					
					if (isEditing) {
						if (progressBarRecording.getWidth() < 340){
							
							if(res.isMusicEnabled) res.edit.play();
							
							addStars(pTouchAreaLocalX, pTouchAreaLocalY);

							progressBarRecording.setAlpha(1);
							progressBarRecording.setWidth(progressBarRecording.getWidth() + 10);
							progressBarRecording.setX((progressBarRecording.getWidth() / 2) + 90);

						} else {
							// Editing ends straight from the tap once the bar is full, unless the
							// done banner is showing.
							if(!recordingDone.hasParent()){
								stopEditing();
							}
						}
					}

					if (isGameplay) {
						if (progressBarRecording.getWidth() < 340) {
							
							addStars(pTouchAreaLocalX, pTouchAreaLocalY);

							progressBarRecording.setAlpha(1);
							progressBarRecording.setWidth(progressBarRecording.getWidth() + 10);
							progressBarRecording.setX((progressBarRecording.getWidth() / 2) + 90);

						} else {
							if(!recordingDone.hasParent()){
								stopGameplay();
							}
						}
					}

				}
				return true;
			}

		};
		
		rctRecording.setAlpha(0);

		gameHUD.attachChild(rctRecording);
		gameHUD.registerTouchArea(rctRecording);

		// Reset so that the finish animation in the update loop starts from zero once the bar is
		// full.
		animationNewAction = 0;
		isRecording = true;

		// Only position and alpha are reset here, and the bar stays hidden until the first tap
		// sets its alpha to 1.
		progressBarRecording.setX(220);
		progressBarRecording.setY(30);
		progressBarRecording.setAlpha(0);
		
    	unregisterCityObjects();
    	unregisterCityObjects();
		
		hideSubMenu();
		
		if(isAtHome && homeObjectsRegistered){
			// Home object taps are disabled while recording.
			unregisterHomeObjects();
		}
		
		// The hasParent guards keep repeated calls from attaching a sprite twice.
		if(!rctSubMenuBkg.hasParent()) 			gameHUD.attachChild(rctSubMenuBkg);
		if(!recording.hasParent()) 				gameHUD.attachChild(recording);
		if(!progressBarRecording.hasParent()) 	gameHUD.attachChild(progressBarRecording);
	
		// Twelve star bursts at fixed points, in two columns on each side (x 40/80 and 700/750, y
		// 60/200/400).
		addStars(40, 400);
		addStars(750, 400);
		addStars(40, 200);
		addStars(750, 200);
		addStars(40, 60);
		addStars(750, 60);
		
		addStars(80, 400);
		addStars(700, 400);
		addStars(80, 200);
		addStars(700, 200);
		addStars(80, 60);
		addStars(700, 60);
		
	}

	/*
	 * Runs the main play screen of a life-simulation game built on AndEngine: an in-game clock, the
	 * record, edit and publish video flow, phone messages, people walking through the park, and
	 * bedtime. calculateTime counts ticks into minutes, hours and days, then calls updateTime.
	 * updateTime fires time-based events such as the free-money message, the 23:01 sleep animation and
	 * the 15:00 school reward. Video work runs on boolean flags: startGameplay or startEditing attach
	 * a screen and a progress bar, and stopGameplay or stopEditing pass control to startPublishing,
	 * which clears the flags and costs an hour. Overlays are attached to and detached from gameHUD, so
	 * most attaches are guarded with hasParent checks.
	 */

	//############ Games #############
	
	//############ starsCollection ####################
	private void addStars (float x , float y){
		
		final AnimatedSprite currentStar = new AnimatedSprite (x, y, res.p55Txte, res.vbo){
			@Override
			public void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if(hasParent()){
					isAnimationRunning();
				}
			}
			
		};
		// Animates at 50 ms per frame with a loop count of 2, while the modifier below drops the
		// star 500 px over 3 seconds.
		currentStar.animate(50, 2);
		currentStar.setScale(1.5f);
		gameHUD.attachChild(currentStar);
		currentStar.registerEntityModifier(new MoveYModifier(3,currentStar.getY(),y+500));
		starsCollection.add(currentStar);
	}

	private void removeStarsCollection(){
		for(int i = 0; i< starsCollection.size();i++){
			Sprite star = starsCollection.get(i);
			if(star.hasParent()){
				gameHUD.detachChild(star);
				star.dispose();
			}
		}
	}
	//############ parkCollection ####################
		private void removeParkCollection(){
			// From the end, so a removal does not shift the entries still to be visited.
			for(int i = parkCollection.size() - 1; i >= 0; i--){
				Sprite walker = parkCollection.get(i);
				// An entry can be null because addNewPersonInPark adds whatever sprite its switch
				// picked, including none.
				if(walker!= null){
					if(walker.hasParent()){
						gameHUD.detachChild(walker);
						try{
							walker.dispose();
						}catch(Exception e){}
						parkCollection.remove(walker);
					}
				}
			}
		}
	//############ Clock ####################	
	private void getTime (){
		// Reads the saved clock; if nothing is stored, the game starts on day 1 at 10:20.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(res.activity);
		minute = prefs.getInt("timeMinutes", 20);
		hour = prefs.getInt("timeHour", 10);
		day = prefs.getInt("timeDay", 1);
	}

	public int getHour(){
		return this.hour;
	}
	
	public int getMinute(){
		return this.minute;
	}
	
	public int getDay(){
		return this.day;
	}

	private void saveTime (){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(res.activity);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("timeHour",hour);
		edit.putInt("timeMinutes",minute);
		edit.putInt("timeDay",day);
		// Writes the same three keys that getTime reads, all in one commit.
		edit.commit();
	}

	//############ GoSleep ####################	
	private void sleep() {
		this.setNativeInvisible();
		this.user.setVideosToWork(0);
		showPayYourBill();
		hideVideos(false);
		hideMyChar();
		this.valorateHideArrowsMyVideos();
		this.unregisterMyVideos();
		this.unregisterMyPurchase();
		this.hideSubMenu();
		// A home object that is still being moved goes through validateHomeObjectBeforeSleep
		// before goSleep runs.
		if(isMovingHomeObject)
			validateHomeObjectBeforeSleep();
		goSleep();
		// Home and city touch areas are unregistered according to the isAtHome and isInTheWorld
		// flags; both can apply.
		if(isAtHome)
			unregisterHomeObjects();
		if(isInTheWorld)
			unregisterCityObjects();
	}
	
	private void updateTime() {
		// Runs once per in-game minute from calculateTime; the mom sprite gets the full day and
		// time first.
		myMom.updateTime(this.day,hour,minute);
		if (website!=null){
			// The free-money message is offered at 10:01 and 19:01, and only when no video step is
			// running, the website sprite is off screen and the player has fewer than 10000
			// subscribers.
			if ((hour==10&&minute==1) || (hour==19&&minute==1))
				if(!isRecording && !isEditing && !isPublishing && !isVideoInProgress && !website.hasParent() && user.getSubs() <10000)
					myPhone.newMessage("Tubers Life", resourceManager.getInstance().activity.getResources().getString(R.string.freeMoney), 3, true);
		}
		// isSleeping is set on every minute of hour 23, but the animation below can start only at
		// 23:01, and only when no video or sleep is in progress.
		if(hour==23)
			isSleeping = true;
		if(hour==23&&minute==1 && !isVideoInProgress && !sleepingInProgress){
			// countSleep goes up each time the 23:01 check passes, so the animation starts only
			// while it is still 0.
			if(countSleep < 1){
				isSleeping = true;
				startAnimation("toSleep");
			}
			countSleep++;
		}
		// When school ends at 15:00, the normal clock pace comes back, the prompt changes to the
		// well-done text, and the reward is given.
		if(isInTheSchool && hour==15){				
			dayTime = originalDayTime;
			isInTheSchool = false;
			animationCongratsAction= 0;
			congratulationsSchool.setText(resourceManager.getInstance().activity.getResources().getString(R.string.wellDone));
			rewardSchool();
		}
			
		// Daytime covers hours 7 through 19; 20:00 to 06:59 counts as night.
		if(hour> 6 && hour < 20)
			isDayTime = true;
		else
			isDayTime = false;
		// Puts a leading zero before an hour or minute below 10. For example, day 3 at hour 9,
		// minute 5 shows "DAY 3   09:05".
		if(minute < 10 && hour < 10){
			timeText.setText("DAY "+ this.day +"   0"+String.valueOf(hour)+":0"+String.valueOf(minute));
		}else if(minute < 10 && hour >= 10){
			timeText.setText("DAY "+ this.day +"   "+String.valueOf(hour)+":0"+String.valueOf(minute));
		}else if(minute >= 10 && hour < 10){
			timeText.setText("DAY "+ this.day +"   0"+String.valueOf(hour)+":"+String.valueOf(minute));
		}else if(minute >= 10 && hour >= 10){
			timeText.setText("DAY "+ this.day +"   "+String.valueOf(hour)+":"+String.valueOf(minute));
		}
	}

	private void calculateTime() {
		// timeRatio counts calls, and the minute moves on only once the count is above dayTime.
		// With dayTime 20, calls 1 to 21 raise the count from 0 to 21, and call 22 resets it and
		// adds a minute.
		if (timeRatio > dayTime) {
			timeRatio = 0;
			minute++;
			// After minute 59 the hour goes up; after hour 23 it wraps to 0, the day goes up, and
			// newDay runs before updateTime so the display shows the new day.
			if (minute > 59) {
				minute = 0;
				hour++;
				totalHours++;
				
				if (hour > 23) {
					hour = 0;
					day++;				
					newDay();
				}
				updateTime();
			}else
				updateTime();
		}else
			timeRatio++;
	}

		
	//############ MessageSystem ####################
	public void sendNewMessage(videos lastVideoPublihsed, String pTittle, String pMessage, int pCategorie){
		// The message is shown only when no other activity or menu is open, but the video is
		// stored either way so showVideoStats can still report it.
		if(!isVideoInProgress&&!sleepingInProgress&&!isShopping && !website.hasParent() && !subMenuIsOpen){
			if(isAtHome)
				backToCity.setAlpha(0);
			myPhone.newMessage(pTittle, pMessage, pCategorie, true);
		}	   
		this.lastVideoPublished = lastVideoPublihsed;
	}
	public void showVideoStats(){
		// Uses the video that sendNewMessage stored most recently.
		showPostedVideo(this.lastVideoPublished);
		myPhone.notificate();
		
		if(res.activity.adsEnabled){
			// The ad call is posted to the Android UI thread, where views must be changed.
			res.activity.runOnUiThread(new Runnable() { 
		        @Override 
		        public void run() { 
		        	res.activity.showNextAdNetwork(resourceManager.getInstance().activity.firstAdNetwork);
		        } 
			});
		}

	}
	//############ introExplanation ###############
	public void cleanDialog(){
		// Clears the old text and takes the dialog off the HUD, so it can be attached again
		// without already having a parent.
		introExplanation.detachChildren();
		if(introExplanation.hasParent())
			introExplanation.detachSelf();
	}
	public void sendMessageDialog(String pTittle, String pMessage){
		if(!isVideoInProgress&&!sleepingInProgress&&!isShopping){
			// The title and body are joined by a colon and a line break, centered in the dialog
			// box and scaled to 80%.
			Text message = new Text(introExplanation.getWidth()/2, introExplanation.getHeight()/2, res.shopFont, pTittle+":"+"\n"+addLinebreaks(pMessage, 110), res.vbo);
			message.setScale(0.8f);
			cleanDialog();
			cleanDialog();
			introExplanation.attachChild(message);
			gameHUD.attachChild(introExplanation);
			// The dialog slides from y -100 down to 50 over one second.
			MoveYModifier moveIn = new MoveYModifier(1,-100,50);
			introExplanation.registerEntityModifier(moveIn);
		}
	}
	//############ recordVideo #############
	private void rewardSchool(){
		isSchoolRewarded = true;
		// This guard keeps the two reward rectangles from being attached twice if the reward fires
		// again while they are still shown.
		if(!rctWellDone.hasParent()){
			if(res.isMusicEnabled)
				res.publish.play();
			gameHUD.attachChild(rctWellDone);
			gameHUD.attachChild(rctPlusOnePoint);
		}
		// The clock is saved each time a school reward is given.
		saveTime();
	}
	private void newDay(){
		// Clearing these lets the school reward and its congratulation prompt happen again on the
		// new day.
		isSchoolRewarded = false;
		animationCongratsAction=0;
	}
	//############# Environment ####################################

	/**
	 * Creates one sprite per walker texture, all placed at (0,100); the park reuses these same
	 * instances every time.
	 */
	private void createCharEnviornment(){
				char2 = new AnimatedSprite(0,100, res.char2Txte, res.vbo);
				char3 = new AnimatedSprite(0,100, res.char3Txte, res.vbo);
				char4 = new AnimatedSprite(0,100, res.char4Txte, res.vbo);
				char5 = new AnimatedSprite(0,100, res.char5Txte, res.vbo);
				char6 = new AnimatedSprite(0,100, res.char6Txte, res.vbo);
				char7 = new AnimatedSprite(0,100, res.char7Txte, res.vbo);
				char8 = new AnimatedSprite(0,100, res.char8Txte, res.vbo);
	}
	
	private void addNewPersonInPark(){
		
		// Picks a 1-based character number that differs from the player's avatar
		int random = new Random().nextInt(9);
		// nextInt(9) plus one gives 1 to 9, and any draw equal to avatarSelected is drawn again,
		// so the player's own character never walks by.
		while(true){
			random++;
			if(random != res.avatarSelected)
				break;
			random = new Random().nextInt(9);
		}
		// Walks from x -50 to w+100 (900) in 7 seconds, fully across the 800-wide screen.
		final MoveXModifier modifier = new MoveXModifier( 7, -50, w+100);
		AnimatedSprite charToMove = null;
		// A value of 9 matches no case and leaves charToMove null, which the null check below
		// skips.
		switch(random){
			case 1:charToMove = char2;break;
			case 2:charToMove = char2;break;
			case 3:charToMove = char3;break;
			case 4:charToMove = char4;break;
			case 5:charToMove = char5;break;
			case 6:charToMove = char6;break;
			case 7:charToMove = char7;break;
			case 8:charToMove = char8;break;
		}
		parkCollection.add(charToMove);
		if(charToMove!= null){
			// Each walker is a single instance, so it is launched only if it is not already on the
			// HUD. One that sits exactly at the end x of 900 is detached so a later pick can
			// launch it again.
			if(!charToMove.hasParent()){
				gameHUD.attachChild(charToMove);
				charToMove.setScale(1.4f);
				charToMove.animate(new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 0, 0, 0, 0, 0, 0, 0, 0 });
				charToMove.registerEntityModifier(modifier);
			}else{
				if(charToMove.getX() == w+100)
					gameHUD.detachChild(charToMove);
			}
	
		}
	}
	private void detachEnviornment(){
		if(char2.hasParent())
			gameHUD.detachChild(char2);
		if(char3.hasParent())
			gameHUD.detachChild(char3);
		if(char4.hasParent())
			gameHUD.detachChild(char4);
		if(char5.hasParent())
			gameHUD.detachChild(char5);
		if(char6.hasParent())
			gameHUD.detachChild(char6);
		if(char7.hasParent())
			gameHUD.detachChild(char7);
		if(char8.hasParent())
			gameHUD.detachChild(char8);
	}
	//############### start record video ##############
	public void startGameplay(myVideo pGameplay){		
		if(res.isMusicEnabled)
			res.photo.play();
		animationCongratsAction = 0;
		congratulationsSchool.setText(resourceManager.getInstance().activity.getResources().getString(R.string.tapToRecord));
		// Marks a video as in progress, which blocks phone messages and the sleep animation.
		this.isVideoInProgress = true;
		// rctWatchAd and coffee stop taking taps during gameplay; the check covers the case where
		// rctWatchAd does not exist yet.
		if(rctWatchAd!=null){
			gameHUD.unregisterTouchArea(rctWatchAd);
			gameHUD.unregisterTouchArea(coffee);
		}
		if(homeObjectsRegistered)
			unregisterHomeObjects();
		// An invisible rectangle covering the whole 800x480 HUD, so every tap counts as gameplay
		// progress.
		rctGameplayRecord = new Rectangle(w/2, h/2, w, h, res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					if(res.isMusicEnabled)
						res.edit.play();
					setScale(1.0f);
					
				}
				if(pSceneTouchEvent.isActionUp()){
					setScale(0.8f);
					if(isGameplay){
						// Each release grows the bar by 10 px while it is under 340 px and
						// re-centers it so its left edge stays at x 90. From 10 px it takes 33
						// taps to reach 340, and the next tap ends gameplay unless recordingDone
						// is on the HUD.
						if(progressBarRecording.getWidth()<340){
							addStars(pTouchAreaLocalX, pTouchAreaLocalY);
							progressBarRecording.setAlpha(1);
							progressBarRecording.setWidth(progressBarRecording.getWidth()+10);
							progressBarRecording.setX((progressBarRecording.getWidth()/2)+90);
						}else if(!recordingDone.hasParent()){
							stopGameplay();
						}
					}
					
				}
				return true;
			}
		};
		rctGameplayRecord.setAlpha(0);
		gameHUD.attachChild(rctGameplayRecord);
		if(isAtHome && homeObjectsRegistered){
			unregisterHomeObjects();
		}
		currentGameplay = pGameplay;

		if(rctSubMenuBkg.hasParent())
			gameHUD.detachChild(rctSubMenuBkg);
		gameHUD.registerTouchArea(rctGameplayRecord);
		gameHUD.detachChild(recordingDone);
		isGameplay = true;
		animationNewAction = 0;
		// Clears any recordingDone banner and its starsAnimation left from an earlier step.
		if(recordingDone.hasParent()){
			recordingDone.detachSelf();
			starsAnimation.detachSelf();
		}
		// A fresh gameplay screen resets the progress bar to 10 px at y 105, kept hidden until the
		// first tap.
		if(!gameplay.hasParent()){
			gameHUD.attachChild(gameplay);
			progressBarRecording.setWidth(10);
			progressBarRecording.setY(105);
			progressBarRecording.setAlpha(0);
			if(!progressBarRecording.hasParent())
				gameHUD.attachChild(progressBarRecording);
		}
		// This text, the avatar and the icon are added again on every call; stopGameplay detaches
		// all children of gameplay.
		Text playingText = new Text (250,350, res.gameFont,"PLAYING . .",res.vbo);
		gameplay.attachChild(playingText);
		Sprite mVideoIcon = currentGameplay.getIcon();
		// The icon is enlarged, moved left, and taken from any earlier parent so it can be
		// attached to gameplay.
		if(mVideoIcon!=null){
			mVideoIcon.setPosition(250,h/2);
			mVideoIcon.setScale(3);
			if(mVideoIcon.hasParent())
				mVideoIcon.detachSelf();
		}
		AnimatedSprite char1 = null;
		// avatarSelected from 1 to 8 picks the texture for the player's figure near the top right.
		switch(res.avatarSelected){
			case 1:char1 = new AnimatedSprite(720,400, res.charTxte, res.vbo);break;
			case 2:char1 = new AnimatedSprite(720,400, res.char2Txte, res.vbo);break;
			case 3:char1 = new AnimatedSprite(720,400, res.char3Txte, res.vbo);break;
			case 4:char1 = new AnimatedSprite(720,400, res.char4Txte, res.vbo);break;
			case 5:char1 = new AnimatedSprite(720,400, res.char5Txte, res.vbo);break;
			case 6:char1 = new AnimatedSprite(720,400, res.char6Txte, res.vbo);break;
			case 7:char1 = new AnimatedSprite(720,400, res.char7Txte, res.vbo);break;
			case 8:char1 = new AnimatedSprite(720,400, res.char8Txte, res.vbo);break;
		}
		
		gameplay.attachChild(char1);
		char1.setScale(1.8f);
		char1.animate(new long[] { 650, 0, 0, 0, 0, 0, 0, 0, 350, 0, 0, 0, 0, 0, 0, 0 });
		Rectangle videoIcon = new Rectangle(680,290, 300, 70, res.vbo); 
		videoIcon.setColor(0.11372549f, 0.12156863f, 0.14117648f);
		gameplay.attachChild(videoIcon);
		if(mVideoIcon!=null)
			gameplay.attachChild(mVideoIcon);
		// Twelve stars fall from the left and right edges at three heights when the screen opens.
		addStars(40,400);addStars(750,400);addStars(40,200);addStars(750,200);addStars(40,40);addStars(750,40);
		addStars(80,400);addStars(700,400);addStars(80,200);addStars(700,200);addStars(80,40);addStars(700,40);
	}
	private void stopGameplay (){
		if(res.isMusicEnabled)
			res.publish.play();
		gameHUD.unregisterTouchArea(rctGameplayRecord);
		rctGameplayRecord.detachSelf();
		if(gameplay.hasParent()){
			// Publishing starts while isGameplay is still true, so startPublishing takes the
			// gameplay branch.
			startPublishing();
			// Removes the text, avatar and icon added for this video, so the next startGameplay
			// begins with an empty screen.
			gameplay.detachChildren();
			gameHUD.detachChild(gameplay);
		}
		if(progressBarRecording.hasParent())
			gameHUD.detachChild(progressBarRecording);
	}
	//############### start Editing ##############
	private void startEditing (){
		if(res.isMusicEnabled)
			res.photo.play();
		animationCongratsAction = 0;
		congratulationsSchool.setText(resourceManager.getInstance().activity.getResources().getString(R.string.tapToEdit));
		if(rctSubMenuBkg.hasParent())
			gameHUD.detachChild(rctSubMenuBkg);
		// rctRecording becomes the tap target while editing; stopEditing unregisters it.
		gameHUD.registerTouchArea(rctRecording);
		gameHUD.detachChild(recordingDone);
		// isGameplay stays false on this path, so startPublishing later takes the vlog branch.
		isEditing = true;
		animationNewAction = 0;
		if(recordingDone.hasParent()){
			recordingDone.detachSelf();
			starsAnimation.detachSelf();
		}
		if(!editing.hasParent()){
			gameHUD.attachChild(editing);
			progressBarRecording.setWidth(10);
			progressBarRecording.setY(105);
			progressBarRecording.setAlpha(0);
			if(!progressBarRecording.hasParent())
				gameHUD.attachChild(progressBarRecording);
		}
		addStars(40,400);addStars(750,400);addStars(40,200);addStars(750,200);addStars(40,40);addStars(750,40);
		addStars(80,400);addStars(700,400);addStars(80,200);addStars(700,200);addStars(80,40);addStars(700,40);
	}
	private void stopEditing (){
		isEditing = false;
		if(res.isMusicEnabled)
			res.publish.play();
		gameHUD.unregisterTouchArea(rctRecording);
		rctRecording.detachSelf();
		// startPublishing runs only if the editing screen is still attached, so a repeated stop
		// does not publish twice.
		if(editing.hasParent()){
			startPublishing();
			gameHUD.detachChild(editing);
		}
		if(progressBarRecording.hasParent())
			gameHUD.detachChild(progressBarRecording);
	}
	//############### add edited ##############
	private void stopRecording(){

		// The recording tap area is released before the banner's edit button takes over.
		gameHUD.unregisterTouchArea(rctRecording);
		
		Text recordingDoneText = new Text(recordingDone.getWidth()/2, recordingDone.getHeight()-30, res.gameFont,res.activity.getResources().getString(R.string.wellDone), res.vbo);
		recordingDoneText.setColor(Color.WHITE);
		recordingDoneText.setScale(0.9f);
		recordingDone.attachChild(recordingDoneText);
		
		Text textGoToEdit = new Text(recordingDone.getWidth()/2, 60, res.gameFont,"GO TO EDIT", res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
					setScale(1.0f);
				if(pSceneTouchEvent.isActionUp()){
					setScale(0.8f);
					// The button unregisters itself first, so a second tap cannot start editing
					// twice.
					gameHUD.unregisterTouchArea(this);
					startEditing();
				}
				return true;
			}
		};
		textGoToEdit.setColor(Color.WHITE);
		textGoToEdit.setScale(0.8f);
		recordingDone.attachChild(textGoToEdit);
		gameHUD.registerTouchArea(textGoToEdit);
		if(recording.hasParent())
			gameHUD.detachChild(recording);
		if(progressBarRecording.hasParent())
			gameHUD.detachChild(progressBarRecording);

		
	}
	//############### start Publishing ##############
	private void startPublishing () {
		// Resets the bar to its starting width of 10 px for the next video.
		if(progressBarRecording!=null)
			progressBarRecording.setWidth(10);

		if(rctWellDone.hasParent()) {
			gameHUD.detachChild(rctWellDone);
			gameHUD.detachChild(rctPlusOnePoint);
		}
		myVideosIsOpen = true;
		this.isPublishing = true;
		// isPublishing has just been set, so only isGameplay decides: false (the editing path)
		// calls getVlog(1), and true publishes currentGameplay and clears isGameplay. Both paths
		// leave isPublishing false.
		if(isPublishing && !this.isGameplay){
			this.isPublishing = false;
			getVlog(1);
		}else{
			this.isPublishing = false;
			this.isGameplay = false;
			currentGameplay.publishVideo();
		}
		// Each publish moves the clock forward one hour; minute stays the same, and after hour 23
		// the clock wraps to 0 on the next day, as calculateTime does.
		this.hour++;
		if (hour > 23) {
			hour = 0;
			day++;
			newDay();
		}
	}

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
		inAppShop.detachChildren();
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
		
		
		// rctOffer0 serves as the marker for the whole group. Titles, offers, price texts and touch
		// areas are added only when the group is not already attached, which avoids a double attach
		// or a double registration while the shop stays open.
		if(rctOffer0.hasParent() == false){
			
		inAppShop.attachChild(shopTitle);	
		 
		inAppShop.attachChild(tuberCoffee);	
		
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
			    	 
					
			          // Runs the blocking price query on a thread of its own, off the UI thread.
			          // Labels keep their default prices if the query fails or throws.
			          new Thread(new Runnable() {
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
					}).start();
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
	    final Sprite moneyRwd = new Sprite(350, 330, res.p67Txte, res.vbo);
	    gameHUD.attachChild(moneyRwd);
	    moneyRwd.setColor(Color.RED);
	    moneyRwd.setScale(0.5f);
	    moneyRwd.registerEntityModifier(new MoveModifier(0.5f, 350, 330, 680, h - 100));
	    // The sprite is taken off the HUD once its move has ended.
	    registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
	    	public void onTimePassed(TimerHandler pTimerHandler) {
	    		unregisterUpdateHandler(pTimerHandler);
	    		moneyRwd.detachSelf();
	    	}
	    }));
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
