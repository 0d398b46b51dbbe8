package com.norratec.artifact.activity;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class LabelClickListener implements OnTextClickListener {
    final FeedDetailActivity activity;
    final ImageLabelBean labelBean;

    LabelClickListener(FeedDetailActivity feedDetailActivity, ImageLabelBean imageLabelBean)
    {
        activity = feedDetailActivity;
        labelBean = imageLabelBean;
    }

    public void onTextClick(int x, int y, LabelView labelView, int type)
    {
        if (ClickThrottle.isFastClick())
            return;
        // type says which part of the label was tapped: 1 opens the brand link and 3 the zone link.
        // Other values are ignored.
        switch (type)
        {
        case 1:
            activity.fetchTagLinkType(labelBean.getTag().getBrand());
            break;

        case 3:
            activity.fetchTagLinkType(labelBean.getTag().getZone());
            break;
        }
    }
}
