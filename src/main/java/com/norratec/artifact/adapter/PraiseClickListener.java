/*
 * Toggles the like on a feed item when the user is logged in. It calls the adapter's cancelLike or
 * addLike with the row's icon, count and like-row views; otherwise it opens LoginActivity for a
 * result. Each click is logged with the feed id.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.activity.LoginActivity;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.LogReporter;

class PraiseClickListener implements View.OnClickListener {
    final SquareFeedAdapter adapter;
    final SquareFeedItemBean feedItem;
    final ImageView likeIcon;
    final TextView likeCountView;
    final LinearLayout likeLayout;

    PraiseClickListener(SquareFeedAdapter squareFeedAdapter, SquareFeedItemBean feedItemBean, ImageView imageView, TextView textView, LinearLayout likelayout) {
        adapter = squareFeedAdapter;
        feedItem = feedItemBean;
        likeIcon = imageView;
        likeCountView = textView;
        likeLayout = likelayout;
    }

    @Override
    public void onClick(View view) {
        LogReporter.sendEventLog(null, 2, "012", feedItem.getFeed_id(), "0112004");
        ((FeedListActivity) adapter.context).selectedFeed = feedItem;

        // Both paths first record the feed as the activity's selectedFeed. The unconditional casts
        // require the adapter's context to be a FeedListActivity; any other context throws
        // ClassCastException.
        if ((MyApplication.currentUser != null) && (MyApplication.loggedIn)) {
            // is_like picks the direction, so a click on a liked item removes the like.
            if (feedItem.is_like()) {
                adapter.cancelLike(feedItem, likeIcon, likeCountView, likeLayout);
            } else {
                adapter.addLike(feedItem, likeIcon, likeCountView, likeLayout);
            }
        } else {
            ((FeedListActivity) adapter.context).action = "like";
            // Before login, the activity's action is set to "like". The intent tells LoginActivity
            // it came from feed_list and passes a false animition flag.
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            intent.putExtra("from", "feed_list");
            intent.putExtra("animition", false);
            ((FeedListActivity) adapter.context).startActivityForResult(intent, AppConstants.level31);
        }
    }
}
