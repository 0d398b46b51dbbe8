/*
 * Toggles the like on the detail screen's feed after logging the click and hiding the keyboard,
 * passing the adapter holder's like icon, count text and avatar layouts to the activity's likeFeed
 * or unlikeFeed.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.util.LogReporter;

class LikeClickListener implements View.OnClickListener{

    final LikeCommentAdapter outer;

    LikeClickListener(LikeCommentAdapter outer){
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {

        LogReporter
                .sendEventLog(null, 2,
                        "020", outer.activity.feedId,
                        "0120002");

        outer.activity.hideKeyboard();

        // The current is_like flag decides the call: a liked feed is unliked, otherwise it is
        // liked.
        if(outer.activity.feedItem.is_like() == true) {
            outer.activity.unlikeFeed(outer.viewHolder.likeIcon, outer.viewHolder.likeCountText, outer.viewHolder.likeAvatarsLayout, outer.viewHolder.followersLayout);
        } else {
            outer.activity.likeFeed(outer.viewHolder.likeIcon, outer.viewHolder.likeCountText, outer.viewHolder.likeAvatarsLayout, outer.viewHolder.followersLayout);
        }
    }
}
