/*
 * Handles the reply to a follow request on ProductDetailActivity2 by flipping productDetail's
 * isFavourite flag together with the icon and label. A "000" reply toggles the current state.
 * "008" opens LoginActivity for a result, and "031" forces the followed state. Other codes do
 * nothing, and a network error only shows a toast.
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

class FavouriteCallback extends HttpRequestCallBack<CollectBean> {
	final ProductDetailActivity2 activity;
	
	FavouriteCallback(ProductDetailActivity2 activity, Parser parser,
			Class beanClass) {
		super(parser, beanClass);
		this.activity = activity;
	}

	@Override
	protected void handleError(HttpException error, String errorMsg) {
		ToastUtils.showToast(activity, R.string.network_failure);
	}

	@Override
	protected void handleResult(HttpResponseInfo<CollectBean> result) {
		String errcode = result.result.getErrcode();
		if ("000".equals(errcode)) {// 请求成功，切换关注状态
			// The flag pairs "0" with the favourite_on icon and "1" with favourite_off, so this
			// branch always leaves the state opposite to the one it read. getIsFavourite must not
			// return null here.
			if (activity.productDetail.getIsFavourite().equals("0")) {
				ToastUtils.showCustomToast(activity, "取消关注表款");
				activity.productDetail.setIsFavourite("1");
				activity.favouriteIcon.setImageResource(R.drawable.favourite_off);
				activity.favouriteText.setText("关注");
			} else {
				ToastUtils.showCustomToast(activity, "关注表款成功");
				activity.productDetail.setIsFavourite("0");
				activity.favouriteIcon.setImageResource(R.drawable.favourite_on);
				activity.favouriteText.setText("已关注");
			}
		} else if ("008".equals(errcode)) {// 没有登录
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("from", "detail");
			intent.putExtra("animition", false);
			intent.putExtra("referrer", "007");
			// The product state is left unchanged, and the login result comes back to
			// ProductDetailActivity2 under request code AppConstants.level2.
			activity.startActivityForResult(intent, AppConstants.level2);
		} else if ("031".equals(errcode)) {// 已经关注
			// Applies the same updates as the follow branch above, whatever the current flag is.
			ToastUtils.showCustomToast(activity, "关注表款成功");
			activity.productDetail.setIsFavourite("0");
			activity.favouriteIcon.setImageResource(R.drawable.favourite_on);
			activity.favouriteText.setText("已关注");
		}
	}

}
