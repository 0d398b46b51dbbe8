package com.norratec.artifact.view;

public interface OnImageSelectedListener {
}
