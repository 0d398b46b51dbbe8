/*
 * Runs 600 ms after a dot tap routed through LabelDotClickHandler2. It switches the label's style,
 * re-lays it out and shows it at its index in the toggle listener's layout, then saves the new
 * type on the feed item's matching image tag.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;
import java.util.List;

class LabelAnimDelayTask implements Runnable {
    final LabelDotClickHandler2 dotHandler;
    final LabelView label;

    LabelAnimDelayTask(LabelDotClickHandler2 handler,LabelView view1) {
        dotHandler = handler;
        label = view1;
    }

    @Override
    public void run() {
        // Nothing happens unless the hide animation exists and is no longer running.
        if(((LabelView) dotHandler.labels.get(dotHandler.index)).getLabelHideAnim() != null && !((LabelView) dotHandler.labels.get(dotHandler.index)).getLabelHideAnim().isRunning()) {
            label.switchType();
            dotHandler.parent.labelLayout.layoutLabel(label);
            dotHandler.parent.labelLayout.showLabelAt(label, dotHandler.index);
            // 切换了label的样式，保存一下
            List styles = new ArrayList();
            // The type is stored as its decimal string in a one-element list that replaces any
            // earlier style list.
            styles.add(((LabelView) dotHandler.labels.get(dotHandler.index)).getType()+"");
            dotHandler.parent.feedItem.getImage().get(0).getImage_tag().get(dotHandler.index).setStyle(styles);
        }
    }
}
