/*
 * Handles a label text tap the same way as LabelTagClickListener, but reaches the layout and the
 * adapter's action listener through the FeedLabelToggleListener that built the label.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class LabelTextClickListener implements OnTextClickListener {
    final FeedLabelToggleListener parent;
    final ImageLabelBean tag;

    LabelTextClickListener(FeedLabelToggleListener parent,ImageLabelBean bean) {
        this.parent = parent;
        tag = bean;
    }

    @Override
    public void onTextClick(int x, int y, LabelView view, int which) {
        if(ClickThrottle.isFastClick())
            return;

        // The first child's visibility alone decides whether a tap on any label in this layout is
        // handled.
        if(parent.labelLayout.getChildAt(0).getVisibility() != View.VISIBLE)
            return;

        // The value 1 sends the brand and 3 sends the zone; any other part of the label is
        // ignored.
        switch (which) {
        case 1: {
            // 品牌名称
            parent.adapter.actionListener.loadTagLinkType(tag.getTag().getBrand());
            break;
        }
        case 3: {
            parent.adapter.actionListener.loadTagLinkType(tag.getTag().getZone());
            break;
        }
        default:
            break;
        }
    }
}
