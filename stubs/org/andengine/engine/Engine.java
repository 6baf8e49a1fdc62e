/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Runs the update loop on the main looper, one frame every 16 ms while started. */
public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	/**
	 * Frames are posted to the main looper here, unlike AndEngine, which runs updates on its own
	 * update thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	/**
	 * The options are ignored here; AndEngine's Engine keeps them and takes its camera from them.
	 */
	public Engine(final EngineOptions pEngineOptions) {
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}
}
