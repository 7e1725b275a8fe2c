/*
 * Robolectric tests of RomanticFull, the full-screen pager reached by tapping grid cell 2. The
 * pager starts on that page, and a leftward swipe moves it to the next page. Set, Share and
 * Download save the shown wallpaper to MediaStore as a JPEG named edge_image_N.jpg under Pictures,
 * then hand on its Uri or confirm with a toast. A store that refuses inserts makes each button
 * start nothing and show a failure toast. Permissions are requested with code 200, and a denial
 * leads to a rationale dialog that asks again. Every test calls openPage2 first, because it sets
 * the full field that the helpers read.
 */
package com.pelronex.glowingwallpaper;

import static com.pelronex.glowingwallpaper.ImagesActivityTest.showsWallpaper;
import static com.pelronex.glowingwallpaper.ImagesActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RomanticFullTest {
    /**
     * Order matters: requests are compared to this array with assertArrayEquals, and result arrays
     * line up with it, so {0, -1} grants storage and denies phone state (0 is PERMISSION_GRANTED,
     * -1 PERMISSION_DENIED).
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private RomanticFull full;

    /** Opens cell 2 of the grid, as a tap there does, and waits for its image. */
    private void openPage2() throws Exception {
        ImagesActivity grid = ImagesActivityTest.openGrid();
        GridView gridView = grid.findViewById(R.id.gridView);
        gridView.performItemClick(gridView.getChildAt(2), 2, 2);
        // The intent started by the grid tap becomes RomanticFull's launch intent, so the page
        // comes from the real "id" extra.
        full = Robolectric.buildActivity(RomanticFull.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        // Waits until page 2 shows a decoded wallpaper, so later clicks act on that image and not
        // on the placeholder.
        waitFor(() -> showsWallpaper(full.imageViews.get(2)));
    }

    /** Reads the MediaStore row back: it has this name, lies in Pictures and holds a JPEG. */
    private void assertJpegStored(Uri uri, String name) throws IOException {
        ContentResolver resolver = full.getContentResolver();
        // Read back by index: 0 is the display name, 1 the relative path.
        String[] columns = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH};
        try (Cursor row = resolver.query(uri, columns, null, null, null);
             InputStream bytes = resolver.openInputStream(uri)) {
            assertTrue(row.moveToFirst());
            assertEquals(name, row.getString(0));
            // Only the start of the path is checked, so "Pictures/" or a folder below Pictures
            // both pass.
            assertTrue(row.getString(1).startsWith(Environment.DIRECTORY_PICTURES));
            // FF D8 is the JPEG start-of-image marker, so the stored bytes must be a JPEG and not,
            // for example, a PNG.
            assertEquals(0xFF, bytes.read());
            assertEquals(0xD8, bytes.read());
        }
    }

    private Intent chooserAfterClicking(int button) {
        full.findViewById(button).performClick();
        return shadowOf(full).getNextStartedActivity();
    }

    /**
     * Four touch points from x 250 to 40 over 30 ms at a fixed y: a fast leftward move, which the
     * pager's fling detector reads as negative x velocity, meaning the next page.
     */
    private void swipeLeft(ViewGroup pager) {
        long t = SystemClock.uptimeMillis();
        float[] xs = {250, 200, 120, 40};
        for (int i = 0; i < xs.length; i++) {
            // The first point is DOWN, the last is UP and the two between are MOVE; each event
            // shares downTime t and is 10 ms after the one before.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], 200, 0));
        }
    }

    @Test
    public void pagerOpensOnTappedPageAndFlings() throws Exception {
        openPage2();
        androidx.viewpager.widget.ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(ImageAdapter.imageResources.length, full.imageViews.size());
        assertEquals(2, pager.getCurrentItem());
        // The shown page is the pager's only child and the very object in imageViews at index 2.
        assertSame(full.imageViews.get(2), pager.getChildAt(0));
        swipeLeft(pager);
        assertEquals(3, pager.getCurrentItem());
        // After the swipe the old page has been removed, so one child remains: page 3's view.
        assertEquals(1, pager.getChildCount());
        assertSame(full.imageViews.get(3), pager.getChildAt(0));
        // The banner container holds exactly one view.
        assertEquals(1, ((ViewGroup) full.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void setHandsSavedJpegToSetAs() throws Exception {
        openPage2();
        Intent chooser = chooserAfterClicking(R.id.setBtn);
        assertEquals("SET AS", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The file name carries the page index, 2 here.
        assertJpegStored(attach.getData(), "edge_image_2.jpg");
    }

    @Test
    public void shareSendsSavedImage() throws Exception {
        openPage2();
        Intent chooser = chooserAfterClicking(R.id.shareBtn);
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Share hands the Uri in EXTRA_STREAM, whereas Set passes it as the intent data.
        assertJpegStored(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class), "edge_image_2.jpg");
    }

    /** Clicks Download and reads back the row saved under this name. */
    private void assertDownloadSaves(String name) throws IOException {
        full.findViewById(R.id.downloadBtn).performClick();
        // Download starts no intent carrying the Uri, so the row is found by display name; the ?
        // placeholder binds the name from the argument array.
        try (Cursor saved = full.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + "=?",
                new String[] {name}, null)) {
            assertTrue(saved.moveToFirst());
            // The content Uri is rebuilt from the row's _ID so assertJpegStored can read both the
            // row and its bytes.
            assertJpegStored(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0)), name);
        }
        assertEquals("Saved to Gallery !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesThePageShownIntoPictures() throws Exception {
        openPage2();
        // Each download is named after the page shown at click time: 2 now, then 3 after the
        // swipe, once page 3 has decoded.
        assertDownloadSaves("edge_image_2.jpg");
        swipeLeft(full.findViewById(R.id.pager));
        waitFor(() -> showsWallpaper(full.imageViews.get(3)));
        assertDownloadSaves("edge_image_3.jpg");
    }

    /** A media store that refuses every insert, as a full or locked one does. */
    private static class RefusingStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * A null cursor answers every query.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Returning null from insert is the refusal that the app's save path meets.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void refusedStoreStartsNoChooserAndTellsTheUser() throws Exception {
        // Granted before the activity starts, so RomanticFull asks for nothing and no rationale
        // dialog can show up during the button loop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        openPage2();
        // Registered only after the page loaded, so only the saves triggered by the clicks below
        // reach the refusing store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new RefusingStore());
        for (int button : new int[] {R.id.setBtn, R.id.shareBtn, R.id.downloadBtn}) {
            // Cleared for each button, so the toast checked is this button's and not one left over
            // from the previous one.
            ShadowToast.reset();
            full.findViewById(button).performClick();
            assertNull(shadowOf(full).getNextStartedActivity());
            assertEquals("Could not save to Gallery !", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backButtonCloses() throws Exception {
        openPage2();
        full.findViewById(R.id.back_btn).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void deniedPermissionShowsRationaleThatAsksAgain() throws Exception {
        openPage2();
        ShadowActivity.PermissionsRequest request = shadowOf(full).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Storage granted and phone state denied; that single denial is enough to bring up the
        // rationale.
        full.onRequestPermissionsResult(200, PERMISSIONS, new int[] {0, -1});
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // Pressing the rationale's negative button is what triggers the second request here.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(full).getLastRequestedPermission();
        // A different request object proves a second request was made, not that the first one is
        // still the latest.
        assertNotSame(request, again);
        assertArrayEquals(PERMISSIONS, again.requestedPermissions);
    }

    @Test
    public void grantedPermissionsAreNotAskedFor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        openPage2();
        // With both permissions held, no request is made at all.
        assertNull(shadowOf(full).getLastRequestedPermission());
        full.onRequestPermissionsResult(200, PERMISSIONS, new int[] {0, 0});
        // An all-granted result shows no rationale.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
