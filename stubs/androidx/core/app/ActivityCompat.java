package androidx.core.app;

import android.app.Activity;

/**
 * Replacement for AndroidX Core's ActivityCompat (not served here).
 */
public class ActivityCompat {

    /** The activity's own permission request. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
