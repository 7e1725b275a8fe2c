/*
 * Feeds the wallpaper grid: each cell is a center-cropped ImageView 200 dp tall, and Universal
 * Image Loader fills it from the drawable at that position of imageResources, which also sets the
 * cell count. A cell's ImageView travels in an ImageHolder tag, so a recycled convertView is
 * reused as it is and only a null one makes a new view.
 */
package com.pelronex.glowingwallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid cells for every wallpaper; RomanticFull pages through the same array, so grid position N
 * is page N.
 */
public class ImageAdapter extends BaseAdapter {
	static int[] imageResources = {
		R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3,
		R.drawable.wallpaper4, R.drawable.wallpaper5
	};
	private Context context;

	public ImageAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return imageResources.length;
	}
	@Override
	public Object getItem(int position) {
		return imageResources[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;
		if (convertView == null) {
			holder = new ImageHolder();
			holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 200 dp in pixels, truncated by the cast: density 1.5 gives 300 and density 2.625
			// gives 525.
			int height = (int) (200 * context.getResources().getDisplayMetrics().density);
			holder.imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, height));
			convertView = holder.imageView;
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage("drawable://" + imageResources[position], holder.imageView);
		return convertView;
	}
}
