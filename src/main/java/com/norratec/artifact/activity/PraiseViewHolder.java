/*
 * Holds the views of the praise row: the like icon, the like and comment counts, the avatar strip
 * and comment container, and the comment, praise and share buttons. SquareCommentAdapter fills
 * these views and its row listeners read them.
 */
package com.norratec.artifact.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PraiseViewHolder {
    final SquareDetailActivity activity;

    PraiseViewHolder(SquareDetailActivity activity) {
        this.activity = activity;
    }

    ImageView praiseIcon;

    TextView praiseCountText;

    TextView commentCountText;

    LinearLayout praiseContainer;

    LinearLayout commentContainer;

    RelativeLayout commentButton;

    RelativeLayout praiseButton;

    RelativeLayout shareButton;

}
