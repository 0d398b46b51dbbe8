/*
 * Declares no fields or methods. GoodsDataJson holds one as its screen value.
 */
package com.norratec.artifact.bean;

public class ScreenBean {
}
