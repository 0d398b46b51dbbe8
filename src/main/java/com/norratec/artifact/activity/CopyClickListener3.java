/*
 * Copies the long-pressed comment's text to the clipboard when the copy popup is tapped, confirms
 * with a toast and closes the popup. It reaches the content and the popup through the
 * CommentLongClickListener that created it.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class CopyClickListener3 implements View.OnClickListener {
    final CommentLongClickListener parent;

    CopyClickListener3(CommentLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View arg0) {
        // Uses the older android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager cmb = (ClipboardManager) parent.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(parent.content);
        ToastUtils.showCustomToast(parent.adapter.context, "拷贝成功");
        parent.adapter.copyPopupWindow.dismiss();

    }
}
