/*
 * Shows the wallpaper grid: a JazzyGridView filled by ImageAdapter, with a banner ad on the same
 * screen. Tapping a cell opens RomanticFull on that image. The grid position is the only data
 * passed along, and the Up button closes the screen.
 */
package com.pelronex.glowingwallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.Objects;

public class ImagesActivity extends AppCompatActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images);
		
		Objects.requireNonNull(k()).d(true);
        k().e(true);
		
		AdView mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().a();
        mAdView.a(adRequest);
		
		// Initialises the ImageLoader singleton with its default configuration for this context.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.hand)
			.showImageOnFail(R.drawable.big_problem)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			
		JazzyGridView gridview = findViewById(R.id.gridView);
        gridview.setTransitionEffect(new com.twotoasters.jazzylistview.d.b_2());
        gridview.setAdapter(new ImageAdapter(this));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
					Intent myIntent = new Intent(ImagesActivity.this, RomanticFull.class);
					// The cell position goes out as the "id" extra, and RomanticFull reads it back
					// as its starting page, so grid order and pager order must match.
					myIntent.putExtra("id",position);
					startActivity(myIntent);


				}
			});	
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home button just finishes this activity; the event still goes on to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
