package com.us.tubers.life.tycoon;

import com.us.tubers.life.tycoon.manager.sceneManager;

import org.andengine.entity.scene.Scene;

/**
 * Base of the game's scenes. The sceneManager keeps the current one, and the activity hands it the
 * BACK key.
 */
public abstract class BaseScene extends Scene {

	public abstract void onBackKeyPressed();

	public abstract sceneManager.sceneType getSceneType();

	/** Called when the scene stops being the engine's scene. */
	public abstract void disposeScene();
}
