/*
 * Forwards a tap on a label's text to FeedListActivity.checkTagLink for labels created by
 * LabelToggleClickListener. Type 1 passes the tag's brand and type 3 passes its zone.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class LabelItemClickListener implements OnTextClickListener {
    final LabelToggleClickListener parent;
    final ImageLabelBean labelBean;
    LabelItemClickListener(LabelToggleClickListener labelToggleClickListener, ImageLabelBean imageLabelBean) {
        parent = labelToggleClickListener;
        labelBean = imageLabelBean;
    }

    @Override
    public void onTextClick(int x, int y, LabelView labelView, int type) {
        if (!ClickThrottle.isFastClick()) {
            // Acts only while the layout's first child is VISIBLE (0). Fast repeat taps, other
            // types and a context that is not a FeedListActivity are ignored.
            if ((parent.labelLayout.getChildAt(0).getVisibility() == 0)) {
                // Type 1 and type 3 read different fields of the same tag bean; every other type
                // falls through to default.
                switch (type) {
                    case 1:
                        if (parent.adapter.context instanceof FeedListActivity) {
                            ((FeedListActivity) parent.adapter.context).checkTagLink(labelBean.getTag().getBrand());
                        }
                        break;
                    case 3:
                        if (parent.adapter.context instanceof FeedListActivity) {
                            ((FeedListActivity) parent.adapter.context).checkTagLink(labelBean.getTag().getZone());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
