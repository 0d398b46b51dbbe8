/*
 * Handles a tap on the dot of the image label at index: it starts hiding that label in
 * labelLayout, then runs LabelHideRunnable after 600 ms.
 */
package com.norratec.artifact.activity;

import android.os.Handler;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

class LabelDotClickListener
        implements LabelViewListener {
    final LabelToggleClickListener parent;
    final int index;
    final List labelViews;

    LabelDotClickListener(LabelToggleClickListener parent, int index, List labelViews) {
        this.parent = parent;
        this.index = index;
        this.labelViews = labelViews;
    }

    public void onDotClick(LabelView labelView) {
        // Children are read in pairs per label. For index 1, the tap passes when there are fewer
        // than 4 children; otherwise child 2 must be visible.
        if (!ClickThrottle.isFastClick() && (this.parent.activity.labelLayout.getChildCount() < (1 + this.index) * 2 || this.parent.activity.labelLayout.getChildAt(2 * this.index).getVisibility() == View.VISIBLE)) {
            this.parent.activity.labelLayout.hideLabelAt(labelView, this.index);
            new Handler().postDelayed(new LabelHideRunnable(this, labelView), 600L);
        }
    }
}
