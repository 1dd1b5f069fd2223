/*
 * Touch listener that reports each ACTION_UP on its view to the activity's countUserAction.
 */
package com.fenneza.amoledwallpaper;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
  final DownloadImageActivity activity;

   DetailTouchListener(DownloadImageActivity activity) {
    this.activity = activity;
  }

   @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
    // Each finished touch counts as one user action.
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        activity.countUserAction();
      }
        // Returning false leaves the event unconsumed, so the view still handles its own scrolling
        // and clicks.
        return false;
      }

}
