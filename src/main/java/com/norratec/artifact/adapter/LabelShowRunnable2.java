/*
 * Completes a dot tap started by LabelDotClickHandler by switching the label's type, re-adding it
 * at the same index and writing that type into the feed item's tag style.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;
import java.util.List;

class LabelShowRunnable2 implements Runnable {
    final LabelDotClickHandler parent;
    final LabelView labelView;

    LabelShowRunnable2(LabelDotClickHandler parent, LabelView labelView) {
        this.parent = parent;
        this.labelView = labelView;
    }

    @Override
    public void run() {
        // Skips the whole update if the label at the index has no hide animation or it is still
        // running.
        if (((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim() != null
                && !((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim().isRunning()) {
            labelView.switchType();
            parent.parent.labelLayout.removeLabel(labelView);
            parent.parent.labelLayout.addLabel(labelView, parent.index);
            List list = new ArrayList();
            list.add(((LabelView) parent.labelViews.get(parent.index)).getType() + "");
            // The type is stored as a one-element string list on the tag at the same index of the
            // first image, for example ["3"].
            parent.parent.feedItem.getImage().get(0)
                    .getImage_tag()
                    .get(parent.index)
                    .setStyle(list);
        }
    }
}
