package de.tordatix.hlowairhockey.scene;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiGameTest extends WifiTest {

    @Test
    public void serverAndClientFindEachOtherPlayAndPart() throws InterruptedException {
        startGame();
        dragRed();
        waitFor("the server drops the client's joint", () -> server.mjActive == null);

        server.koerper[2].setTransform(740 / 32f, 240 / 32f, 0);
        server.koerper[2].setLinearVelocity(20, 0);
        waitFor("the goal counts on the server", () -> "1".equals(server.player1Points.getText().toString()));
        waitFor("and on the client", () -> "1".equals(client.player1Points.getText().toString()));
        assertTrue(client.torText.isVisible());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(server, boardChild(server.getChildScene(), 3));
        assertTrue(scene() instanceof MainMenuScene);
        waitFor("the client learns that the server left", () -> client.hasChildScene()
                && "Player 1 left game".equals(boardText(client.getChildScene(), 1)));
        waitFor("the client's silence ends the server's game", () -> server.hasChildScene()
                && "Lost connection to Client".equals(boardText(server.getChildScene(), 1)));
    }

    @Test
    public void hostingAgainFromTheMenuPlaysOnTheNewTable() throws InterruptedException {
        ServerScene first = (ServerScene) play("Server");
        tap(first, boardChild(first.getChildScene(), 3));
        assertTrue(scene() instanceof MainMenuScene);
        // a player's Play takes the 1.1 s fade, in which the first Server's accept loop ends
        Thread.sleep(1100);
        startGame();
        assertNotSame(first, server);
        dragRed();
    }
}
