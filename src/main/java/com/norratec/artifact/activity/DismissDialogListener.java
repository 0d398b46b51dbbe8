/*
 * Negative-button handler for a settings-screen dialog; it only dismisses the dialog and does
 * nothing else with the activity.
 */
package com.norratec.artifact.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
    final SettingActivity activity;

    DismissDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
