/*
 * Loads the current notice settings into the settings screen. A network error only shows a toast,
 * and a reply with an errcode other than "000" or with a null result changes nothing. Otherwise
 * the notice status string sets both the notice switch and the bell switch.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SettingBean;
import com.norratec.artifact.bean.SettingJson;
import com.norratec.artifact.util.ToastUtils;

class SettingJsonCallBack extends HttpRequestCallBack<SettingJson> {
    final SettingActivity activity;

    SettingJsonCallBack(SettingActivity activity, Parser parser, Class clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        ToastUtils.showToast(activity, R.string.no_connector_tip);
    }

    @Override
    protected void handleResult(HttpResponseInfo<SettingJson> responseInfo) {
        SettingJson settingJson = responseInfo.result;
        if ("000".equals(settingJson.getErrcode())) {
            SettingBean settingBean = settingJson.getResult();
            if (settingBean != null) {

                // Status "0" turns notices off and hides their layout and divider, leaving the
                // bell switch and bellEnabled untouched.
                if ("0".equals(settingBean.getNotice_status())) {
                    activity.noticeLayout.setVisibility(View.GONE);
                    activity.dividerView.setVisibility(View.GONE);
                    activity.noticeSwitch.setImageResource(R.drawable.btn_off);
                    activity.noticeEnabled = false;
                } else {
                    activity.noticeEnabled = true;
                    activity.noticeLayout.setVisibility(View.VISIBLE);
                    activity.dividerView.setVisibility(View.VISIBLE);
                    activity.noticeSwitch.setImageResource(R.drawable.btn_on);
                    // Any status other than "0" turns notices on, and the bell is on only for "1".
                    // A status of "2" gives notices on with the bell off, and so does a null
                    // status.
                    if ("1".equals(settingBean.getNotice_status())) {
                        activity.bellEnabled = true;
                        activity.bellSwitch.setImageResource(R.drawable.btn_on);
                    } else {
                        activity.bellEnabled = false;
                        activity.bellSwitch.setImageResource(R.drawable.btn_off);
                    }
                }
            }
        }
    }
}
