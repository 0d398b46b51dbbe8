package com.norratec.artifact.view.texttag;

/**
 * Receives the tapped tag of a TagView and its index in getTags().
 */
public interface OnTagClickListener {
    void onTagClick(TextTag tag, int position);
}
