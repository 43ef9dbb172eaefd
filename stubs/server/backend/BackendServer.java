// This file replaces the app's backend: the server behind http://app.media-service.example/ and the static
// image/file hosts (static.*.example, files.media-host.example), which stubs/server/hosts maps to 127.0.0.1.
//
// JDK com.sun.net.httpserver on port 80 of the address that the hosts file gives app.media-service.example, started once per JVM by start(); a start in another class loader
// (Robolectric sandboxes) finds the port taken and returns. All state lives in the instance that bound the
// port, seeded from stubs/server/data/*.json (one JSON array of records per collection; the folder is
// <working directory>/stubs/server/data, else the one beside -Djdk.net.hosts.file, or -Dbackend.data).
// Parameters are merged from the query string, an urlencoded body and multipart text fields; GET and POST
// alike; every app route answers HTTP 200 with JSON in UTF-8.
//
// App routes: /erp/app.action?act=NAME (getConfigs, getVersion, login, resavePasw, getCommpara, updateSysuser,
//   getMedia, getMediaModulePlan, getUserHistory, addCollect, delCollect, delCollectByUser, getCollect,
//   getRequire, insertCR, updateCR, feedback, insert, update, getMediaByCoord, getMediaPlan, getArea)
// and /erp/mobile/NAME.action (getValidateCode, mobileRegister, modifyPswd, modifyMobile, priviApply, upload,
//   uploadUserActionLog, getCarouselList, getPolybasicList, getHotSaleMedia, getMajorStationList,
//   getMediaPlanList, getMediaPlan, getNews, getDicData, getAllMedia, getMedia, getMediaOrderInfo, orderAdd,
//   shoppingAdd, getOrders, updateOrderState, getOrderItems, getOrderGroups,
//   updateOrderCompany, delOrderItem, contractSearch, contractUpdate, toPayFee, viewPay);
// HTML pages /erp/mobile/{news,mediaPlan,case,about,joinus,tojoin}.action, /erp/appDownload.action;
// /erp/download.action?filename=F (the app package); files: /erp/upload/NAME and any stored path P
// ("/upload/...") under /img, /erp/img, /media/img, /media_erp/img. Seed images are PNGs made at start.
//
// Test-only routes (the app never calls them):
//   /__test/reset                                  reload the seed data (drops everything the tests added)
//   /__test/state?what=COLLECTION                  JSON array of a collection (users, media, orders, contracts,
//                                                  collects, needs, feedback, uploads, codes, logs, version, ...)
//   /__test/code?phone=P                           {"code":...} last validate code sent to P
//   /__test/setPaid?order=ORDER_NO_OR_ID           marks the order paid (state 2); viewPay then says SUCCESS
//   /__test/set?what=C[&where=F&is=V]&FIELD=VALUE  sets fields on the matching records; answers them
// Seed users: 13800000000 / 123456 (user_id 10001, user_type 6), 13900000000 / 123456 (10002, user_type 1).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {

    private static final int PORT = Integer.getInteger("backend.port", 80), PAGE = 10;
    private static final String[] MEDIA_FIELDS = {"area_attr", "location", "med_name", "med_state", "med_style",
            "price_year", "price_quarter", "price_month", "now_pic", "publisher", "contacts_phone", "module_type",
            "core_area", "med_num", "one_measure", "width", "height", "show_measure", "make_fare", "one_time",
            "cust_num", "circle_num", "pub_time", "latitude", "longitude"};
    private static final String[] PROFILE = {"user_name", "real_name", "sex", "qq", "email", "industry", "area",
            "focus_type", "focus_area", "company", "head_pic"};
    private static final String[] NEED = {"cr_industry", "cr_media_type", "cr_budget", "cr_begin_date",
            "cr_end_date", "cr_contact", "cr_contact_phone", "cr_comment", "cr_publisher"};
    private static boolean running;

    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    private BackendServer(File dataDir) {
        this.dataDir = dataDir;
        load();
    }

    public static synchronized void start() {
        if (running) return;
        File dir = new File(System.getProperty("user.dir"), "stubs/server/data");
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (!dir.isDirectory() && hosts != null) dir = new File(new File(hosts).getAbsoluteFile().getParentFile(), "data");
        final BackendServer server = new BackendServer(new File(System.getProperty("backend.data", dir.getPath())));
        final HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.media-service.example"), PORT), 50);
        } catch (BindException e) {
            running = true; // bound by this class in another class loader: it is running
            return;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        Thread starter = new Thread(http::start); // a daemon starter makes the dispatcher thread a daemon too
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        running = true;
    }

    // ---------------------------------------------------------------- store

    private synchronized void load() {
        db.clear();
        files.clear();
        File[] list = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (list == null) throw new IllegalStateException("no seed data in " + dataDir);
        for (File f : list) {
            try {
                JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                db.put(f.getName().replace(".json", ""), castList(toJava(e)));
            } catch (Exception ex) {
                throw new IllegalStateException("bad seed file " + f, ex);
            }
        }
        for (List<Map<String, Object>> rows : db.values()) for (Map<String, Object> r : rows) seedFiles(r);
    }

    /** Seed images (paths under /upload/ ending in .png/.jpg) become small PNGs; package files (mp_path) text. */
    private void seedFiles(Object v) {
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if ("mp_path".equals(e.getKey())) {
                    for (String n : split(String.valueOf(e.getValue())))
                        files.put("/upload/" + n, ("File " + n).getBytes(StandardCharsets.UTF_8));
                } else seedFiles(e.getValue());
            }
        } else if (v instanceof List) {
            for (Object o : (List<?>) v) seedFiles(o);
        } else if (v instanceof String) {
            for (String p : split((String) v))
                if (p.startsWith("/upload/") && (p.endsWith(".png") || p.endsWith(".jpg")))
                    files.put(p, png(64, 48, p.hashCode() & 0xffffff));
        }
    }

    private static Object toJava(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) m.put(x.getKey(), toJava(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(toJava(x));
            return l;
        }
        if (e.isJsonNull()) return null;
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsNumber();
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        return e.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> castList(Object o) {
        return (List<Map<String, Object>>) o;
    }

    private List<Map<String, Object>> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Map<String, Object> find(String coll, String field, String value) {
        for (Map<String, Object> r : t(coll)) if (s(r, field).equals(value) && !value.isEmpty()) return r;
        return null;
    }

    private List<Map<String, Object>> where(String coll, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : t(coll)) if (s(r, field).equals(value)) out.add(r);
        return out;
    }

    private String nextId(String coll, String field, long first) {
        long max = first - 1;
        for (Map<String, Object> r : t(coll)) {
            try {
                max = Math.max(max, Long.parseLong(s(r, field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    private static String s(Map<String, ?> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v == null || "null".equals(v) ? "" : String.valueOf(v);
    }

    private static List<String> split(String v) {
        List<String> out = new ArrayList<>();
        for (String x : v.split(",")) if (!x.trim().isEmpty() && !x.trim().equals("null")) out.add(x.trim());
        return out;
    }

    private static double d(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String f3(double v) {
        return String.format(Locale.US, "%.3f", v);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static Date date(String v, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.parse(v);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object items) {
        return m("ret", 0, "msg", "", "data", m("items", items));
    }

    private static Map<String, Object> fail(String msg) {
        return m("ret", 1, "msg", msg, "data", m("items", new ArrayList<>()));
    }

    private static Map<String, Object> paged(List<Map<String, Object>> all, String curPage) {
        int total = all.size(), pages = (total + PAGE - 1) / PAGE;
        List<Map<String, Object>> items = all;
        if (!curPage.isEmpty()) {
            int page = Math.max(1, (int) d(curPage)), from = Math.min(total, (page - 1) * PAGE);
            items = all.subList(from, Math.min(total, from + PAGE));
        }
        return m("ret", 0, "msg", "", "data", m("items", new ArrayList<>(items), "totalRecords", total, "totalPageNum", pages));
    }

    private static <T> List<T> limit(List<T> l, String limit) {
        int n = (int) d(limit);
        return n > 0 && n < l.size() ? new ArrayList<>(l.subList(0, n)) : l;
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            Map<String, String> query = new LinkedHashMap<>(), p = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), query);
            p.putAll(query);
            List<Object[]> parts = new ArrayList<>();
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase().startsWith("multipart/")) multipart(body, type, p, parts);
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), p);
            synchronized (this) {
                reply = route(ex.getRequestURI().getPath(), query, p, parts);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, m("ret", 1, "msg", String.valueOf(e)));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String raw, Map<String, String> into) throws Exception {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\""),
            FILENAME = Pattern.compile("filename=\"([^\"]*)\""), BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

    /** Text parts go into p; file parts into parts as {name, filename, bytes}. */
    private static void multipart(byte[] body, String type, Map<String, String> p, List<Object[]> parts) {
        Matcher bm = BOUNDARY.matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = NAME.matcher(head), fn = FILENAME.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (fn.find()) parts.add(new Object[]{name, fn.group(1), content});
            else p.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Reply json(int code, Object o) {
        return new Reply(code, "application/json;charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Reply route(String path, Map<String, String> query, Map<String, String> p, List<Object[]> parts) {
        if (path.startsWith("/__test/")) return json(200, test(path.substring(8), p));
        if (path.equals("/erp/app.action") || path.equals("/erp/app")) {
            String act = query.containsKey("act") ? query.get("act") : s(p, "act");
            Object r = api(act, p, parts);
            return r == null ? json(404, fail("unknown act " + act)) : json(200, r);
        }
        if (path.startsWith("/erp/mobile/") && path.endsWith(".action")) {
            String name = path.substring(12, path.length() - 7);
            Reply page = page(name, p);
            if (page != null) return page;
            Object r = api(name.equals("getMedia") ? "mediaDetail" : name, p, parts);
            return r == null ? json(404, fail("unknown route " + path)) : json(200, r);
        }
        if (path.equals("/erp/appDownload.action")) return page("appDownload", p);
        if (path.equals("/erp/download.action")) {
            Map<String, Object> v = find("version", "av_android_path", s(p, "filename"));
            if (v == null) return json(404, fail("no such file"));
            // Any filename that matches a stored version's av_android_path gets the same
            // entry-less zip rather than the bytes of a real package, so what the app downloads
            // cannot be installed.
            return new Reply(200, "application/vnd.android.package-archive", emptyZip());
        }
        String key = path.startsWith("/erp/upload/") ? path.substring(4) : null;
        for (String prefix : new String[]{"/erp/img", "/media_erp/img", "/media/img", "/img"})
            if (key == null && path.startsWith(prefix + "/")) key = path.substring(prefix.length());
        byte[] file = key == null ? null : files.get(key);
        if (file == null) return json(404, fail("not found " + path));
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        if (file.length > 8 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G') type = "image/png";
        return new Reply(200, type, file);
    }

    // ---------------------------------------------------------------- pages

    private Reply page(String name, Map<String, String> p) {
        switch (name) {
            case "news": {
                Map<String, Object> n = find("news", "n_id", s(p, "n_id"));
                return n == null ? html("新闻", "<p>没有这条新闻</p>")
                        : html(s(n, "n_title"), "<p>" + s(n, "n_time") + "</p><p>" + s(n, "n_content") + "</p>");
            }
            case "mediaPlan": {
                Map<String, Object> mp = find("plans", "mp_id", s(p, "mp_id"));
                if (mp == null) return html("媒体套餐", "<p>没有这个套餐</p>");
                StringBuilder b = new StringBuilder("<p>" + s(mp, "mp_comment") + "</p>");
                for (String img : split(s(mp, "mp_img_path"))) b.append("<img src=\"/erp/img").append(img).append("\"/>");
                return html(s(mp, "mp_name"), b.toString());
            }
            case "case": case "about": case "joinus": case "tojoin": case "appDownload": {
                Map<String, Object> pg = find("pages", "page", name);
                return html(s(pg, "title"), "<p>" + s(pg, "body") + "</p>");
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- app routes

    private Object api(String name, Map<String, String> p, List<Object[]> parts) {
        String uid = s(p, "user_id");
        switch (name) {
            case "getConfigs": return ok(t("configs").isEmpty() ? m() : t("configs").get(0));
            case "getVersion": return ok(t("version"));
            case "uploadUserActionLog": t("logs").add(new LinkedHashMap<String, Object>(p)); return m("ret", 0, "msg", "");
            case "login": return login(p);
            case "getValidateCode": return validateCode(p);
            case "mobileRegister": return register(p);
            case "resavePasw": {
                Map<String, Object> u = find("users", "cellphone", s(p, "phone"));
                if (u == null) return fail("该手机号未注册");
                if (s(p, "password").length() < 6) return fail("密码至少6位");
                u.put("passwd", s(p, "password"));
                return m("ret", 0, "msg", "");
            }
            case "modifyPswd": {
                Map<String, Object> u = find("users", "user_id", uid);
                if (u == null || !s(u, "passwd").equals(s(p, "oldPswd"))) return fail("原密码错误");
                if (s(p, "newPswd").length() < 6) return fail("新密码至少6位");
                u.put("passwd", s(p, "newPswd"));
                return m("ret", 0, "msg", "");
            }
            case "modifyMobile": return modifyMobile(p);
            case "getCommpara":
                return ok("med_module".equals(s(p, "dicCode")) ? where("categories", "dic", "med_module") : dict(s(p, "dicCode")));
            case "updateSysuser": {
                Map<String, Object> u = find("users", "user_id", uid);
                if (u == null) return fail("用户不存在");
                for (String k : PROFILE) if (p.containsKey(k)) u.put(k, s(p, k));
                return ok(Collections.singletonList(u));
            }
            case "priviApply": {
                Map<String, Object> u = find("users", "user_id", uid);
                if (u == null) return fail("用户不存在");
                u.put("privi_apply", "1");
                u.put("privi_time", now("yyyy-MM-dd HH:mm:ss"));
                return m("ret", 0, "msg", "申请已提交");
            }
            case "upload": return upload(parts);
            case "getCarouselList": return ok(limit(t("banners"), s(p, "limit")));
            case "getPolybasicList": return ok(limit(t("plans"), s(p, "limit")));
            case "getHotSaleMedia": return ok(limit(mediaList(where("media", "hot", "1"), uid), s(p, "limit")));
            case "getMajorStationList": return ok(limit(t("stations"), s(p, "limit")));
            case "getMediaPlanList": {
                if (!s(p, "limit").isEmpty()) return ok(limit(t("plans"), s(p, "limit"))); // home grid: the first plans
                Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
                for (Map<String, Object> mp : t("plans")) groups.computeIfAbsent(s(mp, "title"), k -> new ArrayList<>()).add(mp);
                List<Object> items = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> g : groups.entrySet()) items.add(m("title", g.getKey(), "media_plan", g.getValue()));
                return ok(items);
            }
            case "getMediaPlan": return ok(where("plans", "mp_id", s(p, "mp_id")));
            case "getNews": {
                List<Map<String, Object>> news = new ArrayList<>(t("news"));
                news.sort((a, b) -> s(b, "n_time").compareTo(s(a, "n_time")));
                return ok(limit(news, s(p, "limit")));
            }
            case "getDicData": {
                String dic = s(p, "dicCode");
                if (where("categories", "dic", dic).isEmpty()) return ok(dict(dic));
                return ok("2".equals(s(p, "multi")) ? tree(dic, "0") : where("categories", "dic", dic));
            }
            case "getArea": return ok(t("areas"));
            case "getAllMedia": return paged(mediaList(filterMedia(p), uid), s(p, "curPage"));
            case "mediaDetail": { // /erp/mobile/getMedia.action
                Map<String, Object> r = find("media", "med_id", s(p, "med_id"));
                return paged(r == null ? new ArrayList<>() : mediaList(Collections.singletonList(r), uid), "");
            }
            case "getMedia": return paged(mediaList(filterMedia(p), uid), s(p, "curPage"));
            case "getMediaByCoord": {
                double lat1 = d(s(p, "beginLatitude")), lat2 = d(s(p, "endLatitude")), lng1 = d(s(p, "beginLongitude")), lng2 = d(s(p, "endLongitude"));
                List<Map<String, Object>> in = new ArrayList<>();
                for (Map<String, Object> r : t("media")) {
                    if (s(r, "latitude").isEmpty() || s(r, "longitude").isEmpty()) continue;
                    double lat = d(s(r, "latitude")), lng = d(s(r, "longitude"));
                    if (lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2) && lng >= Math.min(lng1, lng2) && lng <= Math.max(lng1, lng2)) in.add(r);
                }
                return paged(mediaList(in, uid), "");
            }
            case "getMediaModulePlan": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> mm : where("modulePlans", "module_type", s(p, "module_type")))
                    if (s(mm, "area_attr").isEmpty() || s(mm, "area_attr").equals(s(p, "area_attr"))) out.add(mm);
                return ok(out);
            }
            case "getUserHistory": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> o : t("orders")) {
                    if (!Arrays.asList("2", "3", "4", "5").contains(s(o, "state"))) continue;
                    for (Map<String, Object> it : subs(o))
                        if (s(it, "media_id").equals(s(p, "media_id")))
                            out.add(m("custom_name", s(o, "company"), "up_time", s(it, "up_time"), "down_time", s(it, "down_time")));
                }
                return ok(out);
            }
            case "getMediaOrderInfo": return mediaOrderInfo(p);
            case "addCollect":
                if (find("media", "med_id", s(p, "media_id")) == null || uid.isEmpty()) return fail("收藏失败");
                if (!collected(uid, s(p, "media_id"))) t("collects").add(m("user_id", uid, "med_id", s(p, "media_id")));
                return m("ret", 0, "msg", "");
            case "delCollect":
                t("collects").removeIf(c -> s(c, "user_id").equals(uid) && s(c, "med_id").equals(s(p, "media_id")));
                return m("ret", 0, "msg", "");
            case "delCollectByUser":
                t("collects").removeIf(c -> s(c, "user_id").equals(uid));
                return m("ret", 0, "msg", "");
            case "getCollect": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> c : where("collects", "user_id", uid)) {
                    Map<String, Object> r = find("media", "med_id", s(c, "med_id"));
                    if (r != null) list.add(r);
                }
                return paged(mediaList(list, uid), "");
            }
            case "orderAdd": case "shoppingAdd": return orderAdd(p);
            case "getOrders": {
                Set<String> states = new HashSet<>(split(s(p, "state")));
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> o : where("orders", "user_id", uid)) {
                    expire(o);
                    if (states.isEmpty() || states.contains(s(o, "state"))) out.add(0, orderOut(o, "", true));
                }
                return ok(out);
            }
            case "updateOrderState": {
                Map<String, Object> o = find("orders", "id", s(p, "id"));
                if (o == null) return fail("订单不存在");
                o.put("state", s(p, "state"));
                return m("ret", 0, "msg", "");
            }
            case "getOrderItems": {
                Map<String, Object> o = find("orders", "order_no", s(p, "order_no"));
                if (o != null) expire(o);
                return ok(o == null ? new ArrayList<>() : Collections.singletonList(orderOut(o, s(p, "group_name"), false)));
            }
            case "getOrderGroups": {
                Map<String, Object> o = find("orders", "order_no", s(p, "order_no"));
                if (o == null) return fail("订单不存在");
                Map<String, Integer> count = new LinkedHashMap<>();
                for (Map<String, Object> it : subs(o)) count.merge(s(it, "group_name"), 1, Integer::sum);
                List<Object> items = new ArrayList<>();
                for (Map.Entry<String, Integer> e : count.entrySet()) items.add(m("group_name", e.getKey(), "cou", e.getValue()));
                items.add(m("group_name", "全部", "cou", subs(o).size())); // the app reverses the list: "all" comes first
                return ok(items);
            }
            case "updateOrderCompany": {
                Map<String, Object> o = find("orders", "id", s(p, "id"));
                if (o == null) return fail("订单不存在");
                for (String k : new String[]{"company", "ad_title", "comment"}) o.put(k, s(p, k));
                return m("ret", 0, "msg", "");
            }
            case "delOrderItem": {
                Map<String, Object> o = find("orders", "order_no", s(p, "order_no"));
                if (o == null) return fail("订单不存在");
                List<String> ids = split(s(p, "orderItemIds"));
                subs(o).removeIf(it -> ids.contains(s(it, "id")));
                if (subs(o).isEmpty()) t("orders").remove(o);
                else total(o);
                return m("ret", 0, "msg", "");
            }
            case "contractSearch": return ok(where("contracts", "id", s(p, "contract_id")));
            case "contractUpdate": return contractUpdate(p);
            case "toPayFee": return toPayFee(p);
            case "viewPay": {
                Map<String, Object> o = find("orders", "order_no", s(p, "order_no"));
                if (o == null) return fail("订单不存在");
                // Only /__test/setPaid sets paid to "1", and no route here receives word from
                // WeChat Pay. A payment made through the real WeChat app would therefore still
                // read NOTPAY.
                return ok(m("flag", "1".equals(s(o, "paid")) ? "SUCCESS" : "NOTPAY", "order_no", s(o, "order_no")));
            }
            case "getRequire": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> r : where("needs", "cr_publisher", s(p, "cr_publisher"))) out.add(0, r);
                return ok(out);
            }
            case "insertCR": {
                if (s(p, "cr_publisher").isEmpty()) return fail("请先登录");
                Map<String, Object> r = m("cr_id", nextId("needs", "cr_id", 1), "cr_time", now("yyyy-MM-dd HH:mm:ss") + ".0");
                for (String k : NEED) r.put(k, s(p, k));
                t("needs").add(r);
                return m("ret", 0, "msg", "", "data", m("items", m("cr_id", r.get("cr_id"))));
            }
            case "updateCR": {
                Map<String, Object> r = find("needs", "cr_id", s(p, "cr_id"));
                if (r == null) return fail("需求不存在");
                for (String k : NEED) if (p.containsKey(k)) r.put(k, s(p, k));
                return m("ret", 0, "msg", "");
            }
            case "feedback": {
                String content = s(p, "content");
                try {
                    content = URLDecoder.decode(content, "UTF-8"); // the app encodes it once itself
                } catch (Exception ignored) {
                }
                if (content.trim().isEmpty()) return fail("请输入反馈内容");
                t("feedback").add(m("id", nextId("feedback", "id", 1), "phone", s(p, "phone"), "content", content,
                        "time", now("yyyy-MM-dd HH:mm:ss")));
                return m("ret", 0, "msg", "");
            }
            case "insert": {
                Map<String, Object> r = m("med_id", nextId("media", "med_id", 1001));
                for (String k : MEDIA_FIELDS) r.put(k, "");
                r.putAll(m("med_level_nm", "", "contacts_nm", "", "up_date", "", "down_date", ""));
                r.putAll(m("med_state", "0", "hot", "0", "make_fare", "0", "med_no", "M" + r.get("med_id"), "media_price_type", "1",
                        "rebate_range", "[[0,3,1.0][3,6,0.95][6,0,0.9]]", "order_length", "30", "med_collect", "0"));
                setMedia(r, p);
                t("media").add(r);
                return ok(m("med_id", r.get("med_id")));
            }
            case "update": {
                Map<String, Object> r = find("media", "med_id", s(p, "med_id"));
                if (r == null) return fail("媒体不存在");
                setMedia(r, p);
                return ok(m("med_id", r.get("med_id")));
            }
            default:
                return null;
        }
    }

    private Object login(Map<String, String> p) {
        Map<String, Object> u = find("users", "cellphone", s(p, "phone"));
        if (u == null || !s(u, "passwd").equals(s(p, "password")))
            return m("ret", 1, "msg", "用户名或密码错误", "data", m("items", "", "msg", "用户名或密码错误"));
        return ok(u);
    }

    private Object validateCode(Map<String, String> p) {
        String phone = s(p, "phone");
        if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        boolean known = find("users", "cellphone", phone) != null;
        if ("1".equals(s(p, "isRepeat")) && !known) return fail("该手机号未注册");
        if (!"1".equals(s(p, "isRepeat")) && known) return fail("该手机号已注册");
        // No text message goes to the phone. The code is kept only in the codes collection and is
        // handed back in this reply's items, where /__test/code can also read it.
        String code = String.format("%06d", random.nextInt(1000000));
        t("codes").removeIf(c -> s(c, "phone").equals(phone));
        Map<String, Object> c = m("phone", phone, "code", code, "sendTime", now("yyyy-MM-dd HH:mm:ss"), "at", System.currentTimeMillis());
        t("codes").add(c);
        return ok(m("sendTime", c.get("sendTime"), "code", code));
    }

    /** True when code is the last one sent to phone within 10 minutes; it is then used up. */
    private boolean useCode(String phone, String code) {
        Map<String, Object> c = find("codes", "phone", phone);
        if (c == null || !s(c, "code").equals(code) || System.currentTimeMillis() - ((Number) c.get("at")).longValue() > 600000)
            return false;
        t("codes").remove(c);
        return true;
    }

    private Object register(Map<String, String> p) {
        String phone = s(p, "phone");
        if (find("users", "cellphone", phone) != null) return m("ret", 1, "message", "该手机号已注册");
        if (s(p, "password").length() < 6) return m("ret", 1, "message", "密码至少6位");
        if (!useCode(phone, s(p, "validateCode"))) return m("ret", 1, "message", "验证码错误");
        Map<String, Object> u = newUser(phone, s(p, "password"), "1");
        return m("ret", 0, "msg", "", "message", "注册成功", "data", m("items", m("user_id", u.get("user_id"))));
    }

    private Map<String, Object> newUser(String phone, String pwd, String type) {
        Map<String, Object> u = m("user_id", nextId("users", "user_id", 10001), "cellphone", phone, "user_name", phone,
                "passwd", pwd, "user_type", type);
        for (String k : PROFILE) u.putIfAbsent(k, "");
        u.put("privi_apply", "0");
        t("users").add(u);
        return u;
    }

    private Object modifyMobile(Map<String, String> p) {
        Map<String, Object> u = find("users", "user_id", s(p, "user_id"));
        String phone = s(p, "newMobile"), message = "";
        if (u == null) message = "用户不存在";
        else if (!s(u, "passwd").equals(s(p, "pswd"))) message = "密码错误";
        else if (find("users", "cellphone", phone) != null) message = "该手机号已注册";
        else if (!useCode(phone, s(p, "validateCode"))) message = "验证码错误";
        else {
            if (s(u, "user_name").equals(s(u, "cellphone"))) u.put("user_name", phone);
            u.put("cellphone", phone);
        }
        Map<String, Object> items = u == null ? m("user_id", "") : new LinkedHashMap<>(u);
        items.put("result", message.isEmpty() ? "0" : "1");
        items.put("message", message);
        return m("ret", message.isEmpty() ? 0 : 1, "msg", message, "data", m("items", items));
    }

    private Object upload(List<Object[]> parts) {
        if (parts.isEmpty()) return m("ret", 1, "msg", "没有文件", "path", "");
        List<String> paths = new ArrayList<>();
        String day = now("yyyyMMdd");
        for (Object[] part : parts) {
            String name = String.valueOf(part[1]).replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "/upload/" + day + "/" + nextId("uploads", "id", 1) + "_" + name;
            files.put(path, (byte[]) part[2]);
            t("uploads").add(m("id", nextId("uploads", "id", 1), "name", part[0], "path", path, "size", ((byte[]) part[2]).length));
            paths.add(path);
        }
        return m("ret", 0, "msg", "", "path", String.join(",", paths));
    }

    // ---------------------------------------------------------------- media

    private List<Map<String, Object>> dict(String dic) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : where("dicts", "dic", dic)) out.add(m("para_key", r.get("para_key"), "para_value", r.get("para_value"), "sort_no", r.get("sort_no")));
        return out;
    }

    private String dictName(String dic, String value) {
        for (Map<String, Object> r : where("dicts", "dic", dic)) if (s(r, "para_value").equals(value)) return s(r, "para_key");
        return "";
    }

    private List<Map<String, Object>> tree(String dic, String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : where("categories", "dic", dic)) {
            if (!s(c, "up_cat_id").equals(parent)) continue;
            Map<String, Object> n = new LinkedHashMap<>(c);
            List<Map<String, Object>> sub = tree(dic, s(c, "cat_id"));
            if (!sub.isEmpty()) n.put("sub", sub);
            out.add(n);
        }
        return out;
    }

    private String names(String dic, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : split(ids)) {
            for (Map<String, Object> c : where("categories", "dic", dic)) if (s(c, "cat_id").equals(id)) out.add(s(c, "cat_name"));
        }
        return String.join(">", out);
    }

    private boolean collected(String uid, String medId) {
        for (Map<String, Object> c : t("collects")) if (s(c, "user_id").equals(uid) && s(c, "med_id").equals(medId)) return true;
        return false;
    }

    private List<Map<String, Object>> mediaList(List<Map<String, Object>> rows, String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> o = new LinkedHashMap<>(r);
            o.put("med_style_nm", names("media", s(r, "med_style")));
            o.put("module_type_nm", names("med_module", s(r, "module_type")));
            List<String> areas = new ArrayList<>();
            for (String id : split(s(r, "area_attr"))) {
                Map<String, Object> a = find("areas", "area_id", id);
                if (a != null) areas.add(s(a, "area_name"));
            }
            o.put("area_attr_nm", String.join(">", areas));
            o.put("med_state_nm", dictName("med_state", s(r, "med_state")));
            o.put("core_area_nm", dictName("media_coreArea", s(r, "core_area")));
            o.put("isCollection", collected(uid, s(r, "med_id")) ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    /** The last id of a comma list that names a category of that dictionary ("" when none does). */
    private String lastKnown(String dic, String ids) {
        String last = "";
        for (String id : split(ids)) if (!names(dic, id).isEmpty()) last = id;
        return last;
    }

    private List<Map<String, Object>> filterMedia(Map<String, String> p) {
        String area = s(p, "area_attr"), module = lastKnown("med_module", s(p, "module_type")),
                style = lastKnown("media", s(p, "med_style")), key = s(p, "search").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : mediaList(t("media"), "")) {
            if (!area.isEmpty() && !split(s(r, "area_attr")).contains(area)) continue;
            if (!module.isEmpty() && !split(s(r, "module_type")).contains(module)) continue;
            if (!style.isEmpty() && !split(s(r, "med_style")).contains(style)) continue;
            if (!s(p, "med_state").isEmpty() && !s(p, "med_state").equals(s(r, "med_state"))) continue;
            if ("0".equals(s(p, "hotsale")) && !"1".equals(s(r, "hot"))) continue;
            if (!s(p, "publisher").isEmpty() && !s(p, "publisher").equals(s(r, "publisher"))) continue;
            if (!key.isEmpty() && !(s(r, "med_name") + s(r, "location") + s(r, "med_style_nm") + s(r, "module_type_nm")).contains(key)) continue;
            if (!s(p, "latitude").isEmpty() && (s(r, "latitude").isEmpty()
                    || Math.abs(d(s(r, "latitude")) - d(s(p, "latitude"))) > 1e-6 || Math.abs(d(s(r, "longitude")) - d(s(p, "longitude"))) > 1e-6)) continue;
            out.add(find("media", "med_id", s(r, "med_id")));
        }
        return out;
    }

    private void setMedia(Map<String, Object> r, Map<String, String> p) {
        for (String k : MEDIA_FIELDS) {
            String v = s(p, k);
            if (!v.isEmpty() && !v.equals(",")) r.put(k, v); // empty means "keep" (the revise screen sends unset fields empty)
        }
        if (!s(p, "contacts").isEmpty()) r.put("contacts_nm", s(p, "contacts"));
    }

    // ---------------------------------------------------------------- orders

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> subs(Map<String, Object> o) {
        Object sub = o.get("sub");
        if (!(sub instanceof List)) o.put("sub", sub = new ArrayList<>());
        return (List<Map<String, Object>>) sub;
    }

    /** An unpaid order whose payment window (pay_lenth hours) has passed becomes 6 (支付超期). */
    private static void expire(Map<String, Object> o) {
        Date t = date(s(o, "order_time"), "yyyy-MM-dd HH:mm:ss");
        if ("1".equals(s(o, "state")) && t != null && System.currentTimeMillis() - t.getTime() > d(s(o, "pay_lenth")) * 3600000)
            o.put("state", "6");
    }

    private static void total(Map<String, Object> o) {
        double media = 0, make = 0, priv = 0, first = 0, amount = 0;
        for (Map<String, Object> it : subs(o)) {
            media += d(s(it, "amount"));
            make += d(s(it, "make_fee"));
            priv += d(s(it, "privilege"));
            first += d(s(it, "first_fee"));
            amount += d(s(it, "total"));
        }
        o.putAll(m("media_fee", f3(media), "make_fee", f3(make), "privilege", f3(priv), "first_fee", f3(first),
                "amount", f3(amount), "order_item_num", String.valueOf(subs(o).size())));
    }

    /** firstPicture: the order list's items carry one picture (the first of the media's list), as its rows show one. */
    private Map<String, Object> orderOut(Map<String, Object> o, String group, boolean firstPicture) {
        Map<String, Object> out = new LinkedHashMap<>(o);
        List<Map<String, Object>> sub = new ArrayList<>();
        for (Map<String, Object> it : subs(o)) {
            if (!group.isEmpty() && !group.equals(s(it, "group_name"))) continue;
            Map<String, Object> item = new LinkedHashMap<>(it);
            if (firstPicture) item.put("now_pic", s(it, "now_pic").split(",")[0]);
            sub.add(item);
        }
        out.put("sub", sub);
        out.put("curr_time", now("yyyy-MM-dd HH:mm:ss"));
        return out;
    }

    /** Items of unpaid, paid and running orders hold their media for their dates. */
    private List<Map<String, Object>> bookings(String medId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : t("orders")) {
            expire(o);
            if (!Arrays.asList("1", "2", "3", "4").contains(s(o, "state"))) continue;
            for (Map<String, Object> it : subs(o)) if (s(it, "media_id").equals(medId)) out.add(it);
        }
        return out;
    }

    private Map<String, Object> openOrder(String uid, String type) {
        for (Map<String, Object> o : where("orders", "user_id", uid)) {
            expire(o);
            if ("1".equals(s(o, "state")) && type.equals(s(o, "order_type"))) return o;
        }
        return null;
    }

    private Object mediaOrderInfo(Map<String, String> p) {
        Map<String, Object> r = find("media", "med_id", s(p, "media_id"));
        if (r == null) return fail("媒体不存在");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        Date last = c.getTime();
        for (Map<String, Object> it : bookings(s(r, "med_id"))) {
            Date down = date(s(it, "down_time"), "yyyy-MM-dd");
            if (down != null && !down.before(last)) {
                c.setTime(down);
                c.add(Calendar.DAY_OF_MONTH, 1);
                last = c.getTime();
            }
        }
        String orderNo = s(openOrder(s(p, "user_id"), "1"), "order_no"), appointNo = s(openOrder(s(p, "user_id"), "2"), "order_no");
        return ok(m("orderNo", orderNo, "appointNo", appointNo,
                "atCurrOrder", !orderNo.isEmpty() ? "1" : !appointNo.isEmpty() ? "2" : "",
                "last_date", new SimpleDateFormat("yyyy-MM-dd").format(last),
                "order_length", s(r, "order_length").isEmpty() ? 30 : (int) d(s(r, "order_length")),
                "media_price", m("media_price_type", s(r, "media_price_type").isEmpty() ? "1" : s(r, "media_price_type"),
                        "rebate_range", s(r, "rebate_range"))));
    }

    private Object orderAdd(Map<String, String> p) {
        String uid = s(p, "user_id");
        if (find("users", "user_id", uid) == null) return fail("请先登录");
        Map<String, Object> r = find("media", "med_id", s(p, "media_id"));
        if (r == null) return fail("媒体不存在");
        Date up = date(s(p, "up_time"), "yyyy-MM-dd"), down = date(s(p, "down_time"), "yyyy-MM-dd");
        if (up == null || down == null || down.before(up)) return fail("请选择正确的投放日期");
        for (Map<String, Object> it : bookings(s(r, "med_id"))) {
            Date u2 = date(s(it, "up_time"), "yyyy-MM-dd"), d2 = date(s(it, "down_time"), "yyyy-MM-dd");
            if (u2 != null && d2 != null && !up.after(d2) && !down.before(u2)) return fail("该时段已被预订");
        }
        String type = "2".equals(s(p, "order_type")) ? "2" : "1";
        Map<String, Object> o = openOrder(uid, type);
        if (o == null) {
            String id = nextId("orders", "id", 1);
            o = m("id", id, "order_no", now("yyyyMMddHHmmss") + String.format("%03d", Integer.parseInt(id) % 1000),
                    "user_id", uid, "order_type", type, "state", "1", "order_time", now("yyyy-MM-dd HH:mm:ss"),
                    "pay_lenth", "72", "paid", "0", "contract_id", "", "company", "", "ad_title", "", "comment", "");
            t("orders").add(o);
        }
        long itemId = 0;
        for (Map<String, Object> x : t("orders")) for (Map<String, Object> it : subs(x)) itemId = Math.max(itemId, (long) d(s(it, "id")));
        String group = s(p, "group_name").isEmpty() ? s(r, "med_name") : s(p, "group_name");
        subs(o).add(m("id", String.valueOf(itemId + 1), "media_id", s(r, "med_id"), "med_name", s(r, "med_name"),
                "now_pic", s(r, "now_pic"), "med_no", s(r, "med_no"), "up_time", s(p, "up_time"), "down_time", s(p, "down_time"),
                "amount", f3(d(s(p, "media_fee"))), "make_fee", f3(d(s(p, "make_fee"))), "privilege", f3(d(s(p, "privilege"))),
                "first_fee", f3(d(s(p, "first_fee"))), "total", f3(d(s(p, "amount"))), "group_name", group));
        total(o);
        return ok(m("order_type", type, "order_no", s(o, "order_no")));
    }

    private Object contractUpdate(Map<String, String> p) {
        Map<String, Object> o = find("orders", "order_no", s(p, "order_no"));
        if (o == null) return fail("订单不存在");
        if (s(p, "sign").isEmpty()) return fail("请先签名");
        Map<String, Object> c = find("contracts", "id", s(p, "id"));
        if (c == null) {
            c = m("id", nextId("contracts", "id", 9001));
            t("contracts").add(c);
        }
        for (String k : new String[]{"order_no", "company", "ad_title", "lock_period", "pay_fee", "sign", "first_time", "sec_time", "state"})
            c.put(k, s(p, k));
        o.put("contract_id", c.get("id"));
        o.put("company", s(p, "company"));
        o.put("ad_title", s(p, "ad_title"));
        return ok(m("contract_id", c.get("id"), "order_no", s(o, "order_no")));
    }

    private Object toPayFee(Map<String, String> p) {
        Map<String, Object> o = find("orders", "order_no", s(p, "order_no"));
        if (o == null) return fail("订单不存在");
        expire(o);
        if (!"1".equals(s(o, "state"))) return fail("订单不是待付款状态");
        // These values are built here rather than obtained from WeChat Pay's order service. The
        // prepay id is "wx" plus the time and the order id, and the sign is an MD5 over the sorted
        // fields with a fixed local key. The real WeChat app would not accept them, but the
        // WXAPIFactory replacement never checks them.
        Map<String, Object> pay = m("appid", "YOUR_WX_APP_ID", "partnerid", "backend-partner",
                "prepayid", "wx" + now("yyyyMMddHHmmss") + s(o, "id"), "package", "Sign=WXPay",
                "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (String k : new TreeSet<>(pay.keySet())) text.append(k).append('=').append(pay.get(k)).append('&');
        pay.put("sign", md5(text.append("key=backend").toString()));
        pay.put("order_no", s(o, "order_no"));
        pay.put("total_fee", String.valueOf(Math.round(d(s(o, "first_fee")) * 100)));
        o.put("prepay_id", pay.get("prepayid"));
        return ok(pay);
    }

    private static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- test-only routes

    private Object test(String name, Map<String, String> p) {
        switch (name) {
            case "reset":
                load();
                return m("ret", 0);
            case "state":
                return t(s(p, "what"));
            case "code":
                return m("code", s(find("codes", "phone", s(p, "phone")), "code"));
            case "setPaid": {
                Map<String, Object> o = find("orders", "order_no", s(p, "order"));
                if (o == null) o = find("orders", "id", s(p, "order"));
                if (o == null) return fail("no such order");
                o.put("paid", "1");
                o.put("state", "2");
                o.put("pay_time", now("yyyy-MM-dd HH:mm:ss"));
                return o;
            }
            case "set": {
                List<Map<String, Object>> rows = p.containsKey("where") ? where(s(p, "what"), s(p, "where"), s(p, "is")) : t(s(p, "what"));
                for (Map<String, Object> r : rows)
                    for (Map.Entry<String, String> e : p.entrySet())
                        if (!Arrays.asList("what", "where", "is").contains(e.getKey()))
                            r.put(e.getKey(), r.get(e.getKey()) instanceof Number ? (Object) Long.valueOf(e.getValue()) : e.getValue());
                return rows;
            }
            default:
                return fail("unknown test route " + name);
        }
    }

    // ---------------------------------------------------------------- generated files

    /** A solid-colour RGB PNG. */
    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
                dz.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.write(t);
        out.write(data);
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** The smallest valid zip: a package file with no entries. */
    private static byte[] emptyZip() {
        byte[] z = new byte[22];
        z[0] = 0x50;
        z[1] = 0x4b;
        z[2] = 5;
        z[3] = 6;
        return z;
    }
}
