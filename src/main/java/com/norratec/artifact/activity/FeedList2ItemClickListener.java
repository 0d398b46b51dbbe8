/*
 * Opens the detail screen for a tapped feed row, or the login screen when no user is signed in.
 * Taps that come too soon after the previous one, taps on the header row and taps on rows without
 * a feed id are ignored.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogUtil;

class FeedList2ItemClickListener implements AdapterView.OnItemClickListener {
    final FeedListActivity2 activity;

    FeedList2ItemClickListener(FeedListActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.log("==================", "click====================" + position);
        // ClickThrottle.isFastClick decides whether this tap follows the last one too closely; if
        // so it is dropped before the item list is touched.
        if (ClickThrottle.isFastClick())
            return;
        // 由于头部占一行，数据item位置需往前挪一下
        if (position < 1) {
            return;
        }
        // Rows without a feed id do nothing. Position 3 maps to items index 2.
        if (TextUtils.isEmpty(activity.items.get(position - 1).getFeed_id())) {
            return;
        }

        // Set on the activity before branching, so the chosen row is recorded in both the detail
        // path and the login path.
        activity.selectedItem = activity.items.get(position - 1);
        if (MyApplication.currentUser != null && MyApplication.loggedIn) {
            Intent intent = new Intent(activity, FeedDetailActivity.class);
            intent.putExtra("from", "feed_list");
            intent.putExtra("feedid", activity.items.get(position - 1).getFeed_id());
            // Reads the row's first image, so the row must have at least one image; get(0) on an
            // empty list throws.
            intent.putExtra("labelisinvisible", activity.items.get(position - 1).getImage().get(0).isInVisible());
            intent.putExtra("type", 4);
            intent.putExtra("animition", false);
            intent.putExtra("dataid", activity.items.get(position - 1).getSubject_id());
            // The detail screen's result comes back to the activity's onActivityResult under
            // request code AppConstants.level33.
            activity.startActivityForResult(intent, AppConstants.level33);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("from", "feed_list");
            intent.putExtra("animition", false);
            // Records "detail" as the pending action on the activity before login starts under
            // request code level31, which is a different code from the detail request.
            activity.pendingAction = "detail";
            activity.startActivityForResult(intent, AppConstants.level31);
        }
    }
}
