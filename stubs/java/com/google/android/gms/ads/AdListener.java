// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever loaded or shown.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
