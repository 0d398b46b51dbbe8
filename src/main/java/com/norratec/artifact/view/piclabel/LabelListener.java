package com.norratec.artifact.view.piclabel;

/**
 * Told by a LabelFrameLayout where a label is to be added or edited: a tap on an empty spot
 * gives that spot and a null label; a tap on a label's text, or the end of a drag, gives the
 * label and its anchor.
 */
public interface LabelListener {
    void onLabelMove(int centerX, int centerY, LabelView label);
}
