/*
 * Robolectric tests of the main screen. The launcher intent resolves to MainActivity, which shows
 * its ad strip and four buttons and initializes Unity Ads. Each button starts one specific intent:
 * the grid, the store page, a share chooser or the publisher page. Back shows a non-cancelable
 * "Exit ?" dialog whose three buttons stay, finish or open the store page. The click and
 * backDialog helpers capture what an action starts or shows through Robolectric shadows.
 */
package com.pelronex.glowingwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Store page of this package; the rate button, the share text and the back dialog's neutral
     * button are all checked against it.
     */
    static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.pelronex.glowingwallpaper";

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Takes the intent off the shadow's queue of started activities, so each call sees only
        // what this click started; it is null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsMainScreenWithItsViews() {
        Application app = RuntimeEnvironment.getApplication();
        // Asking the package manager checks the manifest's launcher entry instead of assuming
        // which activity it names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity launched = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.adView, R.id.btn_walls, R.id.frate, R.id.fshare, R.id.fmore}) {
            assertTrue(launched.findViewById(id).isShown());
        }
        // The UnityAds stub's initialize only sets a flag, so this proves MainActivity called
        // initialize and nothing more.
        assertTrue(UnityAds.isInitialized());
    }

    @Test
    public void wallpapersButtonOpensGrid() {
        assertEquals(ImagesActivity.class.getName(), click(R.id.btn_walls).getComponent().getClassName());
    }

    @Test
    public void rateOpensStorePage() {
        Intent rate = click(R.id.frate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE_PAGE), rate.getData());
    }

    @Test
    public void shareOffersAppLink() {
        Intent chooser = click(R.id.fshare);
        assertEquals("Share to Friends!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent in EXTRA_INTENT; this typed overload of
        // getParcelableExtra needs API 33 or later.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the app name, a blank line, then the store link.
        assertEquals("Glowing Wallpaper\n\n" + STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensPublisherPage() {
        Intent more = click(R.id.fmore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"), more.getData());
    }

    private AlertDialog backDialog() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit ?", shadowOf(dialog).getTitle().toString());
        // Not cancelable, so back or a tap outside cannot dismiss it and only its buttons close
        // it.
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper lets the dismissal and the button's listener run before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backNoClosesDialogOnly() {
        AlertDialog dialog = backDialog();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // The negative button closes only the dialog, so the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backYesFinishes() {
        press(backDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backRateAppOpensStorePage() {
        press(backDialog(), DialogInterface.BUTTON_NEUTRAL);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertNotNull(rate);
        assertEquals(Uri.parse(STORE_PAGE), rate.getData());
        // The neutral button opens the store page without finishing the activity.
        assertFalse(activity.isFinishing());
    }
}
