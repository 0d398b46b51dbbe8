/*
 * Draws the connector between a label's dot and its bubble as one or two straight strokes, 3 px
 * wide, in translucent black. The style passed to the constructor fixes the size once: 120 by 80
 * for styles 0 to 3, and 90 by 3 for style 4. setStyle only changes which shape draw uses, so a
 * view switching among styles 0 to 3 keeps the same intrinsic size.
 */
package com.norratec.artifact.view.piclabel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 连接线Drawable
 *
 */
public class LabelLineDrawable extends Drawable{
    private int width , height;
    private Paint paint;
    private int style=0;

    /**
     *0. __
     *     \
     *
     *1.  /
     * __
     *2. /__
     *
     *3. \
     *  __
     *4.
     * __
     */
    public LabelLineDrawable(int style){
        paint = new Paint();
        paint.setColor(Color.parseColor("#99000000"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3f);
        if (style != 4){
            height = 80;
            width = 120;
        }else {
            height = 3;
            width = 90;
        }
        this.style = style;

    }

    private void drawStyle0(Canvas canvas){
        // Runs 60 px along the top, then diagonally down to the bottom-right corner.
        canvas.drawLine( 0,  0, 60, 0, paint);
        canvas.drawLine(60, 0, width, height, paint);
    }

    private void drawStyle1(Canvas canvas){
        // Runs along the bottom, then diagonally up to the top-right corner.
        canvas.drawLine( 0,  height, 60,  height, paint);
        canvas.drawLine( 60, height, width ,0, paint);
    }

    private void drawStyle2(Canvas canvas){
        // Runs diagonally up from the bottom-left to x 60, then along the top.
        canvas.drawLine( 0,height, 60, 0, paint);
        canvas.drawLine(60, 0, width, 0, paint);
    }

    private void drawStyle3(Canvas canvas){
        // The literal 80 equals height for styles 0 to 3, so the line goes down to the bottom and
        // then along it.
        canvas.drawLine( 0,0, 60  , 80, paint);
        canvas.drawLine(60, 80, width, height, paint);
    }

    private void drawStyle4(Canvas canvas){
        canvas.drawLine(0, 0, 90, 0, paint);
    }


    public void setStyle(int style){
        this.style = style;
    }

    @Override
    public void draw(Canvas canvas) {
        // A style outside 0 to 4 draws nothing.
        if (style == 0){
            drawStyle0(canvas);
        }else if(style == 1){
            drawStyle1(canvas);
        }else if (style ==2){
            drawStyle2(canvas);
        }else if (style == 3){
            drawStyle3(canvas);
        }else if (style ==4){
            drawStyle4(canvas);
        }

    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }


    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
