/*
 * Refreshes a DownloadGrid when a message with what 1 arrives. A non-empty app.imagePaths shows
 * the grid, and an empty one shows the empty view; other messages change nothing.
 */
package com.fenneza.amoledwallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GridMessageHandler implements Handler.Callback {
   final DownloadGrid grid;

  GridMessageHandler(DownloadGrid grid) {
    this.grid = grid;
  }

   @Override
   public boolean handleMessage(Message message) {
		if (message.what == 1) {
			if (grid.app.imagePaths.size() > 0) {
				// The adapter is made once, on the first non-empty update; later updates only
				// notify it.
				if (grid.adapter == null) {
					grid.adapter = grid.new GridAdapter();
					grid.gridView.setAdapter(grid.adapter);
				} else {
					grid.adapter.notifyDataSetChanged();
				}
				grid.gridView.setVisibility(View.VISIBLE);
				grid.emptyView.setVisibility(View.GONE);
			} else {
				grid.gridView.setVisibility(View.GONE);
				grid.emptyView.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}

}
