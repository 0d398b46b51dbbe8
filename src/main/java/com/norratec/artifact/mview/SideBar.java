package com.norratec.artifact.mview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 字母索引条: draws the letters top to bottom. Touching a letter shows it in the overlay text view
 * and moves the list to the first item of that letter (the list's adapter is a SectionIndexer
 * whose sections are letter codes).
 */
public class SideBar extends View {
    private char[] letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private ListView listView;
    private TextView mDialogText;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        mDialogText = textView;
    }

    public void changeLetter(char[] letters) {
        this.letters = letters;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return true;
        }
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mDialogText != null) {
                mDialogText.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        if (mDialogText != null) {
            mDialogText.setVisibility(View.VISIBLE);
            mDialogText.setText(String.valueOf(letters[index]));
        }
        if (listView != null && listView.getAdapter() instanceof SectionIndexer) {
            int position = ((SectionIndexer) listView.getAdapter()).getPositionForSection(letters[index]);
            if (position != -1) {
                listView.setSelection(position);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(String.valueOf(letters[i]), getWidth() / 2f, itemHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
