/*
 * Long-pressing the shot image opens a confirmation dialog. Its positive button saves the image
 * through SaveImageConfirmListener, and its negative button only dismisses the dialog.
 */
package com.norratec.artifact.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class SaveImageLongClickListener implements View.OnLongClickListener {
    final ShotShareActivity activity;

    SaveImageLongClickListener(ShotShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("要保存图片吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("保存", new SaveImageConfirmListener(this));
        builder.setNegativeButton("取消", new SaveImageCancelListener(this));
        builder.create().show();
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
