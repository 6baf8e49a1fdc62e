/*
 * Base for Robolectric tests. Each test starts GameActivity through its full lifecycle, then
 * drives it by advancing the main looper's clock, which also drives the engine's frames, and by
 * sending touch events straight to the current scene. play opens a game mode from the menu as a
 * player would, and waitFor polls across real time for conditions that network threads set.
 */
package de.tordatix.hlowairhockey;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import de.tordatix.hlowairhockey.manager.SceneManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.tordatix.hlowairhockey.scene.MainMenuScene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Starts the app as Android does; the main looper's clock drives the engine's frames. */
public abstract class AppTest {
    protected GameActivity activity;

    @Before
    public void startApp() {
        // setup runs create, start and resume, so the engine callbacks run and the menu is current
        // before each test.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    protected static Scene scene() {
        // The cast to Scene lets tests pass touch events to the scene directly.
        return (Scene) SceneManager.getInstance().getCurrentScene();
    }

    protected static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One frame of 16 ms. */
    protected void frame() {
        idle(16);
    }

    /** Runs frames until the condition holds, in real time too, for the network threads. */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round also sleeps 16 ms of real time so other threads can progress; after 20 s of
        // real time the loop gives up and the assert fails with the given message.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            frame();
            Thread.sleep(16);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Play, then the mode's button on the panel, as a player does. */
    protected static Scene play(String label) {
        MainMenuScene menu = (MainMenuScene) scene();
        // Engine time passes before each tap, for anything the menu runs over time.
        idle(1200);
        tap(menu, menu.playButton);
        idle(1200);
        // The mode panel is taken as the first child of the menu's child scene, and a button is
        // matched by the text of its first child.
        Entity board = menu.getChildScene().getChildByIndex(0);
        for (int i = 0; i < board.getChildCount(); i++) {
            Entity child = board.getChildByIndex(i);
            if (child instanceof ButtonSprite && label.equals(((Text) child.getChildByIndex(0)).getText().toString())) {
                tap(menu, child);
            }
        }
        idle(600);
        return scene();
    }

    protected static float[] centre(Entity entity) {
        // The local centre is turned into scene coordinates, so nested or moved entities are
        // tapped at their true centre.
        return entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
    }

    protected static boolean touch(Scene scene, int action, float x, float y, int pointer) {
        // A touch event built from x, y, action and pointer, with no Android MotionEvent behind
        // it.
        return scene.onSceneTouchEvent(TouchEvent.obtain(x, y, action, pointer, null));
    }

    /** A tap in the middle of the entity, sent through the scene. */
    protected static void tap(Scene scene, Entity entity) {
        float[] p = centre(entity);
        // Down and up with pointer 0 at the same point make a tap.
        touch(scene, TouchEvent.ACTION_DOWN, p[0], p[1], 0);
        touch(scene, TouchEvent.ACTION_UP, p[0], p[1], 0);
    }
}
