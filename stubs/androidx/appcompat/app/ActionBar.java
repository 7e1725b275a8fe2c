package androidx.appcompat.app;

/**
 * Replacement for AndroidX AppCompat's action bar (not served here), working on the framework bar.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the up arrow. */
    public void d(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the home item. */
    public void e(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }
}
