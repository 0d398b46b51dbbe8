package com.norratec.artifact.view;

public interface CommentItemCallback {
}
