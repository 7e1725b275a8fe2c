package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for AndroidX ViewPager's adapter (not served here): hands the pager its pages.
 */
public abstract class PagerAdapter {

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);
}
