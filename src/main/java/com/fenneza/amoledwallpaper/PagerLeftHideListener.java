/*
 * Animation listener that sets the pager activity's previousButton to GONE once the attached
 * animation ends, so the button leaves the layout only after the animation has played.
 */
package com.fenneza.amoledwallpaper;

import android.view.View;
import android.view.animation.Animation;

class PagerLeftHideListener implements Animation.AnimationListener {
    final PagerActivity activity;

    PagerLeftHideListener(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.previousButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
