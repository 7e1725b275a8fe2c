/*
 * Shows every wallpaper full screen in a ViewPager, opened on the page chosen in the grid, and
 * lets the user set, share or save the page on screen. Each page is an ImageView filled by
 * ImageLoader from a drawable resource. Each button reads the bitmap back from the current page's
 * view, names it from filePrefix and the page index, and writes it through MediaStore or to the
 * Pictures folder. Storage and phone-state permissions are checked on creation and asked for again
 * through a dialog after each refusal, while a Unity banner and an AdMob interstitial run
 * alongside.
 */
package com.pelronex.glowingwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RomanticFull extends Activity
{

	ViewPager viewPager;
	ImageAdapter imageAdapter;
	/**
	 * Bitmap of the page on screen; each button tap overwrites it before use.
	 */
	Bitmap currentBitmap;
	/**
	 * Holds one view per ImageAdapter entry, built in onCreate; the list index, page index and
	 * imageResources index are the same number.
	 */
	List<ImageView> imageViews = new ArrayList<ImageView>();
	public DisplayImageOptions displayOptions;
	ImagePagerAdapter pagerAdapter;
	private InterstitialAd interstitialAd;
	private String bannerPlacement = "banner2";
	/**
	 * Grid index from the intent, used only to pick the first page shown.
	 */
	int position;
	/**
	 * Saved and shared files are named from this prefix plus the page shown, e.g.
	 * "edge_image_3.jpg".
	 */
	String filePrefix = "edge_image_";
	/**
	 * Puts each loaded Unity banner into banner_container, removing it first so that a view
	 * already in the container is re-added rather than raising an error for already having a
	 * parent; the other callbacks do nothing.
	 */
	private class BannerListener implements IUnityBannerListener{
		@Override
		public void onUnityBannerLoaded(String placementId, View bannerView){
			((ViewGroup)findViewById(R.id.banner_container)).removeView(bannerView);
			((ViewGroup)findViewById(R.id.banner_container)).addView(bannerView);
		}

		@Override
		public void onUnityBannerUnloaded(String p1){

		}

		@Override
		public void onUnityBannerShow(String p1){

		}

		@Override
		public void onUnityBannerClick(String p1){

		}

		@Override
		public void onUnityBannerHide(String p1){

		}

		@Override
		public void onUnityBannerError(String p1){

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_romanticfull);

		// Default VM policy, so file URIs can be handed to other apps
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID");
        UnityBanners.setBannerListener(new BannerListener());
		
		// Same one-shot 3000 ms retry as on the start screen: if UnityAds is not yet initialised,
		// the banner load is tried once more.
		if(UnityAds.isInitialized()){
			UnityBanners.loadBanner(this, bannerPlacement);
		}else{
			new Handler().postDelayed(new Runnable(){
					@Override
					public void run(){
						UnityBanners.loadBanner(RomanticFull.this, bannerPlacement);
					}
				}, 3000);
		}
		this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.a("YOUR_ADMOB_INTERSTITIAL_ID");
        this.interstitialAd.a(new AdRequest.Builder().a());

		// Asks for both permissions at once when either is missing; the answer arrives in
		// onRequestPermissionsResult under request code 200.
		if (!hasStoragePermissions()) {
			requestStoragePermissions();
		}

		Button setBtn =findViewById(R.id.setBtn);
		Button shareBtn = findViewById(R.id.shareBtn);
		Button downloadBtn = findViewById(R.id.downloadBtn);
		// Selected image id, from the intent
		position = getIntent().getExtras().getInt("id");
		imageAdapter = new ImageAdapter(this);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.hand)
			.showImageOnFail(R.drawable.big_problem)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565);
        displayOptions = builder.build();
		for (int i = 0; i<imageAdapter.getCount(); i++) {
			ImageView imageView = new ImageView(this);
			imageLoader.displayImage("drawable://" + ImageAdapter.imageResources[i], imageView, displayOptions);
			imageViews.add(imageView);
		}

		pagerAdapter = new ImagePagerAdapter(imageViews);
		viewPager = findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		// The adapter is set first, so the page at position exists when it is selected.
		viewPager.setCurrentItem(position); setBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1){
					String filename = filePrefix + viewPager.getCurrentItem() + ".jpg";
					
					// Reads whatever bitmap ImageLoader has put in the current page's view at the
					// moment of the tap.
					currentBitmap = ((BitmapDrawable) (pagerAdapter.getImageView(viewPager.getCurrentItem())).getDrawable()).getBitmap();			
					Uri uri = shareImageUri(getApplicationContext(),   
							currentBitmap, filename);
					// A null uri means the MediaStore insert failed and the toast in shareImageUri
					// has already told the user, so no chooser is started.
					if (uri != null) setWallpaper(uri);
					  if (interstitialAd.a()) {
						interstitialAd.b();
					}

				}
			});
		
		shareBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1){
					String filename = filePrefix + viewPager.getCurrentItem() + ".jpg";
					
					currentBitmap = ((BitmapDrawable) (pagerAdapter.getImageView(viewPager.getCurrentItem())).getDrawable()).getBitmap();
					Uri uri = shareImageUri(getApplicationContext(),   
							currentBitmap, filename);
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					share.putExtra(Intent.EXTRA_STREAM, uri);
					// The share intent is always built, but the chooser opens only with a non-null
					// uri; the interstitial check below runs either way.
					if (uri != null) startActivity(Intent.createChooser(share, "Share via"));
					  if (interstitialAd.a()) {
						interstitialAd.b();
					}
				}
			});
		downloadBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1){
					String filename = filePrefix + viewPager.getCurrentItem() + ".jpg";
					
					currentBitmap = ((BitmapDrawable) (pagerAdapter.getImageView(viewPager.getCurrentItem())).getDrawable()).getBitmap();

					// An IOException from saveToGallery, including a refused MediaStore insert,
					// becomes the failure toast; the ad check after it runs in both cases.
					try {
						saveToGallery(currentBitmap, filename);
						Toast.makeText(RomanticFull.this, "Saved to Gallery !", Toast.LENGTH_SHORT).show();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(RomanticFull.this, "Could not save to Gallery !", Toast.LENGTH_SHORT).show();
					}
					  if (interstitialAd.a()) {
						interstitialAd.b();
					}
				}
			});

		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0)
				{
					finish();
				}
			});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 200)
        {
			// Result index 0 is WRITE_EXTERNAL_STORAGE and index 1 is READ_PHONE_STATE, in the
			// order requestStoragePermissions asks for them; an empty result, as when the request
			// is interrupted, fails the first test and shows the rationale.
			boolean storagePermissionAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if(!storagePermissionAccepted || grantResults[1] != PackageManager.PERMISSION_GRANTED)
				showPermissionRationale();
        }
    }


	private boolean hasStoragePermissions() {
        int storagePermission = ContextCompat.a(getApplicationContext(),
			Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int phoneStatePermission = ContextCompat.a(getApplicationContext(),
			Manifest.permission.READ_PHONE_STATE);
        // True only when both permissions are granted; if either one is missing, onCreate requests
        // both.
        return storagePermission == PackageManager.PERMISSION_GRANTED && phoneStatePermission == PackageManager.PERMISSION_GRANTED;
    }


	private void requestStoragePermissions() {
        ActivityCompat.a(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 200);
    }

	/**
	 * The Ok listener asks again, and a further refusal brings this dialog back through
	 * onRequestPermissionsResult.
	 */
	public void showPermissionRationale() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.a("External Storage permission is required to share, download and to set wallpaper.");
		builder.c("Ok", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestStoragePermissions();
				}
			});
		AlertDialog alertDialog = builder.a();
		alertDialog.show();
	}
	/**
	 * Hands the image to a chooser of apps that accept ACTION_ATTACH_DATA, the "set as" action;
	 * the MIME type comes from the "jpg" extension, and setDataAndType replaces the type set just
	 * before it.
	 */
	private void setWallpaper(Uri uri)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setType("image/*");
            intent.setDataAndType(uri,
								  MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg"));
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivityForResult(Intent.createChooser(intent, "SET AS"), 1);

        }catch (NullPointerException npe)
        {
            npe.printStackTrace();
        }
    }
	/**
	 * Writes the bitmap as a JPEG into Pictures: on Android Q and later through a MediaStore
	 * insert with a relative path, and below Q as a plain file in the public Pictures directory.
	 */
	private void saveToGallery(Bitmap bitmap, String filename) throws IOException {

        OutputStream outputStream;
        File image = null;

        // If device android Q and above version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A refused insert becomes an IOException, which the download button reports as a
            // failed save.
            if (imageUri == null) throw new IOException("MediaStore refused " + filename);
            outputStream = resolver.openOutputStream(imageUri);
        } else {

            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            image = new File(imagesDir, filename);
            outputStream = new FileOutputStream(image);
        }

        // Quality 100 is the top of the 0 to 100 JPEG range.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        Objects.requireNonNull(outputStream).close();
        // Below Q the media scanner is told of the new file, so the gallery lists it.
        if (image != null) MediaScannerConnection.scanFile(this, new String[] {image.getPath()}, null, null);

    }
	/**
	 * Inserts the bitmap into the shared image store under the given title and turns the returned
	 * string into a Uri for sharing or for setting the wallpaper.
	 */
	private Uri shareImageUri(Context inContext, Bitmap inImage, String name){
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, name, null);
		// insertImage returns null on failure; the caller then starts no chooser.
		if (path == null) {
			Toast.makeText(inContext, "Could not save to Gallery !", Toast.LENGTH_SHORT).show();
			return null;
		}
		return Uri.parse(path);
	}



}
