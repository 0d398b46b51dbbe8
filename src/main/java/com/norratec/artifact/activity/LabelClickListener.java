package com.norratec.artifact.activity;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class LabelClickListener implements OnTextClickListener {
    final FeedDetailActivity activity;
    final ImageLabelBean labelBean;

    LabelClickListener(FeedDetailActivity feeddetailactivity, ImageLabelBean imagelabelbean)
    {
        activity = feeddetailactivity;
        labelBean = imagelabelbean;
    }

    public void onTextClick(int i, int j, LabelView labelview, int k)
    {
        if (ClickThrottle.isFastClick())
            return;
        // k says which part of the label was tapped: 1 opens the brand link and 3 the zone link.
        // Other values are ignored.
        switch (k)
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
