/*
 * Holds the one scene being shown and swaps it. Each switch disposes the old scene before the new
 * one is set on the engine. A game switch first records the mode and loads the game resources,
 * because the new scene builds its content from both as soon as it is constructed.
 */
package de.tordatix.hlowairhockey.manager;

import de.tordatix.hlowairhockey.base.BaseScene;
import de.tordatix.hlowairhockey.scene.ClientScene;
import de.tordatix.hlowairhockey.scene.MainMenuScene;
import de.tordatix.hlowairhockey.scene.ServerScene;

import org.andengine.engine.Engine;

/**
 * Eager singleton that builds the scenes and shows them on the engine.
 */
public class SceneManager {

	/**
	 * Created at class load, so getInstance never returns null and needs no lock.
	 */
	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene currentScene;

	/**
	 * The mode of the last game scene. ServerScene reads it in createScene, which BaseScene calls
	 * before any subclass field is set.
	 */
	private String gameMode;

	public enum SceneType {
		SCENE_MENU,
		SCENE_GAME,
	}

	public void loadMenuScene(final Engine mEngine) {
		setScene(mEngine, new MainMenuScene());
	}

	/**
	 * "client" plays the Wifi client; every other mode ("singleeasy", "singlemiddle",
	 * "singlehard", "localplay", "server") runs the table on this device.
	 */
	public void loadGameScene(final Engine mEngine, final String mode) {
		gameMode = mode;
		// Loaded before the scene is constructed, because createScene uses the game textures at
		// once.
		ResourcesManager.getInstance().loadGameResources();
		setScene(mEngine, "client".equals(mode) ? new ClientScene() : new ServerScene());
	}

	private void setScene(final Engine mEngine, final BaseScene scene) {
		if (currentScene != null) {
			// The old scene is freed before its replacement is shown; the first menu load at start
			// has nothing to dispose.
			currentScene.disposeScene();
		}
		currentScene = scene;
		mEngine.setScene(scene);
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public String getGameMode() {
		return gameMode;
	}
}
