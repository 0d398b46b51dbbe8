package com.norratec.artifact.bean;

/**
 * The "weibo" share variant; no member of it is read.
 */
public class ShareFull {
}
