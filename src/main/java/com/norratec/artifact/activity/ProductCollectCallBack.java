/*
 * Handles the follow/unfollow response for a product on ProductDetailActivity, flipping the
 * product's isFavourite flag and the icon and label to match. Code "008" sends the user to
 * LoginActivity for a result, "031" is set to the followed state, and any other code is ignored
 * without a toast.
 */
package com.norratec.artifact.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.CollectBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ToastUtils;

class ProductCollectCallBack extends HttpRequestCallBack<CollectBean> {
    ProductDetailActivity activity;

    ProductCollectCallBack(ProductDetailActivity activity, Parser p, Class<CollectBean> beanClass){
        super(p, beanClass);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException exception, String message) {
        ToastUtils.showToast(activity, R.string.conn_error_hint);
    }

    @Override
    protected void handleResult(HttpResponseInfo<CollectBean> result) {
        CollectBean parseBean = result.result;
        String code = parseBean.getErrcode();
        if ("000".equals(code)) {
            // The flag is read before it is flipped. "0" becomes "1" with the unfollow toast and
            // the set_off icon. Any other value becomes "0" with the followed toast and the set_on
            // icon, so the set_on icon always goes with "0".
            if (activity.productDetail.getIsFavourite().equals("0")) {
                ToastUtils.showCustomToast(activity, "取消关注表款");
                activity.productDetail.setIsFavourite("1");
                activity.favouriteIcon.setImageResource(R.drawable.set_off_top_icon);
                activity.favouriteText.setText("关注");
            } else {
                ToastUtils.showCustomToast(activity, "关注表款成功");
                activity.productDetail.setIsFavourite("0");
                activity.favouriteIcon.setImageResource(R.drawable.set_on_top_icon);
                activity.favouriteText.setText("已关注");
            }
        } else if ("008".equals(code)) {// 未登录
            // The login screen is told it came from "detail", which LoginCallBack maps to result
            // code level2, the same request code used here.
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("from", "detail");
            intent.putExtra("animition", false);
            intent.putExtra("referrer", "007");
            activity.startActivityForResult(intent,
                    AppConstants.level2);
        } else if ("031".equals(code)) {
            // 提示
            ToastUtils.showCustomToast(activity, "关注表款成功");
            // This sets the followed state directly rather than toggling, so a repeated "031"
            // leaves the flag at "0".
            activity.productDetail.setIsFavourite("0");
            activity.favouriteIcon.setImageResource(R.drawable.set_on_top_icon);
            activity.favouriteText.setText("已关注");
        }
    }
}
