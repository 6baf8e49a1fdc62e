/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
