// Stand-in for Google's mobile ads SDK, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a request gets when no ad can be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
