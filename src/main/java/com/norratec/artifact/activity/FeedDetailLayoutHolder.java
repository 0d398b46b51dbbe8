package com.norratec.artifact.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the like, comment and share buttons, the like avatars and their container of a feed
 * detail. The fields are assigned after inflation.
 */
class FeedDetailLayoutHolder {

    LinearLayout likeAvatarsLayout;

    RelativeLayout commentLayout;

    RelativeLayout shareLayout;

    RelativeLayout likeLayout;

    TextView likeCountText;

    LinearLayout followersLayout;

    ImageView likeIcon;

    TextView commentText;

    final FeedDetailActivity activity;

    FeedDetailLayoutHolder(FeedDetailActivity activity){
        this.activity = activity;
    }
}
