// Replacement of afinal's AjaxParams for this project's build: ordered text parameters (null values are skipped).
package net.tsz.afinal.http;

import java.util.ArrayList;
import java.util.List;

import libstub.Http;

public class AjaxParams {

    private final List<Http.Part> params = new ArrayList<Http.Part>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.add(new Http.Part(key, value, null, null));
        }
    }

    /** The parameters as an urlencoded form (what FinalHttp posts). */
    public String getParamString() {
        return Http.form(params);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Http.Part p : params) {
            sb.append(sb.length() > 0 ? "&" : "").append(p.name).append('=').append(p.value);
        }
        return sb.toString();
    }
}
