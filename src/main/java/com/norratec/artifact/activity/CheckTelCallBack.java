/*
 * Handles the reply to a phone check sent from ConfirmPhoneActivity. Both outcomes clear the
 * activity's requesting flag and hide its progress layout. On errcode "000" it marks the current
 * user's checktel as "1", builds a YouZanBean from the result and hands it back to the calling
 * screen through setResult and finish. Any other errcode shows the server's errmsg.
 */
package com.norratec.artifact.activity;

import android.view.View;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.YouZanBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class CheckTelCallBack extends HttpRequestCallBack<ResultBean> {
    final ConfirmPhoneActivity activity;

    CheckTelCallBack(ConfirmPhoneActivity confirmPhoneActivity, Parser parser, Class clazz)
    {
        super(parser, clazz);
        activity = confirmPhoneActivity;
    }

    protected void handleError(HttpException exception, String message)
    {
        activity.requesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.network_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo)
    {
        activity.requesting = false;
        ResultBean resultBean = responseInfo.result;
        
        activity.progressLayout.setVisibility(View.GONE);
        if ("000".equals(resultBean.getErrcode())) {
        	MyApplication.currentUser.setChecktel("1");
        	 // The result object is turned into a string and parsed again by fastjson, so its JSON
        	 // shape must match YouZanBean's fields.
        	 YouZanBean youZanBean=JSONObject.parseObject(resultBean.getResult().toString(), YouZanBean.class);
           // The activity's own launch intent is reused, so any extras it was started with go back
           // to the caller alongside animition and youzanbean.
           Intent intent = activity.getIntent();
            intent.putExtra("animition", false);
            intent.putExtra("youzanbean", youZanBean);
            activity.setResult(AppConstants.level22, intent);
            activity.finish();
        }else {
            ToastUtils.showCustomToast(activity, resultBean.getErrmsg());
        }
    }
}
