package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad service: an ad request that reaches no server.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
