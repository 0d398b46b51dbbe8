// Stand-in for the palm6 framework's HttpResponseInfo, written for this project (the library is not in the tree).
package com.palm6.framework.http.response;

public class HttpResponseInfo<T> {
    /** The parsed response. */
    public T result;
}
