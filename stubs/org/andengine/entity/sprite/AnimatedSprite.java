/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Steps through its tiles, one each frame duration. A loop count of 0 plays the tiles once, n
 * plays them n more times; the last tile stays shown when the animation finishes.
 */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private volatile boolean mAnimationRunning;
	private long mFrameDurationEach;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private float mFrameProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		this.animate(pFrameDurationEach, pLoopCount, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public synchronized void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurationEach = pFrameDurationEach;
		this.mInitialLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mFrameProgress = 0;
		this.setCurrentTileIndex(0);
		this.mAnimationRunning = true;
		// This stub fires the start callback at once, unlike AndEngine, which fires it on the
		// sprite's next update.
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, pLoopCount);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		synchronized (this) {
			if (!this.mAnimationRunning) {
				return;
			}
			this.mFrameProgress += pSecondsElapsed * 1000;
			while (this.mAnimationRunning && this.mFrameProgress >= this.mFrameDurationEach) {
				this.mFrameProgress -= this.mFrameDurationEach;
				this.nextFrame();
			}
		}
	}

	private void nextFrame() {
		final IAnimationListener listener = this.mAnimationListener;
		final int oldIndex = this.getCurrentTileIndex();
		if (oldIndex + 1 < this.getTileCount()) {
			this.setCurrentTileIndex(oldIndex + 1);
		} else if (this.mRemainingLoopCount == LOOP_CONTINUOUS || this.mRemainingLoopCount-- > 0) {
			this.setCurrentTileIndex(0);
			if (listener != null) {
				listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
			}
		} else {
			this.mAnimationRunning = false;
			if (listener != null) {
				listener.onAnimationFinished(this);
			}
			return;
		}
		if (listener != null) {
			listener.onAnimationFrameChanged(this, oldIndex, this.getCurrentTileIndex());
		}
	}

	public interface IAnimationListener {
		public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount);

		public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex);

		public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount);

		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite);
	}
}
