/*
 * Pairs a Box2D Joint with its AndEngine Entity, plus an update hook.
 */
package de.tordatix.hlowairhockey.debugrenderer;

import com.badlogic.gdx.physics.box2d.Joint;

import org.andengine.entity.Entity;

interface IRenderOfJoint {
	public Entity getEntity();
	public Joint getJoint();
	public void update();
}
