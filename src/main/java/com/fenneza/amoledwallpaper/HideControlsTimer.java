package com.fenneza.amoledwallpaper;

import android.os.CountDownTimer;

/**
 * One-shot timer: only onFinish acts, toggling the pager's controls; cancelling it first leaves
 * them unchanged.
 */
class HideControlsTimer extends CountDownTimer {
    final PagerActivity activity;

    HideControlsTimer(PagerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        // The controls are toggled away once the time runs out.
        activity.toggleControls();
    }
}
