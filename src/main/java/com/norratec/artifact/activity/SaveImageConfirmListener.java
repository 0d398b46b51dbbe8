/*
 * Positive button of the save-image dialog. It dismisses the dialog, then asks the
 * ShotShareActivity reached through the owning long-click listener to save the image.
 */
package com.norratec.artifact.activity;

import android.content.DialogInterface;

class SaveImageConfirmListener implements DialogInterface.OnClickListener {
    final SaveImageLongClickListener listener;

    SaveImageConfirmListener(SaveImageLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.activity.saveImage();

    }
}
