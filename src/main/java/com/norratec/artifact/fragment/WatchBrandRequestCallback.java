/*
 * Handles the reply to loadWatchBrands. Errors and replies clear the loading flag and hide the
 * loading layout. A reply that arrives after the fragment has left its activity is dropped, and
 * the flag stays untouched. Code 000 marks the parent as having its brands loaded and builds the
 * level list, 008 shows a fixed short message, and any other code shows the server's errmsg.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.WatchBrandBean;
import com.norratec.artifact.util.ToastUtils;

class WatchBrandRequestCallback extends HttpRequestCallBack<WatchBrandBean> {
	final BrandListFragment fragment;

	WatchBrandRequestCallback(BrandListFragment brandListFragment,
			Parser parser, Class<WatchBrandBean> clazz) {
		super(parser, clazz);
		this.fragment = brandListFragment;
	}

	protected void handleError(HttpException error, String message) {
		fragment.loading = false;
		fragment.loadingLayout.setVisibility(View.GONE);
		if (fragment.getActivity() != null) {
			ToastUtils.showToast(fragment.getActivity(),
					R.string.server_error_message);
		}
	}

	protected void handleResult(HttpResponseInfo<WatchBrandBean> data) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.loading = false;
		fragment.loadingLayout.setVisibility(View.GONE);
		WatchBrandBean watchBrandBean = data.result;
		String errcode = watchBrandBean.getErrcode();
		// The parent fragment must be a ChooseWatchFragment; any other parent fails the cast on
		// the next line.
		if ("000".equals(errcode)) {
			((ChooseWatchFragment) fragment.getParentFragment()).brandsLoaded = true;
			fragment.showLevelBrands(watchBrandBean.getResult());
		} else if ("008".equals(errcode)) {
			ToastUtils.showShortMessage(fragment.getActivity(), "没有数据！");
		} else {
			if (fragment.getActivity() != null) {
				ToastUtils.showToast(fragment.getActivity(),
						watchBrandBean.getErrmsg());
			}
		}
	}
}
