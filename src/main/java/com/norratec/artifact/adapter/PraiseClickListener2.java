/*
 * Handles a tap on a feed item's like button. It logs the event and records the item on the action
 * listener. With a logged-in user it toggles the like through the adapter: liked items go to
 * unpraise and others to praise, each given the holder's like icon, count text and two like
 * layouts. Otherwise it starts LoginActivity for a result with pendingAction set to "like".
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.activity.LoginActivity;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.LogReporter;

class PraiseClickListener2 implements View.OnClickListener {
    final SquareFeedAdapter4 adapter;
    final SquareFeedItemBean feedItem;
    final FeedViewHolder4 holder;

    PraiseClickListener2(SquareFeedAdapter4 adapter,SquareFeedItemBean feedItem,FeedViewHolder4 holder) {
        this.adapter = adapter;
        this.feedItem = feedItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 点赞
        LogReporter.sendEventLog(null, 2, "012", this.feedItem.getFeed_id(), "0112004");

        // The item is recorded before the login check, so it is also set when login is started
        // with pendingAction "like".
        adapter.actionListener.selectedFeed = feedItem;

        // Both a current user and the loggedIn flag are needed; if either is missing, the user is
        // sent to log in.
        if(MyApplication.currentUser != null && MyApplication.loggedIn) {
            if(this.feedItem.is_like()) {
                // 已经赞过,取消赞
                adapter.unpraise(this.feedItem,holder.likeIcon,holder.likeNumText,holder.likeLayout,holder.likeStripContainer);
            } else {
                // 没赞过，点赞
                adapter.praise(this.feedItem, holder.likeIcon,holder.likeNumText,holder.likeLayout,holder.likeStripContainer);
            }
        } else {
            // 先登录
            adapter.actionListener.pendingAction = "like";
            Intent intent1 = new Intent(adapter.context, LoginActivity.class);
            intent1.putExtra("from", "square");
            intent1.putExtra("animition", false);
            // The login result is delivered to the action listener, which holds pendingAction and
            // selectedFeed.
            adapter.actionListener.startActivityForResult(intent1, AppConstants.level5);
        }
    }
}
