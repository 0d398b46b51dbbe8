/*
 * Opens FeedDetailActivity for a tapped feed row, dropping rapid repeat taps through
 * ClickThrottle.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;

class SquareItemClickListener implements AdapterView.OnItemClickListener {
    MySquareActivity activity;

    SquareItemClickListener(MySquareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if(ClickThrottle.isFastClick())
            return;
        // Positions are offset by one: position 0 has no feed entry, and position 3 maps to
        // feedList index 2. Items with an empty feed id, like the one SquareFeedCallBack adds
        // after an empty first load, open nothing.
        if ((position - 1) >= 0
                && !TextUtils.isEmpty(activity.feedList.get(position - 1)
                .getFeed_id())) {
            Intent intent = new Intent(activity, FeedDetailActivity.class);
            intent.putExtra("from", "mysquare");
            intent.putExtra("feedid", activity.feedList.get(position - 1)
                    .getFeed_id());
            // This reads the first image of the feed, so the item's image list must have at least
            // one entry.
            intent.putExtra("labelisinvisible", activity.feedList
                    .get(position - 1).getImage().get(0).isInVisible());
            intent.putExtra("type", 4);
            intent.putExtra("dataid",
                    activity.feedList.get(position - 1).getSubject_id());
            intent.putExtra("animition", false);
            activity.startActivityForResult(intent,
                    AppConstants.level35);
        }
    }
}
