/*
 * Kept at run time and allowed only on fields; neither member has a default, so every use must
 * give both.
 */
package com.jaldevik.susielibrary.xml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的 xml 节点名及值类型（0 int，5 long，10 String）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Node {
    String value();

    int type();
}
