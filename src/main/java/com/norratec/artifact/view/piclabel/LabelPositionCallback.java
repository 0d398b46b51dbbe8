/*
 * Callback that reports a label's new x and y position together with the LabelView that moved.
 */
package com.norratec.artifact.view.piclabel;

public interface LabelPositionCallback {

    public void onPositionChanged(int x, int y, LabelView label);
}
