/*
 * Base for debug renderers tied to one Box2D joint: it keeps the joint given at construction and
 * exposes it, together with an AndEngine entity, through the IRenderOfJoint getters.
 */
package de.tordatix.hlowairhockey.debugrenderer;

import com.badlogic.gdx.physics.box2d.Joint;

import org.andengine.entity.Entity;

abstract class RenderOfJoint implements IRenderOfJoint {
	// ===========================================================
	// Fields
	// ===========================================================

	protected final Joint mJoint;
	/**
	 * Subclasses assign this, never this class, so getEntity returns null until a subclass does.
	 */
	protected Entity mEntity;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RenderOfJoint(final Joint pJoint) {
		this.mJoint = pJoint;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public Joint getJoint() {
		return this.mJoint;
	}

	@Override
	public Entity getEntity() {
		return this.mEntity;
	}
}
