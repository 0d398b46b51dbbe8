// Stand-in for xUtils 2's ResponseInfo, written for this project.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public T result;
}
