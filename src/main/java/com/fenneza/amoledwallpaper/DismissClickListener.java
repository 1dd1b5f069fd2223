/*
 * Closes the starting activity's exit dialog when clicked, but only if the dialog exists and is
 * showing, and then clears any animation still set on its rate button.
 */
package com.fenneza.amoledwallpaper;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final StartingActivity activity;

    DismissClickListener(StartingActivity startingActivity) {
        this.activity = startingActivity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.activity.exitDialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        this.activity.exitDialog.dismiss();
        if (this.activity.rateButton.getAnimation() != null) {
            this.activity.rateButton.setAnimation(null);
        }
    }
}
