/*
 * Holds a feed detail row's avatar, name, time and content views, tied to the detail activity.
 */
package com.norratec.artifact.activity;

import android.widget.ImageView;
import android.widget.TextView;

class FeedDetailViewHolder {

    final FeedDetailActivity activity;

    FeedDetailViewHolder(FeedDetailActivity activity){
        this.activity = activity;
    }

    ImageView avatarView;

    TextView nameView;

    TextView timeView;

    TextView contentView;
}
