package com.norratec.artifact.view.zoomimage;

public interface ZoomTapListener {
}
