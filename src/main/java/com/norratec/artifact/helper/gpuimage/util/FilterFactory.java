package com.norratec.artifact.helper.gpuimage.util;

/*
 * Plain stand-in for the GPU filter renderer's filter factory: the same as
 * helper.gpuimage.FilterFactory, whose createFilter it inherits.
 */
public class FilterFactory extends com.norratec.artifact.helper.gpuimage.FilterFactory {
}
