/*
 * Drives the main menu under Robolectric through AppTest's helpers and checks what the menu builds
 * and how it reacts. The first test reads the scene graph on start and records the order in which
 * eight strip sprites start animating. It also checks that the ring on the play button turns and
 * that the opening fade leaves the scene. The second test taps Play, waits out the fade for the
 * mode panel and closes the panel again with Back. The third catches the process exit that the
 * Exit button triggers, so the test JVM survives.
 */
package de.tordatix.hlowairhockey.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.KeyEvent;

import de.tordatix.hlowairhockey.AppTest;
import de.tordatix.hlowairhockey.manager.ResourcesManager;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSceneTest extends AppTest {

    @Test
    public void startShowsTheMenuAndTheTimerLightsTheStripsInTurn() {
        MainMenuScene menu = (MainMenuScene) scene();
        ResourcesManager res = ResourcesManager.getInstance();
        assertSame(menu, activity.getEngine().getScene());
        // Child 0 must be the background, 800 wide, so the strips the timer test reads sit at
        // children 1 to 8.
        assertSame(res.mTextureRegion_MenuBackground, ((Sprite) menu.getChildByIndex(0)).getTextureRegion());
        assertEquals(800, ((Sprite) menu.getChildByIndex(0)).getWidth(), 0);
        for (ButtonSprite button : new ButtonSprite[] {menu.playButton, menu.exitButton}) {
            // The ring is read as child 0 of each button, so anything attached to a button before
            // the ring breaks this cast.
            Sprite ring = (Sprite) button.getChildByIndex(0);
            assertSame(res.mTextureRegion_RingRotation, ring.getTextureRegion());
            assertEquals(3, button.getTileCount());
        }
        // The fade must be the last child, so it has to be attached after the strips and buttons.
        Entity fade = menu.getChildByIndex(menu.getChildCount() - 1);
        assertTrue(fade instanceof AnimatedRectangle);

        // strips by child index, in the order the timer lights them
        int[] expected = {1, 2, 7, 8, 4, 3, 5, 6};
        List<Integer> lit = new ArrayList<>();
        // At most 60 steps of idle(16). Each step appends the strips that have newly started, so
        // lit keeps first-start order, and strips that start in the same step land in index order.
        // The loop ends early once all eight are in.
        for (int t = 0; t < 60 && lit.size() < 8; t++) {
            idle(16);
            for (int i = 1; i <= 8; i++) {
                if (((AnimatedSprite) menu.getChildByIndex(i)).isAnimationRunning() && !lit.contains(i)) {
                    lit.add(i);
                }
            }
        }
        assertArrayEquals(expected, lit.stream().mapToInt(Integer::intValue).toArray());
        float rotation = ((Sprite) menu.playButton.getChildByIndex(0)).getRotation();
        idle(500);
        // With a delta of 1, the ring must have turned by more than one unit during the 500 ms.
        assertNotEquals(rotation, ((Sprite) menu.playButton.getChildByIndex(0)).getRotation(), 1f);
        assertNull("the fade is gone after 1.1 s", fade.getParent());
    }

    @Test
    public void playOpensTheModePanelAfterTheFadeAndBackClosesIt() {
        MainMenuScene menu = (MainMenuScene) scene();
        // Waits past the opening fade before tapping.
        idle(1200);
        tap(menu, menu.playButton);
        assertFalse(menu.playButton.isEnabled());
        assertFalse(menu.playButton.isVisible());
        idle(1000);
        // There is still no panel 1000 ms after the tap but there is one at 1200, so the panel
        // opens only once the fade ends.
        assertNull("the panel waits for the fade", menu.getChildScene());
        idle(200);
        Scene panel = menu.getChildScene();
        Sprite board = (Sprite) panel.getChildByIndex(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            Entity child = board.getChildByIndex(i);
            // Button children carry their label as child 0; every other child must itself be a
            // Text, or the cast fails.
            Entity label = child instanceof ButtonSprite ? child.getChildByIndex(0) : child;
            labels.add(((Text) label).getText().toString());
        }
        assertEquals(List.of("VS Ai", "over\n\rWifi", "1vs1", "Server", "Client", "Easy", "Middle", "Hard", "Local"), labels);
        // The panel shows nine labels but must register only six touch areas.
        assertEquals(6, panel.getTouchAreas().size());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(menu.getChildScene());
        assertTrue(menu.playButton.isVisible() && menu.exitButton.isVisible());
        assertTrue(menu.playButton.isEnabled());
        tap(menu, menu.playButton);
        assertFalse("play works again", menu.playButton.isEnabled());
    }

    @Test
    public void exitEndsTheProcessWithStatusZero() {
        MainMenuScene menu = (MainMenuScene) scene();
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException that carries the status.
        // checkPermission allows everything else, so the rest of the test and the later restore of
        // the old manager still work.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            tap(menu, menu.exitButton);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when an assertion above fails.
            System.setSecurityManager(before);
        }
        assertFalse(menu.exitButton.isEnabled());
    }
}
