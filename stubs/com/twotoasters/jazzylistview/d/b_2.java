package com.twotoasters.jazzylistview.d;

import android.view.View;

/**
 * Replacement for JazzyListView's transition effect (not served here): an item that scrolls into
 * view fades in as it slides in from the side it comes from.
 */
public class b_2 {

    /** direction is 1 for an item coming in at the bottom, -1 at the top. */
    public void a(View item, int direction) {
        item.setAlpha(0f);
        item.setTranslationY(direction * item.getHeight() / 2f);
        item.animate().alpha(1f).translationY(0f).setDuration(400);
    }
}
