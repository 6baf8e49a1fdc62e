/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
