/*
 * Draws a column of letters in equal vertical slots and turns touches into list jumps. setLetters
 * supplies the letters. The list and text view are optional, and each step that uses them checks
 * for null. A touch picks the slot under the finger and shows its letter. It then asks the list's
 * SectionIndexer, unwrapped from a HeaderViewListAdapter if needed, for a position to select.
 */
package com.norratec.artifact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Letter index drawn top to bottom. While touched it shows the touched letter in the text view and
 * scrolls the list to the first row of that letter, which the list's SectionIndexer adapter finds
 * from the letter's char code.
 */
public class SideBar extends View {

    /**
     * Starts empty, so drawing and touch do nothing until setLetters is called.
     */
    String[] letters = new String[0];
    private ListView listView;
    private TextView textView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#FF666666"));
        // 12 text units times scaledDensity, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Centre alignment lets drawText use the slot's middle x directly.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(char[] letters) {
        // A new array on each call, holding one single-char string per char.
        this.letters = new String[letters.length];
        for (int i = 0; i < letters.length; i++) {
            this.letters[i] = String.valueOf(letters[i]);
        }
        invalidate();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        // Each letter gets an equal share of the height; for example, 260 px and 26 letters give
        // 10 px slots.
        float slot = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // ascent is negative, so subtracting the mean of ascent and descent lowers the
            // baseline until the glyph is centred on slot * i + slot / 2.
            canvas.drawText(letters[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            // Not claiming the event leaves the rest of the gesture to other views.
            return false;
        }
        int action = event.getAction();
        // Lifting or cancelling removes the pressed background and hides the letter view.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        setBackgroundColor(Color.parseColor("#22000000"));
        // Gets the slot under the finger, clamped so that a drag above or below the bar picks the
        // first or last letter. Example: y 35 on a height of 260 with 26 letters gives 3.5, so
        // index 3.
        int index = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() / getHeight() * letters.length)));
        if (textView != null) {
            textView.setText(letters[index]);
            textView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof SectionIndexer) {
                // The letter's char code is passed as the section; a negative result means there
                // is no row for it.
                int position = ((SectionIndexer) adapter).getPositionForSection(letters[index].charAt(0));
                if (position >= 0) {
                    // The adapter position is shifted past the list's own header rows.
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }
        }
        return true;
    }
}
