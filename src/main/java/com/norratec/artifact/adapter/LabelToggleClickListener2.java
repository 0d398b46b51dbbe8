/*
 * Toggles the label overlay of a feed item's first image on tap. The image's invisible flag picks
 * the action: when it is set, labels are shown, built from the image tags on first use with a text
 * listener and a dot listener on each; otherwise they are dismissed. Taps while the layout is
 * animating are ignored, and the flag changes only when a show or dismiss actually runs. The
 * created listeners read this object's adapter, layout and feed item.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;

import java.util.List;

class LabelToggleClickListener2 implements View.OnClickListener {
    final SquareFeedAdapter3 adapter;
    final SquareFeedItemBean feedItem;
    final LabelFrameLayout2 labelLayout;

    LabelToggleClickListener2(SquareFeedAdapter3 adapter, SquareFeedItemBean feedItem, LabelFrameLayout2 labelLayout) {
        this.adapter = adapter;
        this.feedItem = feedItem;
        this.labelLayout = labelLayout;
    }

    @Override
    public void onClick(View view) {
        // An image with a null or empty tag list has nothing to show, so the tap does nothing.
        if (feedItem.getImage().get(0).getImage_tag() != null
                && feedItem.getImage().get(0).getImage_tag().size() > 0) {
            // A set flag means the labels are hidden now, so this branch shows them.
            if (feedItem.getImage().get(0).isInVisible()) {
                // If label views already exist they are shown again and not rebuilt, which keeps
                // their listeners and current types.
                if (labelLayout.getChildCount() > 0) {
                    List<LabelView> lableViews = labelLayout.getLableViews();
                    if (lableViews != null) {
                        // Returning here also leaves the flag as it was, so a tap during an
                        // animation is lost and not queued.
                        if (labelLayout.isAnimating()) {
                            return;
                        }

                        for (int i = 0; i < lableViews.size(); i++) {
                            labelLayout.showLabel(lableViews.get(i));
                        }
                    }
                } else {
                    // The first show builds the labels from the image tags; the true argument is
                    // passed on as addLabels requires.
                    labelLayout.addLabels(feedItem.getImage().get(0).getImage_tag(), true);
                    if (labelLayout.getChildCount() > 0) {
                        List<LabelView> lableViews = labelLayout.getLableViews();
                        if (lableViews != null) {
                            for (int i = 0; i < lableViews.size(); i++) {
                                // The listener at position i gets tag i, so label views must come
                                // back from getLableViews in the same order as the tag list.
                                ImageLabelBean labelBean = feedItem.getImage().get(0)
                                        .getImage_tag().get(i);
                                lableViews.get(i).setOnTextClickListener(new BrandZoneTagClickListener(this, labelBean));
                                lableViews.get(i).setOnDotClickListener(new LabelDotClickHandler(this, i, lableViews));
                            }
                        }
                    }
                }
                // Marks labels visible after any show attempt in this branch, including when
                // getLableViews returned null.
                feedItem.getImage().get(0).setIsInVisible(false);
            } else {
                // When nothing has been built yet, the hide branch does nothing and leaves the
                // flag set to visible.
                if (labelLayout.getChildCount() > 0) {
                    List<LabelView> lableViews = labelLayout.getLableViews();
                    if (lableViews != null) {
                        if (labelLayout.isAnimating()) {
                            return;
                        }

                        for (int i = 0; i < lableViews.size(); i++) {
                            labelLayout.dismissLabel(lableViews.get(i));
                        }
                    }
                    // Set only when children exist, so the flag cannot say hidden for a layout
                    // that never showed labels.
                    feedItem.getImage().get(0).setIsInVisible(true);
                }
            }
        }
    }
}
