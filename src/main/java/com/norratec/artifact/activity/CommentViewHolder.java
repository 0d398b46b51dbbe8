/*
 * Holds the four views of one comment row, so SquareCommentAdapter can bind a recycled row without
 * looking them up again.
 */
package com.norratec.artifact.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    final SquareDetailActivity activity;

    CommentViewHolder(SquareDetailActivity activity) {
        this.activity = activity;
    }

    TextView nameText;

    TextView contentText;

    TextView timeText;

    ImageView avatar;

}
