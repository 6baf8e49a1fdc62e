/*
 * Builds an AndEngine scene from the shared objects held by the ResourcesManager singleton. The
 * constructor copies the engine, activity, vertex buffer manager and camera into fields and then
 * calls createScene. Subclasses supply the scene's content, back-key handling, scene type and
 * disposal.
 */
package de.tordatix.hlowairhockey.base;

import android.app.Activity;

import de.tordatix.hlowairhockey.manager.ResourcesManager;
import de.tordatix.hlowairhockey.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {

    protected ResourcesManager resourcesManager;

    protected Engine engine;

    protected Activity activity;

    protected VertexBufferObjectManager vbom;

    protected BoundCamera camera;

    public BaseScene() {

        resourcesManager = ResourcesManager.getInstance();

        engine = resourcesManager.engine;
        activity = resourcesManager.activity;
        vbom = resourcesManager.vbom;
        camera = resourcesManager.camera;

        // Java runs this before a subclass's own field initializers and constructor body, so
        // createScene cannot rely on subclass fields set there, and any value it stores in an
        // initialized subclass field is overwritten afterwards.
        createScene();
    }

    public abstract void createScene();

    public abstract void onBackKeyPressed();

    public abstract SceneManager.SceneType getSceneType();


    public abstract void disposeScene();

}
