/*
 * Singleton store for the game's engine references and its loaded graphics and fonts, which scenes
 * read straight from the public fields. prepareManager must run first, because every loader
 * dereferences activity or engine and would otherwise throw NullPointerException.
 * loadMenuResources then fills the fields in a fixed order: menu graphics, game graphics, then
 * fonts. Single images become their own texture with one region covering it, while animation
 * sheets are registered on buildable atlases, packed by build() and only then uploaded by load().
 * Asset and packing failures are printed or logged rather than thrown, so a field can still be
 * null after loading returns.
 */
package de.tordatix.hlowairhockey.manager;

import android.graphics.Color;

import de.tordatix.hlowairhockey.GameActivity;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

public class ResourcesManager {

	// ===========================================================
	// Fields
	// ===========================================================
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	/**
	 * These four references stay null until prepareManager stores them.
	 */
	public BoundCamera camera;
	public VertexBufferObjectManager vbom;
	public Engine engine;
	public GameActivity activity;
	/**
	 * The region fields below are written only by the loaders and stay null until the loader that
	 * fills them has run without an earlier failure in the same try block.
	 */
	public ITextureRegion mTextureButton_normal;
	public ITextureRegion mTextureRegion_MenuBackground;
	public ITextureRegion mTextureRegion_auswahl;
	public ITextureRegion mTextureRegion_Base;
	public ITextureRegion mTextureRegion_RingRotation;

	public ITextureRegion mTexture_Redhockey;
	public ITextureRegion mTexture_Bluehockey;
	public ITiledTextureRegion mTextureRegion_reload;
	public ITiledTextureRegion mTextureRegion_play;
	public ITiledTextureRegion mTextureRegion_backtoMenu;
	public ITiledTextureRegion mTexture_Puck;
	public ITiledTextureRegion mTextureRegion_Frame_Animated;
	public ITiledTextureRegion mTextureRegion_Frame;
	public ITiledTextureRegion mTextureRegion_Play_start;
	public ITiledTextureRegion mTextureRegion_ExitButton;
	public ITextureRegion mTexture_Background;
	public ITextureRegion mTexture_Particle_Point;
	public ITiledTextureRegion mTiledTexture_Rand;
	public TextureRegion mTexture_Particle_Rand;
	public ITextureRegion mTexture_Circle;

	public ITiledTextureRegion mTiledTexture_Rand_Blue;
	public ITiledTextureRegion mTiledTexture_Rand_Green;
	public ITiledTextureRegion mTiledTexture_Rand_Pink;
	public ITiledTextureRegion mTiledTexture_Rand_orange;

	public ITiledTextureRegion mTiledTexture_Rand_small_Blue;
	public ITiledTextureRegion mTiledTexture_Rand_small_Green;
	public ITiledTextureRegion mTiledTexture_Rand_small_Pink;
	public ITiledTextureRegion mTiledTexture_Rand_small_Orange;

	public ITiledTextureRegion mTiledTexture_RedPlayer;
	public ITiledTextureRegion mTiledTexture_BluePlayer;

	public Font font;
	public Font font2;
	public Font fontThron;

	/**
	 * Also runs loadGameGraphics, so puck, player and border sheets are ready once the menu has
	 * loaded. Each graphics loader sets its own asset prefix first, so their order does not change
	 * which files are read.
	 */
	public void loadMenuResources() {

		loadMenuGraphics();
		loadMenuAudio();
		loadGameGraphics();
		loadMenuFonts();
	}

	public void loadGameResources() {

		loadGameFonts();
		loadGameAudio();
	}

	/**
	 * Everything sits in one outer try block, so an IOException from any single-image texture
	 * skips every later step, including atlas packing and the remaining images, and leaves those
	 * fields null.
	 */
	private void loadMenuGraphics() {
		try {

			//auswahl_screen
			final Texture auswahl = new AssetBitmapTexture(
					activity.getTextureManager(), activity.getAssets(),
					"gfx/backtextures/level_horizontal.png");
			// load() hands the texture to the texture manager for upload; extractFromTexture then
			// yields a region spanning the whole image, e.g. a 1024x600 image gives a 1024x600
			// region.
			auswahl.load();
			this.mTextureRegion_auswahl = TextureRegionFactory
					.extractFromTexture(auswahl);

			//auswahl_screen Base der arena
			final Texture base = new AssetBitmapTexture(
					activity.getTextureManager(), activity.getAssets(),
					"gfx/backtextures/base.png");
			base.load();
			this.mTextureRegion_Base = TextureRegionFactory
					.extractFromTexture(base);

			//auswahl_screen Rotationsring
			final Texture ringrotation = new AssetBitmapTexture(
					activity.getTextureManager(), activity.getAssets(),
					"gfx/backtextures/ringrotation.png");
			ringrotation.load();
			this.mTextureRegion_RingRotation = TextureRegionFactory
					.extractFromTexture(ringrotation);

			//MenuButtons
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath("gfx/backtextures/");
			// A 1024x1024 atlas that at first only records its sources; the regions receive their
			// positions when build() packs them.
			BuildableBitmapTextureAtlas mBitmapToMenuAndReaload = new BuildableBitmapTextureAtlas(
					activity.getTextureManager(), 1024, 1024,
					TextureOptions.BILINEAR);

			// Three columns by one row split the sheet into three equal frames side by side, so a
			// 300 px wide strip gives 100 px frames indexed 0 to 2.
			this.mTextureRegion_reload = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapToMenuAndReaload,
							activity.getAssets(), "realoadani.png", 3, 1);
			this.mTextureRegion_backtoMenu = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapToMenuAndReaload,
							activity.getAssets(), "tomenuani.png", 3, 1);
			this.mTextureRegion_play = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapToMenuAndReaload,
							activity.getAssets(), "playanimated.png", 3, 1);

			this.mTextureRegion_Play_start = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapToMenuAndReaload,
							activity.getAssets(), "playstartsheet.png", 3, 1);

			// A 1400x300 atlas; all three sheets registered on it must fit together inside those
			// bounds or build() throws.
			BuildableBitmapTextureAtlas mBitmapFrameAnimation = new BuildableBitmapTextureAtlas(
					activity.getTextureManager(), 1400, 300,
					TextureOptions.BILINEAR);

			// Six columns: a 1200 px wide strip would give six 200 px frames.
			this.mTextureRegion_Frame_Animated = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapFrameAnimation,
							activity.getAssets(), "frameanimation.png", 6, 1);

			this.mTextureRegion_Frame = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapFrameAnimation,
							activity.getAssets(), "frameanimationtouch.png",
							3, 1);
			this.mTextureRegion_ExitButton = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapFrameAnimation,
							activity.getAssets(), "exitanimated.png", 3, 1);

			try {

				// build() must come before load(), since packing fixes where each sheet lands
				// before the pixels are uploaded. The zeros ask for no border spacing, no spacing
				// between sources and no padding, so sheets sit edge to edge. The frame atlas is
				// built first, so a packing failure there also leaves the button atlas unbuilt and
				// unloaded.
				mBitmapFrameAnimation
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
								0, 0, 0));
				mBitmapFrameAnimation.load();
				mBitmapToMenuAndReaload
						.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
								0, 0, 0));
				mBitmapToMenuAndReaload.load();

			} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				// Only logged; because this inner catch absorbs it, the method still goes on to
				// load the background and button images.
				Debug.e(e);
			}

			final Texture menubackground = new AssetBitmapTexture(
					activity.getTextureManager(), activity.getAssets(),
					"gfx/backtextures/backgroundglow.png");

			menubackground.load();

			this.mTextureRegion_MenuBackground = TextureRegionFactory
					.extractFromTexture(menubackground);

			// Start and input buttons of the client's search screen
			final Texture buttonNormal = new AssetBitmapTexture(
					activity.getTextureManager(), activity.getAssets(),
					"gfx/backtextures/button_normal.png");
			buttonNormal.load();
			this.mTextureButton_normal = TextureRegionFactory
					.extractFromTexture(buttonNormal);
		} catch (final IOException e) {

			// Printed only; the caller carries on as if loading had succeeded.
			e.printStackTrace();
		}

	}

	private void loadMenuAudio() {

	}

	private void loadMenuFonts() {
		// Same prefix idea as the atlas factory: "font.ttf" is read from fonts/font.ttf.
		FontFactory.setAssetBasePath("fonts/");
		// Each font gets its own 512x512 atlas, created through the engine's texture manager while
		// the font itself is registered with the activity's font manager, so both references must
		// already be set.
		final ITexture fontTexture = new BitmapTextureAtlas(engine
				.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Arguments after the file name: glyph size 40, antialiasing on, fill color, stroke width
		// 3 and white stroke color.
		this.font = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				fontTexture, activity.getAssets(), "font.ttf", 40.0f, true,
				Color.BLACK, 3f, Color.WHITE);
		// load() uploads the font's backing texture so text can be drawn with it.
		this.font.load();

		final ITexture fontTexture2 = new BitmapTextureAtlas(engine
				.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.font2 = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				fontTexture2, activity.getAssets(), "galaxy.ttf", 25.0f, true,
				Color.rgb(176, 196, 222), 3f, Color.WHITE);

		this.font2.load();

		final ITexture fontTexture3 = new BitmapTextureAtlas(engine
				.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The same stroke setup, at size 60, for the third font.
		this.fontThron = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				fontTexture3, activity.getAssets(), "tron.ttf", 60f, true,
				Color.rgb(255, 211, 155), 3f, Color.WHITE);
		this.fontThron.load();

	}

	/**
	 * Works in two stages: four plain images loaded in their own try block, then six buildable
	 * atlases of tiled sheets packed and loaded in a second try block. A failure in the first
	 * stage does not stop the second.
	 */
	private void loadGameGraphics() {

		try {

			// BitmapTexture reads the image through the anonymous opener, which opens a new asset
			// stream each time it is called.
			final ITexture Basis_Texture = new BitmapTexture(
					engine.getTextureManager(), new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/glowbackground22.png");
						}
					});

			Basis_Texture.load();

			final ITexture particlpoint = new BitmapTexture(
					engine.getTextureManager(), new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/star_small_disable.png");
						}
					});

			particlpoint.load();

			final ITexture particle_rand = new BitmapTexture(
					engine.getTextureManager(), new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open(
									"gfx/particle_point.png");
						}
					});

			particle_rand.load();

			final ITexture circle_texture = new BitmapTexture(
					engine.getTextureManager(), new IInputStreamOpener() {
						@Override
						public InputStream open() throws IOException {
							return activity.getAssets().open("gfx/circle.png");
						}
					});

			circle_texture.load();

			// Regions are extracted only after all four loads, so an IOException from any of them
			// leaves all four regions null, not just the one that failed.
			this.mTexture_Circle = TextureRegionFactory
					.extractFromTexture(circle_texture);

			this.mTexture_Particle_Rand = TextureRegionFactory
					.extractFromTexture(particle_rand);

			this.mTexture_Background = TextureRegionFactory
					.extractFromTexture(Basis_Texture);

			this.mTexture_Particle_Point = TextureRegionFactory
					.extractFromTexture(particlpoint);

		} catch (final IOException e) {
			e.printStackTrace();
		}

		// Resets the shared prefix: "animatedpuck.png" now resolves to gfx/animatedpuck.png rather
		// than the folder set in loadMenuGraphics.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BuildableBitmapTextureAtlas mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);

		// Five columns by one row: a 500 px wide puck sheet gives five 100 px frames.
		this.mTexture_Puck = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlas, activity
						.getAssets(), "animatedpuck.png", 5, 1);


		// Border sheets are one column by five rows, stacked vertically; a 100x500 image yields
		// five 100x100 tiles.
		this.mTiledTexture_Rand_Blue = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlas, activity
						.getAssets(), "side1_all_blue.png", 1, 5);

		this.mTiledTexture_Rand_Green = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlas, activity
						.getAssets(), "side1_all_green.png", 1, 5);

		// Further 1024x1024 atlases spread the border sheets across several textures; each atlas
		// is packed and loaded on its own below.
		BuildableBitmapTextureAtlas mBitmapTextureAtlasRand = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		
		this.mTiledTexture_Rand_Green = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasRand, activity
						.getAssets(), "side1_all_green.png", 1, 5);
		
		this.mTiledTexture_Rand_Pink = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasRand, activity
						.getAssets(), "side1_all_pink.png", 1, 5);
		
		BuildableBitmapTextureAtlas mBitmapTextureAtlasRand_1 = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		
		this.mTiledTexture_Rand_orange = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasRand_1, activity
						.getAssets(), "side1_all_orange.png", 1, 5);
		
		this.mTiledTexture_Rand_small_Blue = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasRand_1, activity
						.getAssets(), "side1_all_blue_small.png", 1, 5);
		
		this.mTiledTexture_Rand_small_Green = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasRand_1, activity
						.getAssets(), "side1_all_green_small.png", 1, 5);
		
		BuildableBitmapTextureAtlas mBitmapTextureAtlasRand_2 = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		
		this.mTiledTexture_Rand_small_Pink = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasRand_2, activity
						.getAssets(), "side1_all_pink_small.png", 1, 5);
		
		this.mTiledTexture_Rand_small_Orange = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasRand_2, activity
						.getAssets(), "side1_all_orange_small.png", 1, 5);

		// Each player sheet gets its own 1000x200 atlas; at five columns, a sheet filling that
		// width gives 200 px frames.
		BuildableBitmapTextureAtlas mBitmapTextureAtlasRedPlayer = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1000, 200,
				TextureOptions.BILINEAR);
	
		
		this.mTiledTexture_RedPlayer = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasRedPlayer, activity
						.getAssets(), "redpucksheet.png", 5, 1);

		BuildableBitmapTextureAtlas mBitmapTextureAtlasBluePlayer = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1000, 200,
				TextureOptions.BILINEAR);

			
		this.mTiledTexture_BluePlayer = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureAtlasBluePlayer, activity
						.getAssets(), "bluepucksheet.png", 5, 1);

		// All six atlases are built and loaded in this order inside one try, so a sheet that does
		// not fit aborts that atlas and every later one, while their region fields are already
		// assigned.
		try {
			mBitmapTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
			mBitmapTextureAtlas.load();

			mBitmapTextureAtlasRand
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
			mBitmapTextureAtlasRand.load();

			mBitmapTextureAtlasRand_1
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 0));
			mBitmapTextureAtlasRand_1.load();
			
			mBitmapTextureAtlasRand_2
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 0));
			mBitmapTextureAtlasRand_2.load();
			
			mBitmapTextureAtlasRedPlayer
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 0));
			mBitmapTextureAtlasRedPlayer.load();
			
			mBitmapTextureAtlasBluePlayer
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 0));
			mBitmapTextureAtlasBluePlayer.load();
			
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// Logged only; the method returns normally.
			Debug.e(e);
		}

	}

	private void loadGameFonts() {

	}

	private void loadGameAudio() {

	}

	public void loadMenuTextures() {

	}

	public void unloadMenuTextures() {

	}

	/**
	 * @param engine
	 * @param activity
	 * @param camera
	 * @param vbom
	 * <br><br>
	 *           We use this method at beginning of game loading, to prepare
	 *            Resources Manager properly, setting all needed parameters, so
	 *           we can latter access them from different classes (eg.
	 *           scenes)
	 */
	public static void prepareManager(final Engine engine,
			final GameActivity activity, final BoundCamera camera,
			final VertexBufferObjectManager vbom) {
		// Writes into the one shared instance, so a second call replaces the references seen by
		// every class that reads them.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	/**
	 * Returns the same object on every call.
	 */
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public void unloadGameTextures() {

	}

	public void loadSplashScreen() {

	}

	public void unloadSplashScreen() {

	}

}
