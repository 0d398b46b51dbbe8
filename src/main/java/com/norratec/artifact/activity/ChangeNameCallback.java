/*
 * Receives the server reply to a nickname change from ChangeNameActivity, with the requested name
 * kept from construction. Both outcomes clear isUpdating and hide the loading layout. On error
 * code "000", it returns the name to the caller as the result, updates the cached current user,
 * refreshes the user-center header and closes the screen. Otherwise it only shows the server's
 * message.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.fragment.UserCenterFragment;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class ChangeNameCallback extends HttpRequestCallBack<ResultBean> {
    final ChangeNameActivity activity;
    final String name;

    ChangeNameCallback(ChangeNameActivity activity, Parser parser, Class<ResultBean> cls,
                       String name) {
        super(parser, cls);
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        // isUpdating is cleared on every outcome, including a network failure, before any toast is
        // shown.
        activity.isUpdating = false;
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.server_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.isUpdating = false;
        activity.loadingLayout.setVisibility(View.GONE);
        ResultBean json = responseInfo.result;
        String errcode = json.getErrcode();
        if ("000".equals(errcode)) {
            ToastUtils.showCustomToast(activity, json.getErrmsg());
            // The activity's own launching intent is reused as the result data, carrying the new
            // name under the name key with result code AppConstants.level11.
            Intent data = activity.getIntent();
            data.putExtra("animition", false);
            data.putExtra("name", name);
            activity.setResult(AppConstants.level11, data);
            MyApplication.currentUser.setUsername(name);
            UserCenterFragment.refreshHeader();
            activity.finish();
        } else {
            ToastUtils.showCustomToast(activity, json.getErrmsg());
        }
    }
}
