/*
 * Handles a tap on the dot of a label shown through LabelToggleClickListener2. It hides the label
 * at its index, then posts a LabelShowRunnable2 to swap its type and re-add it. The parent's
 * layout and feed item are shared with that runnable.
 */
package com.norratec.artifact.adapter;

import android.os.Handler;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

class LabelDotClickHandler implements LabelViewListener {
    final LabelToggleClickListener2 parent;
    final int index;
    final List labelViews;

    LabelDotClickHandler(LabelToggleClickListener2 parent, int index, List labelViews) {
        this.parent = parent;
        this.index = index;
        this.labelViews = labelViews;
    }

    @Override
    public void onDotClick(LabelView view) {
        // Example with index 1: the tap passes if the layout holds fewer than 4 children;
        // otherwise child 2 must be VISIBLE.
        if (!ClickThrottle.isFastClick()
                && (parent.labelLayout.getChildCount() < (index + 1) * 2 || parent.labelLayout.getChildAt(index * 2).getVisibility() == View.VISIBLE)) {
            parent.labelLayout.hideLabelAt(view, index);
            // The 600 ms wait lets the hide animation end, which the runnable checks before
            // acting.
            new Handler().postDelayed(new LabelShowRunnable2(this, view), 600L);
        }
    }
}
