package com.norratec.artifact.bean;

/**
 * One watch label; no member of it is read.
 */
public class WatchLabelBean {
}
