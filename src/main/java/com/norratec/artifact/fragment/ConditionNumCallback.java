/*
 * Handles the match-count reply to ConditionFragment.requestResultCount. On errcode "000" it
 * writes the sum into the fragment's resultCountText and makes it visible; e.g. a sum of 42 shows
 * 共 42 个型号符合条件. Any other errcode, or a network error, hides the content area, shows the empty
 * view and shows a toast.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ChooseConditionNumJson;
import com.norratec.artifact.bean.ConditionNum;
import com.norratec.artifact.util.ToastUtils;

class ConditionNumCallback extends HttpRequestCallBack<ChooseConditionNumJson> {
  final ConditionFragment fragment;

  ConditionNumCallback(ConditionFragment fragment, Parser parser, Class clazz) {
    super(parser, clazz);
    this.fragment = fragment;
  }

  @Override
  protected void handleError(HttpException error, String msg) {
    fragment.setContentVisibility(View.GONE);
    fragment.setEmptyVisibility(View.VISIBLE);
    ToastUtils.showToast(fragment.getActivity(), R.string.net_error);
  }

  @Override
  protected void handleResult(HttpResponseInfo<ChooseConditionNumJson> result) {
    ChooseConditionNumJson json = result.result;
    if ("000".equals(json.getErrcode())) {
      fragment.setContentVisibility(View.GONE);
      ConditionNum item = json.getResult();
      fragment.resultCountText.setVisibility(View.VISIBLE);
      fragment.resultCountText.setText("共 " + item.getSum() + " 个型号符合条件");
   } else {
      fragment.setContentVisibility(View.GONE);
      fragment.setEmptyVisibility(View.VISIBLE);
      ToastUtils.showShortMessage(fragment.getActivity(), "查询失败"); 
    }
  }
	}
