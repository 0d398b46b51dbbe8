/*
 * Applies the result of a follow or unfollow request on a brand. The action string given at
 * construction picks the branch: "add" marks the brand followed and any other value marks it
 * unfollowed. Either way the code updates brandDetail's follow flag and both the top and bottom
 * follow icon and label. requestingCollect is cleared on every outcome, success or failure.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class BrandFollowCallBack extends HttpRequestCallBack<ResultBean> {
    final BrandActivity activity;
    /**
     * Direction of the request: "add" means follow, and any other value is treated as unfollow.
     */
    final String action;

    BrandFollowCallBack(BrandActivity activity, Parser parser, Class<?> cls, String str) {
        super(parser, cls);
        this.activity = activity;
        this.action = str;
    }

    protected void handleError(HttpException error, String msg) {
        activity.requestingCollect = false;
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.net_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> info) {
        activity.loadingView.setVisibility(View.GONE);
        ResultBean bean = info.result;
        String errcode = bean.getErrcode();
        activity.requestingCollect = false;
        if ("000".equals(errcode)) {
            // The result must parse as JSON boolean true to count as success. false, like a
            // non-"000" code, only shows an error toast and leaves the follow state and icons
            // untouched.
            if (JSON.parseObject(bean.getResult().toString(), Boolean.class).booleanValue()) {
                if ("add".equals(action)) {
                    ToastUtils.showShortMessage(activity, "关注成功");
                    activity.brandDetail.setBrand_guanzhu("1");
                    activity.topFollowIcon.setImageResource(R.drawable.brand_followed_selector);
                    activity.topFollowText.setText("已关注");
                    activity.bottomFollowIcon.setImageResource(R.drawable.brand_followed_selector);
                    activity.bottomFollowText.setText("已关注");
                } else {
                    ToastUtils.showShortMessage(activity, "取消关注成功");
                    activity.brandDetail.setBrand_guanzhu("0");
                    activity.topFollowIcon.setImageResource(R.drawable.brand_follow_selector);
                    activity.topFollowText.setText("关注");
                    activity.bottomFollowIcon.setImageResource(R.drawable.brand_follow_selector);
                    activity.bottomFollowText.setText("关注");
                }
            } else {
                ToastUtils.showShortMessage(activity, "请求出错");
            }
        } else {
            ToastUtils.showShortMessage(activity, "请求出错");
        }
    }
}
