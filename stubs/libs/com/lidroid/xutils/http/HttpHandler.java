// Replacement of xUtils 2's HttpHandler for this project's build: the handle HttpUtils returns (the app only stores it).
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
