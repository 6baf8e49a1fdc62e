/*
 * Android entry point of the AndEngine game. The engine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in turn, and each callback must report that
 * it has finished before the next step runs. The camera made first is handed to ResourcesManager,
 * which must be prepared before SceneManager builds the main menu from its resources. Back key
 * presses go to the scene SceneManager currently holds.
 */
package de.tordatix.hlowairhockey;

import android.view.KeyEvent;

import de.tordatix.hlowairhockey.manager.ResourcesManager;
import de.tordatix.hlowairhockey.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Starts the game: an 800 by 480 camera, the resources, then the main menu.
 */
public class GameActivity extends BaseGameActivity {

	/**
	 * The running activity, for the network threads' toasts.
	 */
	public static GameActivity Instance;

	private BoundCamera camera;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Set in the earliest callback, so the static field is filled before any resources, scenes
		// or network threads exist.
		Instance = this;
		// The 800 by 480 camera matches the resolution policy below, so scene coordinates are the
		// same on every screen and the ratio policy keeps that shape.
		camera = new BoundCamera(0, 0, 800, 480);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(800, 480), camera);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		ResourcesManager.getInstance().loadMenuResources();
		// Without this call the engine never moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		SceneManager.getInstance().loadMenuScene(mEngine);
		pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().getCurrentScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to whichever scene is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			// Returning true consumes the key, so the default back handling does not close the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
