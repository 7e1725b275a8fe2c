/*
 * Launches the activity the manifest names for the launcher, under Robolectric with native
 * graphics, and draws its decor view into an ARGB bitmap the size of the window, written out as a
 * PNG file.
 */
package com.pelronex.glowingwallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, hosted by Robolectric, and saves its window to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolved by name from the launch intent; asSubclass throws ClassCastException if the
        // class is not an Activity.
        Class<? extends Activity> launched =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View window = Robolectric.buildActivity(launched, launch).setup().get().getWindow().getDecorView();
        // setup() has created, resumed and shown the activity, so the decor view has a size;
        // createBitmap throws on a zero width or height.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or the open throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
