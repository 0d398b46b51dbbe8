/*
 * Handles a tap on the text of a picture label by asking the hosting MySquareActivity to open the
 * link of the label's brand or zone. It reaches the label layout and the adapter through the
 * LabelToggleClickListener2 that created it. It acts only when ClickThrottle allows the click and
 * the layout's first child is visible, so taps while the labels are dismissed do nothing.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.activity.MySquareActivity;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class BrandZoneTagClickListener implements OnTextClickListener {
    final LabelToggleClickListener2 parent;
    final ImageLabelBean labelBean;

    BrandZoneTagClickListener(LabelToggleClickListener2 parent, ImageLabelBean bean) {
        this.parent = parent;
        this.labelBean = bean;
    }

    @Override
    public void onTextClick(int x, int y, LabelView labelView, int type) {
        if (!ClickThrottle.isFastClick()) {
            // Reads child 0 as the visibility signal for the whole label set, so the layout must
            // already hold at least one child when text is tapped.
            if (parent.labelLayout.getChildAt(0).getVisibility() == View.VISIBLE) {
                switch (type) {
                    // Type 1 opens the brand link and type 3 the zone link. Any other type does
                    // nothing.
                    case 1:
                        // The instanceof guard makes the tap do nothing when the adapter was built
                        // with some other context.
                        if (parent.adapter.context instanceof MySquareActivity) {
                            ((MySquareActivity) parent.adapter.context).requestTagLink(labelBean.getTag().getBrand());
                        }
                        break;
                    case 3:
                        if (parent.adapter.context instanceof MySquareActivity) {
                            ((MySquareActivity) parent.adapter.context).requestTagLink(labelBean.getTag().getZone());
                        }
                        break;
                }
            }
        }
    }
}
