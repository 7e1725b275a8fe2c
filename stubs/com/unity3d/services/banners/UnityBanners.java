package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the Unity Ads banners: it reaches no server and hands its listener a plain grey
 * placeholder as the loaded banner.
 */
public class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        View banner = new View(activity);
        banner.setBackgroundColor(Color.LTGRAY);
        // Calls the listener at once, unlike Unity Ads, which loads asynchronously.
        listener.onUnityBannerLoaded(placementId, banner);
    }
}
