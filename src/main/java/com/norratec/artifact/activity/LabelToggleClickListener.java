/*
 * Toggles the tags on a feed's first image when it is tapped. The first image's isInVisible flag
 * holds the current state. When it is true, the labels are shown; the first time, they are built
 * from image_tag with text and dot listeners attached, and then the flag is cleared. When it is
 * false and labels exist, they are dismissed and the flag is set. Nothing happens without a feed,
 * without tags, or for a throttled tap.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.util.ClickThrottle;
import com.norratec.artifact.view.piclabel.LabelView;

import java.util.List;

class LabelToggleClickListener
        implements View.OnClickListener {
    final FeedDetailActivity activity;

    LabelToggleClickListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (!ClickThrottle.isFastClick()) {
            // feedItem.getImage() must be non-empty here, since get(0) is read without a size
            // check.
            if ((this.activity.feedItem != null) && (this.activity.feedItem.getImage().get(0).getImage_tag() != null) && (this.activity.feedItem.getImage().get(0).getImage_tag().size() > 0)) {
                if (this.activity.feedItem.getImage().get(0).isInVisible()) {
                    if (this.activity.labelLayout.getChildCount() > 0) {
                        List<LabelView> labelViews = this.activity.labelLayout.getLableViews();
                        if (labelViews != null) {
                            // While labels are animating, the tap returns before the flag changes,
                            // so the next tap retries the same toggle.
                            if (this.activity.labelLayout.isAnimating())
                                return;
                            for (int i = 0; i < labelViews.size(); i++)
                                this.activity.labelLayout.showLabel(labelViews.get(i));
                        }
                    } else {
                        // This branch builds the label views once; later show taps reuse them
                        // through the branch above.
                        this.activity.labelLayout.addLabels(this.activity.feedItem.getImage().get(0).getImage_tag(), true);
                        if (this.activity.labelLayout.getChildCount() > 0) {
                            List<LabelView> labelViews = this.activity.labelLayout.getLableViews();
                            if (labelViews != null) {
                                for (int i = 0; i < labelViews.size(); i++) {
                                    // Label view i is paired with tag i, which relies on addLabels
                                    // creating one view per tag in list order.
                                    ImageLabelBean imageLabelBean = this.activity.feedItem.getImage().get(0).getImage_tag().get(i);
                                    labelViews.get(i).setOnTextClickListener(new LabelTextClickCallback(this, imageLabelBean));//描述被点击
                                    labelViews.get(i).setOnDotClickListener(new LabelDotClickListener(this, i, labelViews));//圆点被点击
                                }
                            }
                        }
                    }

                    this.activity.feedItem.getImage().get(0).setIsInVisible(false);
                    return;
                }
                if (this.activity.labelLayout.getChildCount() > 0) {
                    List<LabelView> labelViews = this.activity.labelLayout.getLableViews();
                    if (labelViews != null) {
                        if (this.activity.labelLayout.isAnimating())
                            return;
                        for (int i = 0; i < labelViews.size(); i++)
                            this.activity.labelLayout.dismissLabel(labelViews.get(i));
                    }

                    this.activity.feedItem.getImage().get(0).setIsInVisible(true);
                }
            }
        }
    }
}
