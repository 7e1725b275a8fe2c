/*
 * Robolectric tests of the wallpaper grid as MainActivity's Wallpapers button opens it. They check
 * that every cell ends up showing a decoded wallpaper and that a tap on cell 2 starts RomanticFull
 * with 2 as its "id" extra. They also check that the up arrow finishes the activity.
 * RomanticFullTest reuses the static helpers. JUnit makes a new instance for each test method, and
 * the field initializers call openGrid, so each test gets its own grid.
 */
package com.pelronex.glowingwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesActivityTest {

    /** Universal Image Loader decodes on its own threads and posts to the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about 5 s), and drains the main looper each round
        // so results posted from the loader threads reach the views; the assert after the loop
        // fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A wallpaper has been decoded, not the 64 px placeholder art. */
    static boolean showsWallpaper(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Width above 64 separates a wallpaper from the placeholder, so a BitmapDrawable of 64 px
        // or less still counts as not loaded.
        return drawable instanceof BitmapDrawable && drawable.getIntrinsicWidth() > 64;
    }

    /** The grid as MainActivity's Wallpapers button starts it. */
    static ImagesActivity openGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_walls).performClick();
        // The intent the click really started is replayed into the new activity, so the grid sees
        // the same extras the app sends.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
    }

    private final ImagesActivity activity = openGrid();
    private final GridView grid = activity.findViewById(R.id.gridView);

    @Test
    public void gridShowsEveryWallpaper() throws InterruptedException {
        assertEquals(ImageAdapter.imageResources.length, grid.getAdapter().getCount());
        // More than one child proves the grid laid out several cells, not just that the adapter
        // reports the right count.
        assertTrue(grid.getChildCount() > 1);
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (!showsWallpaper((ImageView) grid.getChildAt(i))) {
                    return false;
                }
            }
            return true;
        });
        assertTrue(activity.findViewById(R.id.adView1).isShown());
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void tappingCellOpensItFullScreen() {
        // Position and id are both 2, because ImageAdapter.getItemId returns the position.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertNotNull(full);
        assertEquals(RomanticFull.class.getName(), full.getComponent().getClassName());
        // The -1 default tells a missing extra apart from a real page number.
        assertEquals(2, full.getIntExtra("id", -1));
    }

    @Test
    public void upArrowClosesGrid() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
