/*
 * Shared setup for the Wi-Fi tests. startGame walks both sides from discovery to a started game,
 * and dragRed checks that a client drag reaches the server. The server and client fields are set
 * by startGame, or by the test itself, and must be set before frame() runs.
 */
package de.tordatix.hlowairhockey.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.tordatix.hlowairhockey.AppTest;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * The app in "server" mode and, in the same process, a client scene built as SceneManager builds
 * it; each frame updates both. Runs inside a loopback-only network namespace.
 */
public abstract class WifiTest extends AppTest {
    protected ServerScene server;
    protected ClientScene client;

    @Override
    protected void frame() {
        super.frame();
        client.onUpdate(0.016f);
    }

    /**
     * Reads Text child index of the overlay's first child, the board that holds titles, messages
     * and buttons.
     */
    protected static String boardText(Scene overlay, int index) {
        return ((Text) overlay.getChildByIndex(0).getChildByIndex(index)).getText().toString();
    }

    protected static Entity boardChild(Scene overlay, int index) {
        return overlay.getChildByIndex(0).getChildByIndex(index);
    }

    /** Discovery, connection, the client's Ready and the server's start. */
    protected void startGame() throws InterruptedException {
        server = (ServerScene) play("Server");
        assertEquals("Waiting for Client", boardText(server.getChildScene(), 1));
        // Nothing else is called on the client, which must find and join the server by itself.
        client = new ClientScene();
        waitFor("the client is ready", () -> client.hasChildScene() && "Ready".equals(boardText(client.getChildScene(), 0)));
        assertEquals("Connected\n\rServer can start Game", boardText(client.getChildScene(), 1));
        waitFor("the server knows the client", () -> ServerScene.connectedClient);
        // Runs one more frame before reading the server's board, which must then show the joined
        // client.
        frame();
        assertEquals("Client connected\n\rStart the game", boardText(server.getChildScene(), 1));

        // Board child 2 starts the game, and both overlays must then close.
        tap(server, boardChild(server.getChildScene(), 2));
        assertNull(server.getChildScene());
        waitFor("the client's overlay is gone", () -> !client.hasChildScene());
    }

    /** Once the client shows the streamed table, it drags red by (100, 100); red follows on the server. */
    protected void dragRed() throws InterruptedException {
        // Waits for the start positions as streamed to the client: blue at x 700, red at 100 and
        // the puck at 400.
        waitFor("the client shows the streamed table", () -> Math.abs(client.player2.getX() - 700) < 3
                && Math.abs(client.player.getX() - 100) < 3 && Math.abs(client.spPuck.getX() - 400) < 3);
        float[] red = centre(client.player);
        touch(client, TouchEvent.ACTION_DOWN, red[0], red[1], 0);
        // Ten moves of (10, 10), each followed by a frame and 30 ms, take red from about (100,
        // 240) to (200, 340), where the server's red must end up within 15.
        for (int i = 1; i <= 10; i++) {
            touch(client, TouchEvent.ACTION_MOVE, red[0] + 10 * i, red[1] + 10 * i, 0);
            frame();
            Thread.sleep(30);
        }
        waitFor("the client's drag moves red on the server", () -> Math.hypot(server.player.getX() - 200, server.player.getY() - 340) < 15);
        touch(client, TouchEvent.ACTION_UP, 200, 340, 0);
    }
}
