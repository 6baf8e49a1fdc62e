/*
 * Builds the main menu scene: a background, eight animated border strips, and play and exit
 * buttons, each with a spinning ring. A repeating timer starts the strips' animations one at a
 * time, in a fixed order around the screen edge, using the shared counter zahl. Tapping play
 * disables it, hides both buttons and builds a fresh overlay child scene with game-mode buttons. A
 * difficulty or local mode runs a frame animation on its button, then clears the overlay, restores
 * the buttons and asks SceneManager to load a game scene with a mode key; server and client load
 * at once. The back key closes the overlay and restores the buttons the same way.
 */
package de.tordatix.hlowairhockey.scene;

import de.tordatix.hlowairhockey.base.BaseScene;
import de.tordatix.hlowairhockey.manager.SceneManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class MainMenuScene extends BaseScene
{
    /**
     * Index of the next border strip the timer animates, cycling 0 to 7; createScene resets it so
     * each cycle starts at the bottom-left strip.
     */
    int zahl = 0;
    
    /**
     * Public and kept as fields because the overlay's listeners and onBackKeyPressed hide, show
     * and re-enable these buttons after createScene has returned.
     */
    public ButtonSprite playButton;
    public ButtonSprite exitButton;
    
    /**
     * Rebuilt from scratch on every tap of play, so its touch areas and buttons never carry over
     * from an earlier opening.
     */
    private Scene auswahlChildScene;
    private SequenceEntityModifier modifier;
    	
	
	/**
	 * Children are drawn in attach order, so the background is attached first to stay under the
	 * strips and buttons.
	 */
	@Override
	public void createScene()
	{
		//Background
		final Sprite spBackground = new Sprite(400, 240, this.resourcesManager.mTextureRegion_MenuBackground, vbom);
		attachChild(spBackground);
		
		//Ränder
		final AnimatedSprite Animated_down_left= new AnimatedSprite(200, 20, 400, 40, resourcesManager.mTiledTexture_Rand_orange, vbom);
        attachChild(Animated_down_left);
        final AnimatedSprite Animated_down_right = new AnimatedSprite(600, 20, 400, 40, resourcesManager.mTiledTexture_Rand_Pink, vbom);
		attachChild(Animated_down_right);
		final AnimatedSprite Animated_up_left = new AnimatedSprite(200, 460, 400, 40, resourcesManager.mTiledTexture_Rand_Blue, vbom);
        attachChild(Animated_up_left);
        final AnimatedSprite Animated_up_right = new AnimatedSprite(600, 460, 400, 40, resourcesManager.mTiledTexture_Rand_Green, vbom);
        attachChild(Animated_up_right);
       
      
		
		
		//Seitenränder //90 grad nach rechts drehen
		final AnimatedSprite playerredRand = new AnimatedSprite(10,405, 110, 35, resourcesManager.mTiledTexture_Rand_small_Blue, vbom);
		playerredRand.setRotation(90);
		attachChild(playerredRand);
		final AnimatedSprite playerredRand2 = new AnimatedSprite(10,75, 110, 35, resourcesManager.mTiledTexture_Rand_small_Green, vbom);
		playerredRand2.setRotation(90);
		attachChild(playerredRand2);
	
		final AnimatedSprite playerblueRand = new AnimatedSprite(790,75, 110, 35, resourcesManager.mTiledTexture_Rand_small_Pink, vbom);
		playerblueRand.setRotation(90);
        attachChild(playerblueRand);
		final AnimatedSprite playerblueRand2 = new AnimatedSprite(790,405, 110, 35, resourcesManager.mTiledTexture_Rand_small_Green, vbom);
		playerblueRand2.setRotation(90);
		attachChild(playerblueRand2);
		
       // Restarting at 0 means the first timer tick always animates the bottom-left strip.
       zahl = 0;
		//Play Button
		playButton = new ButtonSprite(410, 240, this.resourcesManager.mTextureRegion_play, vbom);
		attachChild(playButton);
		// Coordinates are in the button's local space: half width minus 10 and half height put the
		// ring just left of the button's centre.
		final Sprite rotation = new Sprite(playButton.getWidth()/2-10, playButton.getHeight()/2, this.resourcesManager.mTextureRegion_RingRotation, vbom);
		playButton.attachChild(rotation);
		playButton.setOnClickListener(new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{	
		           // Disabling play first keeps a second tap from building another overlay while
		           // this one is open; every path that closes the overlay re-enables it.
		           playButton.setEnabled(false);
		           auswahlChildSceneErstellen();
		          
			}
		});
		// The 0.8 scale also shrinks the attached ring, since children take their parent's
		// transform.
		playButton.setScale(0.8f);
		// Without registering the button as a touch area its onClick listener never receives
		// touches.
		registerTouchArea(playButton);
		
		exitButton = new ButtonSprite(600, 150, this.resourcesManager.mTextureRegion_ExitButton, vbom);
		attachChild(exitButton);
		final Sprite rotation_exit = new Sprite(exitButton.getWidth()/2-10, exitButton.getHeight()/2, this.resourcesManager.mTextureRegion_RingRotation, vbom);
		exitButton.attachChild(rotation_exit);
		exitButton.setOnClickListener(new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{	
				exitButton.setEnabled(false);
				System.exit(0);
			
			}
		});
		exitButton.setScale(0.8f);
		registerTouchArea(exitButton);
		
		//Start Ring animation
     	rotation.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5, 0, 360)));
    	rotation_exit.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5, 0, 360)));
		
		// Fires every 0.1 s and starts one strip per tick, at 100 ms per frame with a loop count
		// of 0, so a full round of eight strips takes 0.8 s. The order runs bottom-left,
		// bottom-right, right side low then high, top-right, top-left, left side high then low, so
		// the animation travels around the screen counter-clockwise before zahl returns to 0.
		final TimerHandler time = new TimerHandler(0.1f, true, new ITimerCallback()
        {  
            public void onTimePassed(final TimerHandler pTimerHandler)
            { 
            	if(zahl==0){
            		Animated_down_left.animate(100, 0);
            		zahl++;
            	}
            	else if(zahl==1){
            		Animated_down_right.animate(100, 0);
            		zahl++;
            	}
            	else if(zahl==2){
            		playerblueRand.animate(100, 0);
            		zahl++;
            	}
            	else if(zahl==3){
            		playerblueRand2.animate(100, 0);
            		zahl++;
            	}
            	else if(zahl==4){
            		Animated_up_right.animate(100, 0);
            		zahl++;
            	}
            	else if(zahl==5){
            		Animated_up_left.animate(100, 0);
            		zahl++;
            	}
            	else if(zahl==6){
            		playerredRand.animate(100, 0);
            		zahl++;
            	}
            	else if(zahl==7){
            		playerredRand2.animate(100, 0);
            		zahl=0; 
            	}
            }
        });      
        registerUpdateHandler(time);
		final AnimatedRectangle animatedScene = new AnimatedRectangle(this.vbom);
        animatedScene.showAnimation(camera, this);
        // With binding on action down, a touch that starts on a button keeps sending its move and
        // up events to that button even after the finger leaves it.
        setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	private void auswahlChildSceneErstellen() 
	{
		// Called only from the play button's listener, which has already disabled play.
		auswahlChildScene = new Scene();
		// This keeps the main menu drawn beneath the selection panel.
		auswahlChildScene.setBackgroundEnabled(false); // kein Hintergrund
		
		// The panel is created at an explicit 600 by 365 size, so getWidth and getHeight below
		// return those values, and the 0.85 scale is then applied to the panel with everything
		// attached to it.
		final Sprite backAuswahl = new Sprite(400, 190, 600, 365, this.resourcesManager.mTextureRegion_auswahl, vbom);
		backAuswahl.setScale(0.85f);
		auswahlChildScene.attachChild(backAuswahl);
		
		// Labels sit at width/7 (about 86) and heights 365/1.4 (about 261), 365/2.4 (about 152)
		// and 365/6.2 (about 59), forming three rows: AI at the top, Wifi in the middle, local
		// 1vs1 at the bottom.
		backAuswahl.attachChild(new Text(backAuswahl.getWidth()/7, backAuswahl.getHeight()/1.4f, this.resourcesManager.font2, "VS Ai", vbom));
		backAuswahl.attachChild(new Text(backAuswahl.getWidth()/7, backAuswahl.getHeight()/2.4f, this.resourcesManager.font2, "over\n\rWifi", vbom));
		backAuswahl.attachChild(new Text(backAuswahl.getWidth()/7, backAuswahl.getHeight()/6.2f, this.resourcesManager.font2, "1vs1", vbom));
		
		// Server sits at x 600/2 = 300 and Client at 600/1.35 (about 444), both on the middle row
		// at height 365/2.4.
		ButtonSprite ServerBtn = new ButtonSprite(backAuswahl.getWidth()/2f, backAuswahl.getHeight()/2.4f, this.resourcesManager.mTextureRegion_Frame, vbom);
		ServerBtn.attachChild(new Text(ServerBtn.getWidth()/2f, ServerBtn.getHeight()/2f, this.resourcesManager.font2, "Server", vbom));
		
		ButtonSprite ClientBtn = new ButtonSprite(backAuswahl.getWidth()/1.35f, backAuswahl.getHeight()/2.4f, this.resourcesManager.mTextureRegion_Frame, vbom);
		ClientBtn.attachChild(new Text(ServerBtn.getWidth()/2f, ServerBtn.getHeight()/2f, this.resourcesManager.font2, "Client", vbom));
	
		// Difficulty buttons share the top row at x 600/2.5 = 240 (Easy), 600/1.57 (about 382,
		// Middle) and 600/1.15 (about 522, Hard).
		final ButtonSprite leichtbtn = new ButtonSprite(backAuswahl.getWidth()/2.5f, backAuswahl.getHeight()/1.4f, this.resourcesManager.mTextureRegion_Frame, vbom);
		leichtbtn.attachChild(new Text(ServerBtn.getWidth()/2F, ServerBtn.getHeight()/2f, this.resourcesManager.font2, "Easy", vbom));
			leichtbtn.setOnClickListener(new ButtonSprite.OnClickListener() 
		{
				@Override
				public void onClick(ButtonSprite pButtonSprite,float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{	
			
					// Attached to the same panel as the button and created at the button's
					// position, so the frame animation lies exactly over the tapped button.
					final AnimatedSprite ani = new AnimatedSprite(leichtbtn.getX(), leichtbtn.getY(), resourcesManager.mTextureRegion_Frame_Animated,vbom);
					backAuswahl.attachChild(ani);
					// Plays once at 75 ms per frame without looping; only onAnimationFinished
					// acts, so the scene load waits until the last frame.
					ani.animate(75, false, new AnimatedSprite.IAnimationListener() 
					{
						@Override
						public void onAnimationStarted(
								final AnimatedSprite pAnimatedSprite,
								final int pInitialLoopCount) {
						}

						@Override
						public void onAnimationLoopFinished(
								final AnimatedSprite pAnimatedSprite,
								final int pRemainingLoopCount,
								final int pInitialLoopCount) {
						}

						@Override
						public void onAnimationFrameChanged(
								final AnimatedSprite pAnimatedSprite,
								final int pOldFrameIndex,
								final int pNewFrameIndex) {
						}

						@Override
						public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) 
						{
							// The overlay is closed and the menu buttons shown before the load,
							// and play is re-enabled last, matching onBackKeyPressed.
							clearChildScene();
							exitButton.setVisible(true);
							playButton.setVisible(true);
							
							 SceneManager.getInstance().loadGameScene(engine, "singleeasy");
							 playButton.setEnabled(true);
						}
					});
					// Detaching the button and clearing the panel's touch areas after the first tap
					// stops a second tap, here or on another mode, from starting another overlay
					// and another scene load.
					leichtbtn.detachSelf();
					auswahlChildScene.clearTouchAreas();

				}
		});
	

		// Same flow as Easy, but loads the scene with the key singlemiddle.
		final ButtonSprite mittelbtn = new ButtonSprite(backAuswahl.getWidth()/1.57f, backAuswahl.getHeight()/1.4f, this.resourcesManager.mTextureRegion_Frame, vbom);
		mittelbtn.attachChild(new Text(ServerBtn.getWidth()/2f, ServerBtn.getHeight()/2f,this.resourcesManager.font2, "Middle", vbom));
		mittelbtn.setOnClickListener(new ButtonSprite.OnClickListener() 
		{
				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{	
					final AnimatedSprite ani = new AnimatedSprite(mittelbtn.getX(), mittelbtn.getY(), resourcesManager.mTextureRegion_Frame_Animated,vbom);
					backAuswahl.attachChild(ani);
					ani.animate(75, false, new AnimatedSprite.IAnimationListener() 
					{
						@Override
						public void onAnimationStarted(
								final AnimatedSprite pAnimatedSprite,
								final int pInitialLoopCount) {
						}

						@Override
						public void onAnimationLoopFinished(
								final AnimatedSprite pAnimatedSprite,
								final int pRemainingLoopCount,
								final int pInitialLoopCount) {
						}

						@Override
						public void onAnimationFrameChanged(
								final AnimatedSprite pAnimatedSprite,
								final int pOldFrameIndex,
								final int pNewFrameIndex) {
						}

						@Override
						public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) 
						{
							clearChildScene();
							exitButton.setVisible(true);
							playButton.setVisible(true);
							
							 SceneManager.getInstance().loadGameScene(engine, "singlemiddle");
							 playButton.setEnabled(true);
						}
					});
					mittelbtn.detachSelf();
					auswahlChildScene.clearTouchAreas();
				
			}
		});
		
		// Same flow as Easy at the right of the top row, loading singlehard.
		final ButtonSprite hardbtn = new ButtonSprite(backAuswahl.getWidth()/1.15f, backAuswahl.getHeight()/1.4f, this.resourcesManager.mTextureRegion_Frame, vbom);
		hardbtn.attachChild(new Text(ServerBtn.getWidth()/2f, ServerBtn.getHeight()/2f, this.resourcesManager.font2, "Hard", vbom));
		hardbtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				final AnimatedSprite ani = new AnimatedSprite(hardbtn.getX(), hardbtn.getY(), resourcesManager.mTextureRegion_Frame_Animated,vbom);
				backAuswahl.attachChild(ani);
				ani.animate(75, false, new AnimatedSprite.IAnimationListener() 
				{
					@Override
					public void onAnimationStarted(
							final AnimatedSprite pAnimatedSprite,
							final int pInitialLoopCount) {
					}

					@Override
					public void onAnimationLoopFinished(
							final AnimatedSprite pAnimatedSprite,
							final int pRemainingLoopCount,
							final int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(
							final AnimatedSprite pAnimatedSprite,
							final int pOldFrameIndex,
							final int pNewFrameIndex) {
					}

					@Override
					public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) 
					{
						clearChildScene();
						exitButton.setVisible(true);
						playButton.setVisible(true);
						
						 SceneManager.getInstance().loadGameScene(engine, "singlehard");
						 playButton.setEnabled(true);
					}
				});
				hardbtn.detachSelf();
				auswahlChildScene.clearTouchAreas();
			
			}
		});
       
		// Same flow as Easy on the bottom row under Middle's x position, loading localplay.
		final ButtonSprite localbtn = new ButtonSprite(backAuswahl.getWidth()/1.57f, backAuswahl.getHeight()/6.2f, this.resourcesManager.mTextureRegion_Frame, vbom);
		localbtn.attachChild(new Text(ServerBtn.getWidth()/2f, ServerBtn.getHeight()/2f, this.resourcesManager.font2, "Local", vbom));
		localbtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				final AnimatedSprite ani = new AnimatedSprite(localbtn.getX(), localbtn.getY(), resourcesManager.mTextureRegion_Frame_Animated,vbom);
				backAuswahl.attachChild(ani);
				ani.animate(75, false, new AnimatedSprite.IAnimationListener() 
				{
					@Override
					public void onAnimationStarted(
							final AnimatedSprite pAnimatedSprite,
							final int pInitialLoopCount) {
					}

					@Override
					public void onAnimationLoopFinished(
							final AnimatedSprite pAnimatedSprite,
							final int pRemainingLoopCount,
							final int pInitialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(
							final AnimatedSprite pAnimatedSprite,
							final int pOldFrameIndex,
							final int pNewFrameIndex) {
					}

					@Override
					public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) 
					{
						clearChildScene();
						exitButton.setVisible(true);
						playButton.setVisible(true);
						
						 SceneManager.getInstance().loadGameScene(engine, "localplay");
						 playButton.setEnabled(true);
					}
				});
				localbtn.detachSelf();
				auswahlChildScene.clearTouchAreas();

				
			}
		});
		 
		
		
		// Server and Client load their game scene right away, without the frame animation or
		// touch-area clearing used by the other modes.
		ServerBtn.setOnClickListener(new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{	
				SceneManager.getInstance().loadGameScene(engine, "server");
				playButton.setEnabled(true);
			}
		});
		ClientBtn.setOnClickListener(new ButtonSprite.OnClickListener() 
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{	
				SceneManager.getInstance().loadGameScene(engine, "client");		
				playButton.setEnabled(true);
			}
		});
		// Touch areas go on the overlay scene, not this scene, because touches go to the child
		// scene while it is shown.
		auswahlChildScene.registerTouchArea(ServerBtn);
		auswahlChildScene.registerTouchArea(ClientBtn);
		auswahlChildScene.registerTouchArea(leichtbtn);
		auswahlChildScene.registerTouchArea(mittelbtn);
		auswahlChildScene.registerTouchArea(hardbtn);
		auswahlChildScene.registerTouchArea(localbtn);
		
		// Buttons are attached after their listeners and labels are set, so each is complete once
		// it becomes part of the panel.
		backAuswahl.attachChild(ServerBtn);
		backAuswahl.attachChild(ClientBtn);
		backAuswahl.attachChild(leichtbtn);
		backAuswahl.attachChild(mittelbtn);
		backAuswahl.attachChild(hardbtn);
		backAuswahl.attachChild(localbtn);
		// Hiding the menu buttons keeps them from showing through the transparent overlay; each
		// closing path makes them visible again.
		exitButton.setVisible(false);
		playButton.setVisible(false);
		
		
		// This call is given both the overlay and this scene, unlike the two-argument construction
		// in createScene.
		final AnimatedRectangle animatedScene = new AnimatedRectangle(this.vbom, this.auswahlChildScene, this);
		animatedScene.showAnimation(camera, this);
		// Bindings on the overlay match the ones set on the menu, so a drag that starts on a mode
		// button stays with that button.
		auswahlChildScene.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		auswahlChildScene.setTouchAreaBindingOnActionDownEnabled(true);
		auswahlChildScene.setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	@Override
	public void onBackKeyPressed() 
	{
		// Restores the same state as the mode buttons' finish handlers: overlay cleared, both
		// buttons visible, play enabled again.
		clearChildScene();
		exitButton.setVisible(true);
		playButton.setVisible(true);
	
		playButton.setEnabled(true);
	}
	
	/**
	 * Returns a fixed type, the same whether or not the overlay is open.
	 */
	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_MENU;
	}
	
	@Override
	public void disposeScene()
	{}
}
