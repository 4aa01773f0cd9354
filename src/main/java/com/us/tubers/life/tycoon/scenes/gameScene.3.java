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
package com.us.tubers.life.tycoon.scenes;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.DeviceUtils;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.homeObject;
import com.us.tubers.life.tycoon.sprites.mom;
import com.us.tubers.life.tycoon.sprites.phone;
import com.us.tubers.life.tycoon.sprites.textMaker;
import com.us.tubers.life.tycoon.sprites.videos;
import java.text.DecimalFormat;
import java.util.LinkedList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener {
    /**
     * Shared singleton that supplies the activity, vertex buffer, fonts, textures and music; every
     * entity built here takes res.vbo.
     */
    resourceManager res = resourceManager.getInstance();
    /**
     * Layout width and height that positions derive from; for example w / 2 and h / 2 give the
     * screen centre (400, 240).
     */
    private float w = 800;
    private float h = 480;
    public HUD gameHUD;
    private Text plusOnePoint;
    private phone myPhone;
    private Sprite rctVlog;
    private Sprite rctGameplay;
    private Rectangle rctPlusOnePoint;
    private Rectangle rctWellDone;
    private Text congratulationsSchool;
    public homeObject currentHomeObject;
    /**
     * True while the player is placing a home object; the ok handler clears it after saving the
     * placement.
     */
    public boolean isMovingHomeObject;
    /**
     * Registered as a touch area while an object is being placed, and unregistered by the ok
     * handler when placement ends.
     */
    private Rectangle areaToWalk;

    public String myName;
    /**
     * Built during field initialisation, so res.activity must already be set before this scene is
     * constructed.
     */
    private DataBase db = new DataBase(res.activity);

    private Sprite moneyIcon;
    private Text money;
    private Sprite music;
    private Sprite tubersTycoon;

    /**
     * Set on press and checked and cleared inside the UI-thread runnable, so one press opens the
     * store page at most once.
     */
    private boolean tubersTycoonIsDown = false;


    private Sprite website;

    /**
     * Decides what moneyIcon does on release: open the in-app shop, or show an ad instead.
     */
    public boolean isInAppPurchaseEnabled = false;

    private boolean isCheater = false;

    /**
     * Allocated with 20 slots in defineButtons.
     */
    IEntity[] entities;

    private textMaker[] TextToShow;
    private Rectangle borderHeader;
    private Rectangle borderTiny;
    private Rectangle borderTinyVertical;
    private Rectangle cityObjectAnimationBottom;
    private Rectangle cityObjectAnimationTop;
    private textMaker currentText;
    private Sprite editing;
    private Sprite editingDone;
    private Sprite gameplay;
    private Sprite goSleep;
    private Rectangle headerRedLine;
    private Rectangle headerRedLineTiny;
    private Sprite inAppShop;
    private Sprite lines;
    private int maxVideos;
    private mom myMom;
    private Sprite mySkills;
    private Sprite ok;
    private LinkedList<AnimatedSprite> parkCollection;
    private Sprite progressBarRecording;
    public Sprite rctMyVideos;
    private Sprite rctNew;
    private Sprite rctRanking;
    private Rectangle rctShop;
    private Rectangle rctSubMenuBkg;
    private Rectangle rctSubMenuBkg2;
    private Rectangle rctSubMenuBkg3;
    private Rectangle rctVlogDailyVlog;
    private Rectangle rctVlogLiveQA;
    private Rectangle rctVlogMeetingFans;
    private Rectangle rctVlogPrank;
    private Rectangle rctVlogSpecial;
    private Sprite recording;
    private Sprite recordingDone;
    private Sprite rotate;
    /**
     * Direction flag for goSleep's rocking: true while the rotation climbs toward 11 degrees,
     * false while it falls toward -11.
     */
    private boolean rotationPositive;
    private AnimatedSprite starsAnimation;
    private LinkedList<AnimatedSprite> starsCollection;
    private textMaker static_text_1;
    /**
     * Checked before openSubMenu, openShop and createRanking so that a second tap does not open
     * another panel over one already shown.
     */
    private boolean subMenuIsOpen;
    private Sprite subs;
    private Text subscriptors;
    private Sprite timeBkg;
    private Text timeText;
    private videos videoInProgress;
    /**
     * While true, the new, phone and ranking buttons show a toast instead of opening, and the shop
     * button does the same.
     */
    public boolean isVideoInProgress = false;
    /**
     * Page counters start at 1 and change by one on each arrow tap; nothing in these handlers
     * bounds them, and the fetch methods read the current value.
     */
    private int currentPageVideos = 1;
    private int currentPageMyVideos = 1;
    private Sprite next = null;
    private Sprite back = null;
    private Sprite nextMyVideos = null;
    private Sprite backMyVideos = null;
    private boolean isShopping = false;
    private boolean isRanking = false;
    /**
     * While it is 0 during the intro, goSleep rocks twice as fast.
     */
    private int stepIntro = 0;
    private boolean sleepingInFront = false;
    private boolean isInTheWorld = true;
    private int animationNewAction = 0;
    private int animationNewVlog = 0;
    public boolean isAtHome = true;
    /**
     * Set to true whenever a video page arrow is used.
     */
    private boolean backOrNext = false;
    /**
     * Checked by the new-video handler so that home objects are only unregistered while they are
     * registered.
     */
    private boolean homeObjectsRegistered = true;
    /**
     * These down flags arm on press and are consumed on release, so a release only acts if the
     * press began on the same button.
     */
    private boolean rankingDown = false;
    private boolean newDown = false;
    private boolean phoneDown = false;
    private boolean isInTheSchool = false;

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
        rctSubMenuBkg = new Rectangle((float) w / 2, (float) h / 2, (float) w, (float) h, res.vbo);
        rctSubMenuBkg3 = new Rectangle((float) w / 2, (float) h / 2, (float) w, (float) h, res.vbo);
        rctSubMenuBkg2 = new Rectangle((float) w / 2, (float) h / 2 - 40, (float) w, 380, res.vbo);

        createInAppButtons();

        inAppShop = new Sprite(w / 2, h / 2, res.p71Txte, res.vbo);

        timeBkg = new Sprite((float) w / 2, 460, res.p65Txte, res.vbo);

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
                                res.activity.startActivity(goToMarket);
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
        currentText = new textMaker((float) w / 2, (float) h / 2, this, 40, false, resourceManager.getInstance().houseAdsFont);
        TextToShow = new textMaker[10];
        entities = new IEntity[20];

        new Sprite(400, 240, res.background2Txte, res.vbo);

        // Placed 40 pixels below the top (y 440) and given the R.string.death text right away.
        static_text_1 = new textMaker((float) w / 2, (float) h - 40, this, 2, false, resourceManager.getInstance().houseAdsFont2);
        static_text_1.setText(res.activity.getResources().getString(R.string.death));

        new DecimalFormat("##,##,##,##,##,##,##0");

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

        new Text(rctNew.getWidth() / 2, rctNew.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.MenuNew), res.vbo);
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

        new Text(rctNew.getWidth() / 2, rctNew.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.MenuMyvideos), res.vbo);
        gameHUD.attachChild(rctMyVideos);

        // The phone wraps the my-videos sprite and gets a first message queued as soon as the
        // button exists.
        myPhone = new phone(this, rctMyVideos);
        myPhone.newMessage("Tubers Life", res.activity.getResources().getString(R.string.freeMoney), 3, false);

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
        new Text(rctNew.getWidth() / 2, rctNew.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.MenuShop), res.vbo);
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
        new Text(rctNew.getWidth() / 2, rctNew.getHeight() / 2, res.houseAdsFont, res.activity.getResources().getString(R.string.MenuRanking), res.vbo);
        gameHUD.attachChild(rctRanking);

        // If the videos can't be read, add the fields that newer versions need
        try {
            db.getVideos();
        } catch (Exception ex) {
            try {
                db.addNewFieldsV2();
            } catch (Exception ex2) {
                db.addNewFieldsV3();
            }
        }
        // Counted after the schema repair above, so the second getVideos call runs against the
        // updated table.
        maxVideos = db.getVideos().getCount();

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

}
