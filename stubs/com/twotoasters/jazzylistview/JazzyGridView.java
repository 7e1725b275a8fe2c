package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import com.twotoasters.jazzylistview.d.b_2;

/**
 * Replacement for JazzyListView's grid (not served here): a GridView that hands each item coming
 * into view while the user scrolls to its transition effect.
 */
public class JazzyGridView extends GridView {
    private b_2 transitionEffect;
    private boolean scrolling;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public JazzyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                int last = first + visibleCount - 1;
                if (scrolling && transitionEffect != null && firstVisible >= 0) {
                    // Items above the old first came in from the top, below the old last from the bottom.
                    for (int p = first; p <= Math.min(firstVisible - 1, last); p++) {
                        transitionEffect.a(getChildAt(p - first), -1);
                    }
                    for (int p = Math.max(lastVisible + 1, first); p <= last; p++) {
                        transitionEffect.a(getChildAt(p - first), 1);
                    }
                }
                firstVisible = first;
                lastVisible = last;
            }
        });
    }

    public void setTransitionEffect(b_2 transitionEffect) {
        this.transitionEffect = transitionEffect;
    }
}
