package com.norriro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes a string extra of the received intent on to {@link AdBootReceiverService}.
 */
public abstract class AdBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String extraValue = intent.getExtras().getString(AdWakeLock.L(""));
        Intent serviceIntent = new Intent(context, AdBootReceiverService.class);
        serviceIntent.putExtra(AdJSInterface.L(""), extraValue);
        context.startService(serviceIntent);
    }
}
