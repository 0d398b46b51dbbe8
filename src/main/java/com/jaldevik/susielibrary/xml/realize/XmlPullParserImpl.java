/*
 * Turns an XML stream into a list of objects of the subclass's type argument T, using reflection
 * driven by annotations. parseXml walks the pull-parser events. A start tag whose name equals T's
 * @Element value creates a fresh instance, every start tag is then offered to fillInstance, and
 * the matching end tag appends the instance to the list. fillInstance compares the tag name with
 * each field's @Node value, and obtainValue reads the value from the tag's first attribute or from
 * its text. Subclasses must extend this class with a concrete type argument, because getInstance
 * reads T from the generic superclass.
 */
package com.jaldevik.susielibrary.xml.realize;

import android.util.Xml;

import com.jaldevik.susielibrary.utility.Logger;
import com.jaldevik.susielibrary.xml.annotation.Attribute;
import com.jaldevik.susielibrary.xml.annotation.Element;
import com.jaldevik.susielibrary.xml.annotation.Node;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlPullParserImpl<T> implements XmlPullParserInter<T> {
    @Override
    public List<T> parseXml(InputStream in) {
        List<T> objList = new ArrayList<T>();
        // Stays null between elements, so fillInstance ignores tags outside an element.
        T obj = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // getElement creates a throwaway instance on every start tag just to read
                        // the annotation. If T has no @Element, null never equals a tag name, so
                        // no object is built.
                        if (parser.getName().equals(getElement())) {
                            obj = getInstance();
                        }
                        // This also runs for the element's own start tag, so a field whose @Node
                        // value equals the element name is filled from that tag.
                        fillInstance(obj, parser);
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(getElement())) {
                            objList.add(obj);
                            obj = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();

            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, e.toString() + "----你觉得我是什么错误");
            throw new RuntimeException(e);
        }


        return objList;
    }

    private void fillInstance(T obj, XmlPullParser parser) {
        if (obj == null) {
            return;
        }
        // Only fields declared on T's own class are scanned; inherited fields are never filled.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Object object = null;
            Node node = field.getAnnotation(Node.class);
            if (node != null) {
                String elementName = node.value();
                int elementType = node.type();
                if (parser.getName().equals(elementName)) {
                    Attribute attribute = field.getAnnotation(Attribute.class);
                    // When @Attribute is absent or attribute() is false, the value comes from the
                    // element text.
                    boolean hasAttribute = attribute == null ? false : attribute.attribute();
                    try {
                        // Read errors, such as non-numeric text for an int field, are printed and
                        // that field is left unchanged.
                        object = obtainValue(parser, elementType, hasAttribute);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (object != null) {
                try {
                    field.set(obj, object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获得值
     */
    private Object obtainValue(XmlPullParser parser, int elementType, boolean hasAttribute) throws IOException, XmlPullParserException {
        Object object = null;
        // Type code 0 parses an int, 5 a long and 10 a String, and any other code yields null, so
        // the field is not set. Attribute mode takes attribute index 0 whatever its name. Text
        // mode calls nextText, which leaves the parser on the closing tag, so parseXml's next call
        // skips that END_TAG event.
        switch (elementType) {
            case 0: // int
                if (hasAttribute) {
                    object = Integer.parseInt(parser.getAttributeValue(0));
                } else {
                    object = Integer.parseInt(parser.nextText());
                }
                break;
            case 10: // String
                if (hasAttribute) {
                    object = parser.getAttributeValue(0);
                } else {
                    object = parser.nextText();
                }
                break;
            case 5: // long
                if (hasAttribute) {
                    object = Long.parseLong(parser.getAttributeValue(0));
                } else {
                    object = Long.parseLong(parser.nextText());
                }
                break;
            default:
                break;
        }
        return object;
    }

    private T getInstance() {
        // The cast works only when the direct superclass is parameterized: a subclass declared
        // with extends XmlPullParserImpl<Book> yields Book. T needs a no-arg constructor, or null
        // is returned.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).
                getActualTypeArguments()[0];
        T t = null;
        try {
            t = ((Class<T>) type).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;

    }

    private String getElement() {
        Element e = getInstance().getClass().getAnnotation(Element.class);
        return e == null ? null : e.value();
    }


    private static final String TAG = "XmlPullParserImpl";


}
