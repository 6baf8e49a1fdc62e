/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	public void reset();

	public boolean isFinished();

	/** Advances by at most pSecondsElapsed and returns the seconds used. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);
}
