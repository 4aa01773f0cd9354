/*
 * Keeps one shared instance that loads and holds the game's fonts, sounds, music and AndEngine
 * texture regions, together with references to scenes, on-screen views and a few game settings.
 * prepareResourceManager has to run first, because every loader reads activity, mEngine or the
 * activity's texture and font managers. loadMenuResources creates every texture atlas and queues
 * its images, but it builds and loads only the menu atlas and the six general game atlases. The
 * city, home, school, shop, park, character and large scene atlases stay unbuilt until their own
 * load methods run, and the matching unload methods free their GPU memory.
 * createDynamicTextureFromSource turns a photo file into a resized, rotated PNG on external
 * storage and loads that PNG as a texture.
 */
package com.us.tubers.life.tycoon.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.us.tubers.life.tycoon.gameActivity;
import com.us.tubers.life.tycoon.scenes.gameScene;
import com.us.tubers.life.tycoon.scenes.menuScene;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * Public fields expose the loaded fonts, sounds and regions. The atlases behind them are private,
 * so only the load and unload methods in this class change what sits in GPU memory.
 */
public class resourceManager {

	/**
	 * The single shared instance returned by getInstance. It is created when the class loads, so
	 * its fields stay empty until prepareResourceManager and the loaders fill them.
	 */
	public static final resourceManager rManager = new resourceManager();
	/**
	 * Set by prepareResourceManager. Every loader uses it for the texture, font and asset
	 * managers, and some use it to post work to the update thread, so a loader called before it is
	 * set throws NullPointerException.
	 */
	public gameActivity activity;
	/**
	 * Engine whose music and sound managers own the audio created in loadMusicAndSounds.
	 */
	public Engine mEngine;

	/*
	 * global variables
	 */
	public int avatarSelected;
	/**
	 * Starts at 0 and changes only through increaseNumberOfGameOver and resetNumberOfGameOver.
	 */
	public int numberOfGameOver = 0;

	/**
	 * Menu scene stored by registerMenuScene and returned by getMenuScene.
	 */
	private menuScene menu;
	/**
	 * Set by setGameScene and read by getmMain. It is a separate field from gameSce, so storing a
	 * scene through one pair of methods does not update the other.
	 */
	private gameScene GameScene;
	/**
	 * Set by registerGameScene and read by getGameScene.
	 */
	public gameScene gameSce;
	/**
	 * Container set by prepareResourceManager that can be replaced later through
	 * updateNativeAdContainer.
	 */
	public FrameLayout nativeAdContainer;
	public VertexBufferObjectManager vbo;
	/**
	 * These views are handed in by prepareResourceManager and kept on the shared instance, so
	 * other code can reach them through getInstance.
	 */
	public MoPubView moPubView;
	public EditText edText;
	public EditText edText2;
	public EditText edText3;
	public EditText edText4;
	public String nameSelected;
	public Uri uriPicture;

	/**
	 * Set by checkSizeBitmap: true when the photo file reports no EXIF rotation, false otherwise.
	 */
	private boolean landscape = false;

	/**
	 * Random numeric file name chosen by createDynamicTextureFromSource and read by saveBitmap, so
	 * it must be set before a bitmap is saved.
	 */
	private String name;

	/** The latest photo's atlas, loaded by createDynamicTextureFromSource. */
	private BitmapTextureAtlas photoTextureAtlas;

	/**
	 * Background track, created to loop in loadMusicAndSounds. It stays null if its asset fails to
	 * load.
	 */
	public Music music;

	/**
	 * - Typeface
	 */
	public Font shopFont;
	/**
	 * Each menu font has its own 256x256 atlas and is created in loadMenuFont. gameFont and
	 * gameFont2 are created in loadGameFont from a different font file.
	 */
	public Font menuFont;
	public Font menuFontPlay;
	public Font staticsFont;
	public Font phoneFont;
	public Font houseAdsFont;
	public Font houseAdsFont2;
	public Font gameFont;
	public Font gameFont2;

	/**
	 * Decode options reused across photo loads. createDynamicTextureFromSource resets the three
	 * fields it relies on before each decode, so values left over from an earlier call do not
	 * carry into the next one.
	 */
	private BitmapFactory.Options options = new BitmapFactory.Options();

	/**
	 * - Background
	 */
	private BitmapTextureAtlas backgroundTextureAtlas;
	/**
	 * Region holding the menu background image, placed at 0,0 in an 800x480 atlas.
	 */
	public ITextureRegion backgroundTxte;

	/**
	 * Fixed-position atlases for the game background and the home image. Both are filled and
	 * loaded immediately in loadGameBackground, unlike the buildable scene atlases.
	 */
	private BitmapTextureAtlas background2TextureAtlas;
	private BitmapTextureAtlas background2TextureAtlas2;

	public ITextureRegion background2Txte;
	public ITextureRegion background2Txte2;

	/**
	 * Regions for the large scene images, spread over background2TextureAtlas3 to 6. Those atlases
	 * are built and uploaded only when loadWorldResources runs.
	 */
	public ITextureRegion background2Txte1_1;
	public ITextureRegion background2Txte1_2;
	public ITextureRegion background2Txte2_1;
	public ITextureRegion background2Txte2_2;

	/**
	 * The _n set lives in background2TextureAtlas5 and 6, apart from the plain set in atlases 3
	 * and 4.
	 */
	public ITextureRegion background2Txte1_1n;
	public ITextureRegion background2Txte1_2n;
	public ITextureRegion background2Txte2_1n;
	public ITextureRegion background2Txte2_2n;

	/**
	 * - Intro
	 */
	public boolean isIntro = false;
	
	/**
	 * - SFX
	 */
	public Sound photo;
	/**
	 * Created in loadMusicAndSounds. Because all of them share one try block, a failed file leaves
	 * it and every sound after it null.
	 */
	public Sound photo2;
	public Sound cityObject;
	public Sound newMessage;
	public Sound edit;
	public Sound stars;
	public Sound publish;
	public Sound purchase;
	public Sound viewsSound;
	public Sound sleepSound;

	/**
	 * - Menu Elements
	 */

	// Atlas
	private BuildableBitmapTextureAtlas menuTextureAtlas;

	// GUI
	public ITextureRegion playTxte;
	/**
	 * playTxte and nextTxte are packed into menuTextureAtlas by loadMenuGraphics.
	 */
	public ITextureRegion nextTxte;
	public ITextureRegion moreTxte;
	public ITextureRegion minusTxte;
	public ITextureRegion plusTxte;

	/**
	 * - Game Elements
	 */

	// Atlas
	//game
	private BuildableBitmapTextureAtlas gameTextureAtlas;
	/**
	 * The general game atlases. Atlases 1 to 6 are 1600x1600 and are filled, built and loaded at
	 * the end of loadGameGraphics.
	 */
	private BuildableBitmapTextureAtlas gameTextureAtlas2;
	private BuildableBitmapTextureAtlas gameTextureAtlas3;
	private BuildableBitmapTextureAtlas gameTextureAtlas4;
	private BuildableBitmapTextureAtlas gameTextureAtlas5;	
	private BuildableBitmapTextureAtlas gameTextureAtlas6;	
	private BuildableBitmapTextureAtlas gameTextureAtlas7;
	private BuildableBitmapTextureAtlas gameTextureAtlas8;
	private BuildableBitmapTextureAtlas gameTextureAtlas9;
	private BuildableBitmapTextureAtlas gameTextureAtlas10;

	//city
	private BuildableBitmapTextureAtlas cityTextureAtlas;

	//home
	private BuildableBitmapTextureAtlas homeTextureAtlas;

	//school
	private BuildableBitmapTextureAtlas schoolTextureAtlas;

	//store
	private BuildableBitmapTextureAtlas shopTextureAtlas;
	
	//park
	private BuildableBitmapTextureAtlas parkTextureAtlas;

	//char
	private BuildableBitmapTextureAtlas charTextureAtlas;
	/**
	 * One atlas per playable character, each 1500x500. loadParkGraphics loads all eight, while
	 * loadGameGraphics2 and unloadParkGraphics load only the one that matches avatarSelected.
	 */
	private BuildableBitmapTextureAtlas charTextureAtlas2;
	private BuildableBitmapTextureAtlas charTextureAtlas3;
	private BuildableBitmapTextureAtlas charTextureAtlas4;
	private BuildableBitmapTextureAtlas charTextureAtlas5;
	private BuildableBitmapTextureAtlas charTextureAtlas6;
	private BuildableBitmapTextureAtlas charTextureAtlas7;
	private BuildableBitmapTextureAtlas charTextureAtlas8;
	
	//main textures
	private BuildableBitmapTextureAtlas background2TextureAtlas3;
	/**
	 * Hold the large scene regions. They are built and loaded on the update thread by
	 * loadWorldResources and unloaded by unloadWorldResources.
	 */
	private BuildableBitmapTextureAtlas background2TextureAtlas4;
	private BuildableBitmapTextureAtlas background2TextureAtlas5;
	private BuildableBitmapTextureAtlas background2TextureAtlas6;

	// GUI
	public ITextureRegion blackTxte;
	public ITextureRegion whiteTxte;

	/**
	 * The asset each numbered region shows and the atlas it is packed into are set in
	 * loadGameGraphics. The numbers do not follow the file names, and p77Txte, for example, is
	 * ok.png.
	 */
	public ITextureRegion p1Txte;
	public ITextureRegion p2Txte;
	public ITextureRegion p3Txte;
	public ITextureRegion p4Txte;
	public ITextureRegion p5Txte;
	public ITextureRegion p6Txte;
	public ITextureRegion p7Txte;
	public ITextureRegion p8Txte;
	public ITextureRegion p9Txte;
	public ITextureRegion p10Txte;
	public ITextureRegion p11Txte;
	public ITextureRegion p12Txte;
	public ITextureRegion p13Txte;
	public ITextureRegion p14Txte;
	public ITextureRegion p15Txte;
	public ITextureRegion p16Txte;
	public ITextureRegion p17Txte;
	public ITextureRegion p18Txte;
	public ITextureRegion p19Txte;
	public ITextureRegion p20Txte;
	public ITextureRegion p21Txte;
	public ITextureRegion p22Txte;
	public ITextureRegion p23Txte;
	public ITextureRegion p24Txte;
	public ITextureRegion p25Txte;
	public ITextureRegion p26Txte;
	public ITextureRegion p27Txte;
	public ITextureRegion p28Txte;
	public ITextureRegion p29Txte;
	public ITextureRegion p30Txte;
	public ITextureRegion p31Txte;
	public ITextureRegion p32Txte;
	public ITextureRegion p33Txte;
	public ITextureRegion p34Txte;
	public ITextureRegion p35Txte;
	public ITextureRegion p36Txte;
	public ITextureRegion p37Txte;
	public ITextureRegion p38Txte;
	public ITextureRegion p39Txte;
	public ITextureRegion p40Txte;
	public ITextureRegion p41Txte;
	public ITextureRegion p42Txte;
	public ITextureRegion p43Txte;
	public ITextureRegion p44Txte;
	public ITextureRegion p45Txte;
	public ITextureRegion p46Txte;
	public ITextureRegion p47Txte;
	public ITextureRegion p48Txte;
	public ITextureRegion p49Txte;
	public ITextureRegion p50Txte;
	public ITextureRegion p51Txte;
	public ITextureRegion p52Txte;
	public ITextureRegion p53Txte;
	public ITextureRegion p54Txte;
	public ITextureRegion p56Txte;
	public ITextureRegion p57Txte;
	public ITextureRegion p58Txte;
	public ITextureRegion p59Txte;
	public ITextureRegion p60Txte;
	public ITextureRegion p61Txte;
	/**
	 * Eight regions, all packed into gameTextureAtlas3.
	 */
	public ITextureRegion g1Txte;
	public ITextureRegion g2Txte;
	public ITextureRegion g3Txte;
	public ITextureRegion g4Txte;
	public ITextureRegion g5Txte;
	public ITextureRegion g6Txte;
	public ITextureRegion g7Txte;
	public ITextureRegion g8Txte;
	/**
	 * pPointerTxte and pHome78Txte to pHome96Txte live in homeTextureAtlas, so they can be drawn
	 * only while loadHomeResources has loaded that atlas.
	 */
	public ITextureRegion pPointerTxte;
	public ITextureRegion pHome78Txte;
	public ITextureRegion pHome79Txte;
	public ITextureRegion pHome80Txte;
	public ITextureRegion pHome81Txte;
	public ITextureRegion pHome82Txte;
	public ITextureRegion pHome83Txte;
	public ITextureRegion pHome84Txte;
	public ITextureRegion pHome85Txte;
	public ITextureRegion pHome86Txte;
	public ITextureRegion pHome87Txte;
	public ITextureRegion pHome88Txte;
	public ITextureRegion pHome89Txte;
	public ITextureRegion pHome90Txte;
	public ITextureRegion pHome91Txte;
	public ITextureRegion pHome92Txte;
	public ITextureRegion pHome93Txte;
	public ITextureRegion pHome94Txte;
	public ITextureRegion pHome95Txte;
	public ITextureRegion pHome96Txte;
	/**
	 * eq1Txte sits in gameTextureAtlas2, while eq2Txte and eq3Txte sit in shopTextureAtlas.
	 */
	public ITextureRegion eq1Txte;
	public ITextureRegion eq2Txte;
	public ITextureRegion eq3Txte;
	public ITextureRegion p62Txte;
	public ITextureRegion p63Txte;
	public ITextureRegion p64Txte;
	public ITextureRegion p65Txte;
	public ITextureRegion p66Txte;
	public ITextureRegion p67Txte;
	public ITextureRegion p68Txte;
	public ITextureRegion p69Txte;
	public ITextureRegion p70Txte;
	public ITextureRegion p71Txte;
	public ITextureRegion p72Txte;
	public ITextureRegion p73Txte;
	public ITextureRegion p74Txte;
	public ITextureRegion p75Txte;
	public ITextureRegion p76Txte;
	public ITextureRegion p77Txte;
	/**
	 * p78Txte to p96Txte load the same files as pHome78Txte to pHome96Txte but into
	 * shopTextureAtlas, so the shop and home atlases can each be unloaded without invalidating the
	 * other's copies.
	 */
	public ITextureRegion p78Txte;
	public ITextureRegion p79Txte;
	public ITextureRegion p80Txte;
	public ITextureRegion p81Txte;
	public ITextureRegion p82Txte;
	public ITextureRegion p83Txte;
	public ITextureRegion p84Txte;
	public ITextureRegion p85Txte;
	public ITextureRegion p86Txte;
	public ITextureRegion p87Txte;
	public ITextureRegion p88Txte;
	public ITextureRegion p89Txte;
	public ITextureRegion p90Txte;
	public ITextureRegion p91Txte;
	public ITextureRegion p92Txte;
	public ITextureRegion p93Txte;
	public ITextureRegion p94Txte;
	public ITextureRegion p95Txte;
	public ITextureRegion p96Txte;
	public ITextureRegion orTxte;
	public ITextureRegion shareTxte;
	public ITextureRegion saveTxte;
	public ITextureRegion galleryTxte;
	public ITextureRegion lifesSquareTxte;
	public ITextureRegion photoTxte;

	/**
	 * Tiled regions: each character sheet is cut into 8 columns by 2 rows, giving 16 frames, and
	 * p55Txte is cut into 20 columns by 1 row.
	 */
	public ITiledTextureRegion charTxte;
	public ITiledTextureRegion p55Txte;
	public ITiledTextureRegion char2Txte;
	public ITiledTextureRegion char3Txte;
	public ITiledTextureRegion char4Txte;
	public ITiledTextureRegion char5Txte;
	public ITiledTextureRegion char6Txte;
	public ITiledTextureRegion char7Txte;
	public ITiledTextureRegion char8Txte;

	/**
	 * Stored by registerMyQuestions and read by getMyQuestions. It is false until set.
	 */
	private boolean myQuestions = false;

	/**
	 * Stays at 10 until setNumberAds changes it.
	 */
	private int numberAds = 10;
	/**
	 * Set through setAllowSavePercentages, where only the value 1 turns it on.
	 */
	private boolean allowSavePercentages = false;

	/**
	 * Starts enabled. This class only stores the flag.
	 */
	public boolean isMusicEnabled = true;

	/**
	 * Runs on the caller's thread and must come after prepareResourceManager. loadGameGraphics,
	 * called here, creates every scene atlas and queues its images, which loadGameResources and
	 * the per-scene loaders depend on. Calling those first would reach null atlases.
	 */
	public void loadMenuResources() {
		loadMenuFont();
		loadMenuBackground();
		loadMenuGraphics();
		loadGameGraphics();
		loadMusicAndSounds();
	}

	/**
	 * Loads the game fonts and backgrounds directly and builds the selected avatar's atlas. The
	 * home atlas build is only queued on the update thread, so the home textures may not be ready
	 * when this method returns.
	 */
	public void loadGameResources() {
		loadGameFont();
		loadGameBackground();
		loadGameGraphics2();
		loadHomeResources();
	}
	
	/**
	 * The music and sound asset names resolve under sfx/ because of the static base-path calls.
	 * Music and sounds use separate try blocks, so a failure on the music file does not stop the
	 * sounds from loading.
	 */
	private void loadMusicAndSounds() {

		MusicFactory.setAssetBasePath("sfx/");
		try {
			music = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this.activity, "music.ogg");
			music.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("sfx/");
		// All ten sounds share one try block. An IOException on any file skips the files after it,
		// which stay null, while the ones already created keep their values.
		try {
			photo = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "photo.ogg");
			photo2 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "photo2.ogg");
			cityObject = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "cityObject.ogg");
			newMessage = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "newMessage.ogg");
			edit = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "edit.ogg");
			stars = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "stars.ogg");
			publish = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "publish.ogg");
			purchase = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "purchase.ogg");
			viewsSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "views.ogg");
			sleepSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this.activity, "sleep.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}


	}

	/**
	 * Each font gets its own 256x256 atlas. createFromAsset takes the size, an antialias flag and
	 * the glyph color. A font can be used only after load(), and all seven load calls run at the
	 * end, once every font has been created.
	 */
	private void loadMenuFont() {
		// The base path is static, so it also applies to later FontFactory calls until something
		// changes it. loadGameFont sets it again for that reason.
		FontFactory.setAssetBasePath("font/");

		// The only atlas in this method with premultiplied alpha. It backs menuFont, while the
		// other six use plain bilinear filtering.
		BitmapTextureAtlas mFontAtlas = new BitmapTextureAtlas(this.activity
				.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas mFontAtlas10 = new BitmapTextureAtlas(this.activity
				.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlas mFontAtlas11 = new BitmapTextureAtlas(this.activity
				.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlas mFontAtlas2 = new BitmapTextureAtlas(this.activity
				.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlas mFontAtlas3 = new BitmapTextureAtlas(this.activity
				.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlas mFontAtlas4 = new BitmapTextureAtlas(this.activity
				.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlas mFontAtlas5 = new BitmapTextureAtlas(this.activity
				.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		this.menuFont = FontFactory.createFromAsset(this.activity
				.getFontManager(), mFontAtlas, this.activity.getAssets(),
				"dailypla__.ttf", 28, true, Color.rgb(255, 255, 255));
		// menuFontPlay uses size 88, the largest of these fonts, and shares the same file and
		// white color as menuFont.
		this.menuFontPlay = FontFactory.createFromAsset(this.activity
				.getFontManager(), mFontAtlas4, this.activity.getAssets(),
				"dailypla__.ttf", 88, true, Color.rgb(255, 255, 255));
		this.shopFont = FontFactory.createFromAsset(this.activity
				.getFontManager(), mFontAtlas2, this.activity.getAssets(),
				"dailypla__.ttf", 28, true, Color.rgb(255, 255, 255));
		// phoneFont is the only black font here; the other six are white.
		this.phoneFont = FontFactory.createFromAsset(this.activity
				.getFontManager(), mFontAtlas3, this.activity.getAssets(),
				"dailypla__.ttf", 18, true, Color.rgb(0, 0, 0));
		this.staticsFont = FontFactory.createFromAsset(this.activity
				.getFontManager(), mFontAtlas5, this.activity.getAssets(),
				"dailypla__.ttf", 12, true, Color.rgb(255, 255, 255));
		this.houseAdsFont = FontFactory.createFromAsset(this.activity
				.getFontManager(), mFontAtlas10, this.activity.getAssets(),
				"dailypla__.ttf", 18, true, Color.rgb(255, 255, 255));
		this.houseAdsFont2 = FontFactory.createFromAsset(this.activity
				.getFontManager(), mFontAtlas11, this.activity.getAssets(),
				"dailypla__.ttf", 40, true, Color.rgb(255, 255, 255));


		this.menuFontPlay.load();
		this.houseAdsFont.load();
		this.houseAdsFont2.load();
		this.menuFont.load();
		this.shopFont.load();
		this.phoneFont.load();
		this.staticsFont.load();
	}
	
	
	/**
	 * The image is placed at 0,0 in an 800x480 atlas, so it must fit within those bounds. The
	 * atlas is uploaded right away, without a build step.
	 */
	private void loadMenuBackground() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
		this.backgroundTextureAtlas = new BitmapTextureAtlas(this.activity
				.getTextureManager(), 800, 480, TextureOptions.BILINEAR);

		this.backgroundTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.backgroundTextureAtlas, this.activity,
						"background.png", 0, 0);

		this.backgroundTextureAtlas.load();
	}

	/**
	 * Loads graphics for the menu scene.
	 */
	private void loadMenuGraphics() {
		// Because the factory base path is static, every region created after this line resolves
		// under gfx/menu/ until another loader changes it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		this.menuTextureAtlas = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.BILINEAR);
		this.playTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "play.png");
		this.nextTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "next.png");

		// Regions created without coordinates are placed only when build packs them, with border
		// spacing 0, 1 px spacing between sources and 1 px padding. load then uploads the packed
		// atlas. If the images do not fit 1600x1600, the builder exception is logged and the atlas
		// is not loaded.
		try {
			this.menuTextureAtlas
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.menuTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}

	}
	

	/**
	 * Loads fonts for the game scene.
	 */
	private void loadGameFont() {
		// Both game fonts use premultiplied-alpha atlases. Any exception during creation or
		// loading is caught with nothing done, so any font not yet assigned stays null.
		FontFactory.setAssetBasePath("font/");

		try{
			BitmapTextureAtlas mFontAtlas_ = new BitmapTextureAtlas(this.activity
					.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlas mFontAtlas2_ = new BitmapTextureAtlas(this.activity
					.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	
			this.gameFont2 = FontFactory.createFromAsset(this.activity
					.getFontManager(), mFontAtlas2_, this.activity.getAssets(),
					"pipedream.ttf", 30, true, Color.rgb(255, 255, 255));
	
			// Stroke font at size 30, with a red fill and a 2 px white outline, built from the
			// same file as gameFont2.
			this.gameFont = FontFactory.createStrokeFromAsset(this.activity
					.getFontManager(), mFontAtlas_, this.activity.getAssets(),
					"pipedream.ttf", 30, true, Color.rgb(255, 0, 0), 2, Color.WHITE);
	
			// gameFont2 loads before gameFont. If creating gameFont throws, neither load call
			// runs.
			this.gameFont2.load();
			this.gameFont.load();
		}catch(Exception e){};
	}
	
	
	
	/**
	 * Creates two 800x480 atlases, each holding one image at 0,0, and loads them at once. Both
	 * share one try block, so if the first atlas fails, the home image is not created either.
	 */
	private void loadGameBackground() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
		try{
			this.background2TextureAtlas = new BitmapTextureAtlas(this.activity
					.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
	
			this.background2Txte = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.background2TextureAtlas, this.activity,
							"background2.png", 0, 0);
	
			this.background2TextureAtlas.load();
			
			// Sets the same base path as above, so home.png is read from the same folder as
			// background2.png.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
			this.background2TextureAtlas2 = new BitmapTextureAtlas(this.activity
					.getTextureManager(), 800, 480, TextureOptions.BILINEAR);
	
			this.background2Txte2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.background2TextureAtlas2, this.activity,
							"home.png", 0, 0);

			this.background2TextureAtlas2.load();
			
		}catch(Exception e){};
	}


	/**
	 * Loads graphics for the game scene.
	 */
	private void loadGameGraphics() {
		// Creates every game atlas and queues its images, but only gameTextureAtlas to
		// gameTextureAtlas6 are built and loaded at the end. The home, school, shop, park, city,
		// character and scene atlases keep their queued sources until loadHomeResources,
		// loadSchoolResources, loadShopResources, loadParkGraphics, loadWorldResources or
		// loadGameGraphics2 builds them. Every asset name below resolves under gfx/game/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

		// The scene atlases are sized per scene and use TextureOptions.DEFAULT.
		this.parkTextureAtlas = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 805, 605, TextureOptions.DEFAULT);
		this.cityTextureAtlas = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 150, 150, TextureOptions.DEFAULT);
		this.shopTextureAtlas = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 1500, TextureOptions.DEFAULT);
		this.schoolTextureAtlas = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 810, 500, TextureOptions.DEFAULT);
		this.homeTextureAtlas = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 810, 500, TextureOptions.DEFAULT);

		// The only game atlas with bilinear filtering. The rest use DEFAULT.
		this.gameTextureAtlas = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.BILINEAR);
		this.gameTextureAtlas2 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);
		this.gameTextureAtlas3 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);
		this.gameTextureAtlas4 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);
		this.gameTextureAtlas5 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);
		this.gameTextureAtlas6 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);
		this.gameTextureAtlas10 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 512, 512, TextureOptions.DEFAULT);

		this.charTextureAtlas = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 500, TextureOptions.DEFAULT);
		this.charTextureAtlas2 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 500, TextureOptions.DEFAULT);
		this.charTextureAtlas3 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 500, TextureOptions.DEFAULT);
		this.charTextureAtlas4 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 500, TextureOptions.DEFAULT);
		this.charTextureAtlas5 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 500, TextureOptions.DEFAULT);
		this.charTextureAtlas6 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 500, TextureOptions.DEFAULT);
		this.charTextureAtlas7 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 500, TextureOptions.DEFAULT);
		this.charTextureAtlas8 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1500, 500, TextureOptions.DEFAULT);
		
		this.background2TextureAtlas3 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);
		this.background2TextureAtlas4 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);
		this.background2TextureAtlas5 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);
		this.background2TextureAtlas6 = new BuildableBitmapTextureAtlas(this.activity
				.getTextureManager(), 1600, 1600, TextureOptions.DEFAULT);


		// Empties any queued sources on the first six atlases before regions are added, so each
		// build packs only the images queued below.
		this.gameTextureAtlas.clearTextureAtlasSources();
		this.gameTextureAtlas2.clearTextureAtlasSources();
		this.gameTextureAtlas3.clearTextureAtlasSources();
		this.gameTextureAtlas4.clearTextureAtlasSources();
		this.gameTextureAtlas5.clearTextureAtlasSources();
		this.gameTextureAtlas6.clearTextureAtlasSources();

		// Each createFromAsset call only queues the image. The returned region gets its position
		// when the atlas is built, and it shows nothing until that atlas is loaded.
		this.p3Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "3.png");
		this.p5Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "5.png");
		this.p6Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "6.png");
		this.p7Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "7.png");
		this.p8Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "8.png");
		this.p9Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "9.png");

		this.p10Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "10.png");
		this.p11Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "11.png");
		this.p12Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "12.png");
		this.p13Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "13.png");

		// The field numbers do not match the file names: p77Txte is ok.png and p76Txte is
		// rotate.png.
		this.p77Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "ok.png");
		this.p76Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas, this.activity, "rotate.png");

		// gameTextureAtlas2 holds the launcher icon as p14Txte, next to numbered images,
		// firstPC.png and eq1Txte.
		this.p14Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity,
						"ic_launcher.png");
		this.p16Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "16.png");
		this.p17Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "17.png");
		this.p18Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "18.png");
		this.p19Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "19.png");
		this.p20Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "20.png");
		this.p21Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "21.png");
		this.p22Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "22.png");
		this.p23Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "23.png");
		this.p24Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "24.png");
		this.p25Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "25.png");
		this.p27Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "27.png");
		this.p29Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "29.png");
		this.p30Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "30.png");

		this.p34Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas2, this.activity, "firstPC.png");

		this.eq1Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas2, this.activity, "eq1.png");

		this.p35Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"mediumPC.png");

		this.p36Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"topPC.png");
		this.p37Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity, "new.png");
		this.p38Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"ranking.png");
		this.p39Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"mobile.png");
		this.p40Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity, "vlog.png");
		this.p41Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"gameplay.png");
		this.p42Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity, "exit.png");

		// g1Txte to g8Txte are packed into gameTextureAtlas3 with p35Txte to p42Txte. All of them
		// together must fit 1600x1600, or the build further down throws.
		this.g1Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "wouldyourather.png");
		this.g2Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "happywheels.png");
		this.g3Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "minecraft.png");
		this.g4Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "cod.png");
		this.g5Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "fnaf.png");
		this.g6Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "gta.png");
		this.g7Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "slender.png");
		this.g8Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "pokemon.png");

		this.p46Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity, "talent.png");

		this.p47Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"skillViral.png");
		this.p48Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"skillMarketing.png");
		this.p49Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"skillSales.png");
		this.p50Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"skillEdition.png");
		this.p51Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"plus.png");

		this.p52Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"recording.png");
		this.p53Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"recordingDone.png");
		this.p54Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"editingDone.png");
		this.p56Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas4, this.activity,
						"editing.png");
		// Cut into 20 columns by 1 row, so the image width is split into 20 equal frames.
		this.p55Txte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.gameTextureAtlas5, this.activity,
						"starsAnimation.png", 20, 1);

		this.p57Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"website.png");

		this.p58Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"dailyVlog.png");
		this.p59Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"prankVlog.png");
		this.p60Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"liveQAVlog.png");
		this.p61Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"meetingFansVlog.png");
		this.p72Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"tubersTycoon.png");

		this.p73Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity, "coffee.png");

		this.p63Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"gameplay_top.png");

		this.p64Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"gameplay_bkg.png");

		this.p65Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"timebkg.png");

		this.p66Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"mom.png");
		
		this.p70Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"music.png");

		this.p71Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"inApp.png");

		this.p74Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas5, this.activity,
						"coin.png");
		
		//home
		
		this.pHome78Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"window.png");
		// The home furniture regions and the pointer go into homeTextureAtlas, 810x500, which only
		// loadHomeResources builds.
		this.pHome79Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"picture.png");
		this.pHome80Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"bed.png");
		this.pHome81Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"chair.png");
		this.pHome82Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"tv.png");
		this.pHome83Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"tabletv.png");
		this.pHome84Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"lampbig.png");
		this.pHome85Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"table.png");
		this.pHome86Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"trashcan.png");
		this.pHome87Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"warbrobe.png");
		this.pHome88Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"sofa1.png");
		this.pHome89Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"sofa2.png");
		this.pHome90Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"tablesmall.png");
		this.pHome91Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"videoconsole.png");
		this.pHome92Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"plant.png");
		this.pHome93Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"picture1.png");
		this.pHome94Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"nightstand.png");
		this.pHome95Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"library2.png");
		this.pHome96Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"tablebig.png");
		
		this.pPointerTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.homeTextureAtlas, this.activity,
						"pointer.png");

		
		//school
		this.p69Txte = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.schoolTextureAtlas, this.activity,
				"school.png");
		
		
		//shop
		this.p28Txte = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.shopTextureAtlas, this.activity, "28.png");

		// These and the regions down to p96Txte go into shopTextureAtlas, 1500x1500, which only
		// loadShopResources builds.
		this.p44Txte = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.shopTextureAtlas, this.activity,
				"equipment.png");
		this.p45Txte = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.shopTextureAtlas, this.activity,
				"advertising.png");
		
		this.p62Txte = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.shopTextureAtlas, this.activity, "drone.png");
		
		this.p32Txte = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.shopTextureAtlas, this.activity, "shop.png");
		
	
		this.eq2Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.shopTextureAtlas, this.activity, "eq2.png");
		this.eq3Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.shopTextureAtlas, this.activity, "eq3.png");
		
		this.p67Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"shopCollaboration.png");
		
		this.p68Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"shopAchievement.png");
		
		this.p43Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"shopGames.png");

		this.p75Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"shopMyRoom.png");

		// Reloads the files used for pHome78Txte onward into the shop atlas. This gives the shop
		// its own copies, which stay valid while homeTextureAtlas is unloaded.
		this.p78Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"window.png");

		this.p79Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"picture.png");
		
		this.p80Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"bed.png");
		this.p81Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"chair.png");
		this.p82Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"tv.png");
		this.p83Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"tabletv.png");
		this.p84Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"lampbig.png");
		this.p85Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"table.png");
		this.p86Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"trashcan.png");
		this.p87Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"warbrobe.png");
		this.p88Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"sofa1.png");
		this.p89Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"sofa2.png");
		this.p90Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"tablesmall.png");
		this.p91Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"videoconsole.png");
		this.p92Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"plant.png");
		this.p93Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"picture1.png");
		this.p94Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"nightstand.png");
		this.p95Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"library2.png");
		this.p96Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.shopTextureAtlas, this.activity,
						"tablebig.png");
		
		
		
		//park
		this.p33Txte = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.parkTextureAtlas, this.activity, "park.png");

		// The first character sheet goes into gameTextureAtlas6, so it is built and loaded with
		// the general atlases below, whatever the value of avatarSelected.
		this.charTxte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.gameTextureAtlas6, this.activity, "char.png",
						8, 2);

		//CHARS

		this.char2Txte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.charTextureAtlas2, this.activity, "char2.png",
						8, 2);
		// Characters 2 to 8 each have their own atlas. Each sheet is cut into 8 columns by 2 rows,
		// giving 16 frames.
		this.char3Txte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.charTextureAtlas3, this.activity, "char3.png",
						8, 2);
		this.char4Txte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.charTextureAtlas4, this.activity, "char4.png",
						8, 2);
		this.char5Txte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.charTextureAtlas5, this.activity, "char5.png",
						8, 2);
		this.char6Txte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.charTextureAtlas6, this.activity, "char6.png",
						8, 2);
		this.char7Txte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.charTextureAtlas7, this.activity, "char7.png",
						8, 2);
		this.char8Txte = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.charTextureAtlas8, this.activity, "char8.png",
						8, 2);
		

		//MAIN SCENES TEXTURES

		this.background2Txte1_1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas3, this.activity, "1_1.png");
		this.background2Txte1_2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas3, this.activity, "1_2.png");
		this.background2Txte2_1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas4, this.activity, "2_1.png");
		this.background2Txte2_2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas4, this.activity, "2_2.png");
		
		// The _n files go two per atlas into atlases 5 and 6, so each 1600x1600 atlas must hold
		// both of its images.
		this.background2Txte1_1n = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas5, this.activity, "1_1n.png");
		this.background2Txte1_2n = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas5, this.activity, "1_2n.png");
		this.background2Txte2_1n = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas6, this.activity, "2_1n.png");
		this.background2Txte2_2n = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas6, this.activity, "2_2n.png");
		
				
		//CITY
		this.p31Txte = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.cityTextureAtlas, this.activity,
				"labelCityObject.png");

		// The six builds share one catch. A failure in one atlas skips the build and load of every
		// atlas after it, and atlases already loaded stay loaded.
		try {
			this.gameTextureAtlas
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.gameTextureAtlas.load();

			this.gameTextureAtlas2
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.gameTextureAtlas2.load();

			this.gameTextureAtlas3
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.gameTextureAtlas3.load();

			this.gameTextureAtlas4
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.gameTextureAtlas4.load();

			this.gameTextureAtlas5
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.gameTextureAtlas5.load();

			this.gameTextureAtlas6
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.gameTextureAtlas6.load();

		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Queues the build and upload of the city atlas and the four scene atlases on the engine's
	 * update thread, so they are ready only after that runnable runs, not when this method
	 * returns. loadGameGraphics must already have created these atlases and queued their images.
	 */
	public void loadWorldResources() {
		Debug.d("Loading World Resources");

		// Inside the anonymous Runnable, resourceManager.this refers to the enclosing instance.
		this.activity.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				try {
					resourceManager.this.cityTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
					resourceManager.this.cityTextureAtlas.load();
					
					resourceManager.this.background2TextureAtlas3
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
					resourceManager.this.background2TextureAtlas3.load();
					
					resourceManager.this.background2TextureAtlas4
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
					resourceManager.this.background2TextureAtlas4.load();
					
					resourceManager.this.background2TextureAtlas5
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
					resourceManager.this.background2TextureAtlas5.load();
					
					resourceManager.this.background2TextureAtlas6
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
					resourceManager.this.background2TextureAtlas6.load();
					
				} catch (final TextureAtlasBuilderException e) {
					Debug.e(e);
				}
			}
		});

	}

	/**
	 * unload world scene textures
	 */
	public void unloadWorldResources() {
		// Frees the four scene atlases, while cityTextureAtlas stays loaded. System.gc only asks
		// the VM to collect and does not force it.
		Debug.d("unloading Shop Resources");
		this.background2TextureAtlas3.unload();
		this.background2TextureAtlas4.unload();
		this.background2TextureAtlas5.unload();
		this.background2TextureAtlas6.unload();
		System.gc();
	}
	
	/**
	 * - Load Home Resource
	 */
	
	public void loadHomeResources() {

		// Defers the build and upload to the update thread. loadGameResources calls this, so the
		// home textures arrive some time after loadGameResources returns.
		Debug.d("loading Home Resources");

		
		this.activity.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				try {
					resourceManager.this.homeTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
					resourceManager.this.homeTextureAtlas.load();
				} catch (final TextureAtlasBuilderException e) {
					Debug.e(e);
				}
			}
		});
	}

	/**
	 * Frees only homeTextureAtlas. The shop's copies of the same furniture images in
	 * shopTextureAtlas are not affected.
	 */
	public void unloadHomeResources() {
		Debug.d("unloading Home Resources");
		this.homeTextureAtlas.unload();
		System.gc();
	}
	
	/**
	 * - Load School Resource
	 */
	public void loadSchoolResources() {

		// Uses the same deferred pattern as loadHomeResources, here for the single school image.
		Debug.d("loading School Resources");

	    this.activity.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				try {
					resourceManager.this.schoolTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
					resourceManager.this.schoolTextureAtlas.load();
				} catch (final TextureAtlasBuilderException e) {
					Debug.e(e);
				}
			}
		});
		
	}

	public void unloadSchoolResources() {
		Debug.d("unloading School Resources");
		this.schoolTextureAtlas.unload();
		System.gc();
	}
	
	/**
	 * - Shop Resources
	 */

	public void loadShopResources() {

		// Uses the same deferred pattern, for the shop atlas holding the shop icons, equipment and
		// the shop's own furniture copies.
		Debug.d("Loading Shop Resources");

		this.activity.runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				try {
					resourceManager.this.shopTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
					resourceManager.this.shopTextureAtlas.load();
				} catch (final TextureAtlasBuilderException e) {
					Debug.e(e);
				}
			}
		});
		
	}

	public void unloadShopResources() {
		Debug.d("Unloading Shop Resources");
		this.shopTextureAtlas.unload();
		System.gc();
	}

	/**
	 * Unlike the other scene loaders, this builds and loads on the calling thread. It loads the
	 * park atlas together with all eight character atlases, and one builder failure skips every
	 * atlas after it.
	 */
	public void loadParkGraphics() {
		Debug.d("Loading Park Resources");

		try {

			this.parkTextureAtlas
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.parkTextureAtlas.load();

			this.charTextureAtlas
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.charTextureAtlas.load();

			this.charTextureAtlas2
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.charTextureAtlas2.load();
			
			this.charTextureAtlas3
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.charTextureAtlas3.load();
			
			this.charTextureAtlas4
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.charTextureAtlas4.load();
			
			this.charTextureAtlas5
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.charTextureAtlas5.load();
			
			this.charTextureAtlas6
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.charTextureAtlas6.load();
			
			this.charTextureAtlas7
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.charTextureAtlas7.load();
			
			this.charTextureAtlas8
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.charTextureAtlas8.load();
			

		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Unloads the park and all eight character atlases, then rebuilds and reloads only the atlas
	 * for avatarSelected, 1 to 8, and any other value leaves none of them loaded. For example,
	 * with avatarSelected 3 only charTextureAtlas3 is loaded afterwards. The unloads have already
	 * happened if the rebuild throws.
	 */
	public void unloadParkGraphics() {
		Debug.d("Loading Park Resources");


		try {

			this.parkTextureAtlas.unload();
			this.charTextureAtlas.unload();
			this.charTextureAtlas2.unload();
			this.charTextureAtlas3.unload();
			this.charTextureAtlas4.unload();
			this.charTextureAtlas5.unload();
			this.charTextureAtlas6.unload();
			this.charTextureAtlas7.unload();
			this.charTextureAtlas8.unload();
			System.gc();
			
			switch(avatarSelected) {
			case 1:
				this.charTextureAtlas
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas.load();
				break;
			case 2:
				this.charTextureAtlas2
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas2.load();
				break;
			case 3:
				this.charTextureAtlas3
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas3.load();
				break;
			case 4:
				this.charTextureAtlas4
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas4.load();
				break;
			case 5:
				this.charTextureAtlas5
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas5.load();
				break;
			case 6:
				this.charTextureAtlas6
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas6.load();
				break;
			case 7:
				this.charTextureAtlas7
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas7.load();
				break;
			case 8:
				this.charTextureAtlas8
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas8.load();
				break;
				default:
					break;
			}
			
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}


	/**
	 * Builds and loads just the character atlas that matches avatarSelected: values 1 to 8 map to
	 * charTextureAtlas to charTextureAtlas8, and any other value loads nothing. avatarSelected has
	 * to be set before loadGameResources calls this.
	 */
	public void loadGameGraphics2() {
		try {
			switch(this.avatarSelected) {
			case 1:
				this.charTextureAtlas
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas.load();
				break;
			case 2:
				this.charTextureAtlas2
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas2.load();
				break;
			case 3:
				this.charTextureAtlas3
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas3.load();
				break;
			case 4:
				this.charTextureAtlas4
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas4.load();
				break;
			case 5:
				this.charTextureAtlas5
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas5.load();
				break;
			case 6:
				this.charTextureAtlas6
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas6.load();
				break;
			case 7:
				this.charTextureAtlas7
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas7.load();
				break;
			case 8:
				this.charTextureAtlas8
				.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
						0, 1, 1));
				this.charTextureAtlas8.load();
				break;
				default:
					break;
			}
			
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * The constructor is public, so other instances can exist. The setters below that go through
	 * getInstance still write to the shared instance, whichever object they are called on.
	 */
	public resourceManager() {
	}

	/**
	 * Stores the activity, engine and views on the shared instance. It must run before any load
	 * method, because they all read activity.
	 */
	public static void prepareResourceManager(gameActivity activity, Engine mEngine,
			VertexBufferObjectManager vbo, MoPubView moPubView, EditText edText,
			EditText edText2, FrameLayout nativeAdContainer, EditText edText3, EditText edText4) {
		resourceManager.getInstance().activity = activity;
		resourceManager.getInstance().mEngine = mEngine;
		resourceManager.getInstance().vbo = vbo;
		resourceManager.getInstance().moPubView = moPubView;
		resourceManager.getInstance().edText = edText;
		resourceManager.getInstance().edText2 = edText2;
		resourceManager.getInstance().edText3 = edText3;
		resourceManager.getInstance().edText4 = edText4;
		resourceManager.getInstance().nativeAdContainer = nativeAdContainer;

	}

	public static void updateNativeAdContainer(FrameLayout nativeAdContainer) {
		resourceManager.getInstance().nativeAdContainer = nativeAdContainer;
	}

	public void registerMyQuestions(boolean myQuestions) {
		resourceManager.getInstance().myQuestions = myQuestions;
	}

	public boolean getMyQuestions() {
		return this.myQuestions;
	}

	/**
	 * register menu scene
	 * 
	 * @param scene
	 */

	public void registerMenuScene(menuScene scene) {
		// Writes to the shared instance, while getMenuScene reads this object's field. The two
		// refer to the same field only when both are called on getInstance().
		resourceManager.getInstance().menu = scene;

	}

	public menuScene getMenuScene() {
		return menu;
	}

	/***
	 * register game scene
	 * 
	 * @param scene
	 */

	public void registerGameScene(gameScene scene) {
		// Writes gameSce on the shared instance, the field that getGameScene returns.
		resourceManager.getInstance().gameSce = scene;

	}

	public gameScene getGameScene() {
		return gameSce;
	}

	/**
	 * Return an Instance of the resourceManager
	 * 
	 * @return
	 */
	public static resourceManager getInstance() {
		return rManager;
	}

	public void increaseNumberOfGameOver() {
		this.numberOfGameOver++;
	}

	public void resetNumberOfGameOver() {
		this.numberOfGameOver = 0;
	}

	public int getNumberOfGameOver() {
		return numberOfGameOver;
	}



	/**
	 * Writes GameScene, a different field from the gameSce set by registerGameScene.
	 */
	public void setGameScene(gameScene main) {
		this.GameScene = main;	
	}

	public gameScene getmMain() {
		return this.GameScene;	
	}
	/**
	 * - Number of ads
	 * @param numberAds
	 */
	public void setNumberAds(int numberAds) {
		// Writes to the shared instance, while getNumberAds reads this object's field.
		resourceManager.getInstance().numberAds = numberAds;
	}

	public int getNumberAds() {
		return this.numberAds;
	}

	/**
	 * Only 1 turns the flag on. 0, 2 or any other value turns it off.
	 */
	public void setAllowSavePercentages(int allow) {
		if (allow == 1)
			this.allowSavePercentages = true;
		else
			this.allowSavePercentages = false;
	}

	public boolean getAllowPercentages() {
		return this.allowSavePercentages;
	}
		
	/**
	 * - Take Photo
	 */

	public String createDynamicTextureFromSource(String fileName) {

		// Decodes the photo at fileName, resizes and rotates it, saves it as a new PNG and loads
		// that PNG into a fresh 1024x1024 atlas. It returns the PNG's path, or null if decoding or
		// saving fails. The random number runs from 0 to 999,999,998 and becomes the PNG's file
		// name.
		Random rnd = new Random();
		int nextNumber = rnd.nextInt(999999999);
		name = String.valueOf(nextNumber);

		// Decodes the full image rather than just its bounds, in RGB_565, which drops alpha and
		// uses 2 bytes per pixel, with dithering to soften banding.
		this.options.inJustDecodeBounds = false;
		this.options.inPreferredConfig = Bitmap.Config.RGB_565;
		this.options.inDither = true;
		final File file = new File(fileName);

		// If the file cannot be decoded, decodeFile returns null and no photo is loaded: the
		// method returns null.
		Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), this.options);
		if (bm == null)
			return null;
		bm = this.checkSizeBitmap(bm, fileName);

		// Saving must follow the resize and rotation, and must come after name is set above. The
		// returned path points at the new PNG, not at the original file. When the PNG could not
		// be saved, no photo is loaded and the method returns null.
		String newPath = saveBitmap(bm);
		if (newPath == null)
			return null;
		int angle = this.getBitmapRotation(newPath);

		// 1024x1024 leaves room for the largest resized photo, which is 520 px on its longer side,
		// placed at 0,0. Only the latest photo's atlas stays loaded: the previous one is unloaded.
		if (this.photoTextureAtlas != null)
			this.photoTextureAtlas.unload();
		final BitmapTextureAtlas photoAtlas = 
				new BitmapTextureAtlas(this.activity.getTextureManager()
						, 1024, 1024

						, 
						TextureOptions.BILINEAR
						);

		// The region reads from the saved PNG file, not from the bitmap in memory, and sits at 0,0
		// of the new atlas.
		final ITextureRegion photoRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(photoAtlas,FileBitmapTextureAtlasSource.create(new File(newPath)), 0, 0);

		photoAtlas.load();
		// Kept so the next call can unload this atlas before it creates a new one.
		this.photoTextureAtlas = photoAtlas;

		return newPath;
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees: the rotate-90, rotate-180 and rotate-270
	 * tags give 90, 180 and 270. A missing tag defaults to 1, meaning normal, and gives 0. Any
	 * other value, including the mirrored orientations, also gives 0, as does a file that cannot
	 * be read, whose exception is printed.
	 */
	private int getBitmapRotation(String fileLocation) {
		int rotate = 0;
		try {

			ExifInterface exif = new ExifInterface(fileLocation);

			int orientation = exif.getAttributeInt( ExifInterface.TAG_ORIENTATION, 1);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}


	/**
	 * Scales the decoded bitmap to a fixed size and then rotates it by the file's EXIF angle,
	 * without keeping the source aspect ratio. With no rotation, a 4000x3000 photo becomes 520x350
	 * and a tall or square one becomes 400x520. With any rotation it is first scaled to 520x400,
	 * so a 90 or 270 degree turn gives 400x520 and 180 keeps 520x400.
	 */
	private Bitmap checkSizeBitmap(Bitmap bitmap, String fileName) {

		Bitmap b = bitmap;

		Matrix mat = new Matrix();
		// The angle comes from the original file on disk, which still carries its EXIF data. The
		// decoded bitmap holds none.
		mat.postRotate(getBitmapRotation(fileName));

		int width = b.getWidth();
		int height = b.getHeight();
		Bitmap resizedBitmap = null;

		// Reads the file's EXIF data a second time to choose the target size.
		if(this.getBitmapRotation(fileName)==0){
			this.landscape=true;
			if(width>height)
				b = Bitmap.createScaledBitmap(b, 520, 350, true);
			else
				b = Bitmap.createScaledBitmap(b, 400, 520, true);
		}else{
			this.landscape=false;
			b = Bitmap.createScaledBitmap(b, 520, 400, true);
		}


		// Applies the rotation. With angle 0 the matrix is the identity, and the bitmap keeps its
		// scaled size.
		resizedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mat, true);
		return resizedBitmap;

	}

	/**
	 * Writes bm as a PNG named after the name field into an imagesToShare folder on external
	 * storage. It returns that file's path, or null if opening or writing the file throws.
	 */
	private String saveBitmap(Bitmap bm) {
		String location = Environment.getExternalStorageDirectory().toString() + File.separator + "imagesToShare";

		File directory = new File( Environment.getExternalStorageDirectory() + File.separator + "imagesToShare");
		// Creates the folder and any missing parents. If the folder still does not exist, opening
		// the stream below throws and the method returns null.
		directory.mkdirs();
		File f = new File(location, name + ".png");
		String fileLocation = location + "/" + name + ".png";

		OutputStream fOut = null;

		try {
			fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality value 90 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 90, fOut);
		} catch (Exception e) {
			e.printStackTrace();
			fileLocation = null;
		}finally{
			// the stream stays null when the file could not be opened
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}  	
		// null when saving threw, e.g. when the file could not be opened.
		return fileLocation;
	}

}
