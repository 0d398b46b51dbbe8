/*
 * Opens the detail screen for a tapped feed list row, or the login screen when no user is logged
 * in. List position p maps to feedItems index p - 1. The tapped item is stored in
 * activity.selectedFeed before either screen starts, and each screen is started for a result with
 * a different request code.
 */
package com.norratec.artifact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.bean.SquareImageBean;
import com.norratec.artifact.util.AppConstants;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.util.LogUtil;

class FeedItemClickListener implements AdapterView.OnItemClickListener{

    final FeedListActivity activity;

    FeedItemClickListener(FeedListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtil.debug("==================", "click====================" + position);

        if (ClickThrottle.isFastClick()) {
            return;
        }
        // position 0 and items without a feed id are not opened
        boolean isBan = position < 1;
        if(position >= 1) {
            // For example a tap at position 3 checks feedItems.get(2); a null or empty feed id
            // blocks the tap.
            if(TextUtils.isEmpty(activity.feedItems.get(position - 1).getFeed_id())){
                isBan = true;
            }
        }
        if(!isBan){
            // selectedFeed is set before the login check, so it is also kept when the login screen
            // opens instead.
            activity.selectedFeed = activity.feedItems.get(position - 1);
            if (MyApplication.currentUser != null
                    && MyApplication.loggedIn) {
                Intent i = new Intent(activity,
                        FeedDetailActivity.class);
                i.putExtra("from", "feed_list");
                i.putExtra("feedid",
                        activity.feedItems.get(position - 1)
                                .getFeed_id());
                // Reads the first image's visibility flag, so the item must have at least one
                // image.
                i.putExtra(
                        "labelisinvisible",
                        activity.feedItems.get(position - 1).getImage()
                                .get(0).isInVisible());
                // 这里添加一个参数到详情页
                i.putExtra("type", 4);
                i.putExtra("animition", false);
                i.putExtra("dataid", activity.feedItems.get(position - 1).getSubject_id());
                activity.startActivityForResult(i, AppConstants.level33);

            } else {
                Intent intent = new Intent(activity,
                        LoginActivity.class);
                intent.putExtra("from", "feed_list");
                intent.putExtra("animition", false);
                // action "detail" records the pending step on the activity alongside the login
                // request; the follow listener sets "guanzhu" the same way.
                activity.action = "detail";
                activity.startActivityForResult(intent,
                        AppConstants.level31);
            }
        }
    }
}
