/*
 * Dialog button listener whose click only dismisses the dialog; onClick never reads the Activity
 * it stores.
 */
package com.fenneza.amoledwallpaper;

import android.app.Activity;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final Activity activity;

    DismissDialogListener(Activity act)
    {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        dialog.dismiss();
    }
}
