/*
 * Callback for a label's text tap, with local coordinates and a type code.
 */
package com.norratec.artifact.view.piclabel;

public interface OnTextClickListener {
    void onTextClick(int x, int y, LabelView labelView, int type);
}
