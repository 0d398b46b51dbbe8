/*
 * Handles the paged comment-list response for SquareDetailActivity. Either outcome clears both
 * loading flags, so scrolling can trigger the next load. On success the page counter advances only
 * when rows arrive.
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.CommentListBean;
import com.norratec.artifact.bean.SquareCommentItemBean;
import com.norratec.artifact.util.ToastUtils;

import java.util.ArrayList;

/**
 * 评论列表回调
 */
class CommentListCallBack extends HttpRequestCallBack<CommentListBean> {
	final SquareDetailActivity activity;

	CommentListCallBack(SquareDetailActivity activity, Parser parser, Class clazz) {
		super(parser, clazz);
		this.activity = activity;
	}

	@Override
	protected void handleError(HttpException error, String errorMessage) {
		// Both flags must be cleared here as well, or CommentScrollListener would never request
		// again after a failed page.
		activity.loadingComments = false;
		activity.commentsLoading = false;
		ToastUtils.showToast(activity, R.string.get_date_fail);
	}

	@Override
	protected void handleResult(HttpResponseInfo<CommentListBean> responseInfo) {
		activity.loadingComments = false;
		CommentListBean bean = responseInfo.result;
		String errCode = bean.getErrcode();

		activity.commentsLoading = false;
		if ("000".equals(errCode)) {
			ArrayList<SquareCommentItemBean> live = bean
					.getResult();
			// An empty first page is ignored without a toast. For example, page 1 with no rows
			// does nothing, page 3 with no rows shows the no-more toast, and page 1 with 10 rows
			// shows them and moves page to 2.
			if (activity.page != 1 || !(live == null || live.size() == 0)) {
				if (activity.page > 1
						&& (live == null || live.size() == 0)) {
					ToastUtils.showLongMessage(activity,
                            "没有更多评论了");
				} else {
					activity.page++;
					activity.showComments(live);
				}
			}

		} else if ("008".equals(errCode)) {
			// Code 008 shows the no-more toast only past the first page and only when commentList
			// exists; on page 1 it is silent.
			if (activity.page > 1 && activity.commentList != null
					&& activity.commentList.size() >= 0) {
				ToastUtils.showLongMessage(activity,
                        "没有更多评论了");
			}

		} else {
			// Any other code shows a generic failure toast and leaves page unchanged.
			ToastUtils.showLongMessage(activity,
                    "获取评论失败");
		}
	}
}
