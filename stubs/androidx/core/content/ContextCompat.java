package androidx.core.content;

import android.content.Context;

/**
 * Replacement for AndroidX Core's ContextCompat (not served here).
 */
public class ContextCompat {

    /** The context's own permission check. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
