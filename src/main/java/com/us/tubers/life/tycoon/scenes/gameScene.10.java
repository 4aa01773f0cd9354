/*
 * Builds and drives the in-game HUD for a creator-tycoon scene, mainly through openSubMenu.
 * openSubMenu dims the screen and slides in a red bar. It adds LEVEL/TOTAL ranking tabs only in
 * ranking mode, plus two category buttons and five recording options locked by subscriber count.
 * The category handlers read the shared mode flags isShopping, isRanking and isAtHome to pick one
 * of three paths: purchases, rankings or the player's own videos. They also record the chosen
 * category in typeSelected and reset the page counter. updateFrame draws a congratulation box for
 * each purchase row from the database, and setRankingSelected recolours the tabs to mark the
 * active ranking.
 */
package com.us.tubers.life.tycoon.scenes;

import android.database.Cursor;
import android.widget.Toast;

import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.youtuber;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * Scene whose UI lives almost entirely on gameHUD, so every method here needs gameHUD to be
 * assigned before it runs.
 */
public class gameScene extends BaseScene implements IOnSceneTouchListener {

    public HUD gameHUD;
    /**
     * Starts null; openSubMenu and the four locked option handlers call user.getSubs(), so a
     * youtuber must be assigned before the submenu is opened.
     */
    public youtuber user = null;
    private Sprite gameplay;
    private Rectangle rctSubMenu, rctLevel, rctTotal, rctSubMenuBkg;
    private Sprite rctVlog, rctGameplay;
    private Rectangle rctVlogDailyVlog, rctVlogPrank, rctVlogSpecial, rctVlogLiveQA, rctVlogMeetingFans;
    private Sprite sVlogDailyVlog, sVlogLiveQA, sVlogMeetingFans, sVlogPrank, sVlogSpecial;

    resourceManager res = resourceManager.getInstance();
    /**
     * Logical screen size. The backdrop uses it at full size, and w / 2, h / 2 centres it, because
     * AndEngine positions entities by their centre.
     */
    private float w = 800, h = 480;
    /**
     * Reset to 1 every time a category button is released, so each category starts on its first
     * page.
     */
    private int currentPageMyVideos = 1;
    /**
     * Set to true only when the submenu opens outside shop mode; nothing in this class clears it.
     */
    private boolean shopSubMenuIsOpen;
    private boolean subMenuIsOpen;


    private boolean isShopping = false;
    private boolean isRanking = false;
    /**
     * Category code written on release: 1 for the vlog button, 2 for the gameplay button.
     */
    private int typeSelected = 1;
    private boolean isNewVlogOpen = false;
    private boolean isNewGameplayOpen = false;
    public boolean isAtHome = true;
    /**
     * Built during field initialisation from res.activity, so the resource manager must already
     * hold the activity when this scene is constructed.
     */
    private DataBase db = new DataBase(res.activity);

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

            Text s = new Text(rctWarning.getWidth() / 2, rctWarning.getHeight() / 2 - 20, res.houseAdsFont, "CONGRATULATIONS", res.vbo);
            rctWarning.attachChild(s);
            s.setScale(0.9f);

            // Column 1 of the current purchase row is shown as a caption 15 pixels above the box's
            // bottom edge.
            Text sponsored = new Text(rctWarning.getWidth() / 2, 15, res.houseAdsFont, c.getString(1), res.vbo);
            rctWarning.attachChild(sponsored);
            sponsored.setScale(0.7f);
        }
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
        MoveYModifier intoPulsationModifier = new MoveYModifier(0.2f, 480, 380);
        rctSubMenu.registerEntityModifier(intoPulsationModifier);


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
        Text level = new Text((float) (rctLevel.getWidth() / 2), (float) (rctLevel.getHeight() / 2), res.houseAdsFont, "LEVEL", res.vbo);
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
        Text total = new Text((float) (rctTotal.getWidth() / 2), (float) (rctTotal.getHeight() / 2), res.houseAdsFont, "TOTAL", res.vbo);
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
        Text daily = new Text((float) (rctVlogDailyVlog.getWidth() / 2), (float) (rctVlogDailyVlog.getHeight() / 2), res.shopFont, "DAILY VLOG", res.vbo);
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
                    // Needs strictly more than 1000 subscribers; at 1000 or fewer the press only
                    // shows the "more subs" message.
                    if (user.getSubs() > 1000) {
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
        Text prank = new Text((float) (rctVlogPrank.getWidth() / 2), (float) (rctVlogPrank.getHeight() / 2), res.shopFont, "PRANK", res.vbo);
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
                    // The Special threshold is more than 10000 subscribers.
                    if (user.getSubs() > 10000) {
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
        Text special = new Text((float) (rctVlogSpecial.getWidth() / 2), (float) (rctVlogSpecial.getHeight() / 2), res.shopFont, "SPECIAL", res.vbo);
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
                    // Live Q&A requires more than 50000 subscribers.
                    if (user.getSubs() > 50000) {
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
        Text live = new Text((float) (rctVlogLiveQA.getWidth() / 2), (float) (rctVlogLiveQA.getHeight() / 2), res.shopFont, "LIVE Q&A", res.vbo);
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
                    // Meeting with Fans requires more than 100000 subscribers, the highest of the
                    // five options.
                    if (user.getSubs() > 100000) {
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
        Text meeting = new Text((float) (rctVlogMeetingFans.getWidth() / 2), (float) (rctVlogMeetingFans.getHeight() / 2), res.shopFont, "MEETING FANS", res.vbo);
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

}
