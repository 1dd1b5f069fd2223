package com.fenneza.amoledwallpaper;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
  final DownloadImageActivity activity;

   DetailTouchListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

   @Override
   public boolean onTouch(View view, MotionEvent motionevent) {
    // Action 1 is MotionEvent.ACTION_UP, so each finished touch counts as one user action.
    if (motionevent.getAction() == 1) {
        activity.countUserAction();
      }
        return false;
      }

}
