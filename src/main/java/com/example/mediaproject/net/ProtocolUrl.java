/*
 * Declares a request id enum and a table of API path strings used for network requests.
 */
package com.example.mediaproject.net;

public class ProtocolUrl {

    public enum HttpRequestId {
        GETCONFIGS
    }
    public static String[] apiPaths = new String[]{
            "/app.action?act=getConfigs",
    };

    private static ProtocolUrl instance = null;
}
