/*
 * Video lifecycle callback that NativeAdListener attaches to native ads with video; on video end
 * it only defers to the superclass.
 */
package com.fenneza.amoledwallpaper;

import com.google.android.gms.ads.VideoController;

class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    final NativeAdListener owner;

    VideoEndCallback(NativeAdListener ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
