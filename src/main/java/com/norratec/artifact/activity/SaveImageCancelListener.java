/*
 * Negative button of the save-image confirmation dialog built by SaveImageLongClickListener; it
 * just dismisses the dialog without saving.
 */
package com.norratec.artifact.activity;

import android.content.DialogInterface;

class SaveImageCancelListener implements DialogInterface.OnClickListener {
    final SaveImageLongClickListener listener;

    SaveImageCancelListener(SaveImageLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
