/*
 * Handles the like button on a feed row. Every click sends an event log and records the item as
 * the activity's selectedItem. A logged-out user is sent to LoginActivity for a result. A
 * logged-in user toggles the like: the adapter's cancelPraise runs when the item is already liked
 * and praise runs otherwise, each given the row's icon, count text and avatar strip.
 */
package com.norratec.artifact.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.activity.FeedListActivity2;
import com.norratec.artifact.activity.LoginActivity;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.LogReporter;

/**
 * Click listener for the like button in list items.
 * <p>广场列表点赞点击</p>
 */
class LikeClickListener implements View.OnClickListener {

	final SquareFeedItemBean feedItem;
	final ImageView likeImage;
	final TextView likeText;
	final LinearLayout likeAvatars;
	final SquareFeedAdapter2 adapter;

	LikeClickListener(SquareFeedAdapter2 adapter, SquareFeedItemBean feedItem,
			ImageView likeImage, TextView likeText, LinearLayout likeAvatars) {
		this.adapter = adapter;
		this.feedItem = feedItem;
		this.likeImage = likeImage;
		this.likeText = likeText;
		this.likeAvatars = likeAvatars;
	}

	@Override
	public void onClick(View v) {

		// The log is sent before the login check, so clicks that end on the login screen are
		// counted too; adapter.context must be a FeedListActivity2, as the casts below assume.
		LogReporter.sendEventLog(null, 2, "012", feedItem.getFeed_id(), "0112004");

		((FeedListActivity2) adapter.context).selectedItem = feedItem;
		// When logged out, selectedItem and pendingAction "like" stay on the activity. The login
		// result comes back under request code AppConstants.level31.
		if (MyApplication.currentUser == null || !MyApplication.loggedIn) {
			((FeedListActivity2) adapter.context).pendingAction = "like";
			Intent intent = new Intent(adapter.context, LoginActivity.class);
			intent.putExtra("from", "feed_list");
			intent.putExtra("animition", false);
			((FeedListActivity2) adapter.context).startActivityForResult(intent, AppConstants.level31);
		} else {
			if (feedItem.is_like()) {
				adapter.cancelPraise(feedItem, likeImage, likeText, likeAvatars);
			} else {
				adapter.praise(feedItem, likeImage, likeText, likeAvatars);
			}
		}
	}
}
