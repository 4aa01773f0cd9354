/*
 * Drives the main play screen's player panel. It loads or creates the player, builds a sliding
 * panel on the HUD with name, publications left, money, subscribers and five category levels, and
 * keeps those labels and the local SQLite row in step with the youtuber object. When publications
 * run out, the counter is swapped for a pay-or-wait prompt. A start time in default
 * SharedPreferences is compared by checkTimeElapsed with the 120-second wait to restore
 * publications. Levels are mirrored to a Parse "user" object whose id is kept locally. money,
 * subscriptors and gameHUD must exist before createMyChar runs.
 */
package com.us.tubers.life.tycoon.scenes;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.Toast;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.sprites.youtuber;
import java.text.DecimalFormat;
import java.util.Date;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Taps on the pay prompt are handled by an area-touch override registered on gameHUD, and
 * UI-thread work is posted through res.activity.runOnUiThread.
 */
public class gameScene extends BaseScene implements IOnSceneTouchListener {

    /*****************************************************************
     * SPRITES
     *****************************************************************/
    public youtuber user;
    /**
     * The panel is positioned by its centre, so x -100 with width 200 keeps it fully left of the
     * screen until openMyChar slides it in.
     */
    private Rectangle myChar;
    /**
     * Menu icon that openMyChar rotates to 90 degrees at x 40 and hideMyChar resets to 0 degrees
     * at x 50.
     */
    private Sprite lines;
    private Sprite rctVlog; //submenu item 1
    private Sprite rctGameplay; //submenu item 2
    /**
     * moveSubMenuItemsBack detaches this together with rctTotal but checks only rctTotal's parent.
     */
    private Rectangle rctLevel; //submenu item "LEVEL
    private Rectangle rctTotal; //submenu item "TOTAL

    /*****************************************************************
     * TEXTS
     *****************************************************************/
    private Text money;
    /**
     * Formatted with digit grouping and kept left-aligned at x 65 by updateStats.
     */
    private Text subscriptors;
    private Text vlogLvl;
    private Text gameplayLvl;
    private Text prankLvl;
    private Text makeupLvl;
    private Text musicLvl;
    private Text payYourBill;
    /**
     * Count of publications left; it is detached and replaced by payYourBill and textTimeLeft
     * while the player must pay or wait.
     */
    private Text videosToWork;
    private Text videosToWorkCaption;

    /*****************************************************************
     * VARIABLES
     *****************************************************************/
    resourceManager res = resourceManager.getInstance();
    /**
     * Screen height used for vertical placement: h/2 - 40 gives the panel a centre y of 200.
     */
    private float h = 480.0f;
    /**
     * While true, checkTimeElapsed will not restore publications even after the wait is over.
     */
    public boolean isVideoInProgress = false;
    private boolean myCharIsOpen = false; //check if the user char announcement is open
    /**
     * Wait length in seconds; 120 / 60 gives the 2 minutes that timeLeft is reset to.
     */
    private double timeElapsed = 120; // waiting time in seconds
    /**
     * Minutes shown in the countdown; it starts at 30, but hidePayYourBill and showPayYourBill set
     * it to timeElapsed / 60, which is 2.
     */
    private int timeLeft = 30; // minutes
    private Text textTimeLeft;
    /**
     * Seconds since the stored wait start, refreshed on every checkTimeElapsed call.
     */
    private float pGoalSleep;
    /**
     * Parse object for a newly created player; its objectId is only known once the background save
     * succeeds.
     */
    private ParseObject Message;
    /**
     * Alternates between 1 and 2 on each showPayYourBill call.
     */
    private int payYourBillNumber = 1;
    private TimerHandler timerA;
    private boolean interstitialShown = false;
    /**
     * Cleared back to zero whenever the pay-or-wait prompt is hidden.
     */
    private int totalSubs = 0;
    private int totalMoney = 0;
    private boolean subMenuIsOpen;


    /*****************************************************************
     * INITIALIZE OBJECTS
     *****************************************************************/
    private DataBase db = new DataBase(res.activity);
    public HUD gameHUD;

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

            Message = new ParseObject("user");
            Message.put("name", res.nameSelected);
            // On success the new objectId is written both to the local row and to the in-memory
            // user; a failed save or an exception leaves the "toUpdate" placeholder in place.
            Message.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if(e == null){
                        try {
                            String dbref = Message.getObjectId();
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

        Text t = new Text(myChar.getWidth()/2, myChar.getHeight() - 130, res.houseAdsFont, user.getName(), res.vbo);
        myChar.attachChild(t);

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

        Text sl = new Text(myChar.getWidth()/2 + 10, myChar.getHeight() -250, res.houseAdsFont, res.activity.getResources().getString(R.string.subscriptorsInterest), res.vbo);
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

        myChar.attachChild(sl);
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
        sl.setScale(0.8f);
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
        ITextureRegion p10Txte = res.p10Txte;
        switch (res.avatarSelected){
            case 1:
                p10Txte = res.p10Txte;
                break;
            case 2:
                p10Txte = res.p12Txte;
                break;
            case 3:
                p10Txte = res.p17Txte;
                break;
            case 4:
                p10Txte = res.p18Txte;
                break;
            case 5:
                p10Txte = res.p19Txte;
                break;
            case 6:
                p10Txte = res.p20Txte;
                break;
            case 7:
                p10Txte = res.p21Txte;
                break;
        }
        return p10Txte;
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
        // This local timeElapsed holds the stored start time in milliseconds and shadows the
        // 120-second field, which is reached as this.timeElapsed.
        Date date = new Date();
        long timeElapsed = PreferenceManager
                .getDefaultSharedPreferences(res.activity).getLong("adsTimeElapsed", 0);
        pGoalSleep = (date.getTime() - timeElapsed) / 1000; // seconds
        boolean returnStatus;
        // Restores publications only when more than 120000 ms have passed, no video is in progress
        // and the count is zero. The wait flag is cleared, the reset count saved, the labels
        // refreshed and the prompt hidden last, and false is returned.
        if ((date.getTime() - timeElapsed > this.timeElapsed * 1000) && (!isVideoInProgress) && (user.getVideosToWork() == 0)) {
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
            double timeElapsedGlobal = (timeLeft - ((double) (date.getTime() - timeElapsed) / 1000.0) / 60.0);
            DecimalFormat df = new DecimalFormat("##");
            textTimeLeft.setText("               OR \nWAIT " + df.format(timeElapsedGlobal) + " MINUTES");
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

}
