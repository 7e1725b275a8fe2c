package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads service: it reaches no server, so no ad is ever ready.
 */
public class UnityAds {
    private static boolean initialized;

    public enum FinishState {
    }

    public enum UnityAdsError {
    }

    public static void initialize(Activity activity, String gameId) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setListener(IUnityAdsListener listener) {
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
