/*
 * Toggles the picture labels of a feed item's first image on each click, using that image's
 * isInVisible flag as the state. When the labels are to be shown and the layout is empty, it
 * builds them from the image tags. It then gives label view i a text listener and a dot listener
 * tied to tag i. Later shows reuse the existing views, and hiding dismisses every label view and
 * sets the flag again.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;
import com.norratec.artifact.view.piclabel.OnTextClickListener;

import java.util.List;

class LabelToggleClickListener implements View.OnClickListener {

    final SquareFeedAdapter adapter;
    final SquareFeedItemBean feedItem;
    final LabelFrameLayout2 labelLayout;

    LabelToggleClickListener(SquareFeedAdapter squareFeedAdapter, SquareFeedItemBean feedItemBean, LabelFrameLayout2 labelFrameLayout2) {
        adapter = squareFeedAdapter;
        feedItem = feedItemBean;
        labelLayout = labelFrameLayout2;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the first image has no tags.
        if ((feedItem.getImage().get(0).getImage_tag() != null)
                && (feedItem.getImage().get(0).getImage_tag().size() > 0)) {
            if (feedItem.getImage().get(0).isInVisible()) {
                if (labelLayout.getChildCount() > 0) {
                    List<LabelView> lableViews = labelLayout.getLableViews();
                    if (lableViews != null) {
                        // Returns while the layout is still animating, before the flag is touched,
                        // so the click is ignored rather than queued.
                        if (labelLayout.isAnimating()) return;
                        for (int i = 0; i < lableViews.size(); i++) {
                            labelLayout.showLabel(lableViews.get(i));
                        }
                    }
                } else {
                    // labels not created yet: build them and attach the click listeners
                    labelLayout.addLabels(feedItem.getImage().get(0).getImage_tag(),
                            true);
                    if (labelLayout.getChildCount() > 0) {
                        final List<LabelView> labelViews = labelLayout.getLableViews();
                        if (labelViews != null) {
                            // Pairs label view i with tag i, so this relies on addLabels producing
                            // one view per tag in the same order.
                            for (int i = 0; i < labelViews.size(); i++) {
                                ImageLabelBean imageLabelBean = feedItem.getImage().get(0).getImage_tag().get(i);
                                OnTextClickListener listener = new LabelItemClickListener(this, imageLabelBean);
                                labelViews.get(i).setOnTextClickListener(listener);
                                final int index = i;
                                labelViews.get(i).setOnDotClickListener(new LabelDotClickListener(this,
                                      index, labelViews));
                            }
                        }
                    }
                }
                // The flag is cleared after either branch above, even when addLabels produced no
                // children.
                feedItem.getImage().get(0).setIsInVisible(false);
            } else if (labelLayout.getChildCount() > 0) {
                List<LabelView> labelViews = labelLayout.getLableViews();
                if (labelViews != null) {
                    if (labelLayout.isAnimating()) return;
                    for (int i = 0; i < labelViews.size(); i++) {
                        labelLayout.dismissLabel(labelViews.get(i));
                    }
                }
                feedItem.getImage().get(0).setIsInVisible(true);
            }
        }
    }

}
