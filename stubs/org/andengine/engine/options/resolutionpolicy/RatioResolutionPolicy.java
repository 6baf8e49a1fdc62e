/* Stand-in for AndEngine (GLES2, anchor center), which no registry serves: only the members this project calls. Nothing is drawn. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		// Only the ratio is stored in this stub, unlike AndEngine, which uses it to size the view
		// to that width-to-height ratio.
		this.mRatio = pWidthRatio / pHeightRatio;
	}
}
