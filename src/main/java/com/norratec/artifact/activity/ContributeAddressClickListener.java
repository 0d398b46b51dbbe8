package com.norratec.artifact.activity;

import android.text.TextUtils;
import android.view.View;

import com.norratec.artifact.util.ToastUtils;

class ContributeAddressClickListener implements android.view.View.OnClickListener {
    final ContributeActivity activity;

    ContributeAddressClickListener(ContributeActivity contributeActivity)
    {
        activity = contributeActivity;
    }

    public void onClick(View view)
    {
        // An empty address only shows a toast. Any non-empty text, including whitespace, goes on
        // to submitUrl.
        String s = activity.urlInput.getText().toString();
        if (!TextUtils.isEmpty(s))
        {
            activity.submitUrl(s);
            return;
        } else
        {
            ToastUtils.showCustomToast(activity, "\u5730\u5740\u4E0D\u80FD\u4E3A\u7A7A");
            return;
        }
    }
}
