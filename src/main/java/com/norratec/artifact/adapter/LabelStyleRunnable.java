/*
 * Delayed second step of LabelDotClickListener. It matches LabelAddRunnable but reaches the layout
 * and feed item through the dot listener's LabelToggleClickListener parent.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;
import java.util.List;

class LabelStyleRunnable implements Runnable {
    final LabelDotClickListener parent;
    final LabelView labelView;

    LabelStyleRunnable(LabelDotClickListener labelDotClickListener, LabelView labelView1) {
        parent = labelDotClickListener;
        labelView = labelView1;
    }

    @Override
    public void run() {
        // Runs only once the hide animation of the label at index exists and has stopped. The
        // label is then switched and re-added at index, and its new type is saved as the style of
        // tag index on image 0, for example ["3"].
        if ((((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim() != null)
                && (!((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim().isRunning())) {
            labelView.switchType();
            parent.parent.labelLayout.removeLabel(labelView);
            parent.parent.labelLayout.addLabel(labelView, parent.index);
            List list = new ArrayList();
            list.add("" + ((LabelView) parent.labelViews.get(parent.index)).getType());
            parent.parent.feedItem.getImage().get(0).getImage_tag().get(parent.index).setStyle(list);
        }
    }
}
