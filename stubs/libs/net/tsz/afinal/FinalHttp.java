// Replacement of afinal's FinalHttp for this project's build: post() sends an urlencoded form with
// HttpURLConnection on a worker thread and hands the body (a String) or the failure to the callback on the main thread.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;

import libstub.Http;

public class FinalHttp {

    @SuppressWarnings("unchecked")
    public void post(final String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
        final String form = params == null ? "" : params.getParamString();
        Http.POOL.execute(() -> {
            Http.Response r;
            try {
                r = Http.request("POST", url, form.getBytes("UTF-8"),
                        "application/x-www-form-urlencoded; charset=UTF-8", 15 * 1000, null);
            } catch (IOException e) {
                r = new Http.Response();
                r.error = e;
            }
            final Http.Response res = r;
            Http.onMain(() -> {
                if (res.ok()) {
                    cb.onSuccess(res.text());
                } else {
                    cb.onFailure(res.error != null ? res.error : new IOException(res.message()), res.message());
                }
            });
        });
    }
}
