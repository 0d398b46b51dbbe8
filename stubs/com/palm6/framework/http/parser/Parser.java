// Stand-in for the palm6 framework's Parser, written for this project (the library is not in the tree).
package com.palm6.framework.http.parser;

/** Turns a response text into an object of the given class. */
public interface Parser<T> {
    T parse(String text, Class<T> clazz);
}
