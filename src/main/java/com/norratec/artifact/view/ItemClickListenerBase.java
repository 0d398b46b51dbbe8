package com.norratec.artifact.view;

public abstract class ItemClickListenerBase {
}
