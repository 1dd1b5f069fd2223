/*
 * Touch listener that calls the pager activity's countAction once per finger release, not on press
 * or move events.
 */
package com.fenneza.amoledwallpaper;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
    final PagerActivity activity;

    PagerTouchListener(PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.countAction();
        }

        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
