// Stand-in for AndEngine's AnimatedSprite: steps the current tile index through the frames on each update; draws nothing.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private long mAnimationDuration;
	private float mAnimationProgress;
	private int mRemainingLoopCount;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	/** Frame i shows tile i for pFrameDurations[i] milliseconds; loops until stopped. */
	public void animate(final long[] pFrameDurations) {
		this.startAnimation(pFrameDurations.clone(), LOOP_CONTINUOUS);
	}

	/** Every tile for pFrameDurationEach milliseconds; the first run is repeated pLoopCount times, then it stops on the last tile. */
	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		final long[] frameDurations = new long[this.mTileCount];
		Arrays.fill(frameDurations, pFrameDurationEach);
		this.startAnimation(frameDurations, pLoopCount);
	}

	private void startAnimation(final long[] pFrameDurations, final int pLoopCount) {
		this.mFrameDurations = pFrameDurations;
		this.mAnimationDuration = 0;
		for (final long frameDuration : pFrameDurations) {
			this.mAnimationDuration += frameDuration;
		}
		this.mAnimationProgress = 0;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = 0;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mAnimationProgress += pSecondsElapsed * 1000;
		while (this.mAnimationProgress > this.mAnimationDuration) {
			this.mAnimationProgress -= this.mAnimationDuration;
			if (this.mRemainingLoopCount != LOOP_CONTINUOUS && --this.mRemainingLoopCount < 0) {
				this.mAnimationRunning = false;
				this.mCurrentTileIndex = this.mFrameDurations.length - 1;
				return;
			}
		}
		long frameEnd = 0;
		for (int i = 0; i < this.mFrameDurations.length; i++) {
			frameEnd += this.mFrameDurations[i];
			if (this.mAnimationProgress < frameEnd) {
				this.mCurrentTileIndex = i;
				return;
			}
		}
	}
}
