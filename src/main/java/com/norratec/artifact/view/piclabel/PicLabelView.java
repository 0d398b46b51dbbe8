/*
 * Draws a dot bitmap at an anchor point, joined by three lines to three text bubbles, in one of
 * four layouts chosen by state (0 to 3). switchType cycles through the layouts, and updateSize
 * recomputes the view's own width and height. The draw, hit-test, layout-bound and animator
 * methods all branch on that same state and read the shared width, height, anchor and drag offset,
 * so state and size must change together. Drawing goes through a clip rectangle set by resetLabel
 * or applyAnimatedValue, and the show and hide animators produce progress values in the range
 * applyAnimatedValue reads for each state. Anchor and layout bounds are in the parent's
 * coordinates, while touch positions are local to the view.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.ImageLabelStringBean;
import com.norratec.artifact.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PicLabelView extends View implements LabelView {
	/**
	 * Static, so each constructor call overwrites it for every instance with the dot's half width
	 * plus 10. That is the same margin isNearAnchor computes for itself.
	 */
	private static int touchRadius = 50;
	/**
	 * Layout number from 0 to 3. For any other value nothing is drawn, the left and right bounds
	 * are 0 and the animator getters return null.
	 */
	public int state = 0;
	/**
	 * Content size set only by updateSize, not by view measurement. Every drawing offset, clip
	 * default and layout bound is derived from these two values.
	 */
	private int height = 0;
	private int width = 0;
	private ImageLabelBean imageLabelBean;
	private ImageLabelStringBean labelStringBean;
	private List<String> textList = new ArrayList<String>();
	private Paint paint;
	private LabelLineDrawable topLine;
	private LabelLineDrawable middleLine;
	private LabelLineDrawable bottomLine;
	private TextBubble bubbleFirst;
	private TextBubble bubbleSecond;
	private TextBubble bubbleThird;
	/**
	 * Clip rectangle in view coordinates, applied in onDraw. Shrinking it hides part of the label
	 * without moving anything.
	 */
	private int clipLeft = 0;
	private int clipTop = 0;
	private int clipRight = 0;
	private int clipBottom = 0;
	/**
	 * Field initializers run after super(context), so getResources is usable here. The constructor
	 * then replaces dotBitmap with a bitmap drawn from a RoundBitmapDrawable wrapper.
	 */
	private BitmapDrawable dotDrawable = (BitmapDrawable) getResources()
			.getDrawable(R.drawable.scene_icon_dot_default);
	private Bitmap dotBitmap = dotDrawable.getBitmap();

	/**
	 * Centre of the dot in parent coordinates. Every layout bound is placed around it, so changing
	 * state rearranges the label around a fixed anchor.
	 */
	private int anchorX;
	private int anchorY;
	/**
	 * Drag offset not yet committed. The layout getters add it, and moveBy clears it when it moves
	 * the anchor.
	 */
	private int moveX;
	private int moveY;
	private boolean moved = false;
	/**
	 * Local coordinates of the last ACTION_DOWN. onTouchUp judges the tap by these, not by where
	 * the finger lifted.
	 */
	int touchDownX = 0;
	int touchDownY = 0;

	LabelViewListener dotClickListener;
	OnTextClickListener textClickListener;

	/**
	 * stringList needs at least three entries, because get(0) to get(2) throw otherwise. Its
	 * references are copied into this view's own list.
	 */
	public PicLabelView(Context context, List<String> stringList, int x,
			int y, ImageLabelStringBean bean, int state) {
		super(context);
		setWillNotDraw(false);
		textList.addAll(stringList);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotBitmap = BitmapUtils2.drawableToBitmap(new RoundBitmapDrawable(dotBitmap));
		topLine = new LabelLineDrawable(0);
		middleLine = new LabelLineDrawable(4);
		bottomLine = new LabelLineDrawable(1);
		bubbleFirst = new TextBubble(context, textList.get(0), 0);
		bubbleSecond = new TextBubble(context, textList.get(1), 0);
		bubbleThird = new TextBubble(context, textList.get(2), 0);

		// The anchor is kept at least half a dot width from 0 and from the screen width on both
		// axes. Example: with a dot of 30 and a width of 1080, x = 5 becomes 15 and x = 1075
		// becomes 1065.
		int screenWidth = ScreenUtils.getScreenWidth(context);
		if (x - dotBitmap.getWidth() / 2 < 0) {
			x = dotBitmap.getWidth() / 2;
		}
		if (x + dotBitmap.getWidth() / 2 > screenWidth) {
			x = screenWidth - dotBitmap.getWidth() / 2;
		}
		if (y - dotBitmap.getWidth() / 2 < 0) {
			y = dotBitmap.getWidth() / 2;
		}
		if (y + dotBitmap.getWidth() / 2 > screenWidth) {
			y = screenWidth - dotBitmap.getWidth() / 2;
		}
		touchRadius = dotBitmap.getWidth() / 2 + 10;
		anchorX = x;
		anchorY = y;

		this.labelStringBean = bean;
		// Stepping back one and calling switchType applies the alignments and line styles of the
		// requested state, not just its number. A state of 4 wraps to 0. With 0, the constructor's
		// defaults stay; they match state 0.
		if (state != 0) {
			this.state = state - 1;
			switchType();
		}

		// Runs after any switchType call, so width and height match the final state before the
		// first draw or bounds query.
		updateSize();
	}

	/**
	 * The dot sits at the right edge with the bubbles to its left, and every line ends at width -
	 * dot / 2. The lower lines start at the first bubble's half height plus topLine's height,
	 * which is height / 2. Example: 15 + 50 = 65 of 130.
	 */
	private void drawStateZero(Canvas canvas) {
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(bubbleFirst), this.width
				- this.dotBitmap.getWidth() / 2 - this.topLine.getIntrinsicWidth()
				- this.bubbleFirst.getIntrinsicWidth(), 0.0F, this.paint);
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(topLine), this.width
				- this.dotBitmap.getWidth() / 2
				- this.topLine.getIntrinsicWidth(),
				bubbleFirst.getIntrinsicHeight() / 2, paint);
		// The second bubble's vertical centre is placed on the middle line's y, which is first
		// bubble height / 2 + topLine height.
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(bubbleSecond),
				this.width
						- this.dotBitmap.getWidth()
						/ 2
						- this.middleLine.getIntrinsicWidth()
						- this.bubbleSecond.getIntrinsicWidth(),
				this.bubbleFirst.getIntrinsicHeight()
						/ 2
						+ this.topLine.getIntrinsicHeight()
						- this.bubbleSecond.getIntrinsicHeight() / 2, this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(this.middleLine),
				this.width
						- this.dotBitmap.getWidth()
						/ 2
						- this.middleLine.getIntrinsicWidth(),
				this.bubbleFirst.getIntrinsicHeight()
						/ 2
						+ this.topLine.getIntrinsicHeight(), this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(this.bubbleThird),
				this.width
						- this.dotBitmap.getWidth()
						/ 2
						- this.bottomLine.getIntrinsicWidth()
						- this.bubbleThird.getIntrinsicWidth(), this.height
						- this.bubbleThird.getIntrinsicHeight(), this.paint);
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(bottomLine), this.width
				- this.dotBitmap.getWidth() / 2
				- this.bottomLine.getIntrinsicWidth(),
				this.bubbleFirst.getIntrinsicHeight() / 2
						+ this.topLine.getIntrinsicHeight(), this.paint);
		// The dot's centre lands at x = width - dot / 2 and y = height / 2. That is where
		// getLayoutLeft and getLayoutTop for state 0 put anchorX and anchorY.
		canvas.drawBitmap(this.dotBitmap, this.width - this.dotBitmap.getWidth(),
				(this.height - this.dotBitmap.getWidth()) / 2, null);
	}

	/**
	 * Mirror of state 0. The dot is at the left edge with its centre at x = dot / 2, every line
	 * starts there, and each bubble begins where its line ends. getLayoutLeft for state 1 is
	 * anchorX - dot / 2 to match.
	 */
	private void drawStateOne(Canvas canvas) {
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(this.topLine), this.dotBitmap.getWidth()/2,
				this.bubbleFirst.getIntrinsicHeight() / 2, this.paint);
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(this.bubbleFirst), this.dotBitmap.getWidth()/2
				+ this.topLine.getIntrinsicWidth(), 0.0F, this.paint);
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(this.middleLine), this.dotBitmap.getWidth()/2,
				this.bubbleFirst.getIntrinsicHeight() / 2
						+ this.topLine.getIntrinsicHeight(), this.paint);
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(this.bubbleSecond), this.dotBitmap.getWidth()/2
				+ this.middleLine.getIntrinsicWidth(), this.bubbleFirst
				.getIntrinsicHeight()
				/ 2
				+ this.topLine.getIntrinsicHeight()
				- this.bubbleSecond.getIntrinsicHeight() / 2, this.paint);
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(this.bottomLine), this.dotBitmap.getWidth()/2, this.bubbleFirst
				.getIntrinsicHeight()
				/ 2
				+ this.topLine.getIntrinsicHeight(), this.paint);
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(this.bubbleThird), this.dotBitmap.getWidth()/2
				+ this.bottomLine.getIntrinsicWidth(), this.height
				- this.bubbleThird.getIntrinsicHeight(), this.paint);
		canvas.drawBitmap(this.dotBitmap, 0.0F,
				(this.height - this.dotBitmap.getWidth()) / 2, null);
	}
	/**
	 * Only records the position. All decisions wait for ACTION_UP in onTouchUp.
	 */
	private void onTouchDown(MotionEvent event){
		touchDownX = (int) event.getX();
		touchDownY = (int) event.getY();
	}
	/**
	 * The text check and the dot check are independent, so one tap can fire both listeners. The
	 * text listener fires only after setImageLabelBean has supplied a bean.
	 */
	private void onTouchUp(MotionEvent event){
		if(isInsideTextArea(touchDownX,touchDownY)&&imageLabelBean!=null){
			int location;
			// anchorY - getLayoutTop() is height / 2 - moveY, the dot's local y. Example: with
			// height 130 and no drag, a tap at y = 20 is above 65 and gives location 1 (upper
			// bubble); a tap at y = 100 gives 3.
			if(getAnchorY()-getLayoutTop()>touchDownY){
				location = 1;
			}else{
				location = 3;
			}
			if(textClickListener!=null){
				textClickListener.onTextClick(touchDownX, touchDownY, this,location);	
			}
		}
		// Adding the layout left and top turns the local touch point into parent coordinates, the
		// space that isNearAnchor compares against the anchor.
		if (isNearAnchor(touchDownX + getLayoutLeft(), touchDownY + getLayoutTop())){
			if(dotClickListener!=null){
				dotClickListener.onDotClick(this);
			}
			
		}
	}
	/**
	 * The outer bubbles are on the left and the middle bubble is at the right edge. The dot's
	 * centre is at width - middleLine - bubbleSecond.
	 */
	private void drawStateTwo(Canvas canvas) {
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(bubbleFirst),
				this.width - this.topLine.getIntrinsicWidth()
						- this.middleLine.getIntrinsicWidth()
						- this.bubbleFirst.getIntrinsicWidth()
						- this.bubbleSecond.getIntrinsicWidth(), 0.0F,
				this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(topLine),
				this.width - this.bottomLine.getIntrinsicWidth()
						- this.middleLine.getIntrinsicWidth()
						- this.bubbleSecond.getIntrinsicWidth(),
				this.bubbleFirst.getIntrinsicHeight() / 2, this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(middleLine),
				this.width - this.middleLine.getIntrinsicWidth()
						- this.bubbleSecond.getIntrinsicWidth(),
				this.bubbleFirst.getIntrinsicHeight()
						/ 2
						+ this.topLine.getIntrinsicHeight(), this.paint);
		// The middle bubble's right edge meets the view's right edge. Its left side meets the
		// middle line, which runs back to the dot.
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(this.bubbleSecond), this.width
				- this.bubbleSecond.getIntrinsicWidth(), this.bubbleFirst
				.getIntrinsicHeight()
				/ 2
				+ this.topLine.getIntrinsicHeight()
				- this.bubbleSecond.getIntrinsicHeight() / 2, this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(this.bubbleThird),
				this.width - this.bottomLine.getIntrinsicWidth()
						- this.middleLine.getIntrinsicWidth()
						- this.bubbleThird.getIntrinsicWidth()
						- this.bubbleSecond.getIntrinsicWidth(), this.height
						- this.bubbleThird.getIntrinsicHeight(), this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(bottomLine),
				this.width - this.bottomLine.getIntrinsicWidth()
						- this.middleLine.getIntrinsicWidth()
						- this.bubbleSecond.getIntrinsicWidth(),
				this.bubbleFirst.getIntrinsicHeight() / 2
						+ this.topLine.getIntrinsicHeight(), this.paint);
		// Centre minus half the dot gives the bitmap's left edge. getLayoutLeft for state 2 places
		// anchorX at this same centre.
		int left = this.width - this.dotBitmap.getWidth() / 2
				- this.middleLine.getIntrinsicWidth()
				- this.bubbleSecond.getIntrinsicWidth();
		int top = (this.height - this.dotBitmap.getWidth()) / 2;
		canvas.drawBitmap(this.dotBitmap, left, top, null);
	}

	/**
	 * Layout-only update with no invalidate. switchType and setLabelTextList call it, and for a
	 * state outside 0 to 3 it leaves width and height unchanged.
	 */
	private void updateSize() {
		int widest;
		switch (this.state) {
		case 0:
			// Any result other than 1 or 2 sizes the view by the third bubble. In all three
			// branches the line allowance is topLine's width. Example: bubbles 100, 140 and 90
			// wide, topLine 60, dot 30: widest = 2 gives 140 + 60 + 15 = 215.
			widest = BitmapUtils2.widestIndex(this.bubbleFirst,
					this.bubbleSecond, this.bubbleThird);

			if (widest == 1) {
				this.width = this.bubbleFirst.getIntrinsicWidth()
						+ this.topLine.getIntrinsicWidth()
						+ this.dotBitmap.getWidth() / 2;
			} else if (widest == 2) {
				this.width = this.bubbleSecond.getIntrinsicWidth()
						+ this.topLine.getIntrinsicWidth()
						+ this.dotBitmap.getWidth() / 2;
			} else {
				this.width = this.bubbleThird.getIntrinsicWidth()
						+ this.topLine.getIntrinsicWidth()
						+ this.dotBitmap.getWidth() / 2;
			}
			// The first bubble's height plus two line heights. Example: 30 + 2 × 50 = 130, so
			// height / 2 = 65 is where the lines meet.
			this.height = (this.bubbleFirst.getIntrinsicHeight() + 2 * this.topLine
					.getIntrinsicHeight());
			break;
		case 1:
			widest = BitmapUtils2.widestIndex(this.bubbleFirst, this.bubbleSecond,
					this.bubbleThird);
			if (widest == 1) {
				this.width = this.bubbleFirst.getIntrinsicWidth()
						+ this.topLine.getIntrinsicWidth()
						+ this.dotBitmap.getWidth() / 2;
			} else if (widest == 2) {
				this.width = this.bubbleSecond.getIntrinsicWidth()
						+ this.topLine.getIntrinsicWidth()
						+ this.dotBitmap.getWidth() / 2;
			} else {
				this.width = this.bubbleThird.getIntrinsicWidth()
						+ this.topLine.getIntrinsicWidth()
						+ this.dotBitmap.getWidth() / 2;
			}
			this.height = (this.bubbleFirst.getIntrinsicHeight() + 2 * this.topLine
					.getIntrinsicHeight());
			break;
		case 2:
			// The side holding bubbles one and three needs only the wider of them. Example: first
			// 100, third 120, topLine 60, second 80, middleLine 40 gives 120 + 60 + 80 + 40 = 300.
			this.width = ((this.bubbleFirst.getIntrinsicWidth() > this.bubbleThird
					.getIntrinsicWidth() ? this.bubbleFirst.getIntrinsicWidth()
							: this.bubbleThird.getIntrinsicWidth())
							+ this.topLine.getIntrinsicWidth()
							+ this.bubbleSecond.getIntrinsicWidth() + this.middleLine
							.getIntrinsicWidth());
			this.height = (this.bubbleFirst.getIntrinsicHeight() + 2 * this.topLine
					.getIntrinsicHeight());
			break;
		case 3:
			this.width = ((this.bubbleFirst.getIntrinsicWidth() > this.bubbleThird
					.getIntrinsicWidth() ? this.bubbleFirst.getIntrinsicWidth()
							: this.bubbleThird.getIntrinsicWidth())
							+ this.topLine.getIntrinsicWidth()
							+ this.bubbleSecond.getIntrinsicWidth() + this.middleLine
							.getIntrinsicWidth());
			this.height = (this.bubbleFirst.getIntrinsicHeight() + 2 * this.topLine
					.getIntrinsicHeight());
			break;
		}
	}
	/**
	 * Mirror of state 2: the middle bubble is at x = 0, and the dot is centred at bubbleSecond +
	 * middleLine.
	 */
	private void drawStateThree(Canvas canvas) {
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(topLine),
				this.bubbleSecond.getIntrinsicWidth()
						+ this.middleLine.getIntrinsicWidth(),
				this.bubbleFirst.getIntrinsicHeight() / 2, this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(bubbleFirst),
				this.bubbleSecond.getIntrinsicWidth()
						+ this.middleLine.getIntrinsicWidth()
						+ this.topLine.getIntrinsicWidth(), 0.0F, this.paint);
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(bubbleSecond), 0.0F,
				this.height / 2 - this.bubbleSecond.getIntrinsicHeight() / 2,
				this.paint);
		// height / 2 equals first bubble height / 2 + topLine height, because height is first + 2
		// × topLine. So the middle line ends at the centre and the bottom line starts there.
		canvas.drawBitmap(BitmapUtils2.drawableToBitmap(middleLine),
				this.bubbleSecond.getIntrinsicWidth(),
				this.height / 2 - this.middleLine.getIntrinsicHeight(),
				this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(bottomLine),
				this.bubbleSecond.getIntrinsicWidth()
						+ this.middleLine.getIntrinsicWidth(), this.height / 2,
				this.paint);
		canvas.drawBitmap(
				BitmapUtils2.drawableToBitmap(this.bubbleThird),
				this.bubbleSecond.getIntrinsicWidth()
						+ this.middleLine.getIntrinsicWidth()
						+ this.topLine.getIntrinsicWidth(), this.height
						- this.bubbleThird.getIntrinsicHeight(), this.paint);
		// The dot is centred where the middle line meets the other two lines. getLayoutLeft for
		// state 3 subtracts the same two widths from anchorX.
		int left = this.middleLine.getIntrinsicWidth()
				+ this.bubbleSecond.getIntrinsicWidth()
				- this.dotBitmap.getWidth() / 2;
		int top = (this.height - this.dotBitmap.getWidth()) / 2;
		canvas.drawBitmap(this.dotBitmap, left, top, null);
	}

	/**
	 * Steps the state 0 → 1 → 2 → 3 → 0, setting bubble alignments and line styles for the new
	 * layout. Size is then recomputed and a redraw is requested. The clip rectangle is not
	 * recomputed, so it keeps the earlier bounds until resetLabel or applyAnimatedValue runs.
	 */
	@Override
	public void switchType() {
		if (state == 0) {
			state = 1;
			bubbleFirst.setAlignment(1);
			bubbleSecond.setAlignment(1);
			bubbleThird.setAlignment(1);

			topLine.setStyle(2);
			middleLine.setStyle(4);
			bottomLine.setStyle(3);
		} else if (state == 1) {
			state = 2;
			bubbleFirst.setAlignment(0);
			bubbleSecond.setAlignment(1);
			bubbleThird.setAlignment(0);

			topLine.setStyle(0);
			middleLine.setStyle(4);
			bottomLine.setStyle(1);
		} else if (state == 2) {
			state = 3;
			bubbleFirst.setAlignment(1);
			bubbleSecond.setAlignment(0);
			bubbleThird.setAlignment(1);

			topLine.setStyle(2);
			middleLine.setStyle(4);
			bottomLine.setStyle(3);
		} else if (state == 3) {
			state = 0;
			bubbleFirst.setAlignment(0);
			bubbleSecond.setAlignment(0);
			bubbleThird.setAlignment(0);

			topLine.setStyle(0);
			middleLine.setStyle(4);
			bottomLine.setStyle(1);
		}
		updateSize();
		invalidate();
	}

	/**
	 * States 0 and 1 move one vertical clip edge: the left edge in state 0 and the right edge in
	 * state 1. States 2 and 3 open a band around width / 2. The clip top and bottom stay at the
	 * full height in every state.
	 */
	@Override
	public void applyAnimatedValue(int progress) {
		if (state == 0) {
			this.clipLeft = progress;
			this.clipTop = 0;
			this.clipRight = this.width;
			this.clipBottom = this.height;
		} else if (state == 1) {
			this.clipLeft = 0;
			this.clipTop = 0;
			this.clipRight = progress;
			this.clipBottom = this.height;
		} else if (state == 2) {
			// Example: with width 200 and progress 40 the visible band is 60 to 140. At progress
			// 100 the band covers the whole view.
			this.clipLeft = (this.width / 2 - progress);
			this.clipTop = 0;
			this.clipRight = (this.width / 2 + progress);
			this.clipBottom = this.height;
		} else if (state == 3) {
			this.clipLeft = (this.width / 2 - progress);
			this.clipTop = 0;
			this.clipRight = (this.width / 2 + progress);
			this.clipBottom = this.height;
		}
		invalidate();
	}
	/**
	 * Bounds come from the layout getters, so x and y are in parent coordinates. The test is
	 * strict, so points on an edge count as outside.
	 */
	@Override
	public boolean isInsideLayout(int x, int y) {
		if (x > getLayoutLeft() && x < getLayoutRight() && y > getLayoutTop()
				&& y < getLayoutBottom()) {
			return true;
		}
		return false;
	}
	/**
	 * Opens the clip to the full current size. setLabelTextList also uses it to show the label
	 * after a size change.
	 */
	@Override
	public void resetLabel() {
		this.clipLeft = 0;
		this.clipTop = 0;
		this.clipRight = this.width;
		this.clipBottom = this.height;
		invalidate();
	}

	/**
	 * A square test, not a circle: each axis must be within dot / 2 + 10. Example: with a 30 px
	 * dot, a point 24 px away on both axes is near and one 25 px away is not.
	 */
	@Override
	public boolean isNearAnchor(int x, int y) {
		if ((Math.abs(this.anchorX - x) < this.dotBitmap.getWidth() / 2 + 10)
				&& (Math.abs(this.anchorY - y) < this.dotBitmap.getWidth() / 2 + 10)) {
			return true;
		}
		return false;
	}

	/**
	 * Only records the offset. The layout getters pick it up, and nothing here redraws the view.
	 */
	@Override
	public void setTouchOffset(int offx, int offy) {
		this.moveX = offx;
		this.moveY = offy;
	}
	
	@Override
	public boolean isMoved() {
		return this.moved;
	}

	/**
	 * Commits a drag by moving the anchor itself. There is no screen clamping here, unlike in the
	 * constructor, and no redraw is requested.
	 */
	@Override
	public void moveBy(int dx, int dy) {
		this.anchorX += dx;
		this.anchorY += dy;
		this.moveX = 0;
		this.moveY = 0;
	}

	/**
	 * x and y are local to the view. anchorX - getLayoutLeft() is the dot's local x, less any
	 * pending drag offset. Only the first and third bubbles are tested, so taps on the middle
	 * bubble return false.
	 */
	public boolean isInsideTextArea(int x, int y) {
		if (state == 0 || state == 2) {
			// States 0 and 2 have the outer bubbles to the left of the dot. Each bubble's box ends
			// at its line's width short of the dot centre, and its top or bottom is tied to the
			// view edge.
			if (x > getAnchorX() - getLayoutLeft() - topLine.getIntrinsicWidth()
					- bubbleFirst.getIntrinsicWidth()
					&& x < getAnchorX() - getLayoutLeft()
							- topLine.getIntrinsicWidth() && y > 0
					&& y < bubbleFirst.getIntrinsicHeight()) {
				return true;
			} else if (x > getAnchorX() - getLayoutLeft()
					- bottomLine.getIntrinsicWidth()
					- bubbleThird.getIntrinsicWidth()
					&& x < getAnchorX() - getLayoutLeft()
							- bottomLine.getIntrinsicWidth() && y < height
					&& y > height - bubbleThird.getIntrinsicHeight()) {
				return true;
			} else {
				return false;
			}
		} else if (state == 1 || state == 3) {
			// States 1 and 3 have the outer bubbles to the right of the dot. Each bubble's box
			// starts one line width past the dot centre.
			if (x > getAnchorX() - getLayoutLeft()
					+ topLine.getIntrinsicWidth()
					&& x < getAnchorX()
							- getLayoutLeft()
							+ topLine.getIntrinsicWidth()
							+ bubbleFirst.getIntrinsicWidth() && y > 0
					&& y < bubbleFirst.getIntrinsicHeight()) {
				return true;
			} else if (x > getAnchorX() - getLayoutLeft()
					+ bottomLine.getIntrinsicWidth()
					&& x < getAnchorX()
							- getLayoutLeft()
							+ bottomLine.getIntrinsicWidth()
							+ bubbleThird.getIntrinsicWidth() && y < height
					&& y > height - bubbleThird.getIntrinsicHeight()) {
				return true;
			} else {
				return false;

			}
		}
		return false;
	}

	/**
	 * Maps state 0 to 3 onto 9 to 12 and falls back to 9 for any other state. getType adds 9
	 * without that fallback.
	 */
	@Override
	public int getCurrentType() {
		int imgType;
		if (state == 0) {
			imgType = 9;
		} else if (state == 1) {
			imgType = 10;
		} else if (state == 2) {
			imgType = 11;
		} else if (state == 3) {
			imgType = 12;
		} else {
			imgType = 9;
		}
		return imgType;

	}

	@Override
	public ImageLabelStringBean getLabelBean() {
		return labelStringBean;
	}

	/**
	 * Produces values for applyAnimatedValue over 500 ms. In state 0 clipLeft runs 0 → width, in
	 * state 1 clipRight runs width → 0, and in states 2 and 3 the half-width band shrinks to
	 * nothing.
	 */
	@Override
	public ValueAnimator getLabelHideAnim() {
		ValueAnimator animator = null;
		if (this.state == 0) {
			animator = ValueAnimator.ofInt(new int[] { 0, this.width });
		} else if (this.state == 1) {
			animator = ValueAnimator.ofInt(new int[] { this.width, 0 });
		} else if (this.state == 2) {
			animator = ValueAnimator.ofInt(new int[] { this.width / 2, 0 });
		} else if (this.state == 3) {
			animator = ValueAnimator.ofInt(new int[] { this.width / 2, 0 });
		}
		if (animator != null) {
			animator.setDuration(500L);
		}
		return animator;
	}

	/**
	 * Reverse of getLabelHideAnim with the same 500 ms duration, so each state's clip grows from
	 * empty to the full label.
	 */
	@Override
	public ValueAnimator getLabelShowAnim() {
		ValueAnimator animator = null;
		if (this.state == 0) {
			animator = ValueAnimator.ofInt(new int[] { this.width, 0 });
		} else if (this.state == 1) {
			animator = ValueAnimator.ofInt(new int[] { 0, this.width });
		} else if (this.state == 2) {
			animator = ValueAnimator.ofInt(new int[] { 0, this.width / 2 });
		} else if (this.state == 3) {
			animator = ValueAnimator.ofInt(new int[] { 0, this.width / 2 });
		}
		if (animator != null) {
			animator.setDuration(500L);
		}
		return animator;
	}
	/**
	 * Same value ranges as getLabelShowAnim but with zero duration, so the animator goes straight
	 * to the fully shown end value.
	 */
	@Override
	public ValueAnimator getLabelShowAnim2() {
		ValueAnimator animator = null;
		if (this.state == 0) {
			animator = ValueAnimator.ofInt(new int[] { this.width, 0 });
		} else if (this.state == 1) {
			animator = ValueAnimator.ofInt(new int[] { 0, this.width });
		} else if (this.state == 2) {
			animator = ValueAnimator.ofInt(new int[] { 0, this.width / 2 });
		} else if (this.state == 3) {
			animator = ValueAnimator.ofInt(new int[] { 0, this.width / 2 });
		}
		if (animator != null) {
			animator.setDuration(0L);
		}
		return animator;
	}

	/**
	 * Returns the view's own list, not a copy. Changing it does not update the bubbles, which only
	 * setLabelTextList refreshes.
	 */
	@Override
	public List<String> getLabelTextList() {
		return textList;
	}

	/**
	 * The label is centred vertically on the dragged anchor. Example: anchorY 400, no drag and
	 * height 130 give top 335 and bottom 465.
	 */
	@Override
	public int getLayoutBottom() {
		return this.anchorY + this.moveY + this.height / 2;
	}

	/**
	 * Each state places the anchor at the dot centre used by its draw method. Example for state 0:
	 * anchorX 500, width 215 and dot 30 give left 300 and right 515, a span of 215.
	 */
	@Override
	public int getLayoutLeft() {
		int left = 0;
		if (this.state == 0) {
			left = this.anchorX + this.moveX - this.width
					+ this.dotBitmap.getWidth() / 2;
		} else if (this.state == 1) {
			left = this.anchorX + this.moveX - this.dotBitmap.getWidth() / 2;
		} else if (this.state == 2) {
			left = this.anchorX + this.moveX - this.width
					+ this.bubbleSecond.getIntrinsicWidth()
					+ this.middleLine.getIntrinsicWidth();
		} else if (this.state == 3) {
			left = this.anchorX + this.moveX
					- this.bubbleSecond.getIntrinsicWidth()
					- this.middleLine.getIntrinsicWidth();
		}
		return left;
	}

	@Override
	public int getLayoutRight() {
		int right = 0;
		if (this.state == 0) {
			right = this.anchorX + this.moveX + this.dotBitmap.getWidth() / 2;
		} else if (this.state == 1) {
			right = this.anchorX + this.moveX + this.width
					- this.dotBitmap.getWidth() / 2;
		} else if (this.state == 2) {
			right = this.anchorX + this.moveX
					+ this.bubbleSecond.getIntrinsicWidth()
					+ this.middleLine.getIntrinsicWidth();
		} else if (this.state == 3) {
			right = this.anchorX + this.moveX + this.width
					- this.bubbleSecond.getIntrinsicWidth()
					- this.middleLine.getIntrinsicWidth();
		}
		return right;
	}

	@Override
	public int getLayoutTop() {
		return this.anchorY + this.moveY - this.height / 2;
	}

	@Override
	public int getAnchorX() {
		return this.anchorX;
	}

	@Override
	public int getAnchorY() {
		return this.anchorY;
	}

	@Override
	public int getType() {
		return state + 9;
	}

	/**
	 * The clip is applied before dispatch. A state outside 0 to 3 draws nothing.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// All four clip fields start at 0, so a new view draws nothing until resetLabel,
		// applyAnimatedValue or setLabelTextList sets the rectangle. The save/restore pair keeps
		// this clip from affecting later drawing on the same canvas.
		canvas.clipRect(this.clipLeft, this.clipTop, this.clipRight,
				this.clipBottom);
		if (this.state == 0) {
			drawStateZero(canvas);
		} else if (this.state == 1) {
			drawStateOne(canvas);
		} else if (this.state == 2) {
			drawStateTwo(canvas);
		} else if (this.state == 3) {
			drawStateThree(canvas);
		}
		canvas.restore();
	}

	/**
	 * Inside a LabelFrameLayout, false declines the event here and leaves it unhandled by this
	 * view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() instanceof LabelFrameLayout) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onTouchDown(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			onTouchUp(event);
		}
		// Returning true for ACTION_DOWN is what lets Android deliver the matching ACTION_UP to
		// this view.
		return true;
	}
	/**
	 * Until a bean is set, taps on the text bubbles are ignored by onTouchUp.
	 */
	@Override
	public void setImageLabelBean(ImageLabelBean bean){
		this.imageLabelBean = bean;
	}
	@Override
	public void setImageLabelStringBean(ImageLabelStringBean bean){
		this.labelStringBean = bean;
	}
	@Override
	public void setIsMoved(boolean moved) {
		this.moved = moved;
	}

	/**
	 * Only an exact list of three strings is accepted. Any other input is ignored without error.
	 */
	@Override
	public void setLabelTextList(List<String> textList) {
		if ((textList == null) || (textList.size() != 3)) {
			return;
		}
		this.textList.clear();
		this.textList.addAll(textList);
		this.bubbleFirst.setText(textList.get(0));
		this.bubbleSecond.setText(textList.get(1));
		this.bubbleThird.setText(textList.get(2));
		updateSize();
		// The new text can change the size, so the clip is reopened to the new full width and
		// height.
		resetLabel();
	}

	@Override
	public void setOnDotClickListener(LabelViewListener listener) {
		this.dotClickListener = listener;
	}
	@Override
	public void setOnTextClickListener(OnTextClickListener listener) {
		this.textClickListener = listener;
	}
}
