/*
 * Runs the home screen: an animated avatar walks to tapped points or to the computer, a selected
 * home object can be dragged, and a skills panel slides in so the player can spend points.
 * fillHomeObjects builds the full-screen walk rectangle, the computer hotspot and the avatar on
 * gameHUD. createSkills builds the panel once, and showSkills slides it in and registers its
 * buttons. The touch handlers share state: isAtHome, isMovingHomeObject, currentHomeObject, the
 * grab offset lastX/lastY, the walk target and stepIntro. user and pc must be set before
 * createSkills and fillHomeObjects run.
 */
package com.us.tubers.life.tycoon.scenes;

import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.homeObject;
import com.us.tubers.life.tycoon.sprites.youtuber;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene implements IOnSceneTouchListener {

    /**
     * Every element built here (avatar, panel, overlays) is attached to this HUD, and its touch
     * areas are registered on it rather than on the scene.
     */
    public HUD gameHUD;
    private AnimatedSprite myAnimatedChar;
    private Rectangle myComputer;
    private Rectangle areaToWalk;
    private Sprite website;
    /**
     * Its width and height place myComputer, so it must be non-null when fillHomeObjects builds
     * that rectangle.
     */
    private homeObject pc;

    public youtuber user;

    private int newSubs;

    private Text sLevel;
    private Text sPoints;

    private Sprite sViral;
    private Sprite sMarketing;
    private Sprite sPublisher;
    private Sprite sSalesPerson;

    private Sprite sViralRct;
    private Sprite sMarketingRct;
    private Sprite sPublisherRct;
    private Sprite sSalesPersonRct;

    private Text sViralRctLabel;
    private Text sMarketingRctLabel;
    private Text sPublisherRctLabel;
    private Text sSalesPersonRctLabel;

    /**
     * Target of the most recent walk. fillHomeObjects resets it to the avatar's spawn point so an
     * old target does not carry over.
     */
    private float charXTarget;
    private float charYTarget;

    private Sprite mySkills;
    /**
     * Screen size in scene units. areaToWalk spans all of it, and the skills panel's slide-in end
     * point is derived from w.
     */
    private float w = 800;
    private float h = 480;

    resourceManager res = resourceManager.getInstance();
    /**
     * Grab offset between the dragged object's position and the finger, recorded on touch-down and
     * added back on every move.
     */
    private float lastX = 0;
    private float lastY = 0;
    public homeObject currentHomeObject;
    /**
     * While true, touches on areaToWalk drag currentHomeObject instead of walking the avatar, and
     * the computer hotspot ignores taps.
     */
    public boolean isMovingHomeObject;
    /**
     * Tutorial step counter. With res.isIntro set, the skill buttons advance it from 3 to 4 once
     * no points remain.
     */
    private int stepIntro = 0;
    public boolean isAtHome = true;
    /**
     * Set on each walk by comparing the target x with the avatar's current x.
     */
    private boolean goingToTheLeft = false;

    private boolean goingToComputer = false;

    public boolean myVideosIsOpen = false;


    /**
     * Starts true, so fillHomeObjects takes its else branch and registers only areaToWalk unless
     * this flag has been cleared.
     */
    private boolean homeObjectsRegistered = true;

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
                            // Direction uses the fixed value 350, so an avatar at x 400 is flagged
                            // as going left and one at x 300 as going right.
                            if (350 < myAnimatedChar.getX()) {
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

}
