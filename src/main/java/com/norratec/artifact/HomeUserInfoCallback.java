/*
 * Updates the shared login state in MyApplication from a user-info response for HomeActivity and
 * refreshes the user-center header when that state changes. A "000" errcode sets the current user
 * only if none exists yet, a "001" errcode logs a held user out, and other codes do nothing. Both
 * the error and result paths reset userInfoRequested so that the activity can request again.
 */
package com.norratec.artifact;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.bean.UserInfoBean;
import com.norratec.artifact.fragment.UserCenterFragment;

class HomeUserInfoCallback extends HttpRequestCallBack<UserInfoBean> {
    final HomeActivity activity;

    HomeUserInfoCallback(HomeActivity activity, Parser parser, Class clazz){
        super(parser, clazz);
        this.activity = activity;
    }


    @Override
    protected void handleError(HttpException error, String msg) {
        activity.userInfoRequested = false;
    }

    @Override
    protected void handleResult(HttpResponseInfo<UserInfoBean> userResult) {
        UserInfoBean userInfoBean = userResult.result;
        String errCode = userInfoBean.getErrcode();
        activity.userInfoRequested = false;
        if ("000".equals(errCode)) {
            // A held user is kept as is; if the response carries no result, currentUser stays null
            // and the uid, login flag and header are left untouched.
            if (MyApplication.currentUser == null ) {
                if (userInfoBean.getResult() != null) {
                    MyApplication.currentUser = userInfoBean.getResult().getUserInfo();
                }
                if (MyApplication.currentUser != null) {
                    PreferencesUtils.putString("uid", MyApplication.currentUser.getUid());
                    MyApplication.loggedIn = true;
                    UserCenterFragment.refreshHeader();
                }
            }
        } else if("001".equals(errCode)) {
            // Only a held user is cleared, so a second "001" response neither rewrites the uid nor
            // refreshes the header.
            if (MyApplication.currentUser != null ) {
                MyApplication.currentUser = null;
                MyApplication.loggedIn = false;
                PreferencesUtils.putString("uid","0");
                UserCenterFragment.refreshHeader();
            }
        }
    }
}
