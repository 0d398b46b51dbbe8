/*
 * Draws one image tag as a custom View: a round dot at the anchor point, a connector line and a
 * text bubble, placed in one of four arrangements chosen by state 0 to 3. switchType moves state
 * one step and sets the matching bubble alignment and line style. onDraw clips to the
 * clipLeft..clipBottom rectangle and then calls the drawStateN method for the current state.
 * applyAnimatedValue moves one clip edge so the label can be revealed or hidden from the text end,
 * and the animator getters produce int ranges sized to the box width. The getLayout* methods place
 * the box in parent coordinates from the anchor plus the touch offset, and moveBy folds a drag
 * into the anchor.
 */
package com.norratec.artifact.view.piclabel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.ImageLabelBean;
import com.norratec.artifact.bean.ImageLabelStringBean;
import com.norratec.artifact.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageLabelView extends View implements LabelView {
  /**
   * Position of the last ACTION_DOWN in view-local pixels; onTouchUp tests this point, not the
   * release point.
   */
  int touchX = 0;
  int touchY = 0;


  //点击的圆点和当前焦点的值。当<肯定点击了小圆点
  private static int hitRadius = 50;
  private boolean moved = false;

  /**
   * Field initializers run after super(context), so getResources is usable here; the constructor
   * later replaces iconBitmap with the result of drawing it through RoundBitmapDrawable.
   */
  private BitmapDrawable iconDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.label_dot);

  private Bitmap iconBitmap = (iconDrawable).getBitmap();

  private TextBubble textDrawable; //文本气泡

  private LabelLineDrawable lineDrawable; //连接线

  private ImageLabelBean imageLabelBean; //实体类
  private ImageLabelStringBean labelStringBean;

  /**
   * Valid values are 0 to 3; with any other value onDraw draws nothing and the getLayout* methods
   * return 0.
   */
  public int state = 0; //当前分布的状态
  private Paint paint; //大致不用多介绍，画笔嘛。

  private int totalHeight = 0; //控件的实际高度
  private int totalWidth = 0; //控件的实际宽度

  /**
   * Added to the anchor in every getLayout* method while a drag is in progress; moveBy sets it
   * back to 0.
   */
  private int offsetX; //点击小圆点的点击偏移
  private int offsetY; //点击的小圆点的偏移量
  private int anchorX; //新的小圆点对应的焦点坐标
  private int anchorY; //小圆点对应的焦点Y坐标

  private int clipLeft = 0;
  private int clipTop = 0;
  private int clipRight = 0;
  /**
   * The clip starts empty, so nothing draws until resetLabel or applyAnimatedValue runs.
   */
  private int clipBottom = 0;

  //点击事件
  OnTextClickListener textClickListener;
  LabelViewListener dotClickListener;

  /**
   * 根据传过来的state的值，在这里我们进行一次校准：
   * @param context
   * @param name
   * @param x
   * @param y
   * @param labelStringBean
   * @param state
   */
  public ImageLabelView(Context context, String name, int x, int y,ImageLabelStringBean labelStringBean,int state) {
    super(context);
    setWillNotDraw(false);
    //文本
    textDrawable = new TextBubble(context,name,0);
    //连接线
    lineDrawable = new LabelLineDrawable(0);
    //焦点小圆点
    iconBitmap = BitmapUtils2.drawableToBitmap(new RoundBitmapDrawable( iconBitmap));
    //当前最大宽度
    int width = ScreenUtils.getScreenWidth(context);
    //当文本气泡在又切换的时候大小就会受屏幕宽度影响
    if ((x - (iconBitmap.getWidth() / 2)) < 0){ //左右
      // Keeps x in [iconW/2, screenWidth - iconW/2] so the whole dot fits; e.g. with a 40 px icon
      // on a 1080 px screen, x = 5 becomes 20 and x = 1075 becomes 1060.
      x = iconBitmap.getWidth() / 2;
    }
    if ((x + (iconBitmap.getWidth()/2)) > width){ //右(坐)
        x = width - (iconBitmap.getWidth() / 2);
    }
    // y is clamped with the same two bounds, both taken from the icon width and the screen width.
    if ((y - (iconBitmap.getWidth() / 2)) < 0) {
        y = iconBitmap.getWidth() / 2;
    }
    if ((y + (iconBitmap.getWidth() / 2)) > width){ //左（右）
        y =  width - (iconBitmap.getWidth() / 2);
    }
    // Tap tolerance around the dot is half the icon width plus 10 px, e.g. 30 for a 40 px icon;
    // the field is static, so every instance shares the value set by the most recently built view.
    hitRadius = iconBitmap.getWidth() / 2 + 10;
    anchorX = x;
    anchorY = y;

    this.labelStringBean = labelStringBean; //设置数据
    int newState = state;
    //我们得进行一次取反（跟之前的同一个位置），要不然我们新建的时候就不是新UI的分布
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //分布模式
    if (newState != 0){
        // switchType advances one step, so presetting newState-1 lands on newState with matching
        // drawable styles. 4 wraps to state 0. Values above 4 keep newState-1 without changing
        // drawable styles.
        this.state = newState - 1;
        switchType();
    }
    //更新大小
    updateSize();
  }

  /**
   * 第0种分布模式 /\
   * @param canvas     画布
   */
  private void drawState0(Canvas canvas){
    // The bubble sits top-left and the line starts at its right edge at half its height; the
    // line's far corner lands on the centre of the dot drawn in the bottom-right corner.
    canvas.drawBitmap(BitmapUtils2.drawableToBitmap(textDrawable), 0, 0, paint);
    canvas.drawBitmap(BitmapUtils2.drawableToBitmap(lineDrawable),
            textDrawable.getIntrinsicWidth(), textDrawable.getIntrinsicHeight() / 2, paint);
    canvas.drawBitmap(iconBitmap, totalWidth - iconBitmap.getWidth(),
            totalHeight - iconBitmap.getWidth(), null);
  }

  /**
   * 第一种分布模式 /
   *              \
   * @param canvas   画布
   */
  private void drawState1(Canvas canvas){
    // Mirror of state 0: the dot is bottom-left, the line starts at the dot centre's x, and the
    // bubble follows to the right of the line.
    canvas.drawBitmap(BitmapUtils2.drawableToBitmap(lineDrawable),
            iconBitmap.getWidth() / 2, textDrawable.getIntrinsicHeight() / 2, paint);
    canvas.drawBitmap(BitmapUtils2.drawableToBitmap(textDrawable),
            iconBitmap.getWidth() / 2 + lineDrawable.getIntrinsicWidth(), 0, paint);
    canvas.drawBitmap(iconBitmap, 0, totalHeight - iconBitmap.getWidth(), null);
  }

  /**
   * 第二种分布模式 /\
   *              _ _
   * @param canvas
   */
  private void drawState2(Canvas canvas){
    // The dot is top-right and the bubble bottom-left; the style 1 line runs from the bubble's
    // mid-height to the dot centre.
    canvas.drawBitmap(BitmapUtils2.drawableToBitmap(textDrawable), 0, totalHeight - textDrawable.getIntrinsicHeight(), paint);
    canvas.drawBitmap(BitmapUtils2.drawableToBitmap(lineDrawable),
            totalWidth - iconBitmap.getWidth() / 2 - lineDrawable.getIntrinsicWidth(), iconBitmap.getWidth() / 2, paint);
    canvas.drawBitmap(iconBitmap, totalWidth - iconBitmap.getWidth(), 0, null);
  }

  /**
   * 第三种分布模式 \
   *              __
   * @param canvas
   */
  private void drawState3(Canvas canvas){
    // The dot is top-left; the style 3 line goes from the dot centre down to the mid-height of the
    // bubble on the bottom-right.
    canvas.drawBitmap(BitmapUtils2.drawableToBitmap(lineDrawable), iconBitmap.getWidth() / 2,
            iconBitmap.getWidth() / 2, paint);
    canvas.drawBitmap(BitmapUtils2.drawableToBitmap(textDrawable), iconBitmap.getWidth() / 2 + lineDrawable.getIntrinsicWidth(),
            totalHeight - textDrawable.getIntrinsicHeight(), paint);
    canvas.drawBitmap(iconBitmap, 0, 0, null);
  }

  /**
   * 控件更改state的值（分布模式）
   */
  @Override
  public void switchType() {
    // Cycles 0→1→2→3→0, setting alignment 1 when the bubble is right of the line and the line
    // style that matches drawStateN. Any other state stays unchanged but is still redrawn.
    // setStyle does not change the line size, so totalWidth and totalHeight stay valid without
    // updateSize.
    if (state == 0){
        state = 1;
        textDrawable.setAlignment(1);
        lineDrawable.setStyle(2);
    }else if (state == 1){
        state = 2;
        textDrawable.setAlignment(0);
        lineDrawable.setStyle(1);
    }else if (state == 2){
        state = 3;
        textDrawable.setAlignment(1);
        lineDrawable.setStyle(3);
    }else if (state == 3){
        state = 0;
        textDrawable.setAlignment(0);
        lineDrawable.setStyle(0);
    }
    invalidate(); //重绘视图
  }

  /**
   * 根据x进行裁剪
   * @param x
   */
  @Override
  public void applyAnimatedValue(int x) {
    // States 0 and 2 have the text on the left, so the left edge moves; states 1 and 3 have it on
    // the right, so the right edge moves. Any other state leaves the clip as it was.
    if (state ==0 || state ==2) {
        clipLeft = x;
        clipTop = 0;
        clipRight = totalWidth;
        clipBottom = totalHeight;
    }else if (state==1 || state ==3){
        clipLeft = 0;
        clipTop = 0;
        clipRight = x;
        clipBottom = totalHeight;
    }
    invalidate(); //重绘视图
  }

  /**
   * 判断坐标是否在控件布局范围内
   * @param x
   * @param y
   * @return
   */
  @Override
  public boolean isInsideLayout(int x, int y) {
    // Uses strict comparisons in parent coordinates, so points on the border count as outside.
    return x > getLayoutLeft() && x < getLayoutRight() &&
            y > getLayoutTop() && y < getLayoutBottom();
  }

  @Override
  public void resetLabel() {
      // Opens the clip to the whole totalWidth by totalHeight box.
      clipLeft = 0;
      clipTop = 0;
      clipRight = totalWidth;
      clipBottom = totalHeight;
    invalidate();
  }

  @Override
  public boolean isNearAnchor(int x, int y) {
    // Square test rather than a circle: with hitRadius 30, a point 25 px off in both x and y still
    // counts. It reads the anchor without offsetX or offsetY.
    return (Math.abs(anchorX-x) < hitRadius && Math.abs(anchorY-y) < hitRadius);
  }

  @Override
  public void setTouchOffset(int x, int y) {
      // The stored offset shifts every getLayout* result until moveBy clears it.
      offsetX = x;
      offsetY = y;
  }

  @Override
  public boolean isMoved() {
    return moved;
  }

  @Override
  public void setIsMoved(boolean moved) {
    this.moved = moved;
  }

  @Override
  public void setImageLabelStringBean(ImageLabelStringBean bean) {
    this.labelStringBean = bean;
  }

  /**
   * 将layout的位置和anchor的位置重合矫正
   * @param dx x方向改变值
   * @param dy y方向改变值
   */
  @Override
  public void moveBy(int dx, int dy) {
      // Commits a drag: the anchor takes the move and the offset is zeroed, so later bounds come
      // from the anchor alone.
      anchorX += dx;
      anchorY += dy;
      offsetX = 0;
      offsetY = 0;
  }

  /**
   * 判断是否在text范围内
   * @param x 点击点x
   * @param y 点击点y
   * @return
   */
  public boolean isInsideText(int x, int y) {
      // Local coordinates with strict bounds. The bubble is top-left in state 0, top-right in 1,
      // bottom-left in 2 and bottom-right in 3, matching drawStateN; other states return false.
      if (state == 0) {
          return x > 0 && x < textDrawable.getIntrinsicWidth()
                  && y > 0 && y < textDrawable.getIntrinsicHeight();
      } else if (state == 1) {
          return x > totalWidth - textDrawable.getIntrinsicWidth()
                  && x < totalWidth
                  && y > 0
                  && y < textDrawable.getIntrinsicHeight();
      } else if (state == 2) {
          return x > 0
                  && x < textDrawable.getIntrinsicWidth()
                  && y < totalHeight
                  && y > totalHeight - textDrawable.getIntrinsicHeight();
      } else if (state == 3) {
          return x > totalWidth - textDrawable.getIntrinsicWidth()
                  && x < totalWidth
                  && y < totalHeight
                  && y > totalHeight - textDrawable.getIntrinsicHeight();
      }
      return false;
  }

  /**
   * 设置数据
   * @param imageLabelBean 实体类
   */
  @Override
  public void setImageLabelBean(ImageLabelBean imageLabelBean){
    this.imageLabelBean = imageLabelBean;
  }

  /**
   * 描述：获取当前的标签类型.
   * @return 当前的类型。state 0到3分别返回1到4，其它情况返回1
   */
  @Override
  public int getCurrentType() {
      int type = 1;
      if (state == 0) {
          type = 1;
      } else if (state == 1) {
          type = 2;
      } else if (state == 2) {
          type = 3;
      } else if (state == 3) {
          type = 4;
      }
      return type;
  }

  @Override
  public ImageLabelStringBean getLabelBean() {
    return labelStringBean;
  }

  /**
   * @return 平移动画属性值缓动实现类
   */
  @Override
  public ValueAnimator getLabelHideAnim() {
      ValueAnimator animator = null;
      // States 0 and 2 run 0→totalWidth and states 1 and 3 run totalWidth→0, so either way the
      // clip closes from the text end toward the dot.
      if (state == 0 || state == 2) {
          animator = ValueAnimator.ofInt(0, totalWidth);
      } else if (state == 1 || state == 3) {
          animator = ValueAnimator.ofInt(totalWidth, 0);
      }
      if (animator != null) {
          // Hiding in states 0 and 2 grows clipLeft from 0 to totalWidth through applyAnimatedValue.
          animator.setDuration(500);
      }
      return animator;
  }

  @Override
  public ValueAnimator getLabelShowAnim() {
      ValueAnimator animator = null;
      // Uses the same ranges reversed, reopening the clip over 500 ms; returns null when state is
      // outside 0 to 3.
      if (state == 0 || state == 2) {
          animator = ValueAnimator.ofInt(totalWidth, 0);
      } else if (state == 1 || state == 3) {
          animator = ValueAnimator.ofInt(0, totalWidth);
      }
      if (animator != null) {
          animator.setDuration(500);
      }
      return animator;
  }

  @Override
  public ValueAnimator getLabelShowAnim2() {
      ValueAnimator animator = null;
      // Same ranges as getLabelShowAnim with zero duration, so starting it goes straight to the
      // fully shown end value.
      if (state == 0 || state == 2) {
          animator = ValueAnimator.ofInt(totalWidth, 0);
      } else if (state == 1 || state == 3) {
          animator = ValueAnimator.ofInt(0, totalWidth);
      }
      if (animator != null) {
          animator.setDuration(0);
      }
      return animator;
  }

  /**
   * 描述：获取标签上的文字.
   * @return  标签上显示的文字。
   */
  @Override
  public List<String> getLabelTextList() {
    List<String> list = new ArrayList<>();
    list.add(textDrawable.getText());
    return list;
  }

  /**
   * 底部坐标
   * @return
   */
  @Override
  public int getLayoutBottom() {
    int r = 0;
    if (state == 0 || state == 1) {
        // With the dot at the bottom (states 0, 1), the box ends half an icon below the anchor.
        // States 2 and 3 extend the line height plus half the bubble below it, e.g. 80 + 30 = 110
        // for a 60 px bubble.
        r = anchorY + offsetY + iconBitmap.getWidth() / 2;
    } else if (state == 2 || state == 3) {
        r = anchorY + offsetY + lineDrawable.getIntrinsicHeight() + textDrawable.getIntrinsicHeight() / 2;
    }
    return r;
  }

  /**
   * 左面坐标
   * @return
   */
  @Override
  public int getLayoutLeft() {
      int l = 0;
      if (state == 0 || state == 2) {
          // In states 0 and 2 the dot is on the right; e.g. anchorX 500, totalWidth 340 and a 40
          // px icon give left 180 and right 520, a 340 px span.
          l = anchorX + offsetX - totalWidth + iconBitmap.getWidth() / 2;
      } else if (state == 1 || state == 3) {
          l = anchorX + offsetX - iconBitmap.getWidth() / 2;
      }
      return l;
  }

  /**
   * 返回右边的坐标
   * @return
   */
  @Override
  public int getLayoutRight() {
      int r = 0;
      if (state == 0 || state == 2) {
          r = anchorX + offsetX + iconBitmap.getWidth() / 2;
      } else if (state == 1 || state == 3) {
          r = anchorX + offsetX + totalWidth - iconBitmap.getWidth() / 2;
      }
      return r;
  }

  /**
   * 上边的坐标值
   * @return
   */
  @Override
  public int getLayoutTop() {
      int t = 0;
      if (state == 0 || state == 1) {
          // Mirror of getLayoutBottom: when the dot is at the bottom, the top lies the line height
          // plus half the bubble above the anchor.
          t = anchorY + offsetY - lineDrawable.getIntrinsicHeight() - textDrawable.getIntrinsicHeight() / 2;
      } else if (state == 2 || state == 3) {
          t = anchorY + offsetY - iconBitmap.getWidth() / 2;
      }
      return t;
  }

  @Override
  public int getAnchorX() {
    return anchorX;
  }

  /**
   * Y的原点坐标
   * @return
   */
  @Override
  public int getAnchorY() {
      return anchorY;
  }


  @Override
  public int getType() {
      // Returns state + 1 unchecked, so unlike getCurrentType it passes through states outside 0
      // to 3.
      return state + 1;
  }

  /**
   * 绘制按钮
   * @param canvas     画布
   */
  @Override
  protected void onDraw(Canvas canvas) {
      // save/restore keeps the clip from affecting later drawing on the same canvas.
      super.onDraw(canvas);
      canvas.save();
      canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
      if (state == 0){
          drawState0(canvas);
      }else if (state ==1){
          drawState1(canvas);
      }else if (state ==2){
          drawState2(canvas);
      }else if (state ==3){
          drawState3(canvas);
      }
      canvas.restore();
  }

  /**
   * 初始化点击事件
   * @param event
   * @return
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
      // Inside LabelFrameLayout, returning false leaves the gesture to that parent. Otherwise
      // every event, including ACTION_DOWN, is consumed, which keeps the matching ACTION_UP coming
      // here.
      if (getParent() instanceof LabelFrameLayout) {
          return false;
      }
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
          onTouchDown(event);
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
          onTouchUp(event);
      }
      return true;
  }

  /**
   * 标签更改之后的宽度和高度设置
   */
  private void updateSize() {
      // Width adds the text, half the icon and the line; height adds half the text, half the icon
      // and the line. E.g. 200x60 text, a 40 px icon and a 120x80 line give 340 by 130. Drawing
      // offsets and layout bounds read these values.
      totalWidth = textDrawable.getIntrinsicWidth() + iconBitmap.getWidth() / 2 + lineDrawable.getIntrinsicWidth();
      totalHeight = textDrawable.getIntrinsicHeight() / 2 + iconBitmap.getWidth() / 2 + lineDrawable.getIntrinsicHeight();
  }

  /**
   * 描述：设置文字，会重新布局.
   * @param labels 标签上要显示的文字，使用第一项。
   */
  @Override
  public void setLabelTextList(List<String> labels) {
      // Null or empty lists are ignored and only the first entry is shown. The size is recomputed
      // before resetLabel so the reopened clip covers the new box.
      if (labels != null && labels.size() > 0) {
          textDrawable.setText(labels.get(0));
          updateSize();
          resetLabel();
      }
  }

  /**
   * 设置圆点点击监听器
   * @param listener 监听器
   */
  @Override
  public void setOnDotClickListener(LabelViewListener listener) {
      dotClickListener = listener;
  }

  /**
   * 设置文字点击监听器
   * @param listener 监听器
   */
  @Override
  public void setOnTextClickListener(OnTextClickListener listener) {
      textClickListener = listener;
  }

  private void onTouchUp(MotionEvent event) {
    // A text tap is reported only when a bean is set and its tag's cur is empty: type 1 when brand
    // is set, type 3 otherwise.
    if (isInsideText(touchX, touchY)) {
      if (imageLabelBean != null && TextUtils.isEmpty(imageLabelBean.getTag().getCur())){
        if (!TextUtils.isEmpty(imageLabelBean.getTag().getBrand())) { //如果当前没有添加细目
          if (textClickListener != null) {
              textClickListener.onTextClick(touchX, touchY, this, 1);
          }
        } else {
          if (textClickListener != null) {
              textClickListener.onTextClick(touchX, touchY, this, 3);
          }
        }
      }
    }

    // Adds layout left and top to turn the local down point into parent coordinates for the anchor
    // test. This check runs independently of the text check, so one tap can fire both listeners.
    if (this.isNearAnchor(this.touchX + getLayoutLeft(),this.touchY + getLayoutTop())) {
      if (dotClickListener != null) {
          dotClickListener.onDotClick(this);
      }
    }
  }

  private void onTouchDown(MotionEvent event) {
      touchX = (int) event.getX();
      touchY = (int) event.getY();
  }

}
