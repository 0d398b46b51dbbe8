/*
 * Handles the reply to the filter-options request sent by ConditionFragment. A reply whose errcode
 * is "000" builds the fragment's option menu and then starts the match-count request. Any other
 * errcode, or a network error, hides the content area, shows the empty view and shows a toast.
 */
package com.norratec.artifact.fragment;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ChooseConditionJson;
import com.norratec.artifact.util.ToastUtils;

class ConditionCallback extends HttpRequestCallBack<ChooseConditionJson> {
  final ConditionFragment fragment;

  ConditionCallback(ConditionFragment fragment, Parser parser, Class clazz) {
    super(parser, clazz);
    this.fragment = fragment;
  }

  @Override
  protected void handleError(HttpException error, String msg) {
    fragment.setContentVisibility(View.GONE);
    fragment.setEmptyVisibility(View.VISIBLE);
    if (fragment.getActivity() != null) {
      ToastUtils.showToast(fragment.getActivity(), R.string.net_error);
    }
  }

  @Override
  protected void handleResult(HttpResponseInfo<ChooseConditionJson> result) {

    // Drops the result once the fragment is detached, because the UI work below needs an activity.
    if (fragment.getActivity() == null) {
      return;
    }

    ChooseConditionJson chooseCondition = result.result;
    if ("000".equals(chooseCondition.getErrcode())) {
      // Must run before requestResultCount, which reads the property adapter that this call
      // creates.
      fragment.applyConditionMenu (chooseCondition.getResult());
      fragment.requestResultCount();
    } else {
      fragment.setContentVisibility(View.GONE);
      fragment.setEmptyVisibility(View.VISIBLE);
      ToastUtils.showShortMessage(fragment.getActivity(), "查询失败");
    }
  }
	}
