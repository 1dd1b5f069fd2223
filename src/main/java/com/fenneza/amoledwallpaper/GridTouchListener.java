/*
 * Reports every ACTION_UP on its view to DownloadGrid.onTouchReleased. It returns false, so the
 * view still receives and handles the event itself.
 */
package com.fenneza.amoledwallpaper;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {
   final DownloadGrid grid;

  GridTouchListener(DownloadGrid grid) {
    this.grid = grid;
  }

   @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			grid.onTouchReleased();
		}
		return false;
	}

}
