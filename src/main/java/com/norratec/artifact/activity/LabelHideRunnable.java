/*
 * Runs after a label's hide delay. If that label's hide animation exists and has finished, it
 * switches the label's type and puts the label back into labelLayout at the same index.
 */
package com.norratec.artifact.activity;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;

class LabelHideRunnable
        implements Runnable {
    final LabelDotClickListener parent;
    final LabelView labelView;

    LabelHideRunnable(LabelDotClickListener parent, LabelView labelView) {
        this.parent = parent;
        this.labelView = labelView;
    }

    public void run() {
        // A missing or still-running hide animation makes this run do nothing, so the label keeps
        // its current type.
        if (((LabelView) this.parent.labelViews.get(this.parent.index)).getLabelHideAnim() == null || ((LabelView) this.parent.labelViews.get(this.parent.index)).getLabelHideAnim().isRunning()) {
            return;
        }
        labelView.switchType();
        // The label is removed and re-added at the same index, so it keeps its position with its new
        // direction.
        this.parent.parent.activity.labelLayout.removeLabel(labelView);
        this.parent.parent.activity.labelLayout.addLabel(labelView, this.parent.index);
        ArrayList<String> label = new ArrayList<>();
        label.add("" + ((LabelView) this.parent.labelViews.get(this.parent.index)).getType());
    }
}
