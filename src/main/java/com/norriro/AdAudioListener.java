/*
 * Callback set an ad client implements to hear an audio ad's loading, playback, click and closing
 * events.
 */
package com.norriro;

public interface AdAudioListener {
    public void onAdLoaded();

    public void onAdFinished();

    public void onAdFailed();

    public void onAdProgress();

    public void onAdClicked();

    public void onAdCached();

    public void onAdClosed();
}
