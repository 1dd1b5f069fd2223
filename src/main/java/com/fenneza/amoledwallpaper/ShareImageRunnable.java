/*
 * Finishes a PagerActivity.ShareImageTask. It reads the task's succeeded flag and then either
 * opens a share chooser for the activity's wallpaperPath or shows a toast.
 */
package com.fenneza.amoledwallpaper;

import android.content.Intent;
import android.widget.Toast;

class ShareImageRunnable implements Runnable{

    final PagerActivity.ShareImageTask owner;

    ShareImageRunnable(PagerActivity.ShareImageTask task)
    {
        owner = task;
    }

    public void run() {

        // succeeded must already be set when this runs. The image goes as EXTRA_STREAM through
        // config.getFileUri with a read grant, so the receiving app can open the content URI;
        // EXTRA_TEXT carries a store link built from the package name.
        if(owner.succeeded)
        {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + owner.activity.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, owner.activity.config.getFileUri(owner.activity, owner.activity.wallpaperPath));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            owner.activity.startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
        }
        else
        {
            Toast.makeText(owner.activity, "There is some problem to Share this Image", Toast.LENGTH_SHORT).show();
        }
    }
}
