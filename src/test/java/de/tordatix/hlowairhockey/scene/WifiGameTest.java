package de.tordatix.hlowairhockey.scene;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiGameTest extends WifiTest {

    @Test
    public void serverAndClientFindEachOtherPlayAndPart() throws InterruptedException {
        startGame();
        waitFor("the client shows the streamed table", () -> Math.abs(client.player2.getX() - 700) < 3
                && Math.abs(client.player.getX() - 100) < 3 && Math.abs(client.spPuck.getX() - 400) < 3);

        float[] red = centre(client.player);
        touch(client, TouchEvent.ACTION_DOWN, red[0], red[1], 0);
        for (int i = 1; i <= 10; i++) {
            touch(client, TouchEvent.ACTION_MOVE, red[0] + 10 * i, red[1] + 10 * i, 0);
            frame();
            Thread.sleep(30);
        }
        waitFor("the client's drag moves red on the server", () -> Math.hypot(server.player.getX() - 200, server.player.getY() - 340) < 15);
        touch(client, TouchEvent.ACTION_UP, 200, 340, 0);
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
}
