/*
 * Drives comment paging by scrolling. When the list's last item becomes visible and no load is
 * running, it marks a load as running and asks the activity for the current page;
 * CommentListCallBack later clears the flag and advances page.
 */
package com.norratec.artifact.activity;

import android.widget.AbsListView;

/**
 * 评论滚动监听
 */
class CommentScrollListener implements AbsListView.OnScrollListener {
    final SquareDetailActivity activity;

    CommentScrollListener(SquareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Requests stop once hasMore is true, which CommentSendCallBack sets after a local post.
        // The count check keeps loading until the list catches up: with commitcount 25 and 21 list
        // rows, 25 > 20 loads. parseInt throws on a non-numeric count.
        if (!activity.commentsLoading
                && !activity.hasMore
                && Integer.parseInt(activity.squareItem.getCommitcount()) > activity.commentList.size() - 1) {
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                // Set before the call so later scroll events in the same gesture don't start
                // duplicate requests.
                activity.commentsLoading = true;
                activity.loadComments(activity.page);
            }
        }
    }
}
