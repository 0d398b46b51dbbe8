/*
 * Handles the reply to either step of the password reset in ChangePasswordActivity, with the step
 * string given at construction. On success, step "1" swaps the code layout for the new-password
 * layout and sets unusedFlagT so the click listener takes the second branch next time. Step "2"
 * logs out, clears the cached login state, and then either closes the screen or restarts at login.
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
import com.norratec.artifact.util.ActivityStack;
import com.norratec.artifact.util.ToastUtils;

class ChangePasswordCallback extends HttpRequestCallBack<ResultBean> {
    final ChangePasswordActivity activity;
    final String step;

    ChangePasswordCallback(ChangePasswordActivity activity, Parser parser, Class<ResultBean> cls,
                           String step) {
        super(parser, cls);
        this.activity = activity;
        this.step = step;
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        activity.requesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.server_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.requesting = false;
        ResultBean json = responseInfo.result;
        activity.progressLayout.setVisibility(View.GONE);
        String errcode = json.getErrcode();
        if ("000".equals(errcode)) {
            // A step value other than "1" or "2" does nothing on success, though the requesting
            // flag and the progress view are already cleared.
            if ("1".equals(step)) {
                activity.stepOneLayout.setVisibility(View.GONE);
                activity.stepTwoLayout.setVisibility(View.VISIBLE);
                activity.setTitle("设置新密码");
                activity.setRightButton(View.GONE, View.VISIBLE, "完成");
                // ChangePasswordClickListener reads this flag to move from code entry to
                // new-password entry on the next click.
                activity.unusedFlagT = true;
            } else if ("2".equals(step)) {
                ToastUtils.showCustomToast(activity, "修改成功");
                activity.logout();

                // The cached user and loggedIn flag are cleared here directly, whatever logout
                // itself does, and the header is refreshed after them.
                MyApplication.currentUser = null;
                MyApplication.loggedIn = false;
                UserCenterFragment.refreshHeader();

                // With tag "forget", the screen just closes. Otherwise login opens with from set
                // to "change", and ActivityStack.finishAllExceptHome is called after it starts.
                if (activity.tag != null && "forget".equals(activity.tag)) {
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("animition", false);
                    intent.putExtra("from", "change");
                    activity.startActivity(intent);
                    ActivityStack.getInstance().finishAllExceptHome();
                }

            }
        } else {
            ToastUtils.showCustomToast(activity, json.getErrmsg());
        }
    }
}
