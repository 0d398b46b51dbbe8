package com.norratec.artifact.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the tag, praise, share, comment and follower views of a feed detail. The fields are
 * assigned after inflation.
 */
class FeedDetailLayoutHolder {

    LinearLayout tagsLayout;

    RelativeLayout praiseLayout;

    RelativeLayout shareLayout;

    RelativeLayout commentLayout;

    TextView commentCountText;

    LinearLayout followersLayout;

    ImageView avatarImage;

    TextView likeCountText;

    final FeedDetailActivity activity;

    FeedDetailLayoutHolder(FeedDetailActivity activity){
        this.activity = activity;
    }
}
