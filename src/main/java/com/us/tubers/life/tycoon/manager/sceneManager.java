package com.us.tubers.life.tycoon.manager;

import com.us.tubers.life.tycoon.BaseScene;
import com.us.tubers.life.tycoon.scenes.gameScene;
import com.us.tubers.life.tycoon.scenes.menuScene;

/**
 * Creates the menu and the game scenes and keeps the current one, which the activity hands the
 * BACK key. The scene name ("Menu" or "Game") is set by the scenes themselves.
 */
public class sceneManager {

	private static final sceneManager INSTANCE = new sceneManager();

	public enum sceneType {
		SCENE_MENU, SCENE_GAME
	}

	private String nameScene = "Menu";
	private BaseScene currentScene;

	public static sceneManager getSceneInstance() {
		return INSTANCE;
	}

	public void setNameScene(final String name) {
		nameScene = name;
	}

	public String getNameScene() {
		return nameScene;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	/**
	 * Builds the menu, which registers itself in the resourceManager and starts the music. The menu
	 * resources must be loaded. The caller makes it the engine's scene.
	 */
	public menuScene createMenuScene() {
		final menuScene menu = new menuScene();
		nameScene = "Menu";
		currentScene = menu;
		return menu;
	}

	/**
	 * Back from the game to a new menu. The game's HUD leaves the camera with it, and the camera
	 * centres on the menu again, as at the start. The player is a saved one now, so the menu offers
	 * what the start does: the house ad, whose X takes him back into the game.
	 */
	public void loadMenuScene() {
		final resourceManager res = resourceManager.getInstance();
		res.activity.camera.setHUD(null);
		res.activity.camera.setCenter(400, 240);
		currentScene.disposeScene();
		final menuScene menu = createMenuScene();
		res.mEngine.setScene(menu);
		menu.showHouseAds();
	}

	/**
	 * Loads the game resources, creates the game scene and makes it the engine's scene. Callers are
	 * on the UI thread, so the switch is posted to the update thread. Only one game scene is made:
	 * a second request (the EULA's decline while the game already runs) does nothing.
	 */
	public void loadAndCreateGameScene(final int sceneId) {
		final resourceManager res = resourceManager.getInstance();
		res.activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (currentScene instanceof gameScene) {
					return;
				}
				res.loadGameResources();
				final gameScene game = new gameScene(sceneId);
				currentScene.disposeScene();
				currentScene = game;
				res.mEngine.setScene(game);
			}
		});
	}
}
