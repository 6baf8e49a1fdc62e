/*
 * Base for debug renderers tied to one Box2D fixture: it keeps the fixture given at construction
 * and exposes it, together with an AndEngine entity, through the IRenderOfFixture getters.
 */
package de.tordatix.hlowairhockey.debugrenderer;

import com.badlogic.gdx.physics.box2d.Fixture;

import org.andengine.entity.Entity;

abstract class RenderOfFixture implements IRenderOfFixture {
	// ===========================================================
	// Fields
	// ===========================================================

	protected final Fixture mFixture;
	/**
	 * Subclasses assign this, never this class, so getEntity returns null until a subclass does.
	 */
	protected Entity mEntity;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RenderOfFixture(final Fixture pFixture) {
		this.mFixture = pFixture;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public Fixture getFixture() {
		return this.mFixture;
	}

	@Override
	public Entity getEntity() {
		return this.mEntity;
	}
}
