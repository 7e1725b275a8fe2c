package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Replacement for AndroidX AppCompat's alert dialog (not served here): the framework's
 * AlertDialog, filled in by a Builder with the member names its callers use.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        /** Title. */
        public Builder b(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        /** Message. */
        public Builder a(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** Positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** Neutral button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, text, listener);
            return this;
        }

        /** Negative button. */
        public Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog a() {
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public AlertDialog c() {
            dialog.show();
            return dialog;
        }
    }
}
