/*
 * Runs after the dot tap's delay. It flips a label to its other style, lays it out and shows it
 * again at the same index, then writes the new type into the matching image tag's style list.
 */
package com.norratec.artifact.adapter;

import com.norratec.artifact.view.piclabel.LabelView;

import java.util.ArrayList;
import java.util.List;

class LabelAddAnimTask implements Runnable {
    final ItemLabelDotClickHandler parent;
    final LabelView label;

    LabelAddAnimTask(ItemLabelDotClickHandler parent,LabelView view1) {
        this.parent = parent;
        label = view1;
    }

    @Override
    public void run() {
        // This acts only when the hide animation exists and has finished; while it is still
        // running, nothing is switched or saved.
        if(((LabelView) parent.labels.get(parent.index)).getLabelHideAnim() != null && !((LabelView) parent.labels.get(parent.index)).getLabelHideAnim().isRunning()) {
            label.switchType();
            parent.layout.layoutLabel(label);
            parent.layout.showLabelAt(label, parent.index);
            // 切换了label的样式，保存一下
            List styles = new ArrayList();
            styles.add(((LabelView) parent.labels.get(parent.index)).getType()+"");
            parent.feedItem.getImage().get(0).getImage_tag().get(parent.index).setStyle(styles);
        }
    }
}
