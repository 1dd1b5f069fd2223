// Stand-in for the OneSignal push SDK, which no registry here serves: the calls JA makes, doing nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public void init() {
        }
    }
}
