/* Stand-in for the ad SDK's log, which can't be had: it writes to the Android log. */
package com.norriro;

import android.util.Log;

public class AdLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
