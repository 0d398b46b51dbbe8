/*
 * Lets the user drag this panel sideways and then animates it either back to scroll offset 0
 * (shown) or to -mWidth, where the content has slid off to the right and the view is set GONE.
 * onInterceptTouchEvent watches raw coordinates and claims the gesture once it is clearly
 * horizontal. onTouchEvent then moves the content with scrollBy and records velocity. On release,
 * velocity and distance pick the end position, and generateAnimation drives the Scroller that
 * computeScroll plays back frame by frame. show() and hide() reuse the same animation path from
 * code.
 */
package com.norratec.artifact.mview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * @Description: 商城侧滑界面
 */
public class ChooseWatchSlideView extends LinearLayout {
	public static boolean IS_SHOW = false;
	private VelocityTracker mVelocityTracker;

	private final int TOUCH_STATE_REST = 0;
	private final int TOUCH_STATE_SCROLL = 1;

	private int touchState;
	private int mTouchSlop; // 滑动距离基准值（超过该值则认为是滑动）
	float lastY; // 记录按下时候的纵坐标
	private float mLastXDown; // 记录按下时候的横坐标
	private final int X_MIN_Velocity = 1500;// 最小速度
	/**
	 * Fraction of a pixel left over after the last int cast of scrollBy, added into the next move
	 * so slow drags are not lost.
	 */
	protected float mLastMotionXRemainder;
	private Scroller mScroller;
	private final int MAX_ANIMATION_DURATION = 800;
	/**
	 * Refreshed on every layout and every ACTION_DOWN, and used as the distance for a full hide.
	 */
	public int mWidth; // 抽屉总宽度

	/**
	 * Set to true when the end position of an animation is 0 and false for any other end position.
	 */
	boolean isShowing = false;

	public ChooseWatchSlideView(Context context) {
		super(context);
		init();
	}

	public ChooseWatchSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		isShowing = true;
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop(); // 触发移动事件的最短距离
		mScroller = new Scroller(getContext());
	}

	public int getLeftMenuViewWidth() {
		return mWidth;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mWidth = getMeasuredWidth();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			float y = ev.getRawY();
			float x = ev.getRawX();
			mLastXDown = x;
			lastY = y;
			touchState = TOUCH_STATE_REST;
			// Re-read here so the hide distance matches the current measured width at the start of
			// each gesture.
			mWidth = getMeasuredWidth();
			break;

		case MotionEvent.ACTION_MOVE:
			final float cy = ev.getRawY();
			final float cx = ev.getRawX();
			final int yDiff = (int) java.lang.Math.abs(cy - lastY);
			final int xDiff = (int) java.lang.Math.abs(cx - mLastXDown);
			// Angle from the vertical in degrees: 0 for a purely vertical move and 90 for a purely
			// horizontal one, so xDiff 40 and yDiff 40 give 45.
			double angle = getTrackerAngle(yDiff, xDiff);
			Log.d("slideview", "angle ====== " + angle);
			// Needs twice the system slop and more than 30 degrees off vertical. Moving mLastXDown
			// to the current point lets onTouchEvent start scrolling from here rather than from
			// the down point.
			if (xDiff > mTouchSlop * 2 && angle > 30) {// 一定角度
				mLastXDown = cx;
				touchState = TOUCH_STATE_SCROLL;
			}
			break;

		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}
		// Returning true takes the rest of the gesture from the children and sends it to
		// onTouchEvent.
		return touchState == TOUCH_STATE_SCROLL;
	}
	
	double getTrackerAngle(int y, int x) {
		return Math.atan2(Math.abs(x), Math.abs(y)) / Math.PI * 180.0;
	}
	
	public boolean onTouchEvent(MotionEvent motionEvent) {
		final int preAction = motionEvent.getAction();
		switch (preAction & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastXDown = motionEvent.getRawX();
			mLastMotionXRemainder = 0;
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(motionEvent);
			break;
		case MotionEvent.ACTION_MOVE:
			// After an intercepted gesture this view never sees the DOWN, so the tracker may still
			// be null and is created on demand.
			mVelocityTracker = getVelocityTracker();
			mVelocityTracker.addMovement(motionEvent);
			float fx = motionEvent.getRawX();
			// Positive when the finger moves left and negative when it moves right; a negative
			// delta lowers scrollX and shifts the content right.
			float d = mLastXDown + mLastMotionXRemainder - fx;
			// Moves under one pixel leave mLastXDown unchanged, so they add up until they reach a
			// whole pixel.
			if (Math.abs(d) >= 1.0F) {
				if (d < 0 && ((getScrollX() + d) <= 0)) {
					Log.d("slideview", "scroll1");
				} else if (d > 0 && getScrollX() + d >= 0) {
					// A leftward drag stops at offset 0: with scrollX -20 and d 50, d becomes 20
					// and the view lands on 0.
					d = -getScrollX();
					Log.d("slideview", "scroll2");
				}
				Log.d("slideview", "scroll deltX = " + d);
				scrollBy((int) d, 0);
				mLastXDown = fx;
				// For d -3.7 the view scrolls -3 and keeps -0.7 for the next move.
				mLastMotionXRemainder = d - ((int) d);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker = getVelocityTracker();
			mVelocityTracker.addMovement(motionEvent);
			// 1000 gives velocity in pixels per second, the unit of X_MIN_Velocity.
			mVelocityTracker.computeCurrentVelocity(1000);
			float xVelocity = mVelocityTracker.getXVelocity(); // 取X轴速度
			int finalDeltaX;
			Log.e("slideview", "[LeftMenuListener] xVelocity=" + xVelocity);
			if (xVelocity > 0) {
				// A rightward fling at 1500 px/s or more, or a drag of at least a third of the
				// width, hides the panel. With width 900 and scrollX -200, the delta is -700,
				// ending at -900.
				if (xVelocity >= X_MIN_Velocity || Math.abs(getScrollX()) >= (getLeftMenuViewWidth() / 3)) {
					// If the horizontal velocity exceeds the given value, or the user scrolls over one third of the view, then slide the view away.
					finalDeltaX = -(getScrollX() + getLeftMenuViewWidth());
				} else {// rebound
					finalDeltaX = -getScrollX();
				}
			} else {
				// Zero and leftward velocity land here: a fast leftward fling or a drag within a
				// third of the width snaps back to 0, and otherwise the panel hides.
				if (xVelocity <= -X_MIN_Velocity || Math.abs(getScrollX()) <= (getLeftMenuViewWidth() / 3)) {
					finalDeltaX = -getScrollX(); // rebound
				} else {
					finalDeltaX = -(getScrollX() + getLeftMenuViewWidth());
				}
			}
			generateAnimation(finalDeltaX);
			mLastXDown = 0;
			// Released after each gesture; the next DOWN or MOVE obtains a new tracker.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		// Always claims the event so the rest of the gesture keeps arriving here.
		return true;
	}
	
	private VelocityTracker getVelocityTracker() {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		return mVelocityTracker;
	}


	private void generateAnimation(int toX) {
		generateAnimation(true, toX);
	}

	private void generateAnimation(boolean animated, int toX) {
		Log.e("slideview", "toX== " + toX);
		int duration = 0;
		// toX is a delta, so only an end position of exactly 0 counts as shown. The hide callback
		// fires when the slide starts, not when it finishes.
		if (getScrollX() + toX == 0) { // show
			isShowing = true;
		} else { // hide
			isShowing = false;
			if (mHideCallback != null) mHideCallback.hideListener();
		}
		// Non-animated calls pass duration 0.
		startScroll(getScrollX(), toX, animated ? MAX_ANIMATION_DURATION : duration);
	}

	public void computeScroll() {
		Log.e("slideview", "computeScroll= ");
		// While the Scroller runs, the current offset is applied and invalidate requests the next
		// frame.
		if (mScroller.computeScrollOffset()) {
			if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			}
			invalidate();
		} 
		
		// Checked on every call, so any stop at exactly -mWidth hides the view.
		if (getScrollX() == -mWidth) {
			setVisibility(View.GONE);
		}
	}

	public void startScroll(int startX, int deltaX, int duration) {
		mScroller.startScroll(startX, 0, deltaX, 0, duration);
		invalidate();
	}

	public void show() {
		// Only acts when the view is not visible: it jumps off-screen to -mWidth, then animates by
		// +mWidth back to 0.
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
			scrollTo(-mWidth, 0);
			generateAnimation(true, -(getScrollX()));
		}
	}

	public void hide(boolean isAnimated) {
		// Delta that lands the offset on -mWidth from wherever it is now.
		generateAnimation(isAnimated, -(mWidth + getScrollX()));
	}

	public static final int getWidthInPx(Context context) {
		// Screen width from display metrics, not this view's width.
		final int width = context.getResources().getDisplayMetrics().widthPixels;
		Log.d("slideview", "screen width=" + width);
		return width;
	}

	public interface HideCallback {
		void hideListener();
	}

	private HideCallback mHideCallback;

	public void setHideCallback(HideCallback callback) {
		mHideCallback = callback;
	}
}
