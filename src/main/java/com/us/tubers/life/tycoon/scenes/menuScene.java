/*
 * Builds and runs the game's start menu as an AndEngine scene. On construction it starts the menu
 * music, hides the banner and native ad views, registers itself with the resource manager and lays
 * out the background and buttons. A new player, meaning one with no stored user id, picks one of
 * seven avatars and types a name; PLAY then covers the menu with a loading overlay and calls
 * sceneManager.loadAndCreateGameScene(2). A returning player's name and avatar are read from the
 * local database, and the scene shows the loading overlay at once. Overlays for a house-ad offer,
 * a survey prompt and a question-suggestion form stack on top and unregister the menu's touch
 * areas while shown, and their close paths register PLAY and MORE again. Typed text arrives
 * through updateText, which writes into whichever Text currentText points at.
 */
package com.us.tubers.life.tycoon.scenes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.AccountPicker;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;
import com.pollfish.main.PollFish;
import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.DataBase;
import com.us.tubers.life.tycoon.R;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.manager.sceneManager;
import com.us.tubers.life.tycoon.network.AdNetwork;

import java.util.Locale;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class menuScene extends BaseScene {
    /**
     * Shared singletons read while the field initialisers run, before the constructor body: res
     * supplies textures, fonts, the vertex buffer object manager and the activity, and scene
     * performs the scene switches.
     */
    resourceManager res = resourceManager.getInstance();
    sceneManager scene = sceneManager.getSceneInstance();
    /**
     * Logical layout size. Full-screen rectangles and the background are placed at the centre
     * (400, 240) because these entities are positioned by their centre.
     */
    private int w = 800, h = 480;
    /**
     * Read once when the scene is built. Later changes to res.activity.houseAds, such as the one
     * the house-ad close button makes, do not change which branch the MORE button takes for this
     * instance.
     */
    boolean showHouseAds = res.activity.houseAds;
    AdNetwork houseAds = res.activity.gethouseAdsNetwork();

    private Sprite sHardPlay, sMediumPlay, male, female, avatar2, avatar3, avatar4, avatar5, avatar6;
    /**
     * 0 means no avatar is chosen yet and makes PLAY refuse. A touch sets it to 1 through 7, one
     * number per avatar sprite from left to right.
     */
    private int avatarSelected = 0;
    private Rectangle rPlay, rMore, rRemove, login, rct, rct_houseAds, yes, no, fullrct, send, later, firstQ, secondQ;
    private Rectangle ok, close;
    private Text yesTxt, noTxt, currentText, firstQ_txt, secondQ_txt;
    /**
     * nameSelected holds the last trimmed text given to updateText and is what PLAY checks. link
     * holds the URL opened by the more-games and house-ad OK buttons.
     */
    private String nameSelected = "", link;
    /**
     * True for a returning player with a stored user id. It keeps the avatar picker, name box and
     * PLAY button off the scene, shows the loading overlay, and makes removeHouseAds and the EULA
     * decline path start the game scene.
     */
    private boolean doNotAttach = false;
    boolean rotationPositive = true;
    private DataBase db;
    private ParseObject Message;
    /**
     * Request code passed to startActivityForResult for the account chooser. The activity's
     * onActivityResult receives the chosen account under this code.
     */
    private static final int REQUEST_CODE_EMAIL = 1;
    /**
     * Created only when house ads are off. It is a 2-second timer driven by the scene's update
     * loop.
     */
    private TimerHandler countdown;

    public menuScene() {
        res.music.play();
        res.music.setVolume(0.3f);
        // The helper is created once here and then opened and closed around each use: the user
        // lookup, the suggestion save callback and EULA acceptance.
        db = new DataBase(res.activity);
        setAdInvisible();
        setNativeInvisible();

        res.registerMenuScene(this);

        // defineButtons must run before any overlay method, because it sets doNotAttach and
        // creates rPlay, rMore and rRemove, which those methods register and unregister.
        defineBackground();
        defineButtons();

        // With house ads on, no timer is created and countdown stays null.
        if (!showHouseAds) {
            countdown = new TimerHandler(2f, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    // When the 2 seconds have passed, the handler removes itself from the scene's
                    // update handlers.
                    unregisterUpdateHandler(countdown);
                }
            });
            this.registerUpdateHandler(countdown);
        }
    }

    public void defineBackground() {
        // A full-size sprite centred at (400, 240) and wrapped as a SpriteBackground, so it is
        // drawn behind every child and takes no touches.
        final Sprite menu = new Sprite(400, 240, res.backgroundTxte, res.vbo);
        setBackground(new SpriteBackground(menu));
    }

    public void defineButtons() {
        // The database stays open for the whole user lookup and is closed before any sprite is
        // built.
        db.open();

        // A user id of -1 or 0 counts as no saved player. The intro flag is set, and the picker,
        // name box and PLAY button will be attached.
        if (db.getUserId() == -1 || db.getUserId() == 0) {
            res.isIntro = true;
            doNotAttach = false;
        } else {
            doNotAttach = true;
            // Opening and closing a user cursor works as a probe. If that query throws,
            // db.addNewFields() runs before the query is issued again below.
            try {
                db.getUser().close();
            } catch (Exception e) {
                db.addNewFields();
            }

            Cursor cursor = db.getUser();
            // Column 10 is read as the saved name and column 11 as the saved avatar number. If the
            // cursor has no row, res keeps whatever values it already held.
            if (cursor.moveToFirst()) {
                res.nameSelected = cursor.getString(10);
                res.avatarSelected = cursor.getInt(11);

            }
            cursor.close();

            resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

            res.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        db.close();

        // Heading centred at x = 400, y = 435, near the top of the 480-high layout.
        Text info = new Text(w / 2, 435, res.houseAdsFont2, "SELECT YOUR AVATAR", res.vbo);
        // Every avatar sprite works the same way. Finger down grows it to 1.2x. Finger up stores
        // its number (1 here) both locally and in res, clears all tints through resetAvatarColor,
        // tints this sprite red and restores its scale. The sprites sit 100 px apart along y =
        // 330, from x = 100 to x = 700, and returning true consumes the touch.
        male = new Sprite(100, 330, res.p10Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float X, final float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                } else if (touchEvent.isActionUp()) {
                    avatarSelected = 1;
                    res.avatarSelected = 1;
                    // The tints are cleared before this sprite is tinted, so exactly one avatar
                    // stays highlighted.
                    resetAvatarColor();
                    this.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
                    this.setScale(1.0f);
                }
                return true;
            }
        };

        female = new Sprite(200, 330, res.p12Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float X, final float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                } else if (touchEvent.isActionUp()) {
                    res.avatarSelected = 2;
                    avatarSelected = 2;
                    resetAvatarColor();
                    this.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
                    this.setScale(1.0f);
                }
                return true;
            }
        };


        avatar2 = new Sprite(300, 330, res.p17Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float X, final float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                } else if (touchEvent.isActionUp()) {
                    res.avatarSelected = 3;
                    avatarSelected = 3;
                    resetAvatarColor();
                    this.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
                    this.setScale(1.0f);
                }
                return true;
            }
        };


        avatar3 = new Sprite(400, 330, res.p18Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float X, final float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                } else if (touchEvent.isActionUp()) {
                    res.avatarSelected = 4;
                    avatarSelected = 4;
                    resetAvatarColor();
                    this.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
                    this.setScale(1.0f);
                }
                return true;
            }
        };


        avatar4 = new Sprite(500, 330, res.p19Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float X, final float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                } else if (touchEvent.isActionUp()) {
                    res.avatarSelected = 5;
                    avatarSelected = 5;
                    resetAvatarColor();
                    this.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
                    this.setScale(1.0f);
                }
                return true;
            }
        };


        avatar5 = new Sprite(600, 330, res.p20Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float X, final float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                } else if (touchEvent.isActionUp()) {
                    res.avatarSelected = 6;
                    avatarSelected = 6;
                    resetAvatarColor();
                    this.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
                    this.setScale(1.0f);
                }
                return true;
            }
        };


        avatar6 = new Sprite(700, 330, res.p21Txte, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float X, final float Y) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                } else if (touchEvent.isActionUp()) {
                    res.avatarSelected = 7;
                    avatarSelected = 7;
                    resetAvatarColor();
                    this.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
                    this.setScale(1.0f);
                }
                return true;
            }
        };

        // The picker sprites are always built, so resetAvatarColor can reach them, but they are
        // attached and made touchable only for a new player.
        if (!doNotAttach) {
            attachChild(info);
            attachChild(male);
            attachChild(female);
            attachChild(avatar2);
            attachChild(avatar3);
            attachChild(avatar4);
            attachChild(avatar5);
            attachChild(avatar6);

            registerTouchArea(male);
            registerTouchArea(female);
            registerTouchArea(avatar2);
            registerTouchArea(avatar3);
            registerTouchArea(avatar4);
            registerTouchArea(avatar5);
            registerTouchArea(avatar6);
        }

        // play button
        rPlay = new Rectangle(w / 2, h / 2 - 200, w, 100.0f, res.vbo) {
            // A full-width bar 100 high, centred at x = 400 and y = h / 2 - 200 = 240 - 200 = 40,
            // along the bottom edge.
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown()) {
                    setScale(1.5f);
                } else if (touchEvent.isActionUp()) {
                    // Avatar is checked first, then name length. Both must pass before the game
                    // scene is requested; otherwise a toast says which check failed.
                    if (avatarSelected != 0) {
                        // The length must be 2 to 19 characters after updateText's trim. "Al" (2)
                        // passes, while "A" (1) and a 20-character name both get the same toast.
                        if (nameSelected.length() > 1 && nameSelected.length() < 20) {
                            // NameSelected is the current name
                            res.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The red full-screen overlay with LOADING text is attached
                                    // before the scene switch is requested, so it covers the menu
                                    // while the game scene is prepared.
                                    final Rectangle rct = new Rectangle(400, 240, w, h, res.vbo);
                                    rct.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
                                    attachChild(rct);

                                    final Text loading = new Text(rct.getWidth() / 2f, rct.getHeight() / 2f, res.menuFontPlay, "LOADING . . .", res.vbo);
                                    rct.attachChild(loading);
                                    loading.setColor(Color.WHITE);


                                    // The name field is an Android View outside the scene graph,
                                    // so it has to be hidden separately from the scene's entities.
                                    resourceManager.getInstance().edText.setVisibility(View.INVISIBLE);

                                    scene.setNameScene("Game");

                                    // The same argument, 2, is used by removeHouseAds and the EULA
                                    // decline path.
                                    scene.loadAndCreateGameScene(2);


                                }
                            });
                        } else {
                            res.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(res.activity, "Name too long or too short", Toast.LENGTH_LONG).show();

                                }
                            });
                        }
                    } else {
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Please, select an avatar", Toast.LENGTH_LONG).show();

                            }
                        });

                    }

                    // The scale is restored on every finger-up, whichever branch ran.
                    setScale(1.0f);
                }
                return true;
            }
        };

        // more games button
        rMore = new Rectangle(650, 80, 200.0f, 80.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown()) {
                    setScale(1.5f);
                } else if (touchEvent.isActionUp()) {
                    // The branch follows showHouseAds as captured at construction. With house ads,
                    // the link from the house-ads network object is opened with ACTION_VIEW;
                    // otherwise res.activity.fbInterstitial.loadAd() runs on the UI thread.
                    if (showHouseAds) {
                        // The link is stored in the field on the touch thread, and the UI-thread
                        // runnable reads the same value through menuScene.this.link.
                        link = houseAds.getLink();
                        res.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    res.activity.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri.parse(menuScene.this.link)));
                                } catch (android.content.ActivityNotFoundException ex) {
                                    Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } else {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                res.activity.fbInterstitial.loadAd();
                            }
                        });
                    }
                    setScale(1.0f);
                }
                return true;
            }
        };

        // Name box: a white 400x100 rectangle at (400, 200). Tapping it only makes the Android
        // text field visible; the typed text reaches the scene later through updateText.
        login = new Rectangle(w / 2, 200, 400.0f, 100.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {

                if (touchEvent.isActionDown()) {
                    setScale(1.2f);
                }

                if (touchEvent.isActionUp()) {
                    setScale(1.0f);

                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resourceManager.getInstance().edText.setVisibility(View.VISIBLE);
                        }
                    });

                }
                return true;
            }
        };

        // An AndEngine Text gets a fixed character capacity from the length of its initial string.
        // The long run of spaces reserves room for longer names, and setText then shows the short
        // prompt.
        currentText = new Text(login.getWidth() / 2, login.getHeight() / 2, res.houseAdsFont, "Insert your name here                                                                                  ", res.vbo);
        currentText.setText("Insert your name here");
        currentText.setScale(1.2f);
        currentText.setColor(0, 0, 0);
        login.setColor(1, 1, 1);

        if (!doNotAttach) {
            attachChild(login);
            registerTouchArea(login);
        }
        // currentText is attached to login even when login itself stays off the scene, so
        // updateText always has a Text to write into.
        login.attachChild(currentText);


        // Built here but attached later, by showHouseAds or PollFish. Both check hasParent first,
        // so the button is attached at most once.
        rRemove = new Rectangle(600, 65, 400.0f, 130.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown()) {
                    setScale(1.5f);
                } else if (touchEvent.isActionUp()) {
                    setScale(1.0f);
                    // A tap reopens the survey prompt overlay through PollFish().
                    PollFish();
                }


                return true;
            }
        };

        // set colors
        rPlay.setColor(0.8f, 0.10980392f, 0.13333334f);
        rMore.setColor(0.85f, 0.99f, 0.09f);

        // PLAY is attached and touchable only for a new player.
        if (!doNotAttach) {
            attachChild(rPlay);
            registerTouchArea(rPlay);
        }

        // Labels are children placed at half the parent's width and height, which in the parent's
        // local coordinates is its centre.
        final Text playTxt = new Text(rPlay.getWidth() / 2, rPlay.getHeight() / 2, res.houseAdsFont2, "P L A Y", res.vbo);
        playTxt.setScale(1.2f);
        rPlay.attachChild(playTxt);

        final Text moreTxt = new Text(rMore.getWidth() / 2, rMore.getHeight() / 2, res.menuFont, "MORE GAMES", res.vbo);
        moreTxt.setColor(Color.BLACK);
        rMore.attachChild(moreTxt);


        // A returning player sees the red LOADING overlay straight away. This rct is a local
        // variable, separate from the rct field used by the survey prompt.
        if (doNotAttach) {

            final Rectangle rct = new Rectangle(400, 240, w, h, res.vbo);
            rct.setColor(0.8f, 0.09803922f, 0.12156863f, 1.0f);
            attachChild(rct);

            final Text loading = new Text(rct.getWidth() / 2f, rct.getHeight() / 2f, res.menuFontPlay, "LOADING . . .", res.vbo);
            rct.attachChild(loading);
            loading.setColor(Color.WHITE);
        }

    }

    /**
     * Clears the tint from all seven avatar sprites. Each avatar's touch handler calls it before
     * tinting itself.
     */
    private void resetAvatarColor() {
        male.setColor(Color.WHITE);
        female.setColor(Color.WHITE);
        avatar2.setColor(Color.WHITE);
        avatar3.setColor(Color.WHITE);
        avatar4.setColor(Color.WHITE);
        avatar5.setColor(Color.WHITE);
        avatar6.setColor(Color.WHITE);
    }

    @Override
    public void onBackKeyPressed() {
        // Only adds a sprite, scaled 2x, with a "closing . . ." label over the menu; nothing here
        // detaches or switches scenes.
        final Sprite closing = new Sprite(400, 240, res.playTxte, res.vbo);
        final Text close = new Text(closing.getWidth() / 2, closing.getHeight() / 2, res.menuFont, "closing . . .", res.vbo);
        closing.attachChild(close);
        attachChild(closing);
        closing.setScale(2.0f);
    }

    @Override
    public void disposeScene() {
    }

    /**
     * Suggestion form: an 85% opaque black full-screen panel holding two question boxes, SEND and
     * EXIT. The menu buttons are unregistered first, so only the form's own areas take touches.
     */
    private void doSuggest() {
        unRegisterTouchAreas();

        fullrct = new Rectangle(w / 2, h / 2, w, h, res.vbo);
        fullrct.setColor(0, 0, 0, 0.85f);
        attachChild(fullrct);

        // SEND sits at x = 400 - 250 = 150 and EXIT at x = 400 + 250 = 650. Both are at y = 480 /
        // 11.2 ≈ 42.9.
        send = new Rectangle(w / 2 - 250, fullrct.getHeight() / 11.2f, 250.0f, 100.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                }

                if (touchEvent.isActionUp()) {

                    // The checks run in order and stop at the first failure: first box still
                    // showing its prompt, second box still showing its prompt, first over 60
                    // characters, second over 60 characters. The question is saved only when all
                    // four pass.
                    if (firstQ_txt.getText().toString().contentEquals("Insert first")) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Fill the first choice", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (secondQ_txt.getText().toString().contentEquals("Insert second")) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Fill the second choice", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (firstQ_txt.getText().toString().length() > 60) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "First choice too long", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (secondQ_txt.getText().toString().length() > 60) {
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Second choice too long", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // The toast appears as soon as validation passes, without waiting for the
                        // save result.
                        resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(res.activity, "Question sent! Status: Pending approval", Toast.LENGTH_LONG).show();
                            }
                        });


                        // The target class follows the device language: "es" uses preguntas, "pt"
                        // uses preguntasPT, and any other language uses preguntasEN.
                        if (Locale.getDefault().getLanguage().contentEquals("es")) {
                            Message = new ParseObject("preguntas");
                        } else if (Locale.getDefault().getLanguage().contentEquals("pt")) {
                            Message = new ParseObject("preguntasPT");
                        } else {
                            Message = new ParseObject("preguntasEN");
                        }

                        Message.put("first", firstQ_txt.getText().toString());
                        Message.put("second", secondQ_txt.getText().toString());
                        // saveInBackground returns at once, so removeSuggest below runs before
                        // done() is called.
                        Message.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                // Only a successful save (e == null) records the new objectId in
                                // the local database with value 1. Any exception from setRanking
                                // is swallowed, and the database is closed in either case.
                                if (e == null) {
                                    db.open();
                                    try {

                                        String objectId = Message.getObjectId();
                                        db.setRanking(objectId, 1);
                                    } catch (Exception ignored) {
                                    }

                                    db.close();
                                }
                            }


                        });

                        removeSuggest();
                    }


                    setScale(1.0f);
                }
                return true;
            }
        };

        final Text sendTxt = new Text(send.getWidth() / 2, send.getHeight() / 2, res.menuFont, "SEND", res.vbo);
        sendTxt.setScale(0.6f);
        send.attachChild(sendTxt);
        send.setColor(0.47f, 0.4f, 1.0f);
        fullrct.attachChild(send);
        registerTouchArea(send);

        later = new Rectangle(w / 2 + 250, fullrct.getHeight() / 11.2f, 250.0f, 100.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                }

                if (touchEvent.isActionUp()) {
                    // EXIT closes the form without saving anything.
                    this.setScale(1.0f);
                    removeSuggest();
                }
                return true;
            }
        };

        final Text laterTxt = new Text(later.getWidth() / 2, later.getHeight() / 2, res.menuFont, "EXIT", res.vbo);
        laterTxt.setScale(0.6f);
        later.attachChild(laterTxt);
        later.setColor(0.47f, 0.4f, 1.0f);
        fullrct.attachChild(later);
        registerTouchArea(later);

        // First question box: 650x150 at y = 480 / 1.4 ≈ 342.9. The second box sits below it at
        // 480 / 2.3 ≈ 208.7.
        firstQ = new Rectangle(w / 2, fullrct.getHeight() / 1.4f, 650, 150.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                }

                if (touchEvent.isActionUp()) {
                    this.setScale(1.0f);
                    // Pointing currentText at this box makes the next updateText call write into
                    // it instead of into the name box.
                    currentText = firstQ_txt;
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resourceManager.getInstance().edText.setVisibility(View.VISIBLE);
                        }
                    });
                }
                return true;
            }
        };

        firstQ.setColor(0.51f, 0.09f, 0.09f);
        fullrct.attachChild(firstQ);
        registerTouchArea(firstQ);

        // The long blank initial string sets the Text's capacity, as with the name box. The prompt
        // set next is the exact string SEND compares against.
        firstQ_txt = new Text(firstQ.getWidth() / 2, firstQ.getHeight() / 2, res.menuFont, "                                                                                         ", res.vbo);
        firstQ_txt.setText("Insert first");
        firstQ_txt.setScale(0.6f);
        firstQ.attachChild(firstQ_txt);

        secondQ = new Rectangle(w / 2, fullrct.getHeight() / 2.3f, 650, 150.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown()) {
                    this.setScale(1.2f);
                }

                if (touchEvent.isActionUp()) {
                    // Makes the second box updateText's target and shows the second Android field,
                    // edText2.
                    currentText = secondQ_txt;
                    resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resourceManager.getInstance().edText2.setVisibility(View.VISIBLE);
                        }
                    });
                    this.setScale(1.0f);
                }
                return true;
            }
        };

        secondQ.setColor(0.47f, 0.4f, 1.0f);
        fullrct.attachChild(secondQ);
        registerTouchArea(secondQ);

        secondQ_txt = new Text(secondQ.getWidth() / 2, secondQ.getHeight() / 2, res.menuFont, "                                                                                         ", res.vbo);
        secondQ_txt.setText("Insert second");
        secondQ_txt.setScale(0.6f);
        secondQ.attachChild(secondQ_txt);

    }

    /*
     * Custom methods
     */
    public void updateText(String newText) {
        // The trimmed text is stored in both res.nameSelected and nameSelected, whichever Text
        // currentText targets.
        newText = newText.trim();
        res.nameSelected = newText;
        // setText on an AndEngine Text throws when the string is longer than the capacity fixed at
        // creation. That exception is ignored, and nameSelected below is still updated.
        try {
            currentText.setText(newText);
        } catch (Exception ignored) {

        }
        nameSelected = newText;
    }


    /**
     * Adds the remove-ads button, but only if it has no parent and the activity reports a received
     * survey. It then builds the house-ad overlay: a 90% opaque black panel with the welcome,
     * app-name and offer strings, an OK button that opens a link, and a small X that closes the
     * overlay.
     */
    public void showHouseAds() {
        if (!rRemove.hasParent() && res.activity.surveyReceived) {
            this.attachChild(rRemove);
            this.registerTouchArea(rRemove);

            final Text removeTxt = new Text(rRemove.getWidth() / 2, rRemove.getHeight() / 2, res.menuFont, "remove ads", res.vbo);
            rRemove.attachChild(removeTxt);

            rRemove.setColor(0.57f, 0.4f, 1.0f);
        }

        unRegisterTouchAreas();

        rct_houseAds = new Rectangle(400, 240, w, h, res.vbo);
        rct_houseAds.setColor(0f, 0f, 0f, 0.9f);

        // The URL is taken from the activity when the overlay is built, replacing any value the
        // more-games button stored earlier.
        link = res.activity.link;

        // Texts placed at y = 480 - 90 = 390, 480 - 120 = 360 and 240 on the 480-high layout.
        final Text welcome = new Text(w / 2, h - 90, res.menuFont, res.activity.getResources().getString(R.string.welcome), res.vbo);
        final Text name = new Text(w / 2, h - 120, res.menuFont, res.activity.getResources().getString(R.string.app_name), res.vbo);
        name.setColor(1, 0.5f, 1);
        final Text offer = new Text(w / 2, h / 2, res.menuFont, res.activity.getResources().getString(R.string.houseAds), res.vbo);

        rct_houseAds.attachChild(welcome);
        rct_houseAds.attachChild(name);
        rct_houseAds.attachChild(offer);

        // OK sits centred at (400, 480 / 11.2 ≈ 42.9) and opens the link with ACTION_VIEW on the
        // UI thread.
        ok = new Rectangle(w / 2, rct_houseAds.getHeight() / 11.2f, 250.0f, 100.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionDown()) {
                    ok.setScale(1.2f);
                }

                if (touchEvent.isActionUp()) {
                    ok.setScale(1.0f);
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                res.activity.startActivity(new Intent(
                                        Intent.ACTION_VIEW, Uri.parse(link)));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                return true;
            }
        };

        final Text okTXt = new Text(ok.getWidth() / 2, ok.getHeight() / 2, res.menuFont, "OK", res.vbo);
        okTXt.setScale(0.6f);
        ok.attachChild(okTXt);
        ok.setColor(1f, 0.5f, 0);

        // The X is a 30x30 square at (800 - 50, 480 - 50) = (750, 430), near the top-right corner.
        close = new Rectangle(w - 50, h - 50, 30.0f, 30.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                // Closing clears the activity's houseAds flag and, when a survey was received,
                // goes straight on to the survey prompt.
                if (touchEvent.isActionUp()) {
                    removeHouseAds();
                    res.activity.houseAds = false;
                    if (res.activity.surveyReceived)
                        PollFish();

                }
                return true;
            }
        };

        final Text closeTxt = new Text(close.getWidth() / 2, close.getHeight() / 2, res.menuFont, "X", res.vbo);
        closeTxt.setScale(0.6f);
        close.attachChild(closeTxt);
        close.setColor(1f, 0.5f, 0);

        // OK and X are attached to the scene, not to the panel, so removeHouseAds detaches all
        // three one by one.
        attachChild(rct_houseAds);
        attachChild(ok);
        attachChild(close);
        registerTouchArea(ok);
        registerTouchArea(close);
    }


    /**
     * Takes the PLAY, MORE and remove-ads areas out of touch handling while an overlay is up.
     */
    private void unRegisterTouchAreas() {
        this.unregisterTouchArea(rPlay);
        this.unregisterTouchArea(rMore);
        this.unregisterTouchArea(rRemove);
    }

    /**
     * Undoes showHouseAds and gives touch back to PLAY and MORE. For a returning player, who has
     * no PLAY button, it also starts the game scene on the UI thread.
     */
    private void removeHouseAds() {
        this.detachChild(rct_houseAds);
        this.detachChild(ok);
        this.detachChild(close);
        this.unregisterTouchArea(ok);
        this.unregisterTouchArea(close);
        this.registerTouchArea(rPlay);
        this.registerTouchArea(rMore);

        if (doNotAttach) {
            res.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scene.setNameScene("Game");

                    scene.loadAndCreateGameScene(2);
                }
            });
        }


    }

    /**
     * Closes the suggestion form: it detaches the panel, drops the four touch areas of the form,
     * and gives touch back to PLAY and MORE.
     */
    private void removeSuggest() {

        this.detachChild(fullrct);
        this.detachChild(later);
        this.detachChild(send);

        this.detachChild(firstQ);
        this.detachChild(secondQ);

        this.unregisterTouchArea(later);
        this.unregisterTouchArea(send);
        this.unregisterTouchArea(firstQ);
        this.unregisterTouchArea(secondQ);

        this.registerTouchArea(rPlay);
        this.registerTouchArea(rMore);
    }


    /**
     * Survey prompt. It first makes sure the remove-ads button is attached in blue with a "REMOVE
     * ADS" label. It then overlays an 80% opaque panel with the survey2 string, an OK button at
     * (400, 50) that dismisses the panel and calls PollFish.show() on the UI thread, and an X at
     * (750, 480 - 50 = 430) that only dismisses it.
     */
    private void PollFish() {
        if (!rRemove.hasParent()) {
            this.attachChild(rRemove);
            this.registerTouchArea(rRemove);

            final Text removeTxt = new Text(rRemove.getWidth() / 2, rRemove.getHeight() / 2, res.menuFont, "REMOVE ADS", res.vbo);
            rRemove.attachChild(removeTxt);

            rRemove.setColor(0.37f, 0.7f, 1.0f);
        }

        unRegisterTouchAreas();
        rct = new Rectangle(400, 240, w, h, res.vbo);
        rct.setColor(0f, 0f, 0f, 0.8f);

        final Text notice = new Text(w / 2, h / 2, res.menuFont, res.activity.getResources().getString(R.string.survey2), res.vbo);
        notice.setScale(1.2f);
        rct.attachChild(notice);


        yes = new Rectangle(w / 2, 50, 250.0f, 100.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionUp()) {
                    removeSurveyAdvice();
                    res.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PollFish.show();
                        }
                    });
                }
                return true;
            }
        };

        final Text okTxt = new Text(yes.getWidth() / 2, yes.getHeight() / 2, res.menuFont, "OK", res.vbo);
        yes.attachChild(okTxt);
        yes.setColor(1f, 0.5f, 0);

        no = new Rectangle(w - 50, rct.getHeight() - 50, 30.0f, 30.0f, res.vbo) {
            @Override
            public boolean onAreaTouched(final TouchEvent touchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                if (touchEvent.isActionUp()) {
                    removeSurveyAdvice();
                }
                return true;
            }
        };

        final Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2, res.menuFont, "X", res.vbo);
        no.attachChild(noTxt);
        no.setColor(1f, 0.5f, 0);

        attachChild(rct);
        attachChild(yes);
        attachChild(no);
        registerTouchArea(yes);
        registerTouchArea(no);
    }

    /**
     * Detaches the panel and the X, moves OK to (10, 636) at 60% opacity without detaching it, and
     * gives touch back to remove-ads, PLAY and MORE.
     */
    private void removeSurveyAdvice() {
        this.detachChild(rct);
        yes.setPosition(10, 636);
        yes.setAlpha(0.6f);
        this.detachChild(no);
        this.unregisterTouchArea(no);
        this.registerTouchArea(rRemove);
        this.registerTouchArea(rPlay);
        this.registerTouchArea(rMore);
    }


    private void registerTouchAreas() {
        this.registerTouchArea(rPlay);
        this.registerTouchArea(rMore);

    }

    public void showEULA() {
        // Shows the EULA dialog built from R.layout.eula. Both buttons dismiss the dialog when
        // they finish.
        final Dialog about = new Dialog(res.activity);
        about.setContentView(R.layout.eula);
        final Button accept = (Button) about.findViewById(R.id.accept_);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The chooser is limited to "com.google" accounts, and a device without a
                    // chooser is ignored. The listener does not wait for the result, so
                    // insertEULA(999) is stored whether or not an account is picked.
                    Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                            new String[]{"com.google"}, false,
                            null, null, null, null);
                    res.activity.startActivityForResult(intent, REQUEST_CODE_EMAIL);
                } catch (ActivityNotFoundException ignored) {
                }

                db.open();
                db.insertEULA(999);
                db.close();

                about.dismiss();
            }
        });

        final Button decline = (Button) about.findViewById(R.id.decline_);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining also starts the game scene with the same argument as PLAY, for a saved
                // player: a new one has no name or avatar yet and stays in the menu.
                if (doNotAttach) {
                    scene.setNameScene("Game");
                    scene.loadAndCreateGameScene(2);
                }
                about.dismiss();
            }
        });

        about.show();
    }


    public void setAdInvisible() {
        // Android views may only be changed on the UI thread, and scene code runs on the engine's
        // thread, so every visibility change here goes through runOnUiThread.
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resourceManager.getInstance().moPubView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void setNativeVisible() {
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                resourceManager.getInstance().nativeAdContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setNativeInvisible() {
        res.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding is skipped when the native ad container has not been created.
                if (resourceManager.getInstance().nativeAdContainer != null)
                    resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);

            }
        });
    }

    @Override
    public sceneManager.sceneType getSceneType() {
        // No scene type is reported for this scene.
        return null;
    }
}
