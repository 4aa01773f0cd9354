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
package com.us.tubers.life.tycoon.scenes;

import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.homeObject;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener {

    // ---------------------------------------------VARIABLES

    public HUD gameHUD;
    private Text loading;
    private Sprite rctNew;
    private Sprite moneyIcon;
    /**
     * Shared resource holder; the timer callbacks call it to load the destination's textures and
     * to unload the world's textures, and its fonts and vbo are used for every Text and Sprite
     * built here.
     */
    resourceManager res = resourceManager.getInstance();
    /**
     * Logical screen size used for centring: h / 2 is 240, so the curtains close at 358 and 122,
     * and LOADING stops at y 240.
     */
    private float w = 800, h = 480;
    // world state
    private boolean isWorldActive = false;
    /**
     * While true, the toSleep callback does nothing on each tick and keeps repeating.
     */
    private boolean sleepingInFront = false;
    // animate city object
    private TimerHandler timerAnimation;
    private TimerHandler timerResources;
    private Sprite backToCity;
    private AnimatedSprite myAnimatedChar;
    /**
     * Two curtain halves: the top one closes to y 358 and opens to 610, and the bottom one closes
     * to 122 and opens to -130, which is past both edges of the 480-high screen.
     */
    private Rectangle cityObjectAnimationTop, cityObjectAnimationBottom;
    private Rectangle introExplanation;
    private Sprite cityObjectShopBackground;
    /**
     * Remembers the last destination background attached to the HUD so that toCity can detach it;
     * toCity assumes one of the other destinations has already set it.
     */
    private Sprite currentCityObjectShopBackground;
    /**
     * Reset to 0 just before showInformativeMessage when the school is entered.
     */
    private int animationCongratsAction = 0;
    private Sprite lines;
    private Text congratulationsSchool;
    /**
     * True while the city is shown; the shop swap runs only when this is true, and the other
     * destinations use it to decide whether the world textures need unloading.
     */
    private boolean isInTheWorld = true;
    public Sprite rctMyVideos;
    private homeObject pc;
    /**
     * The home swap rebuilds the HUD only while this is false, and then sets it to true.
     */
    public boolean isAtHome = true;

    /**
     * Cleared when the player arrives home.
     */
    private boolean goingToTheCity = false;


    // Detect when user click on city object
    private boolean cityObjectHomeClicked = false;
    private boolean cityObjectParkClicked = false;
    private boolean cityObjectSchoolClicked = false;
    private boolean cityObjectShopClicked = false;
    private boolean cityObjectBackToCityClicked = false;
    /**
     * The hour and day of the last sleep, recorded by the toSleep callback.
     */
    private int sleepHour;
    private int sleepDay;

    // Time and Day HUD
    private int dayTime = 20;
    // Park
    private boolean isInThePark = false;
    // School
    private boolean isInTheSchool = false;
    /**
     * numberOfTimeSleep counts sleeps, and totalHours is compared with sleepHour to decide whether
     * another sleep is allowed.
     */
    private int numberOfTimeSleep = 0;
    private int totalHours = 0;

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

}
