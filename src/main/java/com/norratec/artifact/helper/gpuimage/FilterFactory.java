package com.norratec.artifact.helper.gpuimage;

import android.content.Context;

import com.norratec.artifact.helper.gpuimage.filter.GPUImageFilter;

/*
 * Plain stand-in for the GPU filter renderer's filter factory: every filter index gets an inert
 * GPUImageFilter.
 */
public class FilterFactory {
    public static GPUImageFilter createFilter(Context context, int index) {
        return new GPUImageFilter();
    }
}
