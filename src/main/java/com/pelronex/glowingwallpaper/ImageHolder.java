/*
 * Carries one ImageView in a package-private field, with no logic of its own.
 */
package com.pelronex.glowingwallpaper;

import android.widget.ImageView;

class ImageHolder {
    ImageView imageView;
}
