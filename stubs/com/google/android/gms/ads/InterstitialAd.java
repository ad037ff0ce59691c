// Stand-in for Google Mobile Ads' InterstitialAd (ad service, not served by any registry here):
// it has a test ad as soon as it loads, and showing it closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Closes at once. The real ad calls onAdClosed only after the user dismisses it.
     */
    public void show() {
        listener.onAdClosed();
    }
}
