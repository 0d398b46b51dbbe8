/*
 * Kept at run time and allowed only on fields, so it can be read by reflection when mapping nodes.
 */
package com.jaldevik.susielibrary.xml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为 true 时字段取节点的第一个属性值，而非节点文本
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Attribute {
    boolean attribute();
}
