package de.tordatix.hlowairhockey.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Full-screen black fade overlay that removes itself when the animation ends.
 */
public class AnimatedRectangle extends Rectangle
{

	private SequenceEntityModifier modifier;

	/**
	 * Konstruktor
	 * @param vbo vertexbuffer 
	 * @param childscene	Szene die zu Sehen sein soll nach der Animation
	 * @param mainscene		Szene die aktuell angezeigt wir und auf der die childscene abgelegt werden soll
	 */
	public AnimatedRectangle(VertexBufferObjectManager vbo, final Scene childscene,final Scene mainscene)
	{
		// 800x480 centred at 400/240 covers the whole 800x480 view.
		super(400, 240, 800, 480, vbo);
		
		this.setColor(Color.BLACK);

		IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem)
			{
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem)
			{
				detachSelf();
				mainscene.setChildScene(childscene);
			}
		};

		// Fade in from alpha 0 to 1 over 1 s, then out to 0 over 0.1 s; the listener fires only
		// after both, 1.1 s in total.
		modifier = new SequenceEntityModifier(listener, new AlphaModifier(
				1.0F, 0.0F, 1.0F), new AlphaModifier(0.1F, 1.0F, 0.0F));

	}

	/**
	 * Konstruktor ohne Szenenwechsel, das Rechteck entfernt sich nach der Animation selbst
	 * @param vbom	Vertexbuffer
	 */
	public AnimatedRectangle(VertexBufferObjectManager vbom)
	{
		super(400, 240, 800,480, vbom);
		
		this.setColor(Color.BLACK);

		IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem)
			{
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem)
			{
				detachSelf();
			}
		};

		modifier = new SequenceEntityModifier(listener, new AlphaModifier(
				1.0F, 0.0F, 1.0F), new AlphaModifier(0.1F, 1.0F, 0.0F));

	}



	/**
	 * Start der Animation in der Mitte der Kamera
	 * @param camera	Kamera 
	 * @param scene		Szene
	 */
	public void showAnimation(Camera camera, Scene scene)
	{
		// Reset so a finished sequence plays again when the same rectangle is shown repeatedly.
		modifier.reset();
		// Centre on the camera so the overlay covers the view wherever the camera is.
		this.setPosition(camera.getCenterX(), camera.getCenterY());
		this.registerEntityModifier(modifier);
		scene.attachChild(this);
	}

}
