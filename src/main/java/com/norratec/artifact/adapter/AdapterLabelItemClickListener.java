/*
 * Routes a tap on a picture label's text to the hosting FeedListActivity. Its checkTagLink
 * receives the label tag's brand for type 1 or its zone for type 3. The adapter supplies the
 * context and the label bean supplies the tag.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.activity.FeedListActivity;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

class AdapterLabelItemClickListener implements OnTextClickListener {
    final SquareFeedAdapter adapter;
    final ImageLabelBean labelBean;


    AdapterLabelItemClickListener(SquareFeedAdapter squareFeedAdapter, ImageLabelBean imageLabelBean) {
        adapter = squareFeedAdapter;
        labelBean = imageLabelBean;
    }


    @Override
    public void onTextClick(int x, int y, LabelView labelView, int type) {
        // Taps that ClickThrottle reports as too fast are dropped. Any type other than 1 or 3 does
        // nothing, and so does a context that is not a FeedListActivity.
        if (!ClickThrottle.isFastClick()) {
            switch (type) {
                case 1:
                    if (adapter.context instanceof FeedListActivity) {
                        ((FeedListActivity) adapter.context).checkTagLink(labelBean.getTag().getBrand());
                    }
                    break;
                case 3:
                    if (adapter.context instanceof FeedListActivity) {
                        ((FeedListActivity) adapter.context).checkTagLink(labelBean.getTag().getZone());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
