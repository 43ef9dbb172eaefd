// Replacement of xUtils 2's HttpRequest for this project's build: only its HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
