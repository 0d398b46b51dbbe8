/*
 * Runs after a dot tap to switch a label's type, put it back at its old index and store the new
 * type as the style of the matching image tag in the feed data.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;
import java.util.List;

class FeedLabelShowRunnable implements Runnable {
    final com.norratec.artifact.adapter.FeedLabelDotClickListener2 parent;
    final LabelView labelView;

    FeedLabelShowRunnable(com.norratec.artifact.adapter.FeedLabelDotClickListener2 parent, LabelView labelView) {
        this.parent = parent;
        this.labelView = labelView;
    }

    @Override
    public void run() {
        // Does nothing if the label at the stored index has no hide animation or that animation is
        // still running.
        if (((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim() != null
                && !((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim().isRunning()) {
            labelView.switchType();
            parent.labelLayout.removeLabel(labelView);
            // Removing and then adding at the same index keeps the label's position among its
            // siblings.
            parent.labelLayout.addLabel(labelView, parent.index);
            List list = new ArrayList();
            list.add(((LabelView) parent.labelViews.get(parent.index)).getType() + "");
            // The style list holds the type as a single string, for example type 2 gives ["2"],
            // written to the tag at the same index on the first image.
            parent.feedItem.getImage().get(0)
                    .getImage_tag()
                    .get(parent.index)
                    .setStyle(list);
        }
    }
}
