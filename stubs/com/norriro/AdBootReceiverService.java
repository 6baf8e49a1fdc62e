/* Stand-in for the ad SDK's boot service, which can't be had: it keeps the intent it was last started with. */
package com.norriro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdBootReceiverService extends Service {
    public static Intent lastStartIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartIntent = intent;
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
