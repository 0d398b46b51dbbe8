/*
 * Runs after LabelAddListener's delay. It calls switchType on the tapped label, then removes the
 * label from labelLayout and adds it back at the same index.
 */
package com.norratec.artifact.activity;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;

class LabelDelayRunnable implements Runnable {
    final LabelAddListener owner;
    final LabelView label;

    LabelDelayRunnable(LabelAddListener labelAddListener, LabelView labelView)
    {
        owner = labelAddListener;
        label = labelView;
    }

    public void run()
    {
        // If the listed label at index has no hide animation, or that animation is still running,
        // the run ends here and nothing is posted again.
        if (((LabelView)owner.labels.get(owner.index)).getLabelHideAnim() == null || ((LabelView)owner.labels.get(owner.index)).getLabelHideAnim().isRunning())
        {
            return;
        } else
        {
            // Re-add the label once its hide animation has finished
            label.switchType();
            owner.activity.labelLayout.removeLabel(label);
            owner.activity.labelLayout.addLabel(label, owner.index);
            ArrayList labelTypes = new ArrayList();
            labelTypes.add((new StringBuilder()).append("").append(((LabelView)owner.labels.get(owner.index)).getType()).toString());
            return;
        }
    }
}
