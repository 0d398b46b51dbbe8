/*
 * Submit-button handler that reads the feedback text and passes it to submitFeedback, or shows an
 * empty-feedback toast when nothing was typed. Text made only of spaces is not empty to
 * TextUtils.isEmpty, so it is submitted.
 */
package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.contentEdit.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            activity.submitFeedback(content);
        } else {
            ToastUtils.showCustomToast(activity, "反馈不能为空");
        }
    }
}
