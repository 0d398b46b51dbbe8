package com.norratec.artifact.helper.gpuimage.filter;

/*
 * Plain stand-in for the GPU filter renderer's filter: an inert object; GPUImageView shows the
 * image unchanged whatever filter it holds.
 */
public class GPUImageFilter {
}
