/*
 * Receives each loaded unified native ad and stores it in the owner's nativeAd field, so a later
 * load replaces the previously stored ad.
 */
package com.fenneza.amoledwallpaper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final JA owner;

    NativeAdLoadedListener(JA owner) {
        this.owner = owner;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // keep the loaded ad
        owner.nativeAd = unifiedNativeAd;
    }
}
