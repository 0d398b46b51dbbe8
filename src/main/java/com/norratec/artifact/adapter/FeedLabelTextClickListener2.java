/*
 * Routes a tap on a feed label's text to the hosting MySquareActivity, which then requests the
 * link for the label's brand or zone. Clicks that ClickThrottle reports as too fast are dropped.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.activity.MySquareActivity;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class FeedLabelTextClickListener2 implements OnTextClickListener {
    final SquareFeedAdapter3 adapter;
    /**
     * The label bean is bound at construction, so each listener always requests the links of one
     * fixed tag.
     */
    final ImageLabelBean labelBean;

    FeedLabelTextClickListener2(SquareFeedAdapter3 adapter, ImageLabelBean labelBean) {
        this.adapter = adapter;
        this.labelBean = labelBean;
    }

    @Override
    public void onTextClick(int x, int y, LabelView labelView, int type) {
        if (!ClickThrottle.isFastClick()) {
            // Type 1 opens the brand link and type 3 the zone link. Other types are ignored.
            switch (type) {
                case 1:
                    // The type 1 branch does nothing when the adapter's context is not a
                    // MySquareActivity.
                    if (adapter.context instanceof MySquareActivity) {
                        ((MySquareActivity) adapter.context).requestTagLink(labelBean.getTag().getBrand());
                    }
                    break;
                case 3:
                    ((MySquareActivity) adapter.context).requestTagLink(labelBean.getTag().getZone());
                    break;
            }
        }
    }
}
