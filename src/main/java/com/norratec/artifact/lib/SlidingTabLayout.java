/*
 * setData inflates one tab view into an inner LinearLayout strip for each ActivityBean, then
 * selects it again at the stored position. setSelected marks the matching child as selected,
 * scrolls it to the centre on a posted runnable after layout, and redraws. dispatchDraw then
 * paints the underline under the child at mSelectedPosition. setCustomTabView must come before
 * setData, because inflation uses the layout id it stores.
 */
package com.norratec.artifact.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norratec.artifact.bean.ActivityBean;

import java.util.List;

/**
 * Scrollable row of tabs, one per activity name. The selected tab is marked selected, underlined
 * and scrolled to the middle; a tapped tab becomes selected and is reported to the listener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onClick(int position);
    }

    private LinearLayout mTabStrip;
    /**
     * Colors cycle by tab position; one default color means every tab gets the same underline.
     */
    private int[] mIndicatorColors = { 0xFF33B5E5 };
    private Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    /**
     * -1 means nothing is selected: getChildAt(-1) returns null, so no underline is drawn and no
     * scroll happens.
     */
    private int mSelectedPosition = -1;
    private OnTabClickListener mOnTabClickListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Three density-independent pixels, e.g. 6 px on a screen of density 2.
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        mTabStrip = new LinearLayout(context);
        // The strip wraps its tabs so it can be wider than the view and scroll; setFillViewport
        // stretches it when the tabs are narrower than the view.
        addView(mTabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mIndicatorColors = colors;
        invalidate();
    }

    /** Tabs are inflated from layoutResId; their title goes into textViewId, or into the root when it is 0. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public void setData(List<ActivityBean> list) {
        mTabStrip.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            // With textViewId 0 the inflated root itself is cast, so the layout's root must then
            // be a TextView.
            TextView title = (TextView) (mTabViewTextViewId != 0 ? tab.findViewById(mTabViewTextViewId) : tab);
            title.setText(list.get(i).getActivity_name());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(position);
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onClick(position);
                    }
                }
            });
            mTabStrip.addView(tab);
        }
        // Restores the previous selection on the new tabs; when the new list is shorter than that
        // position, no tab is marked but the index is kept.
        setSelected(mSelectedPosition);
    }

    /** A position outside the tabs leaves none selected. */
    public void setSelected(final int position) {
        mSelectedPosition = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        // Posted so the scroll runs after the new tabs are laid out; before layout, getLeft and
        // getWidth are still zero.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: with its left edge at 900, width 200 and a view 1080 wide,
                    // the target is 900 - (1080 - 200) / 2 = 460.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabStrip.getChildAt(mSelectedPosition);
        if (tab != null) {
            // The modulo cycles the colors, e.g. with two colors the tab at position 3 uses
            // colors[1].
            mIndicatorPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
