/*
 * Plays the offline table in its AI and Local modes by placing the puck's physics body directly
 * and feeding raw touch events, then reads the paddle, puck and score entities. It covers AI
 * paddle speed by level, blue drags pushing the puck, one paddle per pointer, contact animations,
 * goals up to game over with a replay, and the pause overlay. Overlay buttons are reached by child
 * index on the overlay's first child: 2 resumes or replays, and 3 quits to the menu.
 */
package de.tordatix.hlowairhockey.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import de.tordatix.hlowairhockey.AppTest;
import de.tordatix.hlowairhockey.serverwifi.MessageArt;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerSceneTest extends AppTest {

    /**
     * Starts a table through the menu and checks that both scores begin at 0.
     */
    private static ServerScene playTable(String label) {
        ServerScene table = (ServerScene) play(label);
        assertEquals("0", table.player1Points.getText().toString());
        assertEquals("0", table.player2Points.getText().toString());
        return table;
    }

    /**
     * Presses the pointer down, then moves it in 20 even steps with idle(32) after each, so a drag
     * lasts about 640 ms. The pointer id keeps several fingers apart, and no ACTION_UP is sent.
     */
    private static void drag(Scene scene, int pointer, float fromX, float fromY, float toX, float toY) {
        touch(scene, TouchEvent.ACTION_DOWN, fromX, fromY, pointer);
        for (int i = 1; i <= 20; i++) {
            touch(scene, TouchEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 20, fromY + (toY - fromY) * i / 20, pointer);
            idle(32);
        }
    }

    /**
     * Puts the puck at height 240 with only horizontal speed.
     */
    private static void shoot(ServerScene table, float x, float velocityX) {
        put(table, x, 240, velocityX, 0);
    }

    /**
     * Index 2 of koerper is the body these tests treat as the puck. Pixels are divided by 32 to
     * give physics units, so (300, 380) becomes (9.375, 11.875), while velocities are passed in
     * unscaled.
     */
    private static void put(ServerScene table, float x, float y, float velocityX, float velocityY) {
        table.koerper[2].setTransform(x / 32, y / 32, 0);
        table.koerper[2].setLinearVelocity(velocityX, velocityY);
    }

    /**
     * Text child 1 of the overlay's first child.
     */
    private static Text boardText(Scene overlay) {
        return (Text) overlay.getChildByIndex(0).getChildByIndex(1);
    }

    @Test
    public void vsAiTheComputerGoesForThePuckFasterByLevelAndBlueDragsPushIt() {
        float[] travelled = new float[3];
        String[] levels = {"Easy", "Middle", "Hard"};
        for (int level = 0; level < 3; level++) {
            ServerScene table = playTable(levels[level]);
            // Places a still puck at (300, 380) and gives red 400 ms to head for it.
            put(table, 300, 380, 0, 0);
            float redX = table.player.getX();
            float redY = table.player.getY();
            idle(400);
            travelled[level] = (float) Math.hypot(table.player.getX() - redX, table.player.getY() - redY);
            // Red must end more than 10 px closer to the puck than it began.
            assertTrue("red goes toward the puck", Math.hypot(table.player.getX() - 300, table.player.getY() - 380) < Math.hypot(redX - 300, redY - 380) - 10);
            if (level == 0) {
                // Easy only: the puck sits at x 420, in the path of blue's drag from 700 to 450,
                // so blue must pass x 560 and push the puck below x 390.
                put(table, 420, 240, 0, 0);
                drag(table, 0, 700, 240, 450, 240);
                assertTrue("blue followed the finger", table.player2.getX() < 560);
                assertTrue("the puck was pushed to red's half", table.spPuck.getX() < 390);
            }
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Back opens the pause overlay, and its child 3 leaves to the main menu, so the next
            // level starts on a fresh table.
            tap(table, table.getChildScene().getChildByIndex(0).getChildByIndex(3));
            assertTrue(scene() instanceof MainMenuScene);
        }
        // Travel must grow strictly from Easy to Middle to Hard.
        assertTrue(travelled[0] + " < " + travelled[1], travelled[0] < travelled[1]);
        assertTrue(travelled[1] + " < " + travelled[2], travelled[1] < travelled[2]);
    }

    @Test
    public void localEachFingerDragsItsOwnPaddle() {
        ServerScene table = playTable("Local");
        // Pointer 0 goes down on blue's side and stays there while pointer 1 drags red from (100,
        // 240) to (200, 350); blue must move by no more than 2.
        touch(table, TouchEvent.ACTION_DOWN, 700, 240, 0);
        drag(table, 1, 100, 240, 200, 350);
        assertEquals(200, table.player.getX(), 15);
        assertEquals(350, table.player.getY(), 15);
        assertEquals(700, table.player2.getX(), 2);
        // Moving pointer 0 now moves blue alone, and red must stay at x 200.
        touch(table, TouchEvent.ACTION_MOVE, 600, 150, 0);
        idle(500);
        assertEquals(600, table.player2.getX(), 15);
        assertEquals(150, table.player2.getY(), 15);
        assertEquals(200, table.player.getX(), 15);
        touch(table, TouchEvent.ACTION_UP, 200, 350, 1);
        // Lifting pointer 1 must leave mjActive null.
        assertNull(table.mjActive);
    }

    @Test
    public void contactsLightUpAndGoalsCountToTheGameOverAndReplayStartsAgain() {
        ServerScene table = playTable("Local");
        // A puck moving down from (200, 100) must light only the lower left strip and start the
        // puck's own animation.
        put(table, 200, 100, 0, -10);
        idle(200);
        assertTrue("the strip the puck hit lights up", table.Animated_down_left.isAnimationRunning());
        assertFalse(table.Animated_down_right.isAnimationRunning());
        assertTrue(table.spPuck.isAnimationRunning());
        // Shooting right from x 740 scores for player 1, shows torText and puts the puck back at x
        // 400; shooting left from x 60 then scores for player 2.
        shoot(table, 740, 20);
        idle(200);
        assertEquals("1", table.player1Points.getText().toString());
        assertEquals("0", table.player2Points.getText().toString());
        assertTrue(table.torText.isVisible());
        assertEquals(400, table.spPuck.getX(), 1);
        shoot(table, 60, -20);
        idle(200);
        assertEquals("1", table.player2Points.getText().toString());

        // The first goal plus one per loop pass gives player 1 SPIEL_BIS goals, which the test
        // expects to be 10. The overlay must not appear before the last goal.
        for (int goal = 2; goal <= MessageArt.SPIEL_BIS; goal++) {
            assertNull(table.getChildScene());
            shoot(table, 740, 20);
            idle(200);
        }
        assertEquals("10", table.player1Points.getText().toString());
        Scene over = table.getChildScene();
        assertEquals("Player1 wins\n\ragain?", boardText(over).getText().toString());
        // While the game-over overlay shows, the puck must stay at x 400 for 500 ms.
        idle(500);
        assertEquals("the table stands still", 400, table.spPuck.getX(), 1);

        // Child 2 replays the game: the overlay goes, both scores return to 0, and goals count
        // again.
        tap(table, over.getChildByIndex(0).getChildByIndex(2));
        assertNull(table.getChildScene());
        assertEquals("0", table.player1Points.getText().toString());
        assertEquals("0", table.player2Points.getText().toString());
        shoot(table, 60, -20);
        idle(200);
        assertEquals("1", table.player2Points.getText().toString());
    }

    @Test
    public void backPausesTheTableAndResumeGoesOn() {
        ServerScene table = playTable("Easy");
        // A slow puck moving right at 3 units per second gives a position that the pause must
        // freeze exactly.
        shoot(table, 400, 3);
        idle(100);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Scene pause = table.getChildScene();
        assertNotNull(pause);
        assertTrue(table.onPause);
        float x = table.spPuck.getX();
        idle(500);
        assertEquals(x, table.spPuck.getX(), 0);
        // While paused, a touch on blue's side must not create mjBlue, because the overlay takes
        // it.
        touch(table, TouchEvent.ACTION_DOWN, 700, 240, 0);
        assertNull("touches go to the overlay", table.mjBlue);

        // Child 2 resumes the game, and the puck must go on moving right.
        tap(table, pause.getChildByIndex(0).getChildByIndex(2));
        assertFalse(table.onPause);
        assertNull(table.getChildScene());
        idle(200);
        assertTrue(table.spPuck.getX() > x);
    }
}
