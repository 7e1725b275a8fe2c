package androidx.appcompat.app;

import android.app.Activity;

/**
 * Replacement for AndroidX AppCompat's activity (not served here): a plain framework Activity
 * whose k() hands the window's own action bar.
 */
public class AppCompatActivity extends Activity {

    /** The framework action bar of this window, or null when the theme has none. */
    public ActionBar k() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
