// Stand-in for Google's mobile ads SDK, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    /** An ad's image, such as its icon. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
