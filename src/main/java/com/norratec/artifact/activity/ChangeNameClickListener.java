/*
 * On each click that ClickThrottle lets through, validates the nickname typed in
 * ChangeNameActivity. It calls updateNickname only when the trimmed text is non-empty, passes
 * CommonUtils.isValidNickname and differs from oldName. Each failed check shows its own toast.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.CommonUtils;
import com.norratec.artifact.util.ToastUtils;

class ChangeNameClickListener implements View.OnClickListener {
    final ChangeNameActivity activity;

    ChangeNameClickListener(ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick() == false) {
            // Leading and trailing spaces are trimmed, so a name made only of spaces counts as
            // empty.
            String name = activity.nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showCustomToast(activity, "昵称不能为空");
            } else {
                if (CommonUtils.isValidNickname(name)) {
                    // A null or empty oldName never counts as a match, so it never blocks the
                    // request.
                    if (!TextUtils.isEmpty(activity.oldName)
                            && activity.oldName.equals(name)) {
                        ToastUtils.showCustomToast(activity, "昵称与之前相同");
                    } else {
                        activity.updateNickname(name);
                    }
                } else {
                    ToastUtils.showShortMessage(activity, "昵称中包含特殊字符");
                }
            }
        }
    }
}
