/*
 * Shows one sticker bitmap inside a square area and lets the user drag it with one finger or scale
 * and rotate it with two. It can also draw the sticker, with a blurred drop shadow, onto a
 * background bitmap. All placement lives in currentMatrix. Each move builds a candidate in
 * tempMatrix from savedMatrix, and isOutOfBounds checks it; only an accepted candidate is copied
 * back and used to refresh mappedPoints and mappedRect. Brightness comes from a ColorMatrix filter
 * on bitmapPaint, driven by a check box or a seek bar. setBgBitmap must be called before
 * buildCombineBitmap, which stores its result in the static combineBmp read by getCombineBmp.
 */
package com.norratec.artifact.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.norratec.artifact.R;
import com.norratec.artifact.activity.BeautifyImageActivity;
import com.norratec.artifact.activity.BeautifyImageActivity2;
import com.norratec.artifact.util.AppConstants;

/**
 * 一个显示贴图的ImageView,能够更改图片(Bitmap)的亮度,并且能够通过双指缩放、旋转以及拖动
 * 控制图片的位置与大小。
 */
public class BeautifyImageView extends ImageView implements
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	 
	/**
	 * Already stretched to a square by scaleBitmap, and init sizes every point, rect and matrix
	 * from it.
	 */
	Bitmap sourceBitmap;//ImageVIew上显示的图片(原来的图片宽和高可能被压缩了)

	/**
	 * Gets a blur mask and the shadow colour again on each shadow draw.
	 */
	private Paint shadowPaint;
	private Paint bitmapPaint;
	private Paint framePaint;
	private Paint outlinePaint;
	
	private Bitmap iconBitmap;
	
	//一些重要参数
	private int bitmapWidth;
	private int bitmapHeight;
	private int iconWidth;
	private int iconHeight;
	
	//在旋转,平移时图片的实际坐标与位置
	private float[] originalPoints;
	/**
	 * Same layout as originalPoints, refilled through currentMatrix after every accepted change.
	 */
	private float[] mappedPoints;
	
	/**
	 * Sticker bounds in its own coordinates; mappedRect is their axis-aligned box on screen and is
	 * used as the frame.
	 */
	private RectF originalRect;
	private RectF mappedRect;
	
	/*旋转、放大等图片的相关控制参数*/
	float downX = 0;
	float downY = 0;
	PointF tempPoint = new PointF();
	/**
	 * Pivot for scaling and rotating, fixed at the second finger's down event rather than
	 * following the fingers.
	 */
	PointF midPoint = new PointF();
	/**
	 * Finger distance at the second finger's down event; the current distance divided by this
	 * gives the scale.
	 */
	float startSpacing = 1f;  
    /**
     * Finger-line angle at the second finger's down event; the current angle minus this gives the
     * rotation.
     */
    float startAngle = 0;
	/**
	 * The accepted placement, used by onDraw, by the frame and by buildCombineBitmap.
	 */
	Matrix currentMatrix = new Matrix();
	/**
	 * Candidate placement for the current move. isOutOfBounds reads this matrix, not
	 * currentMatrix.
	 */
	Matrix tempMatrix = new Matrix();
	/**
	 * Snapshot taken at each down event, so every move applies the total offset since that down
	 * event, not a step from the previous move.
	 */
	Matrix savedMatrix = new Matrix();
	Matrix shadowMatrix = new Matrix();//投影矩阵
	
	/*常数*/
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * 0 means no gesture is active, so moves are ignored until the next down event.
	 */
	int touchMode = 0;
	int size;//ImageView的宽高尺寸
	int type;
	int left;
	/**
	 * Top of the allowed area in isOutOfBounds; the area spans from top to top + size vertically
	 * and from 0 to size horizontally.
	 */
	int top;
	boolean outOfBounds = false;
	/**
	 * Static, so it is shared by all instances.
	 */
	private static Bitmap combineBmp;
	
	/**
	 * The shadow offset; the defaults of -10 and -5 place it up and to the left of the sticker.
	 */
	private float shadowDx = -10;
    private float shadowDy = -5; 
    
	public BeautifyImageView(Context context, int size, int initLeft,
			Bitmap sticker, int stickerIndex, int initTop) {
		super(context);
		
        this.type = stickerIndex;
        // Scaling has to happen before init, because init reads sourceBitmap's size.
        this.sourceBitmap = scaleBitmap(sticker);
		this.size = size;
		this.left = initLeft;
		this.top = initTop;
		init();
		// Maps the points once here so the frame matches the start position before any touch.
		currentMatrix.mapPoints(mappedPoints, originalPoints);
		currentMatrix.mapRect(mappedRect, originalRect);
	}

	/**
	 * 将两个触点在X方向与Y方向距离用勾股定理计算出两个触点的直线距离
	 */
	@SuppressLint("FloatMath")
	private float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * Stretches to a square of sticker_size, so the aspect ratio is not kept. With screenWidth
	 * 900, type 0 gives 600 and other types 450. A 300x200 source at 600 scales by 2 and 3.
	 */
	private Bitmap scaleBitmap(Bitmap sticker) {
		int sticker_size;
		if (type == 0) {
			sticker_size = 2 * AppConstants.screenWidth / 3;
		}else{
			sticker_size = AppConstants.screenWidth / 2;
		}
		
        //得到图片的宽，高
        int width = sticker.getWidth();  
        int height = sticker.getHeight();  
        //计算缩放比例
        float scalx = (float)sticker_size/width;
        float scaly = (float)sticker_size/height;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scalx, scaly);
		//生成新的图片
        return Bitmap.createBitmap(sticker,0, 0, width, height,matrix, true);  
    }

	/**
	 * 画出边框
	 */
	private void drawFrame(Canvas canvas) {
		canvas.drawRect(mappedRect, framePaint);
	}

	/**
	 * 将双手触点的中点将其坐标给PointF[i,j]
	 */
	private void calcMidPoint(PointF tempPoint, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		tempPoint.set(x / 2, y / 2);
	}

	/**
	 * Returns the angle, in degrees, of the line from pointer 1 to pointer 0, in the range -180 to
	 * 180. Only differences between two calls are used.
	 */
	private float getRotation(MotionEvent event) {  
		double delta_x = (event.getX(0) - event.getX(1));  
	    double delta_y = (event.getY(0) - event.getY(1));  
	    double radians = Math.atan2(delta_y, delta_x);  
	    return (float) Math.toDegrees(radians);  
	 }

	private void init() {

		iconBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_close);
		bitmapWidth = sourceBitmap.getWidth();
		bitmapHeight = sourceBitmap.getHeight();
		iconWidth = iconBitmap.getWidth();
		iconHeight = iconBitmap.getHeight();

		// (centerX, centerY) is where the bitmap center is placed. screenWidth 900 puts it at x 450.
		// Types other than 0 and 1 keep y at 0.
		int centerX = AppConstants.screenWidth / 2;
		int centerY = 0;
		if (type == 0) {
			centerY = AppConstants.screenWidth / 2;
		}else if(type == 1){
			centerY = AppConstants.screenHeight / 3;
		}

		// Set matrix
		originalPoints = new float[] { 0, 0, bitmapWidth / 2, 0, bitmapWidth,
				0, bitmapWidth, bitmapWidth / 2, bitmapWidth, bitmapWidth,
				bitmapWidth / 2, bitmapWidth, 0, bitmapWidth, 0,
				bitmapWidth / 2,bitmapWidth / 2, bitmapWidth / 2 };
		// Cloned so that mapping into mappedPoints never overwrites the source points.
		mappedPoints = originalPoints.clone();
		originalRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
		mappedRect = new RectF();

		currentMatrix.reset();
		// Puts the sticker's centre at (centerX, centerY). For example, screenWidth 900 with a
		// type 0 sticker of 600 gives a translation of (150, 150).
		currentMatrix.setTranslate(centerX - bitmapWidth / 2, centerY - bitmapWidth
				/ 2);

		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.STROKE);

		framePaint = new Paint();
		framePaint.setColor(Color.WHITE);
		// Must come after setColor, because setColor also sets alpha. At 0 the frame is drawn
		// fully transparent.
		framePaint.setAlpha(0);
		framePaint.setAntiAlias(true);
		outlinePaint = new Paint();
		outlinePaint.setStrokeWidth(5f);
		outlinePaint.setColor(Color.RED);
		outlinePaint.setAntiAlias(true);
	}

	/**
	 * Rejects the candidate in tempMatrix if its top edge length falls outside size/4 to size*1.5,
	 * or if any corner lies more than a third of that length outside the box. Example: with size
	 * 900, top 100 and an edge of 600, the offset is 200, so x must stay within -200 to 1100 and y
	 * within -100 to 1200.
	 */
	private boolean isOutOfBounds() {
		float[] values = new float[9];
		tempMatrix.getValues(values);
		// index [0] -- MSCALE_X
		// [1] -- MSKEW_X
		// [2] -- MTRANS_X
		// [3] -- MSKEW_Y
		// [4] -- MSCALE_Y
		// [5] -- MTRANS_Y
		float origin1X = values[0] * 0 + values[1] * 0
				+ values[2];
		float origin1Y = values[3] * 0 + values[4] * 0
				+ values[5];
		float origin2X = values[0] * sourceBitmap.getWidth()
				+ values[1] * 0 + values[2];
		float origin2Y = values[3] * sourceBitmap.getWidth()
				+ values[4] * 0 + values[5];
		float origin3X = values[0] * 0 + values[1]
				* sourceBitmap.getHeight() + values[2];
		float origin3Y = values[3] * 0 + values[4]
				* sourceBitmap.getHeight() + values[5];
		float origin4X = values[0] * sourceBitmap.getWidth()
				+ values[1] * sourceBitmap.getHeight() + values[2];
		float origin4Y = values[3] * sourceBitmap.getWidth()
				+ values[4] * sourceBitmap.getHeight() + values[5];
		// 图片上边缘的长度
		double length1 = Math.sqrt((origin1X - origin2X)
				* (origin1X - origin2X) + (origin1Y - origin2Y)
				* (origin1Y - origin2Y));

		if (length1 < size / 4 || length1 > (size * 1.5))
			return true;

		boolean result = false;

		// 控制左右上下滑动边界
		double offset = length1 / 3;
		if (origin1X < 0 - offset || origin2X < 0 - offset
				|| origin3X < 0 - offset || origin4X < 0 - offset
				|| origin1X > size + offset || origin2X > size + offset
				|| origin3X > size + offset || origin4X > size + offset
				|| origin1Y < top - offset || origin2Y < top - offset
				|| origin3Y < top - offset || origin4Y < top - offset
				|| origin1Y > size + top + offset
				|| origin2Y > size + top + offset
				|| origin3Y > size + top + offset
				|| origin4Y > size + top + offset
				) {

			result = true;
		}
		return result;
	}

	/**
	 * 把贴图按当前的旋转与平移画到背景图上,生成合成图
	 */
	public void buildCombineBitmap() {
		// Without a background, nothing is built and combineBmp keeps its previous value.
		if(combineBackground == null){
		   return;
		}

		// A new copy is made only when no usable composite exists. If the copy fails, the method
		// returns and combineBmp is left as it was.
		if (null == compositeBitmap || compositeBitmap.isRecycled()){
			try{
				compositeBitmap = combineBackground.copy(Bitmap.Config.ARGB_8888, true); // a Canvas needs a mutable bitmap
			}catch(Exception e){
				return;
			}
		}
		
		Canvas canvas = new Canvas(compositeBitmap);
	    Matrix m = new Matrix();//用于原图的变换  
	    m.reset();//重置Matrix  
	    m.set(currentMatrix);
	    
	    BlurMaskFilter blurMaskFilter = null;
	    blurMaskFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
	    shadowPaint.setAlpha(10);
	    shadowPaint.setColor(getResources().getColor(R.color.view_shadow));
	    shadowPaint.setMaskFilter(blurMaskFilter);
	    
	    shadowMatrix.reset();
	    shadowMatrix.set(currentMatrix);
	    // The shadow follows the sticker's full placement and is then shifted by shadowDx and
	    // shadowDy in screen pixels.
	    shadowMatrix.postTranslate(shadowDx,shadowDy);      
	    //提取图片的alpha作为阴影  
	    shadowBitmap = sourceBitmap.extractAlpha(shadowPaint, null);  
	    //画出阴影  
	    canvas.drawBitmap(shadowBitmap, shadowMatrix, shadowPaint);  
	    
	    // The sticker is drawn after the shadow so that it sits on top; it uses bitmapPaint, so
	    // the current brightness filter applies.
	    canvas.drawBitmap(sourceBitmap, m, bitmapPaint);  
	    canvas.save(Canvas.ALL_SAVE_FLAG);  
	    canvas.restore(); 
	    
	    if(combineBmp != null){
	    	if(!combineBmp.isRecycled()){
	    		combineBmp.recycle();
	    	}
	    }
	    
	    combineBmp = compositeBitmap;
	}

	/**
	 * Adds brightness to R, G and B and leaves alpha unchanged. brightness 30 lifts each channel
	 * by 30, clamped at 255.
	 */
	public void setBrightness(float brightness) {
		ColorMatrix mColorMatrix = new ColorMatrix();
		mColorMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0,
				0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		// The filter affects both onDraw and buildCombineBitmap, since both draw with bitmapPaint.
		// postInvalidate may be called from any thread.
		bitmapPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
		postInvalidate();
	}
		
	/**
	 * Sets the horizontal shadow offset to off - 30. For example, off 20 gives -10, the starting
	 * value, and off 0 gives -30. The vertical offset is set back to -5.
	 */
	public void setShadowOffset(int off){
		shadowMatrix.reset();
	    shadowMatrix.set(currentMatrix);
		
        shadowDx = off - 20 + (-10);
        shadowDy = -5; 
        
        postInvalidate();
	}
	
	public Bitmap getCombineBmp(){
		return combineBmp;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked adds 60 to each colour channel; unchecked adds only 1, which leaves the image
		// almost unchanged.
		if (isChecked) {
			setBrightness(60);
		} else {
			setBrightness(1);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawFrame(canvas);
		
		// Only type 0 stickers get a live shadow on screen. Other types get one only in
		// buildCombineBitmap.
		if(type == 0){
	        BlurMaskFilter blurMaskFilter = null;
	        blurMaskFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
	        shadowPaint.setAlpha(10);
	        shadowPaint.setColor(getResources().getColor(R.color.view_shadow));
	        shadowPaint.setMaskFilter(blurMaskFilter);
	        
		    shadowMatrix.reset();
		    shadowMatrix.set(currentMatrix);
		    shadowMatrix.postTranslate(shadowDx,shadowDy);      
		    //提取图片的alpha作为阴影并画出  
		    canvas.drawBitmap(sourceBitmap.extractAlpha(shadowPaint, null), shadowMatrix, shadowPaint);  
		}
		
		canvas.drawBitmap(sourceBitmap, currentMatrix, bitmapPaint);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Brightness is centred on progress 50: 50 gives no change, 80 gives +30 and 0 gives -50.
		setBrightness(progress - 50);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	
	/**
	 * Mutable copy of combineBackground that buildCombineBitmap draws into.
	 */
	Bitmap compositeBitmap;
	Bitmap shadowBitmap;
	private Bitmap combineBackground;
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside sticker mode it returns false so the event passes on. Contexts that are neither
		// activity always handle touches.
		if(getContext() instanceof BeautifyImageActivity2){
			if (!((BeautifyImageActivity2) getContext()).isStickerMode()) {
  			    return false;
  			}
		}else if(getContext() instanceof BeautifyImageActivity){
			if (!((BeautifyImageActivity) getContext()).isStickerMode()) {
				return false;
		    }
		}
		
		// The mask removes the pointer index, so second-finger events match ACTION_POINTER_DOWN
		// and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = DRAG;
			downX = event.getX();
			downY = event.getY();
			savedMatrix.reset();
			savedMatrix.set(currentMatrix);
			break;
		case MotionEvent.ACTION_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touchMode = ZOOM;
			startSpacing = getSpacing(event);
			startAngle = getRotation(event);
			savedMatrix.reset();
			savedMatrix.set(currentMatrix);
			calcMidPoint(midPoint, event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After a finger lifts, moves are ignored, so the remaining finger cannot drag from a
			// stale downX and downY.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == ZOOM) {
				// Rotate and scale
				tempMatrix.reset();
				tempMatrix.set(savedMatrix);
				float rotation = getRotation(event) - startAngle;  
				// Example: fingers that start 200 apart and are now 300 apart give a scale of 1.5
				// about midPoint.
				float scale = getSpacing(event) / startSpacing;
				tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				tempMatrix.postRotate(rotation, midPoint.x, midPoint.y);
				 
				//如果进行旋转与缩放使得图片出了界面就不能使此次操作生效(使得图片不能再移动)
				outOfBounds = isOutOfBounds();
				if (!outOfBounds) {
					currentMatrix.reset();
					currentMatrix.set(tempMatrix);
					currentMatrix.mapPoints(mappedPoints, originalPoints);
					currentMatrix.mapRect(mappedRect, originalRect);
					invalidate();
				}
			} else if (touchMode == DRAG) {
				// Drag
				tempMatrix.reset();
				tempMatrix.set(savedMatrix);
				// The offset is measured from the down point and applied to savedMatrix, so
				// repeated moves do not add up twice.
				float moveX = event.getX() - downX;
				float moveY = event.getY() - downY;

				tempMatrix.postTranslate(moveX, moveY);
				outOfBounds = isOutOfBounds();
				outOfBounds = isOutOfBounds();
				if (!outOfBounds) {
					currentMatrix.reset();
					currentMatrix.set(tempMatrix);
					currentMatrix.mapPoints(mappedPoints, originalPoints);
					currentMatrix.mapRect(mappedRect, originalRect);
					invalidate();
				}

			}
			break;

		}
		// Returning true keeps the move and up events coming to this view.
		return true;
	}
	
	public void setBgBitmap(Bitmap combineBackground){
		this.combineBackground = combineBackground;
	}
	
	
}
