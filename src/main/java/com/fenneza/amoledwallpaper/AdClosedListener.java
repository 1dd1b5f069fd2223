/*
 * Ad listener that reacts to a closed ad by calling the owner's loadInterstitialAd with the
 * context captured at construction, so another interstitial is requested.
 */
package com.fenneza.amoledwallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final JA owner;
    final Context context;

    AdClosedListener(JA owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

        owner.loadInterstitialAd(context);
    }
}
