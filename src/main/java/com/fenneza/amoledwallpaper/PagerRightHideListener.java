package com.fenneza.amoledwallpaper;

import android.view.View;
import android.view.animation.Animation;

/**
 * Finishes hiding the pager's next button, which then stays GONE until something makes it visible
 * again.
 */
class PagerRightHideListener implements Animation.AnimationListener {
    final PagerActivity activity;

    PagerRightHideListener(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden once the slide out ends, so the button leaves layout after it has moved away.
        activity.nextButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
