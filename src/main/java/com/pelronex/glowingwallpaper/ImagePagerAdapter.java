/*
 * Pages a ViewPager through a fixed list of ready-made ImageViews. instantiateItem attaches the
 * view at a position and returns that same view as the page key, so isViewFromObject compares by
 * identity and destroyItem detaches the view again.
 */
package com.pelronex.glowingwallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter 
{
	private List<ImageView> images;
	/**
	 * Last view handed out by either method; it need not be the page on screen.
	 */
	ImageView currentView;

	public ImagePagerAdapter(List<ImageView> images) {
		this.images = images;		
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		currentView = images.get(position);
		container.addView(currentView);
		return currentView;
	}
	public ImageView getImageView(int position)
	{
        currentView = images.get(position);
		return currentView;

	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images.get(position));
	}
	@Override
	public int getCount() {
		return images.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
