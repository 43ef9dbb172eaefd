// Replacement of xUtils 2's RequestParams for this project's build: ordered text and file body parameters.
// Sending leaves it unchanged, so the same object can be sent again with more fields.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import libstub.Http;

public class RequestParams {

    private final List<Http.Part> bodyParams = new ArrayList<Http.Part>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Http.Part(name, value, null, null));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        bodyParams.add(new Http.Part(name, null, file, mimeType));
    }

    /** The parameters in the order added (read by HttpUtils). */
    public List<Http.Part> getBodyParams() {
        return new ArrayList<Http.Part>(bodyParams);
    }
}
