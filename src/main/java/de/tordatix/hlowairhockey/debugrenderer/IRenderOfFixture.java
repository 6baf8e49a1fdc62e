/*
 * Pairs a Box2D Fixture with the AndEngine Entity that renders it.
 */
package de.tordatix.hlowairhockey.debugrenderer;

import com.badlogic.gdx.physics.box2d.Fixture;

import org.andengine.entity.Entity;

interface IRenderOfFixture {
	public Entity getEntity();
	public Fixture getFixture();
}
