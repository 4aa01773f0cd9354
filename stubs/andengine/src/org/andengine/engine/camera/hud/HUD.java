// Stand-in for AndEngine's HUD: a scene fixed to the camera; its coordinates are the camera's 0..width, 0..height.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
	}
}
