/*
 * Runs a whole Wi-Fi session in one process: the start, a client drag that moves red on the
 * server, a goal seen on both sides, and then the server quitting. The client must then show that
 * player 1 left, the server must report the lost client, and the thread that streams to the client
 * must end. The second test checks that hosting again, after quitting a server nobody joined,
 * plays on a new table.
 */
package de.tordatix.hlowairhockey.scene;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiGameTest extends WifiTest {

    @Test
    public void serverAndClientFindEachOtherPlayAndPart() throws InterruptedException {
        // The snapshot is taken before the session so that sending threads left by earlier tests
        // don't count; the last wait passes once every live sender was already in it.
        Set<Thread> earlierSenders = senders();
        startGame();
        dragRed();
        // dragRed ends with ACTION_UP on the client, and the server must then clear mjActive.
        waitFor("the server drops the client's joint", () -> server.mjActive == null);

        server.koerper[2].setTransform(740 / 32f, 240 / 32f, 0);
        server.koerper[2].setLinearVelocity(20, 0);
        waitFor("the goal counts on the server", () -> "1".equals(server.player1Points.getText().toString()));
        waitFor("and on the client", () -> "1".equals(client.player1Points.getText().toString()));
        assertTrue(client.torText.isVisible());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Board child 3 of the server's pause overlay quits to the menu.
        tap(server, boardChild(server.getChildScene(), 3));
        assertTrue(scene() instanceof MainMenuScene);
        waitFor("the client learns that the server left", () -> client.hasChildScene()
                && "Player 1 left game".equals(boardText(client.getChildScene(), 1)));
        waitFor("the client's silence ends the server's game", () -> server.hasChildScene()
                && "Lost connection to Client".equals(boardText(server.getChildScene(), 1)));
        waitFor("the server's sending thread ends with the session", () -> earlierSenders.containsAll(senders()));
    }

    /** The threads that stream coordinates to a client. */
    private static Set<Thread> senders() {
        // Matches threads whose current stack holds a frame of the first anonymous class in
        // ServerThreadReceiveAndSend, found by its exact binary name, so adding or reordering
        // anonymous classes there changes what this finds.
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName()
                        .equals("de.tordatix.hlowairhockey.serverwifi.ServerThreadReceiveAndSend$1")))
                .map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    @Test
    public void hostingAgainFromTheMenuPlaysOnTheNewTable() throws InterruptedException {
        ServerScene first = (ServerScene) play("Server");
        // Quits from the server's waiting overlay before any client joins.
        tap(first, boardChild(first.getChildScene(), 3));
        assertTrue(scene() instanceof MainMenuScene);
        // a player's Play takes the 1.1 s fade, in which the first Server's accept loop ends
        Thread.sleep(1100);
        startGame();
        assertNotSame(first, server);
        dragRed();
    }
}
