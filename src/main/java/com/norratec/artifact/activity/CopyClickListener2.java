/*
 * Copies the long-pressed text held by the parent CopyLongClickListener to the clipboard, shows a
 * confirmation toast, then dismisses the adapter's copy popup.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class CopyClickListener2 implements View.OnClickListener{

    final CopyLongClickListener parent;

    CopyClickListener2(CopyLongClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) parent.owner.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Put the text on the clipboard.
        clipboard.setText(parent.text);
        ToastUtils.showCustomToast(parent.owner.context, "拷贝成功");

        // popupWindow is the adapter's single popup, created on the first long press and shared by
        // every row.
        parent.owner.popupWindow.dismiss();
    }
}
