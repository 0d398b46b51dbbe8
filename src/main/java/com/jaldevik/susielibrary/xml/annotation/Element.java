/*
 * Kept at run time and allowed only on types, so value() can be read by reflection from the class.
 */
package com.jaldevik.susielibrary.xml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类对应的 xml 记录节点名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Element {
    String value();
}
