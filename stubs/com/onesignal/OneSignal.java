package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push service: takes its settings and reaches no server.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder l(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        /** Init. */
        public void a() {
        }
    }
}
