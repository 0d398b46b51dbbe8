package com.norratec.artifact.helper.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norratec.artifact.helper.gpuimage.filter.GPUImageFilter;

/*
 * Plain stand-in for the GPU filter renderer (no OpenGL): shows the image set on it unchanged, ignores
 * the filter it is given, and b() returns the shown image as the capture.
 */
public class GPUImageView extends ImageView {
    private Bitmap bitmap;

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    // The stand-in draws no filters: the image stays as set.
    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap b() {
        return bitmap;
    }
}
