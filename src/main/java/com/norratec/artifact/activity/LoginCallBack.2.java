/*
 * Handles the login response for LoginActivity. On code "000" with a user, it stores that user in
 * MyApplication, marks the app logged in, saves the uid, refreshes the user-center header and
 * finishes with a result code chosen by fromPage. On "001" it clears any stored user. Any other
 * code shows the server's errmsg. Both the error and result paths hide the loading layout first.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.UserInfoBean;
import com.norratec.artifact.fragment.UserCenterFragment;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class LoginCallBack extends HttpRequestCallBack<UserInfoBean> {
    LoginActivity activity;

    LoginCallBack(LoginActivity activity, Parser p, Class<?> beanClass){
        super(p, beanClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException exception, String message) {
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.conn_error_hint);
    }

    @Override
    protected void handleResult(HttpResponseInfo<UserInfoBean> result) {
        UserInfoBean parseBean = result.result;
        String code = parseBean.getErrcode();
        activity.loadingLayout.setVisibility(View.GONE);
        if ("000".equals(code)) {
            // With no result object, currentUser keeps its earlier value, and the null check below
            // decides using that value.
            if(parseBean.getResult()!=null){
                MyApplication.currentUser = parseBean.getResult().getUserInfo();
            }
            // A success code without a user is reported as a failed login; loggedIn, preferences
            // and the activity are left unchanged.
            if(MyApplication.currentUser==null){
                ToastUtils.showCustomToast(activity, "登录失败");
                return;
            }
            // This is set only after a non-null user is confirmed, so at this point loggedIn being
            // true goes with a set currentUser.
            MyApplication.loggedIn = true;
            //保存新用户
            PreferencesUtils.putString("uid",MyApplication.currentUser.getUid());
            //保存成功后刷新个人中心
            UserCenterFragment.refreshHeader();

            // The intent that launched the activity is reused as the result data, so extras passed
            // by the caller go back with it, plus animition=false.
            Intent intent = activity.getIntent();
            intent.putExtra("animition", false);
            // fromPage picks the result code. For example, "square" and "share" also add
            // login_result=success, and the three *_youzan values share level20. "change", null
            // and any unknown value finish without calling setResult.
            if(activity.fromPage!=null&&"center".equals(activity.fromPage)){
                activity.setResult(AppConstants.level9, intent);
                activity.finish();
            }else if(activity.fromPage!=null&&"detail".equals(activity.fromPage)){
                activity.setResult(AppConstants.level2, intent);
                activity.finish();
            }else if(activity.fromPage!=null&&"square".equals(activity.fromPage)){
                intent.putExtra("login_result", "success");
                activity.setResult(AppConstants.level4, intent);
                activity.finish();
            }else if(activity.fromPage!=null&&"share".equals(activity.fromPage)){
                intent.putExtra("login_result", "success");
                activity.setResult(AppConstants.level17, intent);
                activity.finish();
            }else if(activity.fromPage!=null&&"change".equals(activity.fromPage)){
                activity.finish();
            }else if(activity.fromPage!=null&&"contribute".equals(activity.fromPage)){
                activity.setResult(AppConstants.level26, intent);
                activity.finish();
            }else if((activity.fromPage!=null&&"center_youzan".equals(activity.fromPage))||(activity.fromPage!=null&&"home_youzan".equals(activity.fromPage))||activity.fromPage!=null&&"info_youzan".equals(activity.fromPage)){
                activity.setResult(AppConstants.level20, intent);
                activity.finish();
            }else if(activity.fromPage!=null&&"brand_detail".equals(activity.fromPage)){
                activity.setResult(AppConstants.level28, intent);
                activity.finish();
            }else if(activity.fromPage!=null&&"feed_list".equals(activity.fromPage)){
                activity.setResult(AppConstants.level32, intent);
                activity.finish();
            }else if(activity.fromPage!=null&&"info_detail".equals(activity.fromPage)){
                activity.setResult(AppConstants.level43, intent);
                activity.finish();
            }else{
                activity.finish();
            }
        } else if("001".equals(code)){
            //清除旧数据
            if(MyApplication.currentUser!=null){
                // State is cleared only when a user was held, resetting the uid preference to "0".
                // The login-failed toast is shown either way.
                MyApplication.currentUser = null;
                MyApplication.loggedIn = false;
                //去掉默认用户
                PreferencesUtils.putString("uid", "0");
                //刷新个人中心
                UserCenterFragment.refreshHeader();
            }
            //提示
            ToastUtils.showCustomToast(activity, "登录失败");
        } else {
            ToastUtils.showCustomToast(activity,   parseBean.getErrmsg());
        }
    }
}
