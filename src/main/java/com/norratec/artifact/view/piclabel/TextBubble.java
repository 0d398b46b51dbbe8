/*
 * Drawable that paints a text label: its size comes from measuring the text with textPaint, and
 * draw paints a rounded pill from the canvas origin at that size, fills one half again square,
 * then writes the text. Sizes are measured on every call, so a setText shows at the next measure
 * and draw; setAlpha and setColorFilter reach both paints.
 */
package com.norratec.artifact.view.piclabel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 文本气泡: white text on the same translucent black as LabelLineDrawable, sized to the text.
 * Alignment 0 puts the bubble left of its line, 1 right of it; the corners on the line's side
 * are square.
 */
public class TextBubble extends Drawable {
    private final Paint bubblePaint;
    private final Paint textPaint;
    private final int padding;
    private String text;
    private int alignment;

    public TextBubble(Context context, String text, int alignment) {
        float density = context.getResources().getDisplayMetrics().density;
        // Padding and text size scale with density: at density 2 the padding is 12 and the text 24
        // pixels.
        padding = (int) (6 * density);
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(Color.parseColor("#99000000"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        this.text = text;
        this.alignment = alignment;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public int getIntrinsicWidth() {
        // Text width plus padding on both sides: 100-pixel text at padding 12 gives 124.
        return (int) textPaint.measureText(text) + 2 * padding;
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Line height plus one padding, which draw splits half above and half below the text.
        return (int) (metrics.descent - metrics.ascent) + padding;
    }

    @Override
    public void draw(Canvas canvas) {
        float w = getIntrinsicWidth();
        float h = getIntrinsicHeight();
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, bubblePaint);
        // Squares the two corners that meet the line.
        if (alignment == 0) {
            canvas.drawRect(w / 2, 0, w, h, bubblePaint);
        } else {
            canvas.drawRect(0, 0, w / 2, h, bubblePaint);
        }
        // Ascent is negative, so subtracting it puts the baseline half a padding plus the ascent's
        // size below the top.
        canvas.drawText(text, padding, padding / 2 - textPaint.getFontMetrics().ascent, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        bubblePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bubblePaint.setColorFilter(cf);
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
