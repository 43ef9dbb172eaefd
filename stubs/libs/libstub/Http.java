// Shared HTTP engine of this project's xUtils 2 and afinal replacements (com.lidroid.xutils, net.tsz.afinal):
// HttpURLConnection on a small pool of daemon threads, results handed to the main thread.
package libstub;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Http {

    public static final ExecutorService POOL = Executors.newFixedThreadPool(6, r -> {
        Thread t = new Thread(r, "stub-http");
        t.setDaemon(true);
        return t;
    });

    /** A text field (file == null) or a file part of a request. */
    public static final class Part {
        public final String name, value, mime;
        public final File file;

        public Part(String name, String value, File file, String mime) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.mime = mime;
        }
    }

    public static final class Response {
        public int status;
        public String reason;
        public byte[] body = new byte[0];
        public String charset = "UTF-8";
        public Exception error;

        public boolean ok() {
            return error == null && status > 0 && status < 300;
        }

        public String text() {
            try {
                return new String(body, charset);
            } catch (UnsupportedEncodingException e) {
                return new String(body);
            }
        }

        public String message() {
            return error != null ? error.toString() : status + " " + reason;
        }
    }

    public interface Progress {
        void onProgress(long total, long current, boolean uploading);
    }

    public static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean hasFile(List<Part> parts) {
        for (Part p : parts) {
            if (p.file != null) return true;
        }
        return false;
    }

    public static String form(List<Part> parts) {
        StringBuilder sb = new StringBuilder();
        for (Part p : parts) {
            if (p.file != null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(enc(p.name)).append('=').append(enc(p.value == null ? "" : p.value));
        }
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] multipart(List<Part> parts, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Part p : parts) {
            StringBuilder h = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(p.name).append('"');
            if (p.file != null) {
                h.append("; filename=\"").append(p.file.getName()).append("\"\r\nContent-Type: ")
                        .append(p.mime == null ? "application/octet-stream" : p.mime);
            } else {
                h.append("\r\nContent-Type: text/plain; charset=UTF-8");
            }
            out.write(h.append("\r\n\r\n").toString().getBytes("UTF-8"));
            if (p.file != null) {
                try (InputStream in = new FileInputStream(p.file)) {
                    copy(in, out, -1, null);
                }
            } else {
                out.write((p.value == null ? "" : p.value).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    public static HttpURLConnection open(String method, String url, int timeout) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setInstanceFollowRedirects(true);
        return c;
    }

    /** Runs one request on the calling thread; never throws. */
    public static Response request(String method, String url, byte[] body, String contentType, int timeout,
                                   Progress progress) {
        Response r = new Response();
        HttpURLConnection c = null;
        try {
            c = open(method, url, timeout);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                c.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
                // Upload progress is reported only once, after the whole body has been written.
                // xUtils 2 instead calls onLoading with isUploading true repeatedly while the body
                // streams.
                if (progress != null && body.length > 0) progress.onProgress(body.length, body.length, true);
            }
            readResponse(c, r, progress);
        } catch (Exception e) {
            r.error = e;
        } finally {
            if (c != null) c.disconnect();
        }
        return r;
    }

    private static void readResponse(HttpURLConnection c, Response r, Progress progress) throws IOException {
        r.status = c.getResponseCode();
        r.reason = c.getResponseMessage();
        String type = c.getContentType();
        if (type != null && type.toLowerCase().contains("charset=")) {
            r.charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim()
                    .replace("\"", "");
        }
        InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
        if (in == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out, c.getContentLengthLong(), progress);
        } finally {
            in.close();
        }
        r.body = out.toByteArray();
    }

    /** Copies in to out; reports progress (at the start, then at most once per percent or per 100 ms) when total > 0. */
    public static long copy(InputStream in, OutputStream out, long total, Progress progress) throws IOException {
        return copy(in, out, 0, total, progress);
    }

    public static long copy(InputStream in, OutputStream out, long start, long total, Progress progress)
            throws IOException {
        byte[] buf = new byte[8192];
        long done = start, lastPct = -1, lastTime = 0;
        int n;
        if (progress != null && total > 0) progress.onProgress(total, done, false);
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            done += n;
            if (progress != null && total > 0) {
                long pct = done * 100 / total, now = System.currentTimeMillis();
                if (pct != lastPct || now - lastTime >= 100) {
                    lastPct = pct;
                    lastTime = now;
                    progress.onProgress(total, done, false);
                }
            }
        }
        return done;
    }

    private Http() {
    }
}
