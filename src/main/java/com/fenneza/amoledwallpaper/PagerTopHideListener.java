/*
 * Animation listener that, when the attached animation ends, removes the pager activity's top
 * frame from the layout and shows its banner container.
 */
package com.fenneza.amoledwallpaper;

import android.view.View;
import android.view.animation.Animation;

class PagerTopHideListener implements Animation.AnimationListener {
    final PagerActivity activity;

    PagerTopHideListener(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // set the visibility
        activity.topFrame.setVisibility(View.GONE);
        // The banner is made visible only here, so it appears after the top frame has gone.
        activity.bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
