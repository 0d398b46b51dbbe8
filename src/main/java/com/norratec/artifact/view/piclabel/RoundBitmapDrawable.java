/*
 * Paints a bitmap inside a rounded rectangle with 40 px corner radii by filling that rectangle
 * with a paint whose shader is the bitmap. The intrinsic size is the bitmap's size. setBounds
 * builds the rectangle that draw fills, so bounds must be set before draw. CLAMP tiling repeats
 * the edge pixels wherever the bounds extend past the bitmap.
 */
package com.norratec.artifact.view.piclabel;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Custom Drawable for showing Bitmap with rounded corners
 */
public class RoundBitmapDrawable extends Drawable{
    private Bitmap bitmap;  //原图Bitmap
    private Paint paint; //Paint
    private RectF rect; //矩形边框

    public RoundBitmapDrawable(Bitmap bitmap){
        this.bitmap = bitmap;
        //BitmapShader 简单讲是作为一种画笔在paint上保存起来，然后添加到Canvas定义的类型中
        //BitmapShader(Bitmap bitmap, TileMode tileX, TileMode tileY)
        //参数1、bitmap:图像本身
        //参数2、tileX:x轴方向的TileMode，定义x轴方向的图像过小处理模式
        //参数3、tileY:y轴方向的TileMode，定义y轴方向的图像过小处理模式
        //TileMode表示当图像宽度或高度小于view宽高时的处理方式
        //1、CLAMP：拉伸最后一个像素
        //2、REPEAT:重复
        //3、MIRROR:镜像像素
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //图片出来了，注意是个shader,
        //创建画笔
        paint = new Paint();
        // The shader has no local matrix, so the bitmap's top-left corner sits at the canvas
        // origin whatever the bounds are.
        paint.setAntiAlias(true);
        //给画笔设置shader
        paint.setShader(shader);
    }

    /**
     * 需要实现的方法，绘制的操作进行`重写`
     */
    @Override
    public void draw(Canvas canvas) {
        // Fills only the rounded rectangle, so the bitmap's corners outside the 40 px arcs are
        // left undrawn.
        canvas.drawRoundRect(rect, 40, 40, paint);
    }


    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * 重写setBounds方法
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The rectangle is rebuilt on each bounds change, so draw always follows the latest
        // bounds.
        super.setBounds(left, top, right, bottom);
        //默认的rect就是bounds
        rect = new RectF(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
