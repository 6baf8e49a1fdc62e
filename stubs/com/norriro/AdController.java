/* Stand-in for the ad SDK's controller, which can't be had: it keeps the last audio ad result. */
package com.norriro;

public class AdController {
    private int audioAdResult = -1;

    public void audioAdRetrieved(int result) {
        audioAdResult = result;
    }

    public int getAudioAdResult() {
        return audioAdResult;
    }
}
