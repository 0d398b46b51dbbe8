package com.norratec.artifact.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.InformationItemBean;
import com.norratec.artifact.bean.SayWatchBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

class MenuResultCallback extends HttpRequestCallBack<SayWatchBean> {
    final SaleListFragment f;
    
    MenuResultCallback(SaleListFragment f, Parser parser,
	    Class<SayWatchBean> clazz) {
	super(parser, clazz);
	this.f = f;
    }

    @Override
    protected void handleError(HttpException exception, String errorInfo) {
	f.listView.stopLoadMore();
	f.listView.stopRefresh();
	if ((f.informationItems == null)
		|| ((f.pageIndex == 1) && (f.informationItems.size() == 0))) {
	    f.setContentVisibility(View.GONE);
	    f.setEmptyVisibility(View.VISIBLE);
	}
	f.loading = false;
	ToastUtils.showToast(f.getBaseActivity(), R.string.err_common);
    }

    @Override
    protected void handleResult(HttpResponseInfo<SayWatchBean> responseInfo) {
	SayWatchBean sayWatchBean = responseInfo.result;
	String errcode = sayWatchBean.getErrcode();

	f.setContentVisibility(View.GONE);
	f.loading = false;

	f.listView.stopLoadMore();
	f.listView.stopRefresh();

	if ("000".equals(errcode)) {
	    // 获取page
	    f.pageIndex = sayWatchBean.getResult().getPage();
	    if (f.pageIndex < 1) {
		f.pageIndex = 1;
	    }

	    ArrayList<InformationItemBean> resultList = sayWatchBean.getResult()
		    .getRecords();

	    if ((resultList == null) || (resultList.size() == 0)) {
		// 没有更多了
		f.loading = true;
		f.listView.setPullLoadEnable(false);
		ToastUtils.showMessage(f.getBaseActivity(), "没有更多了！");
	    } else {
		if (f.pageIndex == 1) {
		    f.setContentVisibility(View.GONE);
		    f.loaded = true;

		    // 第一页的情况，清空旧数据
		    if (null != f.informationItems) {
			f.informationItems.clear();
		    }
		}

		f.addItems(resultList);
		f.pageIndex = f.pageIndex + 1;
	    }
	} else {
	    if ((f.informationItems == null)
		    || ((f.pageIndex == 1) && (f.informationItems.size() == 0))) {
		f.setContentVisibility(View.GONE);
		f.setEmptyVisibility(View.VISIBLE);
	    }
	    f.loading = false;
	    ToastUtils.showMessage(f.getBaseActivity(),
		    sayWatchBean.getErrmsg());
	}
    }
}
