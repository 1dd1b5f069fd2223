package com.fenneza.amoledwallpaper;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acting on release rather than press means one count per tap, not per move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.countAction();
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
