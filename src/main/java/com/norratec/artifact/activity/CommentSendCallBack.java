/*
 * Handles the reply to sending a comment. Both outcomes hide the progress layout and clear
 * committing. On success, the server's result is parsed again into PraiseCommitSubBean, whose
 * is_info "true" marks acceptance. For modes other than 2, the text still in the input becomes a
 * local comment row, appended to both the adapter's list and squareItem, so the list updates
 * without reloading.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.PraiseCommitSubBean;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.bean.SquareCommentItemBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

/**
 * 发送评论回调
 */
class CommentSendCallBack extends HttpRequestCallBack<ResultBean> {
	final SquareDetailActivity activity;
	/**
	 * Send mode passed in by the caller; it is only compared with 2 below.
	 */
	final int mode;

	CommentSendCallBack(SquareDetailActivity activity, Parser parser, Class clazz, int mode) {
		super(parser, clazz);
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected void handleError(HttpException error, String errorMessage) {
		activity.committing = false;
		activity.progressLayout.setVisibility(View.GONE);
		ToastUtils.showToast(activity, R.string.get_date_fail);
	}

	@Override
	protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.committing = false;
		ResultBean bean = responseInfo.result;
		String errCode = bean.getErrcode();

		if ("000".equals(errCode)) {
			// The result arrives untyped, so it is turned back into JSON text and parsed into
			// PraiseCommitSubBean.
			String resultStr = bean.getResult().toString();

			PraiseCommitSubBean commitSubBean = JSONObject.parseObject(resultStr,
                    PraiseCommitSubBean.class);

			String isInfo = commitSubBean.getIs_info();
			if ("true".equals(isInfo)) {
				ToastUtils.showLongMessage(activity, "发送成功");

				// Mode 2 (a report) appends nothing locally; changeCommentType(1) switches the input
				// back to commenting.
				if (mode != 2) {
					// Setting hasMore stops CommentScrollListener from paging further after a
					// local append.
					activity.hasMore = true;

					if (activity.squareItem.getCommit() == null) {
						activity.squareItem.setCommit(new ArrayList<SquareCommentItemBean>());
					}
					SquareCommentItemBean commentItem = new SquareCommentItemBean();
					// The input is read here, before it is cleared further down, so the order of
					// these steps matters.
					commentItem.setCommit_content(activity.commentInput.getText().toString());
					// Time is stored as whole seconds in a string; for example, 12345678 ms
					// becomes "12345".
					commentItem.setCommit_time(System.currentTimeMillis() / 1000 + "");
					// Without a current user, the row has content and time but no name or avatar.
					if (activity.currentUser != null) {
						commentItem.setCommit_member_name(activity.currentUser.getUsername());
						commentItem.setCommit_member_img(activity.currentUser.getAvatar());
					}
					// The same bean goes into commentList and into squareItem's commit list, so
					// both show the new comment.
					activity.commentList.add(commentItem);
					if (activity.squareItem.getCommit() == null) {
						activity.squareItem.setCommit(new ArrayList<SquareCommentItemBean>());
					}
					activity.squareItem.getCommit().add(commentItem);
					// The count is kept as a string, so "4" becomes "5"; a non-numeric count
					// throws NumberFormatException.
					activity.squareItem.setCommitcount((Integer.valueOf(activity.squareItem.getCommitcount()) + 1) + "");

					activity.commentAdapter.notifyDataSetChanged();

					// Scrolls to the row just appended at the end.
					activity.commentListView.setSelection(activity.commentList.size() - 1);
				} else {
					activity.changeCommentType(1);
				}
				activity.commentInput.setText("");
				activity.loadingComments = false;
			} else {
				ToastUtils.showLongMessage(activity, "发送失败");
			}
		} else {
			// A non-000 code shows the server's errmsg directly.
			ToastUtils.showLongMessage(activity, bean.getErrmsg());
		}
	}
}
