// Stand-in for the palm6 framework's JsonParser, written for this project (the library is not in the tree).
package com.palm6.framework.http.parser.impl;

import com.alibaba.fastjson.JSON;
import com.palm6.framework.http.parser.Parser;

/** Parses the response with fastjson; for String.class the response text itself is the result. */
public class JsonParser<T> implements Parser<T> {
    public T parse(String text, Class<T> clazz) {
        return clazz == String.class ? clazz.cast(text) : JSON.parseObject(text, clazz);
    }
}
