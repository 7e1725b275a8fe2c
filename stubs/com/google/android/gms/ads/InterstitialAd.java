package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob interstitial: it never has an ad loaded and shows none.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
    }

    /** Load request; no ad server is reached. */
    public void a(AdRequest request) {
    }

    /** Whether an ad is loaded: never here. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }
}
