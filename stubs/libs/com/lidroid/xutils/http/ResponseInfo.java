// Replacement of xUtils 2's ResponseInfo for this project's build: result is the body text (or the downloaded File).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
