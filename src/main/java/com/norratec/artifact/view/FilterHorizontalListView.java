/*
 * Lays every adapter row out side by side and scrolls them as one strip. Touch reaches the
 * package-private hooks onDown, onFling and updateOverscroll, which either set nextX or start the
 * Scroller. onLayout then builds any missing children and measures them. It clamps nextX to
 * 0..maxX, copies it into currentX, and places each child shifted left by currentX. While the
 * Scroller runs, each layout reads its position and posts RequestLayoutRunnable for the next step.
 * dispatchDraw paints the two edge glows over the children.
 */
package com.norratec.artifact.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontally scrolling list (filters, stickers). All adapter rows are laid out side by side;
 * the list scrolls and flings through them, taps and long presses go to the item listeners, and
 * pulling past either end shows an edge glow.
 */
public class FilterHorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Holds the scroll states the list moves through (touch scroll, fling, idle).
     */
    public interface OnScrollStateChangedListener {
        /**
         * The three values kept in currentScrollState: idle, finger dragging, and a Scroller
         * fling.
         */
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }
    }

    ListAdapter adapter;
    /** Adapter position of child 0; every row is a child, so it stays 0. */
    int firstPosition = 0;
    /** Scroll position asked for by touch or fling; the next layout applies it. */
    int nextX = 0;
    /**
     * Scroll offset the children were last laid out with; onLayout sets it from the clamped nextX,
     * so it stays within 0..maxX.
     */
    private int currentX = 0;
    /**
     * Largest scroll offset, recomputed on each layout: total measured child width minus the width
     * inside the padding, never below 0.
     */
    private int maxX = 0;
    /**
     * When true, the next layout drops every child and rebuilds all rows from the adapter;
     * resetView and onLayout clear it.
     */
    boolean dataChanged = false;
    boolean hasNotifiedLowData = false;
    /** True when a touch stopped a fling, so that touch does not click. */
    boolean touchBlocked = false;
    OnClickListener onClickListener;
    final GestureDetector gestureDetector;
    private final Scroller flingTracker;
    /**
     * Registered only with the current adapter; setAdapter moves it from the old adapter to the
     * new one.
     */
    private final DataSetObserver dataObserver = new ListDataObserver(this);
    private final EdgeEffect edgeLeft;
    private final EdgeEffect edgeRight;
    private OnScrollStateChangedListener.ScrollState currentScrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    public FilterHorizontalListView(Context context) {
        this(context, null);
    }

    public FilterHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both listeners get this view, so they can reach its package-private state and hooks such
        // as nextX, onDown and onFling.
        gestureDetector = new GestureDetector(context, new ListGestureListener(this));
        flingTracker = new Scroller(context);
        edgeLeft = new EdgeEffect(context);
        edgeRight = new EdgeEffect(context);
        setOnTouchListener(new ListTouchListener(this));
        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister first so the old adapter no longer reports changes to this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Drops the old children and any fling and scrolls back to 0, so the layout requested next
        // builds the new adapter's rows from scratch.
        resetView();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the row at position starts at the left edge.
     */
    @Override
    public void setSelection(int position) {
        // Positions map straight to child indexes because every row is a child; out-of-range
        // positions, and calls before the first layout adds children, do nothing.
        if (position >= 0 && position < getChildCount()) {
            // A child's left is the left padding plus the widths before it minus currentX, so
            // adding currentX removes the scroll. Example: no padding, two 100-wide rows before
            // it, currentX 30 gives left 170 and nextX 200. onLayout later clamps this to maxX.
            nextX = getChildAt(position).getLeft() + currentX;
            requestLayout();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
        currentScrollState = state;
    }

    /**
     * While the finger scrolls the list, the parent may not take the touch away.
     */
    void setTouchScrolling(boolean scrolling) {
        // Without a parent there is no one to tell.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scrolling);
        }
    }

    void clearPressedState() {
        // Clears the pressed look on every row, then refreshes this view's own drawable state.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
        refreshDrawableState();
    }

    void resetView() {
        // Removes children without requesting a layout itself; setAdapter requests one right
        // after.
        removeAllViewsInLayout();
        // Stops a running fling at once, so its position cannot overwrite nextX on the next
        // layout.
        flingTracker.forceFinished(true);
        nextX = 0;
        currentX = 0;
        firstPosition = 0;
        dataChanged = false;
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
    }

    /**
     * Index of the child under (x, y), or -1.
     */
    int getChildIndex(int x, int y) {
        // Hit test in this view's coordinates against each child's laid-out bounds; the first
        // match wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    boolean onDown(MotionEvent e) {
        // isFinished is read before forceFinished, which would otherwise always make it true.
        touchBlocked = !flingTracker.isFinished();
        flingTracker.forceFinished(true);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is negated because a finger moving right (positive velocity) must lower the
        // scroll offset. The Scroller starts at nextX, bounded to 0..maxX, with y fixed at 0.
        flingTracker.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        // The fling only advances inside onLayout, so a layout pass is needed to start it.
        requestLayout();
        return true;
    }

    /**
     * Pulls the edge glow when a scroll by dx goes past either end.
     */
    void updateOverscroll(int dx) {
        // nextX here can be past either end before the next layout clamps it; the overshoot pulls
        // the matching glow by dx as a fraction of the width. Example: dx -50 on a 500-wide view
        // pulls the left glow by 0.1.
        if (nextX < 0) {
            edgeLeft.onPull((float) -dx / getWidth());
        } else if (nextX > maxX) {
            edgeRight.onPull((float) dx / getWidth());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The base dispatch runs first, so the touch listener and children see the event before
        // the end-of-gesture cleanup below.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            setTouchScrolling(false);
            edgeLeft.onRelease();
            edgeRight.onRelease();
            // A fling started by this gesture keeps its FLING state; onLayout sets idle once the
            // fling ends.
            if (flingTracker.isFinished()) {
                setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
            }
            // Redraw so the released glows can animate away.
            invalidate();
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After removing all children, the loop below rebuilds every row from position 0.
        if (dataChanged) {
            removeAllViewsInLayout();
            dataChanged = false;
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // Only positions past the current child count are created, so existing rows persist across
        // layouts. Example: 3 children and 5 items builds rows 3 and 4. getView always gets a null
        // convertView, so rows are never recycled.
        for (int i = getChildCount(); i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Rows without layout params get wrap-content width and match-parent height.
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout adds the child without requesting another layout from inside this
            // one.
            addViewInLayout(child, -1, params, true);
        }
        // computeScrollOffset advances the running fling to the current time; its x replaces nextX
        // for this pass.
        if (flingTracker.computeScrollOffset()) {
            nextX = flingTracker.getCurrX();
        }
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A fixed positive width is measured exactly; wrap, match (negative values) and 0 let
            // the row take its own width.
            int widthSpec = child.getLayoutParams().width > 0
                    ? MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            totalWidth += child.getMeasuredWidth();
        }
        // Example: rows of 120, 80 and 100 in a view 250 wide with no padding give maxX 50;
        // content narrower than the view gives 0.
        maxX = Math.max(0, totalWidth - (right - left - getPaddingLeft() - getPaddingRight()));
        // Clamping here removes any overshoot left by a scroll, a fling or setSelection.
        nextX = Math.max(0, Math.min(nextX, maxX));
        currentX = nextX;
        // Each child is placed right after the previous one, starting at the left padding minus
        // the scroll offset, at the top padding with its measured height.
        int x = getPaddingLeft() - currentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // While the fling runs, post a runnable for its next step; once it has ended, a FLING
        // state falls back to idle.
        if (!flingTracker.isFinished()) {
            post(new RequestLayoutRunnable(this));
        } else if (currentScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // EdgeEffect draws along the top of its bounds. Rotating by 270 degrees and then shifting
        // by the height puts the glow on the left edge, with the view's height as its width.
        if (!edgeLeft.isFinished()) {
            canvas.save();
            canvas.rotate(270);
            canvas.translate(-getHeight(), 0);
            edgeLeft.setSize(getHeight(), getWidth());
            // draw returns true while the glow is still animating, so keep invalidating until it
            // finishes.
            if (edgeLeft.draw(canvas)) {
                invalidate();
            }
            canvas.restore();
        }
        if (!edgeRight.isFinished()) {
            canvas.save();
            // Rotating by 90 degrees and shifting by the width put the glow on the right edge.
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
            edgeRight.setSize(getHeight(), getWidth());
            if (edgeRight.draw(canvas)) {
                invalidate();
            }
            canvas.restore();
        }
    }
}
