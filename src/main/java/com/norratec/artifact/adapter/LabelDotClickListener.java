/*
 * Same dot-tap handling as LabelAddListener, for labels built by LabelToggleClickListener. It
 * reaches the layout through that parent and schedules LabelStyleRunnable after 600 ms.
 */
package com.norratec.artifact.adapter;

import android.os.Handler;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

class LabelDotClickListener implements LabelViewListener {
    final LabelToggleClickListener parent;
    final int index;
    final List labelViews;

    LabelDotClickListener(LabelToggleClickListener labelToggleClickListener, int i, List list) {
        parent = labelToggleClickListener;
        index = i;
        labelViews = list;
    }

    @Override
    public void onDotClick(LabelView labelView) {
        if (!ClickThrottle.isFastClick()) {
            // When the layout has fewer than 2*(index+1) children, getChildAt is never reached;
            // otherwise child 2*index must be VISIBLE.
            if ((parent.labelLayout.getChildCount() < (index + 1) * 2)
                    || (parent.labelLayout.getChildAt(index * 2).getVisibility() == 0)) {
                parent.labelLayout.hideLabelAt(labelView, index);
                new Handler().postDelayed(new LabelStyleRunnable(this, labelView), 600);
            }
        }
    }
}
