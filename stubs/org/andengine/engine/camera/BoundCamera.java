/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
