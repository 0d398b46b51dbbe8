package com.norratec.artifact.bean;

/**
 * Result of a third-party sign-in; no member of it is read.
 */
public class ThirdLoginBean {
}
