// Replacement of xUtils 2's HttpException for this project's build: the failure handed to RequestCallBack.onFailure
// (code = HTTP status, or 0 when no answer came).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(int exceptionCode, String detailMessage) {
        super(exceptionCode + ": " + detailMessage);
    }
}
