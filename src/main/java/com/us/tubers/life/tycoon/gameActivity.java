package com.us.tubers.life.tycoon;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.mopub.mobileads.MoPubView;
import com.parse.Parse;
import com.pollfish.main.PollFish;
import com.us.tubers.life.tycoon.manager.resourceManager;
import com.us.tubers.life.tycoon.manager.sceneManager;
import com.us.tubers.life.tycoon.network.AdNetwork;
import com.us.tubers.life.tycoon.scenes.gameScene;
import com.us.tubers.life.tycoon.scenes.menuScene;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. It sets up the outside services, lays the Android views (ads and text fields)
 * over the render surface, loads the menu resources and has the sceneManager make the menu. Then
 * it shows the EULA until it is accepted and brings a returning player into the game. It hands
 * BACK, the text fields, rewarded ads and purchases on to the scenes.
 */
public class gameActivity extends BaseGameActivity {

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	/** The value that menuScene's EULA dialog stores when the EULA is accepted. */
	private static final int EULA_ACCEPTED = 999;
	private static final int REQUEST_CODE_PURCHASE = 1001;
	/** The ad network behind "watch an ad": a rewarded video. */
	private static final int REWARDED_AD_NETWORK = 4;
	/** The Facebook interstitial. */
	private static final int FACEBOOK_INTERSTITIAL = 1;

	/** Parse may be initialised only once per process, and the activity can be made again. */
	private static boolean parseInitialized = false;

	public BoundCamera camera;
	public RenderSurfaceView surfaceView;
	public FrameLayout currentFrameLayout;

	/** A house ad is on offer: returning players see it before the game. */
	public boolean houseAds;
	public String link;
	private AdNetwork houseAdsNetwork;
	public boolean surveyReceived = false;

	/** Ads are on. getAds() reads the same flag. */
	public boolean adsEnabled = true;
	public int firstAdNetwork = FACEBOOK_INTERSTITIAL;
	public boolean nativeFb = false;
	public boolean isAdMobNativeEnabled = true;
	public InterstitialAd fbInterstitial;
	private RewardedVideoAd rewardedVideoAd;
	private AdView adMobRectangle;

	public IInAppBillingService mService;

	private MoPubView moPubView;
	private FrameLayout nativeAdContainer;
	private EditText edText, edText2, edText3, edText4;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// The outside services come first: the scenes that the engine makes read them.
		if (!parseInitialized) {
			Parse.initialize(new Parse.Configuration.Builder(this)
					.applicationId(getString(R.string.parse_app_id))
					.clientKey(getString(R.string.parse_client_key))
					.server(getString(R.string.parse_server))
					.build());
			parseInitialized = true;
		}

		link = getString(R.string.house_ad_link);
		houseAds = link.length() > 0;
		houseAdsNetwork = new AdNetwork(link);

		PollFish.init(this, new PollFish.SurveyReceivedListener() {
			@Override
			public void onPollfishSurveyReceived() {
				surveyReceived = true;
			}
		});

		fbInterstitial = new InterstitialAd(this);
		rewardedVideoAd = new RewardedVideoAd();
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAd.RewardedVideoAdListener() {
			@Override
			public void onRewarded() {
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						resourceManager.getInstance().getmMain().doReward();
					}
				});
			}
		});

		// Play billing v3: the stand-in service is connected here at once, where the real one
		// would arrive in onServiceConnected. It answers every purchase unpaid.
		mService = new IInAppBillingService.Stub();

		super.onCreate(pSavedInstanceState);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	/**
	 * The render surface fills a FrameLayout that also holds the MoPub banner, the native-ad
	 * container and the four text fields. All of them are hidden until a scene shows them.
	 */
	@Override
	protected void onSetContentView() {
		currentFrameLayout = new FrameLayout(this);

		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		surfaceView = mRenderSurfaceView;
		currentFrameLayout.addView(surfaceView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		moPubView = new MoPubView(this);
		moPubView.setVisibility(View.INVISIBLE);
		currentFrameLayout.addView(moPubView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		nativeAdContainer = new FrameLayout(this);
		nativeAdContainer.setVisibility(View.INVISIBLE);
		currentFrameLayout.addView(nativeAdContainer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		adMobRectangle = new AdView(this);

		edText = addTextField();
		edText2 = addTextField();
		edText3 = addTextField();
		edText4 = addTextField();

		setContentView(currentFrameLayout);
	}

	/**
	 * A one-line field, hidden, centred over the surface. When it is done, edText's text goes to
	 * the menu and edText3's to the game scene; edText2 (feedback) and edText4 (promo code) have
	 * no reader and are only hidden again.
	 */
	private EditText addTextField() {
		final EditText field = new EditText(this);
		field.setSingleLine(true);
		field.setImeOptions(EditorInfo.IME_ACTION_DONE);
		field.setVisibility(View.INVISIBLE);
		field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					final String text = v.getText().toString();
					if (v == edText) {
						runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								resourceManager.getInstance().getMenuScene().updateText(text);
							}
						});
					} else if (v == edText3) {
						runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								resourceManager.getInstance().getmMain().setNewVideoName(text);
							}
						});
					} else {
						v.setVisibility(View.INVISIBLE);
					}
				}
				// Not consumed, so the field closes the soft keyboard.
				return false;
			}
		});
		currentFrameLayout.addView(field, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return field;
	}

	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) {
		resourceManager.prepareResourceManager(this, mEngine, getVertexBufferObjectManager(), moPubView,
				edText, edText2, nativeAdContainer, edText3, edText4);
		resourceManager.getInstance().loadMenuResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) {
		pOnCreateSceneCallback.onCreateSceneFinished(sceneManager.getSceneInstance().createMenuScene());
	}

	/**
	 * The menu is up: the EULA is shown until it is accepted, and the house ad when one is on
	 * offer; closing it brings a returning player (one with a user row) into the game, as the
	 * start does when there is none. A new player stays in the menu to pick an avatar and a name.
	 */
	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) {
		final menuScene menu = (menuScene) pScene;
		final DataBase db = new DataBase(this);
		db.open();
		final boolean eulaAccepted = db.getEULA() == EULA_ACCEPTED;
		final boolean returningPlayer = db.getUserId() > 0;
		db.close();

		if (!eulaAccepted) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					menu.showEULA();
				}
			});
		}
		if (houseAds || returningPlayer) {
			if (houseAds) {
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						menu.showHouseAds();
					}
				});
			} else {
				sceneManager.getSceneInstance().setNameScene("Game");
				sceneManager.getSceneInstance().loadAndCreateGameScene(2);
			}
		}
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * BACK goes to the current scene. Once the game scene has set the name "Menu" (on leaving or
	 * rating), BACK takes the player back to the menu; in the menu, BACK leaves.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					final sceneManager scenes = sceneManager.getSceneInstance();
					final BaseScene scene = scenes.getCurrentScene();
					scene.onBackKeyPressed();
					if (scene instanceof menuScene) {
						finish();
					} else if (scenes.getNameScene().contains("Menu")) {
						scenes.loadMenuScene();
					}
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public AdNetwork gethouseAdsNetwork() {
		return houseAdsNetwork;
	}

	public boolean getAds() {
		return adsEnabled;
	}

	/**
	 * Network 4 is the rewarded video ("watch an ad"): when it completes, the game scene gets its
	 * reward. Any other network is the Facebook interstitial.
	 */
	public void showNextAdNetwork(final int network) {
		if (network == REWARDED_AD_NETWORK) {
			rewardedVideoAd.show();
		} else {
			fbInterstitial.loadAd();
		}
	}

	/**
	 * Shows the AdMob medium rectangle (300x250) in the native-ad container, so that the scenes'
	 * setNativeInvisible hides it again. The container goes back into the layout if a scene removed
	 * it. Every caller passes false, and what true would mean is not visible.
	 */
	public void showAdMobRectangle(final FrameLayout layout, final boolean flag) {
		if (adMobRectangle.getParent() == null) {
			final float density = getResources().getDisplayMetrics().density;
			nativeAdContainer.addView(adMobRectangle, new FrameLayout.LayoutParams(
					(int) (300 * density), (int) (250 * density), Gravity.CENTER));
		}
		if (nativeAdContainer.getParent() == null) {
			layout.addView(nativeAdContainer);
		}
		nativeAdContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * A purchase of offer1..offer4 credits the TuberCoins on the offer's label, only when billing
	 * answers paid: RESULT_OK, response code 0 and a purchase in state 0 (purchased).
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_PURCHASE || resultCode != RESULT_OK || data == null
				|| data.getIntExtra("RESPONSE_CODE", IInAppBillingService.Stub.BILLING_RESPONSE_RESULT_USER_CANCELED)
						!= IInAppBillingService.Stub.BILLING_RESPONSE_RESULT_OK) {
			return;
		}
		final int coins;
		try {
			final JSONObject purchase = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
			if (purchase.getInt("purchaseState") != 0) {
				return;
			}
			coins = tuberCoins(purchase.getString("productId"));
		} catch (final JSONException e) {
			return;
		}
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final gameScene game = resourceManager.getInstance().getmMain();
				game.user.setMoney(game.user.getMoney() + coins);
				game.updateCharValues();
				game.updateStats();
			}
		});
	}

	/** The TuberCoins named on each offer's label in the in-app shop. */
	private static int tuberCoins(final String productId) {
		switch (productId) {
		case "offer1":
			return 10000;
		case "offer2":
			return 25000;
		case "offer3":
			return 50000;
		case "offer4":
			return 500000;
		default:
			return 0;
		}
	}
}
