/*
 * Handles a tap on a label's dot. It hides the label at its index, and 600 ms later a
 * LabelAddAnimTask switches the label's style and shows it again. Fast repeated taps are dropped
 * through ClickThrottle.
 */
package com.norratec.artifact.adapter;

import android.os.Handler;
import android.view.View;

import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.LabelViewListener;

import java.util.List;

class ItemLabelDotClickHandler implements LabelViewListener {
    final SquareFeedAdapter4 adapter;
    final LabelFrameLayout2 layout;
    final int index;
    final List labels;
    final SquareFeedItemBean feedItem;

    ItemLabelDotClickHandler(SquareFeedAdapter4 adapter,LabelFrameLayout2 layout,int index,List labels,SquareFeedItemBean feedItem) {
        this.adapter = adapter;
        this.layout = layout;
        this.index = index;
        this.labels = labels;
        this.feedItem = feedItem;
    }

    @Override
    public void onDotClick(LabelView view) {
        if(ClickThrottle.isFastClick())
            return;
        // The check treats the layout as two children per label, with label i's first child at
        // i*2. For example, index 1 checks child 2 and passes outright if there are fewer than 4
        // children.
        if(layout.getChildCount() < (index + 1) * 2 || layout.getChildAt(index * 2).getVisibility() == View.VISIBLE) {
            layout.hideLabelAt(view, index);
            new Handler().postDelayed(new LabelAddAnimTask(this, view), 600L);
        }
    }
}
