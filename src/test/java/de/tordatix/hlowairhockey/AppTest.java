package de.tordatix.hlowairhockey;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import de.tordatix.hlowairhockey.manager.SceneManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Starts the app as Android does; the main looper's clock drives the engine's frames. */
public abstract class AppTest {
    protected GameActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    protected static Scene scene() {
        return (Scene) SceneManager.getInstance().getCurrentScene();
    }

    protected static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames until the condition holds, in real time too, for the network threads. */
    protected static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(16);
            Thread.sleep(16);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    protected static float[] centre(Entity entity) {
        return entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
    }

    protected static boolean touch(Scene scene, int action, float x, float y, int pointer) {
        return scene.onSceneTouchEvent(TouchEvent.obtain(x, y, action, pointer, null));
    }

    /** A tap in the middle of the entity, sent through the scene. */
    protected static void tap(Scene scene, Entity entity) {
        float[] p = centre(entity);
        touch(scene, TouchEvent.ACTION_DOWN, p[0], p[1], 0);
        touch(scene, TouchEvent.ACTION_UP, p[0], p[1], 0);
    }
}
