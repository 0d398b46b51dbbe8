/*
 * Handles the response to a logout request from the settings screen. Both outcomes clear the
 * requesting flag and hide the progress layout, and a network error also shows a no-connection
 * toast. An errcode of "000" keeps the user's name, uid and avatar in MyApplication.cachedUser,
 * clears the logged-in state, refreshes the user-center header and closes the activity.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.UserResultBean;
import com.norratec.artifact.fragment.UserCenterFragment;
import com.norratec.artifact.util.ToastUtils;

class LogoutCallBack extends HttpRequestCallBack<ResultBean> {
    final SettingActivity activity;

    LogoutCallBack(SettingActivity activity, Parser parser, Class clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        activity.requesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.no_connector_tip);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.requesting = false;
        ResultBean loginResultBean = responseInfo.result;
        activity.progressLayout.setVisibility(View.GONE);
        if ("000".equals(loginResultBean.getErrcode())) {
            // The copy must be made before currentUser is set to null below, because every copied
            // field is read from currentUser.
            MyApplication.cachedUser = new UserResultBean();
            MyApplication.cachedUser.setUsername(MyApplication.currentUser.getUsername());
            MyApplication.cachedUser.setUid(MyApplication.currentUser.getUid());
            MyApplication.cachedUser.setAvatar(MyApplication.currentUser.getAvatar());
            MyApplication.currentUser = null;
            MyApplication.loggedIn = false;
            UserCenterFragment.refreshHeader();
            // Any other errcode leaves the user logged in and the activity open, with no message
            // shown.
            activity.finish();
        }
    }
}
