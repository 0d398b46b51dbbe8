/*
 * Keeps a list of TextTag objects in step with one TextView child per tag; createTagView builds
 * each child from the tag's text, colour, size, background and icon. Every add, remove and clear
 * changes the list and the child views at the same index. onClick and onTouch rely on this to map
 * a tapped child back to its tag through indexOfChild. onMeasure and onLayout both run placeTags:
 * the first pass only totals the height, the second positions each child.
 */
package com.norratec.artifact.view.texttag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out left to right in rows, wrapping when a row is full, and reports taps to
 * the OnTagClickListener. Child i always shows getTags().get(i).
 */
public class TagView extends ViewGroup implements View.OnClickListener, View.OnTouchListener {

    /**
     * Runs parallel to the children: entry i describes child i, so both must change together.
     */
    private final List<TextTag> tags = new ArrayList<TextTag>();
    private OnTagClickListener tagClickListener;
    private int spacing;

    public TagView(Context context) {
        super(context);
        // Used as the gap between tags and between rows, and as the base for tag padding and
        // corner radius. It is 8 dp, so 16 px at density 2.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public List<TextTag> getTags() {
        return tags;
    }

    public void addTag(TextTag tag) {
        addTag(tag, tags.size());
    }

    /**
     * The index must be in 0..size. Otherwise the list throws before any view is added, and the
     * two stay in step.
     */
    public void addTag(TextTag tag, int index) {
        tags.add(index, tag);
        addView(createTagView(tag), index);
    }

    public void removeTag(int index) {
        tags.remove(index);
        removeViewAt(index);
    }

    public void clearTags() {
        tags.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    private View createTagView(TextTag tag) {
        TextView view = new TextView(getContext());
        // The mark is added only to the displayed text; tag.text itself is left unchanged.
        view.setText(tag.deletable ? tag.text + " ×" : tag.text);
        view.setTextColor(tag.textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
        view.setGravity(Gravity.CENTER);
        // With spacing 16, this gives 16 px of padding on the left and right and 8 px on the top
        // and bottom.
        view.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        if (tag.background != null) {
            view.setBackgroundDrawable(tag.background);
        } else {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.GRAY);
            bubble.setCornerRadius(spacing);
            view.setBackgroundDrawable(bubble);
        }
        if (tag.icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, tag.icon, null);
            view.setCompoundDrawablePadding(spacing / 2);
        }
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // indexOfChild returns -1 for a view that is no longer a child, so a tap on a removed tag
        // is ignored.
        int index = indexOfChild(v);
        if (tagClickListener != null && index >= 0) {
            tagClickListener.onTagClick(tags.get(index), index);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Dimming follows the tag's clickable flag. Returning false lets the press go on to
            // become a click in onClick.
            v.setAlpha(tags.get(indexOfChild(v)).clickable ? 0.6f : 1f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child may take at most the full given width, with padding not subtracted, and
            // any height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // The width is always the size the parent gave. The height is the rows' total, passed
        // through resolveSize against the height spec.
        setMeasuredDimension(width, resolveSize(placeTags(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeTags(r - l, true);
    }

    /**
     * Puts the measured children in rows within width, laying them out when layout is set, and
     * returns the height the rows take.
     */
    private int placeTags(int width, boolean layout) {
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A tag that does not fit after the previous one starts a new row.
            if (i == 0 || x + child.getMeasuredWidth() > width - getPaddingRight()) {
                if (i > 0) {
                    // Rows are separated by spacing. For example, a first row 40 high with spacing
                    // 16 puts the second row at paddingTop + 56.
                    y += rowHeight + spacing;
                }
                // Each row starts at the left padding plus the leftPadding of the tag that opens
                // it, so only row-starting tags use that field.
                x = getPaddingLeft() + tags.get(i).leftPadding;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            // A gap is added after every tag, so the fit test compares only the next tag's own
            // width against the space left.
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // With no children, rowHeight stays 0 and the result is just the top and bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
