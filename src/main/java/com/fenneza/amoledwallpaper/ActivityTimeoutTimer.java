/*
 * Countdown for the download activity whose ticks do nothing; when the full duration runs out it
 * calls animateControls once, so the tick interval has no visible effect.
 */
package com.fenneza.amoledwallpaper;

import android.os.CountDownTimer;

class ActivityTimeoutTimer extends CountDownTimer {
    final DownloadImageActivity activity;

    ActivityTimeoutTimer(DownloadImageActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        activity.animateControls();
    }
}
