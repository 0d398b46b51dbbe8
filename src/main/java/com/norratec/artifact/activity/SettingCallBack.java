/*
 * Handles the reply to a single setting change on the settings screen, named by settingKey and the
 * requested settingValue. Both outcomes clear requesting and hide the progress layout. Only an
 * errcode of "000" changes the switch image and the matching enabled flag, so a failed request
 * leaves the old state showing. Other codes show the server's errmsg.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class SettingCallBack extends HttpRequestCallBack<ResultBean> {
    final SettingActivity activity;
    /**
     * The request's key and value are kept so the success path knows which switch to update and to
     * which state.
     */
    final String settingKey;
    final String settingValue;

    SettingCallBack(SettingActivity activity, Parser parser, Class clazz, String settingKey, String settingValue) {
        super(parser, clazz);
        this.activity = activity;
        this.settingKey = settingKey;
        this.settingValue = settingValue;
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
        ResultBean resultBean = responseInfo.result;
        activity.progressLayout.setVisibility(View.GONE);

        if ("000".equals(resultBean.getErrcode())) {
            if ("turn_notice".equals(settingKey)) {
                // Any value other than "1" counts as off, and turning notices off also hides the
                // notice layout and its divider.
                if ("1".equals(settingValue)) {
                    activity.noticeSwitch.setImageResource(R.drawable.btn_on);
                    activity.noticeLayout.setVisibility(View.VISIBLE);
                    activity.dividerView.setVisibility(View.VISIBLE);
                    activity.noticeEnabled = true;
                } else {
                    activity.noticeSwitch.setImageResource(R.drawable.btn_off);
                    activity.noticeLayout.setVisibility(View.GONE);
                    activity.dividerView.setVisibility(View.GONE);
                    activity.noticeEnabled = false;
                }
            } else if ("turn_bell".equals(settingKey)) {
                // The bell changes only its switch image and bellEnabled; the notice layout is
                // left as it is.
                if ("1".equals(settingValue)) {
                    activity.bellSwitch.setImageResource(R.drawable.btn_on);
                    activity.bellEnabled = true;
                } else {
                    activity.bellSwitch.setImageResource(R.drawable.btn_off);
                    activity.bellEnabled = false;
                }
            } else if ("createSquareWhenWeartryShare".equals(settingKey)) {
            }
        } else {
            ToastUtils.showCustomToast(activity, resultBean.getErrmsg());
        }
    }
}
