// Stand-in for AndEngine's ITexture: loading puts it in the TextureManager's queue; the next frame writes it "to hardware".
package org.andengine.opengl.texture;

public interface ITexture {
	void load();

	void unload();

	boolean isLoadedToHardware();

	/** Called by the TextureManager on the frame after load(). */
	void loadToHardware();
}
