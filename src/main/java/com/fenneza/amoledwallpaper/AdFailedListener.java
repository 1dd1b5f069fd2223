/*
 * Ad listener that reacts to a failed load by calling the owner's showBannerAd with the context
 * and FrameLayout captured at construction.
 */
package com.fenneza.amoledwallpaper;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

class AdFailedListener extends AdListener {
    final JA owner;
    final Context context;
    final FrameLayout layout;

    AdFailedListener(JA owner, Context context, FrameLayout layout) {
        this.owner = owner;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);

        // The error code is not examined, so every failure leads to the same call.
        owner.showBannerAd(context, layout);
    }
}
