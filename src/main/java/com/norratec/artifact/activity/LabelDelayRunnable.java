package com.norratec.artifact.activity;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;

class LabelDelayRunnable implements Runnable {
    final LabelAddListener holder;
    final LabelView label;

    LabelDelayRunnable(LabelAddListener labeladdlistener, LabelView labelview)
    {
        holder = labeladdlistener;
        label = labelview;
    }

    public void run()
    {
        // If the hide animation is missing or still running, the label stays hidden and nothing
        // retries later.
        if (((LabelView)holder.labels.get(holder.index)).getLabelHideAnim() == null || ((LabelView)holder.labels.get(holder.index)).getLabelHideAnim().isRunning())
        {
            return;
        } else
        {
            // Re-add the label once its hide animation has finished
            label.switchType();
            // The label goes back at the same index, after its direction has been switched.
            holder.activity.labelLayout.removeLabel(label);
            holder.activity.labelLayout.addLabel(label, holder.index);
            ArrayList arraylist = new ArrayList();
            arraylist.add((new StringBuilder()).append("").append(((LabelView)holder.labels.get(holder.index)).getType()).toString());
            return;
        }
    }
}
