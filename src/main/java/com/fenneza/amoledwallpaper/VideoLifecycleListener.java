/*
 * Video lifecycle callback holding an owner reference; at the end of a video it only runs the base
 * class's handling.
 */
package com.fenneza.amoledwallpaper;

import com.google.android.gms.ads.VideoController;

class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    final JA owner;

    VideoLifecycleListener(JA owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
