/*
 * On click, dismisses the starting activity's exit dialog and clears the rate button's animation
 * when that dialog is showing, then finishes the activity.
 */
package com.fenneza.amoledwallpaper;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final StartingActivity activity;

    ExitClickListener(StartingActivity startingActivity) {
        this.activity = startingActivity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.activity.exitDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.exitDialog.dismiss();
            if (this.activity.rateButton.getAnimation() != null) {
                this.activity.rateButton.setAnimation(null);
            }
        }
        // Sits outside the dialog check, so the activity finishes even when the dialog is null or
        // already hidden.
        this.activity.finish();
    }
}
