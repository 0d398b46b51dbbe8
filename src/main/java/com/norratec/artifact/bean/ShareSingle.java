package com.norratec.artifact.bean;

/**
 * The "media" share variant; no member of it is read.
 */
public class ShareSingle {
}
