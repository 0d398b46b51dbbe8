/*
 * Handles the server's reply to a set-city request made by SelectCityActivity. The callback acts
 * only when showToast is true; otherwise both error and success are ignored and preferences stay
 * unchanged. An errcode of "000" saves cityId and cityName to preferences and leaves the picker in
 * a way chosen by activity.fromSource. Any other code shows a failure toast.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.HomeActivity;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.SetCityJson;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class SetCityCallBack extends HttpRequestCallBack<SetCityJson> {
    final SelectCityActivity activity;
    final boolean showToast;
    final String cityId;
    final String cityName;

    SetCityCallBack(SelectCityActivity activity, Parser parser, Class clazz, boolean showToast, String cityId, String cityName) {
        super(parser, clazz);
        this.activity = activity;
        this.showToast = showToast;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    @Override
    protected void handleError(HttpException error, String msg) {
        if (showToast){
            activity.progressLayout.setVisibility(View.GONE);
            ToastUtils.showToast(activity,R.string.no_connector_tip);
        }
    }

    @Override
    protected void handleResult(HttpResponseInfo<SetCityJson> responseInfo) {
        if (showToast){
            SetCityJson setCityJson = responseInfo.result;
            if ("000".equals(setCityJson.getErrcode())) {
                ToastUtils.showLongMessage(activity, "设置城市成功");
                PreferencesUtils.putString("cityId", cityId);
                PreferencesUtils.putString("city",cityName);
                // A "detail" source returns result code AppConstants.level1 with the id under
                // cityid. A "center" source returns AppConstants.level10 with the name under city.
                // Any other source, null included, starts HomeActivity with the alertSale flag.
                if (activity.fromSource != null && "detail".equals(activity.fromSource)) {
                    // The activity's own launch intent is reused as the result data, so its
                    // existing extras are returned along with the new ones.
                    Intent intent = activity.getIntent();
                    intent.putExtra("animition", false);
                    intent.putExtra("cityid", cityId);
                    activity.setResult(AppConstants.level1, intent);
                    activity.finish();
                } else if (activity.fromSource != null && "center".equals(activity.fromSource)) {
                    Intent intent = activity.getIntent();
                    intent.putExtra("animition", false);
                    intent.putExtra("city", cityName);
                    activity.setResult(AppConstants.level10, intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("animition", false);
                    intent.putExtra("alertsale",activity.alertSale);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                ToastUtils.showLongMessage(activity, "设置城市失败");
            }
            // The progress layout is hidden after either outcome, but only when showToast is true.
            activity.progressLayout.setVisibility(View.GONE);
        }
    }
}
