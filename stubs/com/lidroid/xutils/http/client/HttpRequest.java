// Stand-in for xUtils 2's HttpRequest (only its HttpMethod is used), written for this project.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
