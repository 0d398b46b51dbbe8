package com.norratec.artifact.view.texttag;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One tag shown by TagView. The look is read when the tag is added, so set it before addTag.
 */
public class TextTag {
    public int id;
    public String text;
    /** Server-side id of the tag. */
    public String tagId;
    public String display;
    public String system;
    public String origin;
    public String parent;
    public int textColor = Color.WHITE;
    /** In sp. */
    public float textSize = 14f;
    /** Null gives TagView's default gray bubble. */
    public Drawable background;
    /** Drawn right of the text, e.g. the remove mark of a selected tag. */
    public Drawable icon;
    /** Indent, in px, of a row that this tag starts. */
    public int leftPadding;
    /** Appends a "×" to the text. */
    public boolean deletable = false;
    /** Whether the tag dims while pressed. Taps are reported either way. */
    public boolean clickable = true;

    public TextTag(String text) {
        this.text = text;
    }

    public TextTag(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
