/*
 * Toggles the picture labels of a feed item's first image on each tap. The image's isInVisible
 * flag records the state. When the flag is set, the labels are shown: on first use they are built
 * from the image's tag list, with a text listener and a dot listener wired for each index.
 * Otherwise the existing labels are dismissed and the flag is set again. Taps made while the
 * layout is animating are ignored, so the flag and the views stay in step.
 */
package com.norratec.artifact.adapter;

import android.view.View;

import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.SquareFeedItemBean;
import com.norratec.artifact.view.piclabel.LabelFrameLayout2;
import com.norratec.artifact.view.piclabel.LabelView;

import java.util.List;

class FeedLabelToggleListener implements View.OnClickListener
{
        final SquareFeedAdapter4 adapter;
        final SquareFeedItemBean feedItem;
        final LabelFrameLayout2 labelLayout;

        FeedLabelToggleListener(SquareFeedAdapter4 adapter, SquareFeedItemBean bean, LabelFrameLayout2 layout)
        {
            this.adapter = adapter;
            feedItem = bean;
            labelLayout = layout;
        }

        @Override
        public void onClick(View view)
        {
            // An image with no tags has nothing to toggle, so the tap is dropped before the flag
            // can change.
            if (feedItem.getImage().get(0).getImage_tag() == null || feedItem.getImage().get(0).getImage_tag().size() <= 0)
            {
                return;
            }
            if (feedItem.getImage().get(0).isInVisible())
            {
                if (labelLayout.getChildCount() > 0)
                {
                    List<LabelView> labelViews = labelLayout.getLableViews();
                    if (labelViews != null)
                    {
                        // Returning here also skips the flag update below, so a tap during an
                        // animation leaves the state as it was.
                        if (labelLayout.isAnimating())
                        {
                            return;
                        }
                        for (int i = 0; i < labelViews.size(); i++)
                        {
                            labelLayout.showLabel(labelViews.get(i));
                        }

                    }
                } else
                {
                    // With no label views yet, they are built from the tag list, and the loop
                    // below pairs view i with tag i.
                    labelLayout.addLabels(feedItem.getImage().get(0).getImage_tag(), true);
                    if (labelLayout.getChildCount() > 0)
                    {
                        List<LabelView> labelViews = labelLayout.getLableViews();
                        if (labelViews != null)
                        {
                            for (int i = 0; i < labelViews.size(); i++)
                            {
                                ImageLabelBean label = feedItem.getImage().get(0).getImage_tag().get(i);

                                labelViews.get(i).setOnTextClickListener(new LabelTextClickListener(this, label));
                                // The dot handler gets the whole view list plus the index, so it
                                // can find this label again when its delayed restyle runs.
                                labelViews.get(i).setOnDotClickListener(new LabelDotClickHandler2(this, i, labelViews));
                            }

                        }
                    }
                }
                // This is set even when addLabels produced no child views.
                feedItem.getImage().get(0).setIsInVisible(false);
            } else
            if (labelLayout.getChildCount() > 0)
            {
                List<LabelView> labelViews = labelLayout.getLableViews();
                if (labelViews != null)
                {
                    if (labelLayout.isAnimating())
                    {
                        return;
                    }
                    for (int j = 0; j < labelViews.size(); j++)
                    {
                        labelLayout.dismissLabel(labelViews.get(j));
                    }

                }
                // The flag is set only when the layout has children; with none, the tap changes
                // nothing.
                feedItem.getImage().get(0).setIsInVisible(true);
            }
        }
}
