/*
 * Runs the client side of a networked air hockey match: it builds the table (background, both
 * paddles, puck, border sprites, score texts) and registers the two paddles and the puck in the
 * entity list of a ClientWorker created with this scene. Dragging the local paddle sends start,
 * move and end messages through the worker while the sprite follows the finger. Each frame, while
 * mInterpolieren is true, every listed entity is placed by linear interpolation between the
 * worker's previous and newest coordinate snapshots, and the snapshots are copied in whenever the
 * worker raises newtime. Waiting, pause and game over overlays are shown as child scenes whose
 * texts poll the worker's flags every frame to decide when to close.
 */
package de.tordatix.hlowairhockey.scene;

import de.tordatix.hlowairhockey.base.BaseScene;
import de.tordatix.hlowairhockey.clientwifi.ClientWorker;
import de.tordatix.hlowairhockey.clientwifi.coord;
import de.tordatix.hlowairhockey.manager.SceneManager;
import de.tordatix.hlowairhockey.serverwifi.MessageArt;

import java.text.DecimalFormat;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;

public class ClientScene extends BaseScene implements IOnSceneTouchListener {
	
	/**
	 * Sizes neu and alt and bounds the snapshot copy loop, so the worker's alt and neu arrays must
	 * hold at least this many entries; the interpolation loop instead runs over entityList, which
	 * must never grow past this count.
	 */
	public static int ANZAHL_ENTITYS = 27;
	public boolean paketTime = false;
	public boolean mInterpolieren = true;
	/**
	 * Seconds since the last snapshot copy; reset to 0 each time newtime is consumed.
	 */
	private double deltaR = 0;
	/**
	 * Divisor of the interpolation step: an entity reaches its neu position when deltaR equals
	 * this value. This class only reads it.
	 */
	public double mDeltaR=0;
	DecimalFormat fpsFormat = new DecimalFormat("#0.0");
	float elapsed = 0;
	float oneSekond = 1;
	public int paketeprosek = 0;
	int Player1Updating=0;
	public int player1Punkte = 0;
	public int player2Punkte = 0;
	public boolean onPause = false;
	/**
	 * True while the local paddle is being dragged; static, so it is shared by every instance, and
	 * createScene clears it.
	 */
	public static boolean mMouseJoint = false;
	
	public Text player1Points; 
	public Text torText;
	public Text player2Points;
	
	ClientWorker client_worker;
	
	public AnimatedSprite playerredRand,playerredRand2,playerblueRand,playerblueRand2;
	public AnimatedSprite player;
	public AnimatedSprite player2;
	public AnimatedSprite spPuck;

	
	Scene mSceneSearchServer;
	public AnimatedSprite Animated_down_left;
	public AnimatedSprite Animated_down_right;
	public AnimatedSprite Animated_up_left;
	public AnimatedSprite Animated_up_right;
	
	Thread pingThread;

	/**
	 * Scene-side copies of the worker's last two snapshots; index i matches entityList index i,
	 * which is 0 for player, 1 for player2 and 2 for the puck as added below.
	 */
	coord[] neu;
	coord[] alt;
	// ================================================
	// Beschreibung der Client Scene
	// ================================================
	@Override
	public void createScene() 
	{
		// AndEngine sizes a Text's buffer from its initial string, so this long string fixes how
		// many characters torText can later show; it is hidden at the end of createScene.
		this.torText =new Text(this.camera.getWidth()/2, camera.getHeight()/2, resourcesManager.font2,
				"BAAM!abqwertuiopü+äölkjhgfdaxvbnm,.ÜPTREWQAYXC;!", vbom);
		this.onPause = false;
		neu = new coord[ANZAHL_ENTITYS];
		alt = new coord[ANZAHL_ENTITYS];
		FPSLogger fpsLog = new FPSLogger();
		this.registerUpdateHandler(fpsLog);	
		this.mInterpolieren = true; 
		// The worker must exist before the sprites are built, because each sprite is added to its
		// entityList right after creation.
		client_worker = new ClientWorker(this);
		
		for (int i = 0; i < ANZAHL_ENTITYS ; i++)
		{
			neu[i]= new coord();
			alt[i]= new coord();
		}
			
		Sprite spBackground = new Sprite(400, 240, resourcesManager.mTexture_Background, vbom);
		this.attachChild(spBackground);
 
		
		this.mMouseJoint = false;
		// A drag starts only on an action-down on this paddle while no drag is active; the local
		// touch coordinates go to the worker, and the following moves are handled by
		// onSceneTouchEvent.
		this.player = new AnimatedSprite(400, 240, resourcesManager.mTiledTexture_RedPlayer, vbom)
		{	
			@Override 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown() && mMouseJoint == false)
				{	
					
					mMouseJoint = true;
					client_worker.sendMouseJointInfoStart(pTouchAreaLocalX,pTouchAreaLocalY);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) 
			{
				super.onManagedUpdate(pSecondsElapsed);
			}		
		};
		// The order of these adds defines the indices used by the interpolation loop and the
		// snapshot arrays.
		client_worker.entityList.add(player);
		this.player2 = new AnimatedSprite(500,240, resourcesManager.mTiledTexture_BluePlayer, vbom);
		client_worker.entityList.add(player2);
			
		this.spPuck = new AnimatedSprite(400,240, resourcesManager.mTexture_Puck, vbom);
		client_worker.entityList.add(spPuck);
		// Attach order is draw order: the puck is drawn under both paddles, and the borders and
		// score texts attached later are drawn over all three.
		this.attachChild(spPuck);
		this.attachChild(player);
		this.attachChild(player2);
		player.setScale(0.7f);
		player2.setScale(0.7f);
		
		// Only the red paddle is a touch area, so only it can start a drag; player2 is driven
		// purely by snapshots.
		this.registerTouchArea(player);
		
		
		this.Animated_down_left = new AnimatedSprite(200, 20, 400, 40, resourcesManager.mTiledTexture_Rand_orange, vbom);
		this.attachChild(Animated_down_left);
		
		this.Animated_down_right = new AnimatedSprite(600, 20,400, 40, resourcesManager.mTiledTexture_Rand_Pink, vbom);
		this.attachChild(Animated_down_right);
		
		this.Animated_up_left = new AnimatedSprite(200, 460, 400, 40, resourcesManager.mTiledTexture_Rand_Blue, vbom);
		this.attachChild(Animated_up_left);
		
		this.Animated_up_right = new AnimatedSprite(600, 460, 400, 40, resourcesManager.mTiledTexture_Rand_Green, vbom);
		this.attachChild(Animated_up_right);
		
		this.playerredRand = new AnimatedSprite(10, 405, 110, 35, resourcesManager.mTiledTexture_Rand_small_Blue, vbom);
		playerredRand.setRotation(90);
		this.attachChild(playerredRand);
		
		this.playerredRand2 = new AnimatedSprite(10, 75, 110, 35, resourcesManager.mTiledTexture_Rand_small_Orange, vbom);
		playerredRand2.setRotation(90);
		this.attachChild(playerredRand2);
		this.playerblueRand = new AnimatedSprite(790, 75, 110, 35, resourcesManager.mTiledTexture_Rand_small_Pink, vbom);
		playerblueRand.setRotation(90);
		this.attachChild(playerblueRand);
		this.playerblueRand2 = new AnimatedSprite(790, 405, 110, 35, resourcesManager.mTiledTexture_Rand_small_Green, vbom);

		playerblueRand2.setRotation(90);
		this.attachChild(playerblueRand2);
		
		// With touch-area binding, the area that got the action-down keeps receiving moves even
		// when the finger leaves it, so a fast drag is not lost.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setOnSceneTouchListener(this);
		
		// Initialised with all digits so the Text has room for any digit; the visible score then
		// starts at 0.
		player1Points = new Text(100, 50, resourcesManager.fontThron, "0123456789", vbom);
		this.attachChild(player1Points);
		player1Points.setText("0");
		player2Points = new Text(700, 50, resourcesManager.fontThron, "0123456789", vbom);
		this.attachChild(player2Points);
		player2Points.setText("0");
		
		// Opens the waiting overlay before torText is attached; the overlay blocks touches to the
		// table until the server starts the game.
		this.waitingforserver();
		
		this.attachChild(this.torText);
		this.torText.setVisible(false);
	}
	
	@Override
	public void onBackKeyPressed() 
	{
		// The flag stops a second back press from sending another pause message or stacking a
		// second pause overlay; it is cleared only by the resume button.
		if(onPause == false)
		{
			this.client_worker.sendMessage(MessageArt.MESSAGE_PLAYER_PAUSE);
			this.pauseScene();
			onPause = true;
		}			
	}
	
	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() 
	{
		// Camera settings are restored to the table centre so the next scene starts from a plain
		// camera.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		camera.setCenter(400, 240);
		
	}

	// ================================================
	// Bewegung des Spielers an den Server senden
	// ================================================
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Initalisierung
		boolean touchConsumed = true;

		// Muss der Touch abgearbeitet werden
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{	
			// Moves are forwarded only during a drag. The local sprite jumps to the finger at
			// once, but the interpolation in onManagedUpdate still overwrites its position every
			// frame while mInterpolieren is true.
			if(mMouseJoint == true) 
			{
				client_worker.sendBewegung(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
				this.player.setPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			}			
		} 
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP || pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL || pSceneTouchEvent.getAction() == TouchEvent.ACTION_OUTSIDE)
		{
			// The end message is sent once per drag, since the flag is cleared here and set again
			// only by a new action-down on the paddle.
			if(mMouseJoint == true) 
			{
				this.mMouseJoint = false;
				client_worker.sendMouseJointInfoEnd();
			}
		}
		else
		{
			// Action-down and any other action are reported as not consumed.
			touchConsumed = false;
		}
		return touchConsumed;
	}

	// ================================================
	// Interpolation der Positionen zwischen den Paketen
	// ================================================
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		if(mInterpolieren == true)
		{
			// Accumulates frame time so the step below advances in real time, not per frame.
			deltaR += pSecondsElapsed;
			
			if(mMouseJoint == true)
			{
				Player1Updating=1;
			}
			else if(mMouseJoint == false)
			{
				Player1Updating=0;
			}
			// Example: alt.x 100, neu.x 130, mDeltaR 0.05 and deltaR 0.025 give 100 + 0.025 * (30
			// / 0.05) = 115; if no new snapshot arrives and deltaR reaches 0.075, the same formula
			// gives 145, past neu.
			for (int i = 0; i < client_worker.entityList.size(); i++)
			{
				float x_pol = (float)( alt[i].x 
						+ (deltaR * ((neu[i].x- alt[i].x)/mDeltaR)));
				float y_pol = (float)( alt[i].y 
						+ (deltaR * ((neu[i].y - alt[i].y)/mDeltaR)));
				float rot_pol = (float)( alt[i].r 
						+ (deltaR * ((neu[i].r - alt[i].r)/mDeltaR)));
				
				
				client_worker.entityList.get(i).setX(x_pol);				
				client_worker.entityList.get(i).setY(y_pol);
				client_worker.entityList.get(i).setRotation(rot_pol);
			}
		
			// The frame that sees newtime still uses the old arrays; the copy is field by field
			// into the scene's own coord objects, then the flag is cleared and deltaR reset so the
			// next frame starts exactly at the new alt.
			if(client_worker.newtime == true)
			{					
				for (int i = 0 ; i < ANZAHL_ENTITYS ; i++) 
				{  
					alt[i].x = client_worker.alt[i].x;
					alt[i].y = client_worker.alt[i].y;
					alt[i].r = client_worker.alt[i].r;
					
					neu[i].x = client_worker.neu[i].x;
					neu[i].y = client_worker.neu[i].y;
					neu[i].r = client_worker.neu[i].r;
				}
				client_worker.newtime = false;
				deltaR = 0;
			}// end time			
		}// end mInterpolieren
		
	}

	// ================================================
	// Es wird auf den Server gewartet bis er verbunden ist
	// ================================================
		public void waitingforserver()
		{
			// The overlay is a separate Scene on top of the table; its Text polls the worker flags
			// each frame to report the connection and to close itself.
			final Scene waitingScene = new Scene();
			final Sprite baseSprite = new Sprite(400, 240, resourcesManager.mTextureRegion_Base, vbom);
			waitingScene.attachChild(baseSprite); // Hintergrund Tafel
			
			final Text gameendText = new Text(baseSprite.getWidth()/2, baseSprite.getHeight()-30, resourcesManager.font2, "Connection Server", vbom);
			baseSprite.attachChild(gameendText);
			
			final Text playerTextinfo = new Text(baseSprite.getWidth()/2, baseSprite.getHeight()/2, resourcesManager.font, "Waiting for Server 012365489_;:MNuiolö-sad", vbom)
			{
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) 
				{
					super.onManagedUpdate(pSecondsElapsed);
					
					// wenn Verbunden wurde ein Ping durchgeführt, dann start das messageschicken
					if(client_worker.mConnection == true && client_worker.deltaBerechnet)
					{						
						// This branch runs on every frame while both flags hold, so
						// startMessageSchicken is called repeatedly, not once.
						client_worker.startMessageSchicken(client_worker.TIME_FOR_PAKET);
						setText("Connected\n\rServer can start Game");
						gameendText.setText("Ready");
					}
					// wenn Spiel gestartet werden kann am Server start true
					if(client_worker.start == true)
					{
						// The start flag is consumed here, so a later overlay polling the same
						// flag does not close at once.
						ClientScene.this.clearChildScene();
						
						client_worker.start = false;
					}					
				}
			};
			playerTextinfo.setText("Search Server");
			baseSprite.attachChild(playerTextinfo);
			
			ButtonSprite zumMenu = new ButtonSprite(baseSprite.getWidth()/2+100, this.getHeight()/2-50, resourcesManager.mTextureRegion_backtoMenu, vbom);
			baseSprite.attachChild(zumMenu);
			zumMenu.setOnClickListener(new ButtonSprite.OnClickListener() 
			{
				@Override
				public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
				{
					// zum Menu wechseln
					SceneManager.getInstance().loadMenuScene(engine);
				}
			});
			
			waitingScene.registerTouchArea(zumMenu);
			waitingScene.setBackgroundEnabled(false);
			waitingScene.setTouchAreaBindingOnActionDownEnabled(true);
			waitingScene.setTouchAreaBindingOnActionMoveEnabled(true);
			// The arguments are modal draw, modal update and modal touch: the table keeps drawing
			// and updating behind the overlay, and only the overlay receives touches.
			this.setChildScene(waitingScene, false, false, true);
			
		}
	
	// ================================================
	// Spielende Szene
	// ================================================
		public void gameoverScene(String playerWin) 
		{
			final Scene gameOverScene = new Scene();
			final Sprite baseSprite = new Sprite(400, 240, resourcesManager.mTextureRegion_Base, vbom);
			gameOverScene.attachChild(baseSprite); //Hintergrund
			
			final Text gameendText = new Text(baseSprite.getWidth()/2, baseSprite.getHeight()-30, resourcesManager.font2, "Over", vbom);
			baseSprite.attachChild(gameendText);
			
			final Text winText = new Text(baseSprite.getWidth()/2, baseSprite.getHeight()/2, resourcesManager.font, playerWin, vbom)
			{
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) 
				{
					super.onManagedUpdate(pSecondsElapsed);
					
					// A new game from the server closes the game over overlay and resets both
					// scores and their texts to 0.
					if(client_worker.start == true && client_worker.mConnection == true)
					{
						ClientScene.this.clearChildScene();
						player1Punkte=0;
						player2Punkte=0;
						player2Points.setText(""+player2Punkte);
						player1Points.setText(""+player1Punkte);
						client_worker.start = false;
					}					
				}
			};
			baseSprite.attachChild(winText);
			
			final ButtonSprite zumMenu = new ButtonSprite(baseSprite.getWidth()/2+100, this.getHeight()/2-50, resourcesManager.mTextureRegion_backtoMenu, vbom);
			baseSprite.attachChild(zumMenu);
			zumMenu.setOnClickListener(new ButtonSprite.OnClickListener() 
			{
				@Override
				public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
				{
					// Quit is reported only while the connection holds.
					if(client_worker.mConnection == true)
					{					
						client_worker.sendMessage(MessageArt.MESSAGE_PLAYER2_QUIT);
					}
					SceneManager.getInstance().loadMenuScene(engine);
				}
			});
			
			gameOverScene.registerTouchArea(zumMenu);
			gameOverScene.setBackgroundEnabled(false);
			gameOverScene.setTouchAreaBindingOnActionDownEnabled(true);
			gameOverScene.setTouchAreaBindingOnActionMoveEnabled(true);
			// Unlike the waiting overlay, modal update is on here, so the table's children stop
			// updating while the result is shown.
			this.setChildScene(gameOverScene, false, true, true);
			
		}
		
	// ================================================
	// Pause Screen
	// ================================================
		public void pauseScene() 
		{
			// Built on each back press that is not already paused; it closes only through the
			// resume button.
			final Scene pauseChildScene = new Scene();
			final Sprite baseSprite = new Sprite(400, 240, resourcesManager.mTextureRegion_Base, vbom);
			pauseChildScene.attachChild(baseSprite);
			
			final Text gameendText = new Text(baseSprite.getWidth()/2, baseSprite.getHeight()-30, resourcesManager.font2, "Pause", vbom);
			baseSprite.attachChild(gameendText);
			
			final Text playerTextinfo = new Text(baseSprite.getWidth()/2, baseSprite.getHeight()/2, resourcesManager.font, "Player paused game", vbom)
			{
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) 
				{
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			baseSprite.attachChild(playerTextinfo);
			
			final ButtonSprite play = new ButtonSprite(baseSprite.getWidth()/2-100, this.getHeight()/2-50, resourcesManager.mTextureRegion_Play_start, vbom);
			baseSprite.attachChild(play);
			play.setOnClickListener(new ButtonSprite.OnClickListener() 
			{
				@Override
				public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
				{
					// Without a connection the resume button does nothing, so the overlay stays
					// and onPause stays true.
					if(client_worker.mConnection == true)
					{
						client_worker.sendMessage(MessageArt.MESSAGE_PLAYER_PAUSE_END);
						onPause = false;
						ClientScene.this.clearChildScene();
					}
				}
			});
			
			final ButtonSprite zumMenu = new ButtonSprite(baseSprite.getWidth()/2+100, this.getHeight()/2-50, resourcesManager.mTextureRegion_backtoMenu, vbom);
			baseSprite.attachChild(zumMenu);
			zumMenu.setOnClickListener(new ButtonSprite.OnClickListener() 
			{
				@Override
				public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
				{
					// Unlike the game over button, this sends the quit message whether or not the
					// connection holds.
					client_worker.sendMessage(MessageArt.MESSAGE_PLAYER2_QUIT);
					SceneManager.getInstance().loadMenuScene(engine);
				}
			});
			
			pauseChildScene.registerTouchArea(zumMenu);
			// Both buttons must be registered on the child scene, since with modal touch the table
			// never sees these touches.
			pauseChildScene.registerTouchArea(play);
			pauseChildScene.setBackgroundEnabled(false);
			pauseChildScene.setTouchAreaBindingOnActionDownEnabled(true);
			pauseChildScene.setTouchAreaBindingOnActionMoveEnabled(true);
			this.setChildScene(pauseChildScene, false, true, true);
			
		}
}
