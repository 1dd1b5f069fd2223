/*
 * Click listener for one grid cell. It opens DownloadImageActivity from the adapter's grid, with
 * the position captured at construction in the INDEX extra.
 */
package com.fenneza.amoledwallpaper;

import android.content.Intent;
import android.view.View;

class GridItemClickListener implements View.OnClickListener {
  final DownloadGrid.GridAdapter adapter;
  final int position;

   GridItemClickListener(DownloadGrid.GridAdapter adapter, int pos) {
    this.adapter = adapter;
    this.position = pos;
  }

   @Override
   public void onClick(View v) {
		Intent intent = new Intent(adapter.grid, DownloadImageActivity.class);
		intent.putExtra("INDEX", position);
		adapter.grid.startActivity(intent);
	}

}
