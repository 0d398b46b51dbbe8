/*
 * Copies the displayList row picked by CopyItemLongClickListener2 to the clipboard, then confirms
 * with a toast and closes copyPopup.
 */
package com.norratec.artifact.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class CopyTextClickListener2 implements View.OnClickListener {

    final CopyItemLongClickListener2 parent;
    final int position;

    CopyTextClickListener2(CopyItemLongClickListener2 parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) this.parent.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A row named "Case" with value "40mm" puts "Case 40mm" on the clipboard. A null name or
        // value is written as the text null by string concatenation.
        cmb.setText(parent.activity.displayList
                .get(position).getName()
                + " "
                + parent.activity.displayList
                        .get(position).getValue());
        ToastUtils.showCustomToast(this.parent.activity, "拷贝成功");
        // Dismissing last closes the popup that CopyItemLongClickListener2 opened.
        this.parent.activity.copyPopup.dismiss();
    }

}
