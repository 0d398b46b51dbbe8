/*
 * Gives a label's dot the same tap behaviour as ItemLabelDotClickHandler, but reaches the layout
 * through the FeedLabelToggleListener that created it. It hides the label and posts a
 * LabelAnimDelayTask 600 ms later.
 */
package com.norratec.artifact.adapter;

import android.os.Handler;
import android.view.View;

import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

class LabelDotClickHandler2 implements LabelViewListener {
    final FeedLabelToggleListener parent;
    final int index;
    final List labels;

    LabelDotClickHandler2(FeedLabelToggleListener parent,int index,List labels) {
        this.parent = parent;
        this.index = index;
        this.labels = labels;
    }

    @Override
    public void onDotClick(LabelView view) {
        if(ClickThrottle.isFastClick())
            return;
        // The layout is treated as two children per label, with label i at child i*2. A missing
        // child also lets the tap through.
        if(parent.labelLayout.getChildCount() < (index + 1) * 2 || parent.labelLayout.getChildAt(index * 2).getVisibility() == View.VISIBLE) {
            parent.labelLayout.hideLabelAt(view, index);
            new Handler().postDelayed(new LabelAnimDelayTask(this, view), 600L);
        }
   }
}
