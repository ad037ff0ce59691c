// Stand-in for Google Mobile Ads' AdListener (ad service, not served by any registry here).
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
