/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * AndEngine's enum also has sensor and portrait orientations.
	 */
	LANDSCAPE_FIXED
}
