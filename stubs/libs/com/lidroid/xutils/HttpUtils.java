// Replacement of xUtils 2's HttpUtils for this project's build: real HTTP with HttpURLConnection on a worker
// thread (GET: parameters in the query string; POST: urlencoded form, multipart when a file is present), callbacks
// on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import libstub.Http;

public class HttpUtils {

    private final int timeout;

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final List<Http.Part> parts = params == null ? new ArrayList<Http.Part>() : params.getBodyParams();
        final boolean get = method == HttpRequest.HttpMethod.GET;
        final String target = get && !parts.isEmpty() ? url + (url.contains("?") ? "&" : "?") + Http.form(parts) : url;
        Http.onMain(callBack::onStart);
        Http.POOL.execute(() -> {
            byte[] body = null;
            String type = null;
            Http.Response r;
            try {
                if (!get && Http.hasFile(parts)) {
                    String boundary = UUID.randomUUID().toString();
                    body = Http.multipart(parts, boundary);
                    type = "multipart/form-data; boundary=" + boundary;
                } else if (!get) {
                    body = Http.form(parts).getBytes("UTF-8");
                    type = "application/x-www-form-urlencoded; charset=UTF-8";
                }
                r = Http.request(method.name(), target, body, type, timeout, progress(callBack));
            } catch (Exception e) {
                r = new Http.Response();
                r.error = e;
            }
            final Http.Response res = r;
            Http.onMain(() -> {
                if (res.ok()) {
                    callBack.onSuccess(new ResponseInfo<T>((T) res.text()));
                } else {
                    callBack.onFailure(new HttpException(res.status, res.message()), res.message());
                }
            });
        });
        return new HttpHandler<T>();
    }

    /**
     * GET url into target; autoResume continues a partial file with a Range request. The transfer starts once the
     * main thread has delivered onStart, so whatever the caller queued there first comes before any onLoading.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      boolean autoRename, final RequestCallBack<File> callback) {
        // autoRename is ignored and the file is always written to target, whereas xUtils renames
        // it from the file name the server suggests.
        Http.onMain(() -> {
            callback.onStart();
            Http.POOL.execute(() -> {
                final Http.Response r = new Http.Response();
                final File file = new File(target);
                HttpURLConnection c = null;
                try {
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    long have = autoResume && file.exists() ? file.length() : 0;
                    c = Http.open("GET", url, timeout);
                    if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
                    r.status = c.getResponseCode();
                    r.reason = c.getResponseMessage();
                    if (r.status == 416) {
                        r.status = 200;
                    } else if (r.status < 300) {
                        boolean append = r.status == 206;
                        long start = append ? have : 0, len = c.getContentLengthLong();
                        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                            Http.copy(in, out, start, len < 0 ? -1 : start + len, progress(callback));
                        }
                    }
                } catch (Exception e) {
                    r.error = e;
                } finally {
                    if (c != null) c.disconnect();
                }
                Http.onMain(() -> {
                    if (r.ok()) {
                        callback.onSuccess(new ResponseInfo<File>(file));
                    } else {
                        callback.onFailure(new HttpException(r.status, r.message()), r.message());
                    }
                });
            });
        });
        return new HttpHandler<File>();
    }

    private static Http.Progress progress(final RequestCallBack<?> cb) {
        return (total, current, up) -> Http.onMain(() -> cb.onLoading(total, current, up));
    }
}
