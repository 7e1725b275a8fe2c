/*
 * Runs the start screen: it sets up push notifications, a banner ad, an AdMob interstitial and a
 * Unity Ads interstitial, then wires four buttons to the wallpaper grid, the store page, a share
 * sheet and a publisher page. The wallpaper button and the back key both try the AdMob
 * interstitial first and fall back to the Unity placement when that is ready. Back never exits
 * directly; it opens a confirmation dialog whose Yes choice runs the default back handling.
 */
package com.pelronex.glowingwallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MainActivity extends AppCompatActivity
{
	ImageButton rateButton, shareButton, moreButton;
	private InterstitialAd interstitialAd;
	/**
	 * Unity placement id used for load, readiness checks and show alike, so all three calls must
	 * name the same placement.
	 */
	private String interstitialPlacement = "interstitial2";
	/**
	 * Every callback is empty, so ad start, readiness, finish and error events are ignored.
	 */
	private class AdsListener implements IUnityAdsListener{
		@Override
		public void onUnityAdsStart(String p1){

		}

		@Override
		public void onUnityAdsReady(String p1){
		}

		@Override
		public void onUnityAdsFinish(String p1, UnityAds.FinishState p2){

		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError p1, String p2){

		}
	}
	
	/**
	 * The store link is built from the running package name, so it follows whatever application id
	 * the app is installed under.
	 */
	private void openPlayStore(){
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
	} 
	private void showExitDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.b("Exit ?");
		builder.a(false);
		builder.a("Do you really want to Exit");
		builder.c("No", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int id){      
					dialog.cancel();
				}
			});
		builder.a("Yes", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int id){       
					// Calls the superclass directly, because calling onBackPressed here would
					// reach the override below and open this dialog again.
					MainActivity.super.onBackPressed();
				}
			});
		builder.b("Rate App", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int id){       
					openPlayStore(); 
				}
			});
		builder.c();
	}
	@Override
	public void onBackPressed() {		
		// The dialog opens first, then an ad is tried: AdMob when the check on interstitialAd
		// passes, otherwise Unity only if the placement reports ready, otherwise nothing.
		showExitDialog(); if (interstitialAd.a()) {
			interstitialAd.b();
		} else if (UnityAds.isReady(interstitialPlacement)) {
			UnityAds.show(this, interstitialPlacement);
		}		
		
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		
		OneSignal.Builder notificationBuilder = OneSignal.l(this);
		notificationBuilder.a(OneSignal.OSInFocusDisplayOption.Notification);
		notificationBuilder.a(true);
		notificationBuilder.a();
		
		
		MobileAds.a(this, "YOUR_ADMOB_APP_ID");

		final AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().a();
		mAdView.a(adRequest);
		
		this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.a("YOUR_ADMOB_INTERSTITIAL_ID");
        this.interstitialAd.a(new AdRequest.Builder().a());
		
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID");
		UnityAds.setListener(new AdsListener());		

		// If UnityAds has not finished initialising, the load is tried once more after 3000 ms on
		// a Handler for this thread; there is no further retry, so a slower start leaves the
		// placement unloaded.
		if(UnityAds.isInitialized()){
			UnityAds.load(interstitialPlacement);
		}else{
			new Handler().postDelayed(new Runnable(){
					@Override
					public void run(){
						UnityAds.load(interstitialPlacement);
					}
				}, 3000);
		}

		Button wallpapersButton = findViewById(R.id.btn_walls); 
		wallpapersButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1){
					// The grid is started before the ad attempt, which uses the same
					// AdMob-then-Unity order as onBackPressed.
					MainActivity.this.startActivity(new Intent(MainActivity.this, ImagesActivity.class));
					if (interstitialAd.a()) {
						interstitialAd.b();
					} else if (UnityAds.isReady(interstitialPlacement)) {
						UnityAds.show(MainActivity.this, interstitialPlacement);
					}									
				}
			});
			
			
			
		rateButton = findViewById(R.id.frate);
		rateButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1){
					openPlayStore();				
				}
			});
		shareButton = findViewById(R.id.fshare);
		shareButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1){
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					// The share text is the app name, a blank line and the store link for this
					// package.
					share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n\nhttp://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
					startActivity(Intent.createChooser(share, "Share to Friends!"));					
				}
			});
		moreButton = findViewById(R.id.fmore);
		moreButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View p1){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
				}
			});

	}


}
