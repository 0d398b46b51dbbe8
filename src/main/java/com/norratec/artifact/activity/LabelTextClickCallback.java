/*
 * Handles a tap on an image label's text. When labels are showing, it asks the activity to look up
 * where the tag links, using the brand for type 1 and the zone for type 3.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class LabelTextClickCallback
        implements OnTextClickListener {
    final LabelToggleClickListener parent;
    final ImageLabelBean bean;

    LabelTextClickCallback(LabelToggleClickListener parent, ImageLabelBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    public void onTextClick(int x, int y, LabelView labelView, int type) {
        // Label visibility is judged by labelLayout's first child; other type values fall through
        // the switch with no action.
        if (!ClickThrottle.isFastClick() && this.parent.activity.labelLayout.getChildAt(0).getVisibility() == View.VISIBLE) {
            switch (type) {
                case 1:
                    this.parent.activity.fetchTagLinkType(this.bean.getTag().getBrand());
                    break;

                case 3:
                    this.parent.activity.fetchTagLinkType(this.bean.getTag().getZone());
                    break;
            }
        }
    }
}
