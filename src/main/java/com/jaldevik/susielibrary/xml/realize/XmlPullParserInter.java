/*
 * Contract for turning an XML input stream into a list of T records.
 */
package com.jaldevik.susielibrary.xml.realize;

import java.io.InputStream;
import java.util.List;

public interface XmlPullParserInter<T> {
    List<T> parseXml(InputStream in);
}
