/*
 * Item click handler for the square feed list. It maps a list row to a feed and opens the feed
 * detail screen, or, when no user is logged in, opens login and records what to resume afterwards.
 * Rapid repeat clicks are dropped through ClickThrottle.
 */
package com.norratec.artifact.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.activity.FeedDetailActivity;
import com.norratec.artifact.activity.LoginActivity;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogUtil;

class FeedItemClickListener implements AdapterView.OnItemClickListener {
    final SquareFragment host;
    FeedItemClickListener(SquareFragment host) { this.host = host; }
    @Override
    public void onItemClick(AdapterView<?> parent, View content,
                            int position, long id) {
        if (ClickThrottle.isFastClick()){
            return;
        }
        // the first two rows are list headers
        if (position < 2) {
            return;
        }

        LogUtil.log("============", "click=======" + (position));

        // Subtracting the two header rows gives the index in host.feeds, e.g. row 2 is feeds[0];
        // the feed is kept so onActivityResult can resume after login.
        host.selectedFeed = host.feeds.get(position - 2);

        if (MyApplication.currentUser != null
                && MyApplication.loggedIn) {
            Intent intent = new Intent(host.getActivity(),
                    FeedDetailActivity.class);
            intent.putExtra("from", "square");
            intent.putExtra("feedid", host.feeds.get(position - 2)
                    .getFeed_id());
            // Reads the first image's flag, so the clicked feed must have a non-empty image list.
            intent.putExtra(
                    "labelisinvisible",
                    host.feeds.get(position - 2).getImage().get(0)
                            .isInVisible());
            intent.putExtra("type", 4);
            intent.putExtra("animition", false);
            intent.putExtra("dataid", host.feeds
                    .get(position - 2).getSubject_id());
            // The level3 request code routes the detail screen's result to the branch of
            // SquareFragment.onActivityResult that deletes or refreshes the feed.
            host.startActivityForResult(intent, AppConstants.level3);
        } else {
            Intent intent = new Intent(host.getActivity(),
                    LoginActivity.class);
            intent.putExtra("from", "square");
            intent.putExtra("animition", false);
            // SquareFragment.onActivityResult reads this once login returns level4, then opens the
            // detail for selectedFeed with type 4.
            host.pendingAction = "detail";
            host.startActivityForResult(intent, AppConstants.level5);
        }
    }
}
