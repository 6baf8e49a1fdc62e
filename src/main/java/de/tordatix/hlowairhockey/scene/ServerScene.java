/*
 * Runs the whole match on this device. createScene builds the sprites and a zero-gravity Box2D
 * world, and then, depending on the mode, starts a server thread or sets the computer's strength.
 * onManagedUpdate steers the red paddle, steps the world, copies body positions onto the sprites
 * and checks for goals. koerper and entityList share the indices 0 red, 1 blue and 2 puck, and
 * every position crosses between pixels and metres through PIXEL_TO_METER. Contacts light what the
 * puck hits and send animations to the client, and goals update the score and reset the puck. The
 * boards for waiting, pause and game over stop play through spielLaeuft and onPause.
 */
package de.tordatix.hlowairhockey.scene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import de.tordatix.hlowairhockey.base.BaseScene;
import de.tordatix.hlowairhockey.manager.SceneManager;
import de.tordatix.hlowairhockey.serverwifi.MessageArt;
import de.tordatix.hlowairhockey.serverwifi.Server;
import de.tordatix.hlowairhockey.serverwifi.ServerThreadReceiveAndSend;

import java.util.HashMap;
import java.util.Vector;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * The air-hockey table with its Box2D world, for every mode but "client": "singleeasy",
 * "singlemiddle" and "singlehard" against the computer, "localplay" for two fingers on one device
 * and "server", where a Wifi client moves the red paddle. This device's touch drags the blue
 * paddle. Red plays on the left, blue on the right.
 */
public class ServerScene extends BaseScene implements IOnSceneTouchListener, ContactListener {

	/**
	 * Pixels per metre of the physics world; ServerThreadReceiveAndSend divides by the same 32.
	 */
	public static final float PIXEL_TO_METER = 32f;

	/**
	 * Set when the client sends START; Server accepts a new client while it is false.
	 */
	public static volatile boolean connectedClient = false;

	/**
	 * The connection to the Wifi client, set by Server.
	 */
	public static volatile ServerThreadReceiveAndSend client;

	// No field below has an initializer: BaseScene calls createScene first, and an initializer
	// would run after it and undo what createScene set.

	/**
	 * Sent to the client in this order: red paddle, blue paddle, puck.
	 */
	public Vector<IEntity> entityList;

	/**
	 * The red paddle's joint: moved by the client, the computer or a second finger.
	 */
	public volatile MouseJoint mjActive;
	/**
	 * A point in the red paddle's local coordinates, read by onManagedUpdate in "server" mode;
	 * boolmMouseJoint tells whether a drag is being held.
	 */
	public volatile float mouseJointX;
	public volatile float mouseJointY;
	public volatile boolean boolmMouseJoint;
	/**
	 * While true, onManagedUpdate neither moves paddles nor steps the world.
	 */
	public volatile boolean onPause;
	/**
	 * Red's and blue's goals; a side wins when its count reaches MessageArt.SPIEL_BIS.
	 */
	public int player1Punkte;
	public int player2Punkte;

	public Text player1Points;
	public Text player2Points;
	public Text torText;

	public AnimatedSprite player;
	public AnimatedSprite player2;
	public AnimatedSprite spPuck;
	public AnimatedSprite Animated_down_left, Animated_down_right, Animated_up_left, Animated_up_right;
	public AnimatedSprite playerredRand, playerredRand2, playerblueRand, playerblueRand2;

	String modus;
	/**
	 * False while the waiting or game-over board shows; it is the main switch of the update loop
	 * and of the back key.
	 */
	volatile boolean spielLaeuft;
	World world;
	Body wandBody;
	/**
	 * Bodies in entityList order: red paddle, blue paddle, puck.
	 */
	Body[] koerper;
	/**
	 * This device's drag on the blue paddle. bluePointer and redPointer record which finger owns
	 * each joint, so two fingers can move two paddles.
	 */
	MouseJoint mjBlue;
	int bluePointer;
	int redPointer;
	/**
	 * Set only in the single modes: computerTempo caps how far the target travels per second in
	 * pixels, and computerKraft is the joint force per unit of mass.
	 */
	float computerTempo;
	float computerKraft;
	/**
	 * The computer's target in pixels, kept across frames and changed in place.
	 */
	Vector2 computerZiel;
	/**
	 * Maps each strip and paddle sprite to the message sent when the puck touches it; the puck
	 * itself has no entry, so it sends nothing.
	 */
	HashMap<AnimatedSprite, Integer> kontaktNachricht;

	@Override
	public void createScene() {
		// Every branch of the setup below depends on this mode.
		modus = SceneManager.getInstance().getGameMode();
		entityList = new Vector<IEntity>();
		kontaktNachricht = new HashMap<AnimatedSprite, Integer>();
		onPause = false;
		boolmMouseJoint = false;
		player1Punkte = 0;
		player2Punkte = 0;

		// Attached first, so it is drawn beneath everything attached after it.
		attachChild(new Sprite(400, 240, resourcesManager.mTexture_Background, vbom));

		player = new AnimatedSprite(100, 240, resourcesManager.mTiledTexture_RedPlayer, vbom);
		player2 = new AnimatedSprite(700, 240, resourcesManager.mTiledTexture_BluePlayer, vbom);
		spPuck = new AnimatedSprite(400, 240, resourcesManager.mTexture_Puck, vbom);
		// The scale matters for the physics as well, because kreis and zielSetzen take the radius
		// from getWidthScaled.
		player.setScale(0.7f);
		player2.setScale(0.7f);
		// The same order as ClientScene's entityList.
		entityList.add(player);
		entityList.add(player2);
		entityList.add(spPuck);
		// The puck is attached before the paddles, so the paddles are drawn over it.
		attachChild(spPuck);
		attachChild(player);
		attachChild(player2);

		// Strips 400 by 40 centred at y 20 and 460 span y 0 to 40 and 440 to 480, so their inner
		// edges lie on the walls tischBauen puts at y 40 and 440.
		Animated_down_left = rand(200, 20, 400, 40, resourcesManager.mTiledTexture_Rand_orange, MessageArt.MESSAGE_Animated_down_ANIMATION);
		Animated_down_right = rand(600, 20, 400, 40, resourcesManager.mTiledTexture_Rand_Pink, MessageArt.MESSAGE_Animated_down_ANIMATION);
		Animated_up_left = rand(200, 460, 400, 40, resourcesManager.mTiledTexture_Rand_Blue, MessageArt.MESSAGE_Animated_up_ANIMATION);
		Animated_up_right = rand(600, 460, 400, 40, resourcesManager.mTiledTexture_Rand_Green, MessageArt.MESSAGE_Animated_up_ANIMATION);
		// The small strips are turned upright and centred at x 10 and 790, covering x -7.5 to 27.5
		// and 772.5 to 807.5. At y 75 and 405 they cover 20 to 130 and 350 to 460, which leaves
		// the goal mouth open between 130 and 350.
		playerredRand = rand(10, 405, 110, 35, resourcesManager.mTiledTexture_Rand_small_Blue, MessageArt.MESSAGE_PlayerRedRand_ANIMATION);
		playerredRand2 = rand(10, 75, 110, 35, resourcesManager.mTiledTexture_Rand_small_Orange, MessageArt.MESSAGE_PlayerRedRand2_ANIMATION);
		playerblueRand = rand(790, 75, 110, 35, resourcesManager.mTiledTexture_Rand_small_Pink, MessageArt.MESSAGE_PlayerBlueRand_ANIMATION);
		playerblueRand2 = rand(790, 405, 110, 35, resourcesManager.mTiledTexture_Rand_small_Green, MessageArt.MESSAGE_PlayerBlueRand2_ANIMATION);
		// The paddles have messages too, so a puck hitting a paddle animates that paddle.
		kontaktNachricht.put(player, MessageArt.MESSAGE_PLAYER1_ANIMATION);
		kontaktNachricht.put(player2, MessageArt.MESSAGE_PLAYER2_ANIMATION);

		// Created with ten digits so the text's buffer holds up to ten characters, then set to the
		// starting score.
		player1Points = new Text(100, 50, resourcesManager.fontThron, "0123456789", vbom);
		attachChild(player1Points);
		player1Points.setText("0");
		player2Points = new Text(700, 50, resourcesManager.fontThron, "0123456789", vbom);
		attachChild(player2Points);
		player2Points.setText("0");
		// The buffer is sized by this text, and "GOAL PLAYER 2!" has the same length.
		torText = new Text(camera.getWidth() / 2, camera.getHeight() / 2, resourcesManager.font2, "GOAL PLAYER 1!", vbom);
		attachChild(torText);
		torText.setVisible(false);

		tischBauen();
		// Touches reach onSceneTouchEvent only after this registration.
		setOnSceneTouchListener(this);

		if ("server".equals(modus)) {
			// These statics outlive the previous game scene, so they are reset before the new
			// server thread can set them.
			connectedClient = false;
			client = null;
			new Thread(new Server(this)).start();
			// The board covers the table, and spielLaeuft stays false until the start button is
			// pressed with a client connected.
			waitingforclient();
		} else {
			if (modus.startsWith("single")) {
				// Faster and surer from easy to hard: target speed in pixels per second and the
				// joint's pull.
				computerTempo = "singleeasy".equals(modus) ? 150 : "singlemiddle".equals(modus) ? 300 : 600;
				computerKraft = "singleeasy".equals(modus) ? 200 : "singlemiddle".equals(modus) ? 500 : 1000;
			}
			// In every mode other than "server", play begins at once.
			spielLaeuft = true;
		}
	}

	private AnimatedSprite rand(float x, float y, float width, float height, ITiledTextureRegion textur, int nachricht) {
		final AnimatedSprite rand = new AnimatedSprite(x, y, width, height, textur, vbom);
		// The side strips stand upright.
		if (width < 200) {
			rand.setRotation(90);
		}
		attachChild(rand);
		// Registered so that beginContact finds the strip's message from the wall fixture's user
		// data.
		kontaktNachricht.put(rand, nachricht);
		return rand;
	}

	/**
	 * Walls along the strips, with a goal on each side between y 130 and 350, and the bodies of
	 * the paddles and the puck.
	 */
	private void tischBauen() {
		// Zero gravity suits a table seen from above; the false argument turns body sleeping off.
		world = new World(new Vector2(0, 0), false);
		world.setContactListener(this);
		// One static body carries every wall and also serves as the ground body of every mouse
		// joint.
		wandBody = world.createBody(new BodyDef());
		wand(0, 40, 400, 40, Animated_down_left);
		wand(400, 40, 800, 40, Animated_down_right);
		wand(0, 440, 400, 440, Animated_up_left);
		wand(400, 440, 800, 440, Animated_up_right);
		// The side walls stop at y 130 and 350. The open gap lets the puck leave the table, and
		// onManagedUpdate counts that as a goal once the puck's x passes 0 or 800.
		wand(27.5f, 350, 27.5f, 440, playerredRand);
		wand(27.5f, 40, 27.5f, 130, playerredRand2);
		wand(772.5f, 40, 772.5f, 130, playerblueRand);
		wand(772.5f, 350, 772.5f, 440, playerblueRand2);
		// With density 5 against 1, a paddle outweighs a puck of the same size five times; the
		// puck's radius uses the plain width because only the paddles are scaled.
		koerper = new Body[] {
				kreis(player, player.getWidthScaled() / 2, 5f),
				kreis(player2, player2.getWidthScaled() / 2, 5f),
				kreis(spPuck, spPuck.getWidth() / 2, 1f) };
		// Bullet mode gives the fast puck continuous collision checks, so it does not pass through
		// the thin edge walls.
		koerper[2].setBullet(true);
	}

	private void wand(float x1, float y1, float x2, float y2, AnimatedSprite rand) {
		final EdgeShape kante = new EdgeShape();
		// Pixels become metres: x 400 gives 12.5 m, and y 440 gives 13.75 m.
		kante.set(x1 / PIXEL_TO_METER, y1 / PIXEL_TO_METER, x2 / PIXEL_TO_METER, y2 / PIXEL_TO_METER);
		// Density 0 on the static body; the strip sprite as user data lets beginContact tell which
		// wall was hit.
		wandBody.createFixture(kante, 0).setUserData(rand);
		// The fixture keeps its own copy of the shape, so the native shape is freed at once.
		kante.dispose();
	}

	private Body kreis(AnimatedSprite sprite, float radius, float dichte) {
		final BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		// The body starts at the sprite's centre: the red paddle at 100, 240 starts at 3.125, 7.5
		// m.
		def.position.set(sprite.getX() / PIXEL_TO_METER, sprite.getY() / PIXEL_TO_METER);
		// Only the puck may spin; the paddles keep a fixed angle.
		def.fixedRotation = sprite != spPuck;
		// With no gravity there is no table friction, so damping is what slowly brakes every body.
		def.linearDamping = 0.3f;
		final Body body = world.createBody(def);
		final CircleShape form = new CircleShape();
		form.setRadius(radius / PIXEL_TO_METER);
		final FixtureDef fixture = new FixtureDef();
		fixture.shape = form;
		fixture.density = dichte;
		// Restitution 0.9 keeps most of the speed on each bounce.
		fixture.restitution = 0.9f;
		body.createFixture(fixture).setUserData(sprite);
		form.dispose();
		return body;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Called before the early return, so animations and entity modifiers keep running while
		// play is stopped.
		super.onManagedUpdate(pSecondsElapsed);
		if (!spielLaeuft || onPause) {
			return;
		}
		if ("server".equals(modus)) {
			// The client's drag starts and ends here, on the update thread.
			if (boolmMouseJoint && mjActive == null) {
				float[] punkt = player.convertLocalCoordinatesToSceneCoordinates(mouseJointX, mouseJointY);
				// A force of 1000 per unit of the paddle's mass, the same as a finger drag.
				mjActive = mausGelenk(koerper[0], punkt[0], punkt[1], 1000);
			} else if (!boolmMouseJoint && mjActive != null) {
				world.destroyJoint(mjActive);
				mjActive = null;
			}
		} else if (modus.startsWith("single")) {
			computerZug(pSecondsElapsed);
		}
		// The frame time is the step length, with 8 velocity and 3 position iterations.
		world.step(pSecondsElapsed, 8, 3);
		// Index i matches in koerper and entityList, so each sprite follows its own body; the
		// negated angle turns Box2D radians into the sprite's rotation direction.
		for (int i = 0; i < koerper.length; i++) {
			final Vector2 position = koerper[i].getPosition();
			entityList.get(i).setPosition(position.x * PIXEL_TO_METER, position.y * PIXEL_TO_METER);
			entityList.get(i).setRotation(-MathUtils.radiansToDegrees * koerper[i].getAngle());
		}
		// The right goal is blue's, so a puck in it scores for red (player 1).
		if (spPuck.getX() > 800) {
			tor(true);
		} else if (spPuck.getX() < 0) {
			tor(false);
		}
	}

	/**
	 * The computer goes for the puck on its own half, from the left, and waits in front of its
	 * goal while the puck is on the other half.
	 */
	private void computerZug(float pSecondsElapsed) {
		if (mjActive == null) {
			// On the first frame the target starts where the paddle stands.
			computerZiel = new Vector2(player.getX(), player.getY());
			mjActive = mausGelenk(koerper[0], player.getX(), player.getY(), computerKraft);
		}
		// A puck at x 300 puts the target half a puck width to its left, so the paddle strikes it
		// towards the right goal; with the puck at x 500 the target is x 100 at the puck's height.
		final float zielX = spPuck.getX() < 400 ? spPuck.getX() - spPuck.getWidth() / 2 : 100;
		final Vector2 weg = new Vector2(zielX, spPuck.getY()).sub(computerZiel);
		// The target's travel is capped per frame: in hard mode, 600 px/s over a 16 ms frame
		// allows at most 9.6 px.
		weg.limit(computerTempo * pSecondsElapsed);
		// add changes computerZiel in place and zielSetzen clamps it in place, so the kept target
		// never leaves red's half.
		zielSetzen(mjActive, computerZiel.add(weg), true);
	}

	private MouseJoint mausGelenk(Body body, float x, float y, float kraft) {
		final MouseJointDef def = new MouseJointDef();
		// The static wall body serves as the joint's ground.
		def.bodyA = wandBody;
		def.bodyB = body;
		// The walls belong to the joint's other body, so without collideConnected the paddle would
		// pass through them.
		def.collideConnected = true;
		def.target.set(x / PIXEL_TO_METER, y / PIXEL_TO_METER);
		// Scaling by mass gives the same pull in acceleration whatever the paddle weighs.
		def.maxForce = kraft * body.getMass();
		return (MouseJoint) world.createJoint(def);
	}

	/**
	 * Keeps the target (pixels, changed in place) on the paddle's own half, inside the walls.
	 */
	private void zielSetzen(MouseJoint gelenk, Vector2 ziel, boolean links) {
		// The red paddle's radius is used for both paddles.
		final float radius = player.getWidthScaled() / 2;
		// For red, with a radius of 30, x is held between 57.5 and 370, and for blue between 430
		// and 742.5, so the paddle stays inside the side wall and on its own side of the centre
		// line.
		ziel.x = MathUtils.clamp(ziel.x, links ? 27.5f + radius : 400 + radius, links ? 400 - radius : 772.5f - radius);
		ziel.y = MathUtils.clamp(ziel.y, 40 + radius, 440 - radius);
		gelenk.setTarget(new Vector2(ziel.x / PIXEL_TO_METER, ziel.y / PIXEL_TO_METER));
	}

	/**
	 * Each paddle follows the finger (pointer) that touched it: blue always, red only in
	 * "localplay".
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final int pointer = pSceneTouchEvent.getPointerID();
		final boolean lokal = "localplay".equals(modus);
		if (pSceneTouchEvent.isActionDown()) {
			// Blue is checked first, so one finger down can never grab both paddles.
			if (mjBlue == null && player2.contains(x, y)) {
				mjBlue = mausGelenk(koerper[1], x, y, 1000);
				bluePointer = pointer;
			} else if (lokal && mjActive == null && player.contains(x, y)) {
				mjActive = mausGelenk(koerper[0], x, y, 1000);
				redPointer = pointer;
			}
		} else if (pSceneTouchEvent.isActionMove()) {
			// A move is applied only for the finger that owns a joint; other fingers move nothing.
			if (mjBlue != null && pointer == bluePointer) {
				zielSetzen(mjBlue, new Vector2(x, y), false);
			} else if (lokal && mjActive != null && pointer == redPointer) {
				zielSetzen(mjActive, new Vector2(x, y), true);
			}
		} else if (mjBlue != null && pointer == bluePointer) {
			world.destroyJoint(mjBlue);
			mjBlue = null;
		} else if (lokal && mjActive != null && pointer == redPointer) {
			world.destroyJoint(mjActive);
			mjActive = null;
		}
		// Returning true consumes every touch on the table.
		return true;
	}

	/**
	 * The puck lights what it touches, and itself; the client is told the same.
	 */
	@Override
	public void beginContact(Contact contact) {
		final Object a = contact.getFixtureA().getUserData();
		final Object b = contact.getFixtureB().getUserData();
		// Only contacts with the puck count. A paddle touching a wall gives null, and
		// HashMap.get(null) finds nothing here.
		final Object anderes = a == spPuck ? b : b == spPuck ? a : null;
		final Integer nachricht = kontaktNachricht.get(anderes);
		if (nachricht != null) {
			((AnimatedSprite) anderes).animate(45L, 0);
			spPuck.animate(45L, 0);
			senden(nachricht);
			senden(MessageArt.MESSAGE_PUCK_ANIMATION);
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	/**
	 * Sends a message to the Wifi client, in "server" mode only.
	 */
	private void senden(int art) {
		// Copied to a local first, because the server thread can change the static field between
		// the check and the call.
		final ServerThreadReceiveAndSend verbindung = client;
		if ("server".equals(modus) && verbindung != null) {
			verbindung.sendAnimation(art, spPuck.getX(), spPuck.getY());
		}
	}

	private void tor(boolean fuerRot) {
		if (fuerRot) {
			player1Punkte++;
			player1Points.setText("" + player1Punkte);
			senden(MessageArt.MESSAGE_TOR_PLAYER1);
			torZeigen("GOAL PLAYER 1!");
		} else {
			player2Punkte++;
			player2Points.setText("" + player2Punkte);
			senden(MessageArt.MESSAGE_TOR_PLAYER2);
			torZeigen("GOAL PLAYER 2!");
		}
		// Only the puck goes back to the centre; the paddles stay where they are.
		setzen(2, 400, 240);
		// Checked after the reset, so the game-over board opens with the puck at the centre; with
		// SPIEL_BIS at n, the n-th goal of one side ends the game.
		if (player1Punkte >= MessageArt.SPIEL_BIS) {
			gameoverScene("Player1 wins\n\ragain?");
		} else if (player2Punkte >= MessageArt.SPIEL_BIS) {
			gameoverScene("Player2 wins\n\ragain?");
		}
	}

	/**
	 * The popup slides in with a bounce and hides again; a goal during it keeps the old text.
	 */
	private void torZeigen(String text) {
		// If the popup is already showing, the call changes nothing.
		if (!torText.isVisible()) {
			torText.setText(text);
			torText.setVisible(true);
			// Moves from x 0 to the text's own x, at the same y, over 1.5 s with a bouncing ease,
			// then hides the text.
			torText.registerEntityModifier(new MoveModifier(1.5f, 0f, torText.getY(), torText.getX(), torText.getY(),
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							torText.setVisible(false);
						}
					}, EaseBounceOut.getInstance()));
		}
	}

	/**
	 * Puts body i of koerper, at rest, on the given point in pixels.
	 */
	private void setzen(int i, float x, float y) {
		koerper[i].setTransform(x / PIXEL_TO_METER, y / PIXEL_TO_METER, 0);
		koerper[i].setLinearVelocity(0, 0);
		koerper[i].setAngularVelocity(0);
		// The sprite is placed too, so it shows in the right place even while play is stopped and
		// no step copies positions.
		entityList.get(i).setPosition(x, y);
	}

	@Override
	public void onBackKeyPressed() {
		// Ignored while a board shows, so back cannot stack a second board.
		if (spielLaeuft && !onPause) {
			senden(MessageArt.MESSAGE_PLAYER_PAUSE);
			pauseScene();
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
		// Stopping play first keeps onManagedUpdate from stepping a freed world.
		spielLaeuft = false;
		// The red joint belongs to the world freed next, so the reference to it is dropped.
		mjActive = null;
		world.dispose();
		dispose();
	}

	// ================================================
	// Overlays: the board with a title, a text, a button and the way back to the menu
	// ================================================
	private void tafelZeigen(String titel, Text info, ITiledTextureRegion knopfTextur, ButtonSprite.OnClickListener knopfListener) {
		final Scene tafel = new Scene();
		// Centred on the 800 by 480 camera; the texts and buttons use the board's local
		// coordinates.
		final Sprite baseSprite = new Sprite(400, 240, resourcesManager.mTextureRegion_Base, vbom);
		tafel.attachChild(baseSprite);
		baseSprite.attachChild(new Text(baseSprite.getWidth() / 2, baseSprite.getHeight() - 30, resourcesManager.font2, titel, vbom));
		info.setPosition(baseSprite.getWidth() / 2, baseSprite.getHeight() / 2);
		baseSprite.attachChild(info);

		final ButtonSprite knopf = new ButtonSprite(baseSprite.getWidth() / 2 - 100, this.getHeight() / 2 - 50, knopfTextur, vbom);
		knopf.setOnClickListener(knopfListener);
		baseSprite.attachChild(knopf);
		final ButtonSprite zumMenu = new ButtonSprite(baseSprite.getWidth() / 2 + 100, this.getHeight() / 2 - 50, resourcesManager.mTextureRegion_backtoMenu, vbom);
		zumMenu.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				senden(MessageArt.MESSAGE_PLAYER1_QUIT);
				// The switch disposes this scene through SceneManager, which frees the world.
				SceneManager.getInstance().loadMenuScene(engine);
			}
		});
		baseSprite.attachChild(zumMenu);

		tafel.registerTouchArea(knopf);
		tafel.registerTouchArea(zumMenu);
		tafel.setBackgroundEnabled(false);
		// With binding, a touch that began on a button stays with that button while the finger
		// moves.
		tafel.setTouchAreaBindingOnActionDownEnabled(true);
		tafel.setTouchAreaBindingOnActionMoveEnabled(true);
		// The table stands still and takes no touches while the board shows.
		setChildScene(tafel, false, true, true);
	}

	/**
	 * In "server" mode until the client has sent START; the start button then starts both sides.
	 */
	public void waitingforclient() {
		// The text polls connectedClient every frame, because another thread sets it; it is
		// created with the longer of its two texts, so both fit its buffer.
		final Text info = new Text(0, 0, resourcesManager.font, "Client connected\n\rStart the game", vbom) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				setText(connectedClient ? "Client connected\n\rStart the game" : "Waiting for Client");
			}
		};
		info.setText("Waiting for Client");
		tafelZeigen("Server", info, resourcesManager.mTextureRegion_Play_start, new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				final ServerThreadReceiveAndSend verbindung = client;
				// Until a client is there, the button does nothing.
				if (connectedClient && verbindung != null) {
					verbindung.sendStartMessage();
					// Removing the board and setting spielLaeuft starts this side's update loop
					// right after START is sent.
					clearChildScene();
					spielLaeuft = true;
				}
			}
		});
	}

	public void pauseScene() {
		// Set before the board shows, so the update loop stops at once.
		onPause = true;
		tafelZeigen("Pause", new Text(0, 0, resourcesManager.font, "Player paused game", vbom), resourcesManager.mTextureRegion_Play_start,
				new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The client is told that the pause has ended before play resumes here.
						senden(MessageArt.MESSAGE_PLAYER_PAUSE_END);
						onPause = false;
						clearChildScene();
					}
				});
	}

	/**
	 * Replay starts again at 0:0; in "server" mode it sends START again, or waits for a client
	 * once the last one has gone.
	 */
	public void gameoverScene(String playerWin) {
		spielLaeuft = false;
		tafelZeigen("Over", new Text(0, 0, resourcesManager.font, playerWin, vbom), resourcesManager.mTextureRegion_reload,
				new ButtonSprite.OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						player1Punkte = 0;
						player2Punkte = 0;
						player1Points.setText("0");
						player2Points.setText("0");
						// All three bodies go back to their start points at rest.
						setzen(0, 100, 240);
						setzen(1, 700, 240);
						setzen(2, 400, 240);
						// onPause is cleared as well, so the new match is not held.
						onPause = false;
						clearChildScene();
						if (!"server".equals(modus)) {
							spielLaeuft = true;
						} else if (connectedClient && client != null) {
							client.sendStartMessage();
							spielLaeuft = true;
						} else {
							// With no client, the waiting board comes back and play stays stopped.
							waitingforclient();
						}
					}
				});
	}
}
