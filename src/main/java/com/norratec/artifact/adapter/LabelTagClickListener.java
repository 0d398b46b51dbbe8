/*
 * Opens the link behind a tapped part of a label. A which value of 1 passes the tag's brand, and 3
 * passes its zone, to the action listener's loadTagLinkType. Any other value does nothing.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class LabelTagClickListener implements OnTextClickListener {
    final SquareFeedAdapter4 adapter;
    final LabelFrameLayout2 layout;
    final ImageLabelBean tag;

    LabelTagClickListener(SquareFeedAdapter4 adapter,LabelFrameLayout2 layout,ImageLabelBean bean) {
        this.adapter = adapter;
        this.layout = layout;
        tag = bean;
    }

    @Override
    public void onTextClick(int x, int y, LabelView view, int which) {
        // Throttled taps return before the visibility check.
        if(ClickThrottle.isFastClick())
            return;

        // Only the first child's visibility is checked, and it gates taps on every label in the
        // layout.
        if(layout.getChildAt(0).getVisibility() != View.VISIBLE)
            return;

        switch (which) {
        case 1: {
            // 品牌名称
            adapter.actionListener.loadTagLinkType(tag.getTag().getBrand());
            break;
        }
        case 3: {
            adapter.actionListener.loadTagLinkType(tag.getTag().getZone());
            break;
        }
        default:
            break;
        }
    }
}
