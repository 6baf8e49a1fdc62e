/*
 * Checks that a pause or resume started on either side of a Wi-Fi game shows on the other side. It
 * also checks that the client quitting from its pause board ends the server's game with a message
 * and clears ServerScene.connectedClient.
 */
package de.tordatix.hlowairhockey.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiPauseQuitTest extends WifiTest {

    @Test
    public void pauseAndResumeOnEitherSideReachBothAndTheClientsQuitEndsTheServersGame() throws InterruptedException {
        startGame();

        // The activity's key events reach the server, which pauses on them below, so the client's
        // Back handler is called directly.
        client.onBackKeyPressed();
        waitFor("the client's pause reaches the server", () -> server.onPause && server.hasChildScene());
        assertEquals("Pause", boardText(client.getChildScene(), 0));
        // Board child 2 resumes the game; child 3, used below, quits.
        tap(client, boardChild(client.getChildScene(), 2));
        assertNull(client.getChildScene());
        waitFor("the client's resume reaches the server", () -> !server.onPause && !server.hasChildScene());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(server.onPause);
        waitFor("the server's pause reaches the client", () -> client.onPause && client.hasChildScene());
        tap(server, boardChild(server.getChildScene(), 2));
        waitFor("the server's resume reaches the client", () -> !client.onPause && !client.hasChildScene());

        client.onBackKeyPressed();
        // Only the server's pause is awaited before the client quits.
        waitFor("paused again", () -> server.onPause);
        tap(client, boardChild(client.getChildScene(), 3));
        waitFor("the client's quit ends the server's game", () -> server.hasChildScene()
                && "Player 2 left game".equals(boardText(server.getChildScene(), 1)));
        assertTrue(!ServerScene.connectedClient);
    }
}
