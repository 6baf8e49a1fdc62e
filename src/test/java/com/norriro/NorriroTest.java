/*
 * Robolectric tests on the game's activity, started by AppTest. One test runs AdAudioTask on two
 * inputs and checks the result code it hands to AdController. The other sends a broadcast to a
 * subclass of AdBootReceiver and checks that the started AdBootReceiverService receives the extra.
 */
package com.norriro;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.tordatix.hlowairhockey.AppTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NorriroTest extends AppTest {

    private int audioResult(String url) throws Exception {
        AdController controller = new AdController();
        // get waits up to 10 s for the task, then idle lets posted main-thread work run before the
        // result is read.
        new AdAudioTask(controller, activity).execute(url).get(10, TimeUnit.SECONDS);
        idle(10);
        return controller.getAudioAdResult();
    }

    @Test
    public void theAudioTaskHandsItsResultCodeToTheController() throws Exception {
        // The hidden request method is no HTTP method, so a well-formed URL fails on I/O.
        assertEquals(3, audioResult("http://127.0.0.1:9/audio.mp3"));
        // Text that is no URL gives code 2, which is kept apart from the I/O failure's 3.
        assertEquals(2, audioResult("no url"));
    }

    /**
     * An empty subclass, registered below in code.
     */
    static class BootReceiver extends AdBootReceiver {
    }

    @Test
    public void theBootReceiverPassesTheExtraOnToItsService() {
        activity.registerReceiver(new BootReceiver(), new IntentFilter("de.tordatix.BOOT"), Context.RECEIVER_NOT_EXPORTED);
        activity.sendBroadcast(new Intent("de.tordatix.BOOT").putExtra(AdWakeLock.L(""), "extra"));
        idle(10);
        // Robolectric records started services instead of running them, so the test takes the
        // intent and creates the service by hand.
        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(AdBootReceiverService.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 delivers the recorded intent to the service.
        Robolectric.buildService(AdBootReceiverService.class, started).create().startCommand(0, 1);
        assertEquals("extra", AdBootReceiverService.lastStartIntent.getStringExtra(AdJSInterface.L("")));
    }
}
