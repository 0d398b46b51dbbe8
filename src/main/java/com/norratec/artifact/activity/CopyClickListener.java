/*
 * Copies one intro section's text to the clipboard when the copy popup's content is clicked. It
 * then confirms with a toast and dismisses the copyPopup shared through BrandActivity.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class CopyClickListener implements View.OnClickListener {

    final BrandItemLongClickListener owner;
    final String text;

    CopyClickListener(BrandItemLongClickListener owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Uses the older android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager cmb = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
        ToastUtils.showCustomToast(owner.activity, "拷贝成功");
        owner.activity.copyPopup.dismiss();
    }
}
