/*
 * One-shot delay that ignores its ticks and sets the owner's adsEnabled flag to true only when the
 * whole countdown has elapsed.
 */
package com.fenneza.amoledwallpaper;

import android.os.CountDownTimer;

class AdCooldownTimer extends CountDownTimer {
    final JA owner;

    AdCooldownTimer(JA owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.owner = owner;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        owner.adsEnabled = true;
    }
}
