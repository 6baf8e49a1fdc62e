/*
 * Builds a client scene and its server-search screen by hand, next to a server started with
 * play("Server"). It then checks discovery over loopback, the ping text, the packets-per-second
 * dialog and the Start entity. Start must do nothing until the connection exists, and it connects
 * only on the second tap, after the interpolation value shows.
 */
package de.tordatix.hlowairhockey.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import de.tordatix.hlowairhockey.clientwifi.InputText;
import de.tordatix.hlowairhockey.clientwifi.mSceneSearchServer;
import de.tordatix.hlowairhockey.manager.ResourcesManager;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchServerScreenTest extends WifiTest {

    @Test
    public void theScreenShowsTheServerSetsThePacketRateAndStarts() throws InterruptedException {
        server = (ServerScene) play("Server");
        client = new ClientScene();
        mSceneSearchServer search = new mSceneSearchServer(activity.getEngine(), client, client.client_worker, client, ResourcesManager.getInstance());
        client.setChildScene(search);
        assertEquals("Server wird gesucht..", search.mTextServer.getText().toString());
        // Start is child 0 and the packet-rate input is child 1 of the search screen.
        Entity start = search.getChildByIndex(0);
        InputText input = (InputText) search.getChildByIndex(1);
        tap(client, start);
        assertSame("Start waits for the connection", search, client.getChildScene());

        waitFor("the server is found", () -> "Server gefunden! : 127.0.0.1".equals(search.mTextServer.getText().toString()));
        assertEquals("Interpolationswert wird berechnet", search.mTextInterpolationsWert.getText().toString());
        // Accepts a dot or a comma before the two decimals, because the decimal separator may
        // follow the locale.
        waitFor("the ping shows", () -> search.mTextPingZumServer.getText().toString().matches("Ping zum Server: \\d+[.,]\\d\\d"));

        tap(client, input);
        idle(10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pakete/s?", Shadows.shadowOf(dialog).getTitle().toString());
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("10");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(100, client.client_worker.TIME_FOR_PAKET);
        assertEquals("10", ((Text) input.getChildByIndex(0)).getText().toString());

        waitFor("the interpolation value shows", () -> search.mTextInterpolationsWert.getText().toString().matches("Interpolationswert berechnet\\d[.,]\\d{3}"));
        assertFalse(ServerScene.connectedClient);
        // The second Start closes the screen and reaches the server, whose CLIENT_DELTA_TIME must
        // then equal the 100 set on the client.
        tap(client, start);
        assertNull(client.getChildScene());
        waitFor("Start reaches the server", () -> ServerScene.connectedClient);
        assertEquals(100, ServerScene.client.CLIENT_DELTA_TIME);
        assertTrue(client.client_worker.mConnection);
    }
}
