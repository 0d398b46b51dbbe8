/*
 * Handles a user-token response for a BaseActivity. A "000" code with a result stores the token
 * and reloads the activity's data. Any other outcome, including a network error, hides the loading
 * view, shows the empty layout and shows a no-network toast. Every path clears loginInProgress so
 * that a later click can retry.
 */
package com.norratec.artifact;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.bean.UserTokenJson;
import com.norratec.artifact.util.ToastUtils;

class UserTokenCallback extends HttpRequestCallBack<UserTokenJson> {
    final BaseActivity activity;

    UserTokenCallback(BaseActivity activity, Parser parser, Class clazz){
        super(parser, clazz);
        this.activity = activity;
    }

    protected void handleError(HttpException error, String msg) {
        MyApplication.getInstance().loginInProgress = false;
        activity.setLoadingVisibility(View.GONE);
        activity.setEmptyLayoutVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, R.string.no_net);
    }

    @Override
    protected void handleResult(HttpResponseInfo<UserTokenJson> result) {
        UserTokenJson userTokenJson = result.result;
        String errCode = userTokenJson.getErrcode();
        // A "000" code with a null result takes the failure branch.
        if ("000".equals(errCode)&&userTokenJson.getResult()!=null) {
            PreferencesUtils.putString("token",userTokenJson.getResult().getUserauth());
            MyApplication.getInstance().loginInProgress = false;
            activity.loadData();
        }else{
            MyApplication.getInstance().loginInProgress = false;
            activity.setLoadingVisibility(View.GONE);
            activity.setEmptyLayoutVisibility(View.VISIBLE);
            ToastUtils.showToast(activity, R.string.no_net);
        }
    }


}
