package com.norratec.artifact.bean;

/**
 * Entry of a product detail's product list; no member of it is read.
 */
public class ProductBean {
}
