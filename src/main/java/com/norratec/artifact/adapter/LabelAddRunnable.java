/*
 * Second step of a dot tap started by LabelAddListener, run after that listener's 600 ms delay.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;
import java.util.List;

class LabelAddRunnable implements Runnable {

    final LabelAddListener parent;
    final LabelView labelView;


    LabelAddRunnable(LabelAddListener labelAddListener, LabelView labelView1) {
        parent = labelAddListener;
        labelView = labelView1;
    }


    @Override
    public void run() {
        // Proceeds only if the label at index has a hide animation and that animation has stopped;
        // otherwise nothing is switched or saved.
        if ((((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim() != null)
                && (!((LabelView) parent.labelViews.get(parent.index)).getLabelHideAnim().isRunning())) {
            labelView.switchType();
            parent.labelLayout.removeLabel(labelView);
            parent.labelLayout.addLabel(labelView, parent.index);
            List list = new ArrayList();
            // Saves the type as a one-element string list in the style of the matching tag on the
            // feed's first image, so type 2 becomes ["2"].
            list.add("" + ((LabelView) parent.labelViews.get(parent.index)).getType());
            parent.feedItem.getImage().get(0).getImage_tag().get(parent.index).setStyle(list);
        }
    }
}
