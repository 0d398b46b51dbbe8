/*
 * Horizontal slide-out panel moved by touch and a Scroller. onInterceptTouchEvent takes a gesture
 * once it has moved far enough sideways and steeply enough away from vertical, and onTouchEvent
 * then drags the content with scrollBy and, on release, picks a target from the fling velocity and
 * the distance dragged. slideTo and animateScroll start the Scroller, and computeScroll applies
 * each step and sets the view GONE when scrollX reaches -leftMenuWidth. leftMenuWidth is refreshed
 * from the measured width on every layout and on each intercepted touch-down.
 */
package com.norratec.artifact.view.choosewatch;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ChooseWatchSlideView extends LinearLayout {
	private final int modeNone = 0;
	private final int modeSlide = modeNone + 1;
	/**
	 * scrollX runs from 0, where the panel is in place, to -leftMenuWidth, where it is slid fully
	 * off to the right.
	 */
	public int leftMenuWidth;
	private int touchMode;
	public boolean menuClosed;
	float lastRawY;
	private final int flingVelocity = 1500;

	private float downRawX;
	/**
	 * Fraction of the last drag step dropped by the int cast in scrollBy; it is added back on the
	 * next move so slow drags keep their distance.
	 */
	protected float residualDelta;

	private Scroller scroller;
	private int touchSlop;
	private final int scrollDuration = 600;
	private Refreshable hideCallback;
	private VelocityTracker velocityTracker;

	public ChooseWatchSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public ChooseWatchSlideView(Context context) {
		super(context);
		initScroller();
	}

	private void initScroller() {
		menuClosed = true;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		scroller = new Scroller(getContext());
	}

	private void slideTo(int toX) {
		scrollMenu(true, toX);
	}

	/**
	 * menuClosed becomes true only when the target scrollX + toX is 0; any other target sets it
	 * false and calls hideCallback.refresh if one is set.
	 */
	private void scrollMenu(boolean useAnimation, int toX) {
		Log.e("devtag", "toX== " + toX);
		if (getScrollX() + toX == 0) {
			menuClosed = true;
		} else {
			menuClosed = false;
			if(hideCallback != null)
			{
				hideCallback.refresh();
			}
		}
		animateScroll(getScrollX(), toX, useAnimation ? scrollDuration : 0);
	}

	private VelocityTracker getVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		return velocityTracker;
	}

	/**
	 * Returns the angle in degrees between 0 and 90 from the absolute values; the callers pass
	 * (dy, dx), so the result is measured from the vertical.
	 */
	double calcAngle(int x, int y) {
		return Math.atan2(Math.abs(y), Math.abs(x)) / Math.PI * 180;
	}

	/**
	 * 这个方法包装并调用startScroll实际完成滑动动作
	 */
	public void animateScroll(int startX, int dX, int duration) {
		scroller.startScroll(startX, 0, dX, 0, duration);
		invalidate();
	}

	/**
	 * 只要View的parent是ViewGroup， 调用了invalidate就会触发这个view的computeScroll();
	 * Scroller有一个名为isFinished的标志，
	 * 当调用了startScroll的时候这个标志就会被置false，因此是否滑动完毕的工作其实是由Scroller这个类来包办的，
	 * 我们只需要在invalidate之后移动到Scroller计算好的位置就可以了。
	 */
	@Override
	public void computeScroll() {
		Log.e("devtag", "computeScroll= ");
		if (scroller.computeScrollOffset()) {
			if (getScrollX() != scroller.getCurrX() || getScrollY() != scroller.getCurrY())
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
		// Checked on every computeScroll, so the panel also hides when a drag stops exactly at
		// -leftMenuWidth.
		if (getScrollX() == -this.leftMenuWidth) {
			setVisibility(View.GONE);
		}

	}

	public int getLeftMenuViewWidth() {
		return this.leftMenuWidth;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getRawX();
			final float y = ev.getRawY();
			downRawX = x;
			lastRawY = y;
			touchMode = modeNone;
			leftMenuWidth = getMeasuredWidth();
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			final float x = ev.getRawX();
			final float y = ev.getRawY();
			int dx = (int) Math.abs(x - downRawX);
			int dy = (int) Math.abs(y - lastRawY);
			Log.d("devtag", "angle ====== " + calcAngle(dy, dx));
			// Takes over once the sideways move exceeds twice the touch slop and is more than 30
			// degrees from vertical. Example: slop 8, dx 40 and dy 10 give about 76 degrees and
			// start a slide, while dx 40 and dy 80 give about 27 and leave the gesture to the
			// children.
			if (dx > touchSlop * 2 && calcAngle(dy, dx) > 30) {
				touchMode = modeSlide;
				downRawX = x; // 避免跳变
			}
			break;
		}

		case MotionEvent.ACTION_UP:
			touchMode = modeNone;
			break;
		}

		return touchMode == modeSlide ? true : false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		leftMenuWidth = getMeasuredWidth();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downRawX = event.getRawX();
			residualDelta = 0;
			// A fresh tracker is obtained for each gesture; UP and CANCEL recycle it and set the
			// field to null.
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker = getVelocityTracker();
			velocityTracker.addMovement(event);
			velocityTracker.computeCurrentVelocity(1000);
			float xv = velocityTracker.getXVelocity();
			Log.e("devtag", "[LeftMenuListener] xVelocity=" + xv);
			int scrollX = 0;
			// A rightward release slides off when it reaches 1500 px/s or has dragged at least a
			// third of the width, else it returns to 0. Example: width 900, scrollX -320 and xv
			// 200 pass the third (320 >= 300), giving a delta of -580 to reach -900.
			if (xv > 0) {
				if (xv >= flingVelocity || Math.abs(getScrollX()) >= getLeftMenuViewWidth() / 3) {
					scrollX = -(getScrollX() + getLeftMenuViewWidth());
				} else {
					scrollX = -getScrollX();
				}
			} else {
				// With zero or leftward velocity the panel still slides off if it is slower than
				// 1500 px/s and past a third of the width; a fast leftward fling always returns it
				// to 0.
				if (xv > -flingVelocity && Math.abs(getScrollX()) > getLeftMenuViewWidth() / 3) {
					scrollX = -(getScrollX() + getLeftMenuViewWidth());
				} else {
					scrollX = -getScrollX();
				}
			}
			slideTo(scrollX);
			downRawX = 0;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_MOVE:
			velocityTracker = getVelocityTracker();
			velocityTracker.addMovement(event);
			float x = event.getRawX();
			// Positive when the finger moves left, which scrollBy turns into a leftward scroll
			// back toward 0.
			float deltaX = downRawX + residualDelta - x;
			if (Math.abs(deltaX) >= 1) {
				// Only a leftward move is clamped, to exactly -scrollX so scrollX stops at 0; a
				// rightward drag is applied in full.
				if (deltaX < 0 && getScrollX() + deltaX <= 0) {
					Log.d("devtag", "scroll1");

				} else if (deltaX > 0 && getScrollX() + deltaX >= 0) {
					Log.d("devtag", "scroll2");
					deltaX = -getScrollX();
				}
				Log.d("devtag", "scroll deltX = " + deltaX);
				scrollBy((int) deltaX, 0);
				downRawX = x;
				residualDelta = deltaX - (int) deltaX;
			}
			break;
		}
		return true;
	}

	public void setHideCallback(Refreshable hideCallback) {
		this.hideCallback = hideCallback;
	}
}
