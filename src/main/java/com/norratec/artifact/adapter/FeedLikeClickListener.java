/*
 * Toggles the like state of a feed item on tap, passing the icon, count text and avatar row to the
 * adapter so it can update them.
 */
package com.norratec.artifact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratec.artifact.activity.MySquareActivity;
import com.norratec.artifact.bean.SquareFeedItemBean;

class FeedLikeClickListener implements View.OnClickListener {
    final SquareFeedAdapter3 adapter;
    final SquareFeedItemBean feedItem;
    final ImageView likeIcon;
    final TextView likeCountView;
    final LinearLayout likeLayout;

    FeedLikeClickListener(SquareFeedAdapter3 adapter, SquareFeedItemBean feedItem, ImageView likeIcon, TextView likeCountView, LinearLayout likeLayout) {
        this.adapter = adapter;
        this.feedItem = feedItem;
        this.likeIcon = likeIcon;
        this.likeCountView = likeCountView;
        this.likeLayout = likeLayout;
    }

    @Override
    public void onClick(View view) {
        ((MySquareActivity) adapter.context).currentFeed = feedItem;
        // The item's current like flag picks the action, so repeated taps alternate between
        // removeLike and addLike.
        if (feedItem.is_like()) {
            adapter.removeLike(feedItem, likeIcon, likeCountView, likeLayout);
        } else {
            adapter.addLike(feedItem, likeIcon, likeCountView, likeLayout);
        }
    }
}
