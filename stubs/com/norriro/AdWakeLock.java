/* Stand-in for the ad SDK's class, which can't be had: its L call hides a string, and here returns its argument unchanged. */
package com.norriro;

public class AdWakeLock {
    public static String L(String s) {
        return s;
    }
}
