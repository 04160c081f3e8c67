// Stand-in for the shop's backend (index.php/shop/topapi?method=NAME), which cannot be had: in-memory records seeded from seed.json.
package com.valmemex.shopperassistant.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small HTTP server answering the app's API with the envelope {"errorcode","msg","data"} that
 * HttpResult reads. Each method is a handler over collections of JSON records (seed.json); lists
 * filter by the shop, status, keyword, category and page the request carries, and writes change
 * the records so the screens that read them see the change. SMS codes go to System.out.
 * Start with {@link #start(int)}; {@link #received(String)} tells what a method was sent.
 */
public class BackendServer {

    public static final String DEMO_MOBILE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    public static final String DEMO_TOKEN = "standin-token-13800000000";
    public static final int ACTIVE_SHOP_ID = 1;
    public static final int LOGGED_OUT = 2000102;
    /** Upload keys shared with {@link QiniuServer}. */
    public static final String QINIU_AK = "standin-ak";
    public static final String QINIU_SK = "standin-sk";
    public static final String QINIU_BUCKET = "shop-images";

    private static final String PREFIX = "/index.php/shop/topapi";
    private static final Set<String> PUBLIC = new HashSet<>(java.util.Arrays.asList("app.checkVersion",
            "account.sendSms", "account.validSms", "user.login", "user.login.sms", "account.setPassword",
            "account.forgetPassword", "trade.getYspArea"));

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedMobiles = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private String lastSmsCode;
    private int orderSeq;

    interface Handler {
        JsonElement handle(Req r);
    }

    /** An error answer. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: all parameters (query, form, top level of a JSON body) as strings. */
    class Req {
        final String method;
        final Map<String, String> p;
        final JsonObject json;
        JsonObject account;

        Req(String method, Map<String, String> p, JsonObject json) {
            this.method = method;
            this.p = p;
            this.json = json;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        String get(String k, String def) {
            String v = get(k);
            return v == null ? def : v;
        }

        String need(String k) {
            String v = get(k);
            if (v == null) throw new Fail(1, "缺少参数: " + k);
            return v;
        }

        int shopId() {
            String s = get("shop_id");
            return s != null ? Integer.parseInt(s) : ACTIVE_SHOP_ID;
        }

        int sellerId() {
            return account == null ? 0 : account.get("seller_id").getAsInt();
        }
    }

    private BackendServer(int port, JsonObject seed) throws IOException {
        this.db = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        }));
        register();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with a fresh copy of the seed records. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port, loadSeed());
            s.http.start();
            System.out.println("[backend-standin] listening on 127.0.0.1:" + s.port());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app saves as its server (NetworkEnvironment url). */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Puts the seed records back and forgets received requests and SMS codes, keeping the port
     * (the app computes its base URL once per class loader, so a test class may keep one server).
     */
    public synchronized void reset() {
        try {
            JsonObject seed = loadSeed();
            for (String k : new ArrayList<>(db.keySet())) db.remove(k);
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) db.add(e.getKey(), e.getValue());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (received) {
            received.clear();
        }
        smsCodes.clear();
        verifiedMobiles.clear();
        lastSmsCode = null;
    }

    /** The parameters of every request a method received, oldest first. */
    public List<Map<String, String>> received(String method) {
        synchronized (received) {
            List<Map<String, String>> l = received.get(method);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    /** The parameters of the method's last request, or null. */
    public Map<String, String> lastRequest(String method) {
        List<Map<String, String>> l = received(method);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** All method names received, in order of first arrival. */
    public List<String> receivedMethods() {
        synchronized (received) {
            return new ArrayList<>(received.keySet());
        }
    }

    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The live records of a collection (of seed.json), for a test to read or arrange. */
    public synchronized JsonArray records(String collection) {
        return table(collection);
    }

    /** A live object of seed.json (app, settings), for a test to read or arrange. */
    public synchronized JsonObject object(String name) {
        return obj(name);
    }

    /** Makes every later request carrying this token answer "logged out" (2000102). */
    public synchronized void expireToken(String token) {
        for (JsonElement a : table("accounts")) {
            JsonObject o = a.getAsJsonObject();
            if (token.equals(str(o, "accessToken"))) o.addProperty("accessToken", "expired-" + token);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("[backend-standin] demo account " + DEMO_MOBILE + " / " + DEMO_PASSWORD);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------- seed

    static JsonObject loadSeed() throws IOException {
        String path = System.getProperty("standin.seed");
        InputStream in = null;
        if (path != null) {
            in = Files.newInputStream(new File(path).toPath());
        } else {
            in = BackendServer.class.getResourceAsStream("seed.json");
            if (in == null) {
                for (String p : new String[]{"stubs/server/com/valmemex/shopperassistant/standin/seed.json",
                        "../stubs/server/com/valmemex/shopperassistant/standin/seed.json"}) {
                    if (new File(p).exists()) {
                        in = Files.newInputStream(new File(p).toPath());
                        break;
                    }
                }
            }
        }
        if (in == null) throw new IOException("seed.json not found (set -Dstandin.seed=<file>)");
        try (InputStream s = in) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = s.read(buf)) > 0) bo.write(buf, 0, n);
            return new JsonParser().parse(new String(bo.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                byte[] b = "not found".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, b.length);
                ex.getResponseBody().write(b);
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = QiniuServer.readAll(ex.getRequestBody());
            JsonObject json = null;
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            if (body.length > 0) {
                if (ct != null && ct.contains("json") || text.trim().startsWith("{")) {
                    try {
                        JsonElement e = new JsonParser().parse(text);
                        if (e.isJsonObject()) {
                            json = e.getAsJsonObject();
                            for (Map.Entry<String, JsonElement> en : json.entrySet()) {
                                JsonElement v = en.getValue();
                                p.put(en.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                            }
                        }
                    } catch (RuntimeException ignored) {
                        // not JSON: fall through to form parsing
                    }
                }
                if (json == null) parseForm(text, p);
            }
            String token = ex.getRequestHeaders().getFirst("accessToken");
            if (token != null && !p.containsKey("accessToken")) p.put("accessToken", token);
            String method = p.remove("method");
            if (method == null) method = "";
            synchronized (received) {
                received.computeIfAbsent(method, k -> new ArrayList<>()).add(Collections.unmodifiableMap(new LinkedHashMap<>(p)));
            }
            System.out.println("[backend-standin] " + ex.getRequestMethod() + " " + method + " " + p);
            JsonObject out = new JsonObject();
            try {
                JsonElement data = dispatch(method, p, json);
                out.addProperty("errorcode", 0);
                out.addProperty("msg", "");
                out.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (Fail f) {
                out.addProperty("errorcode", f.code);
                out.addProperty("msg", f.getMessage());
                out.add("data", JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out.addProperty("errorcode", 1);
                out.addProperty("msg", "参数错误: " + e);
                out.add("data", JsonNull.INSTANCE);
            }
            byte[] b = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    private synchronized JsonElement dispatch(String method, Map<String, String> p, JsonObject json) {
        Handler h = handlers.get(method);
        if (h == null) throw new Fail(1, "unknown method: " + method);
        Req r = new Req(method, p, json);
        if (!PUBLIC.contains(method)) {
            String token = r.get("accessToken");
            r.account = token == null ? null : find(table("accounts"), "accessToken", token);
            if (r.account == null) throw new Fail(LOGGED_OUT, "登录失效，请重新登录");
        }
        JsonElement out = h.handle(r);
        return out == null ? null : out.deepCopy();
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------------------------- records

    JsonArray table(String name) {
        JsonElement e = db.get(name);
        if (e == null) {
            e = new JsonArray();
            db.add(name, e);
        }
        return e.getAsJsonArray();
    }

    JsonObject obj(String name) {
        JsonElement e = db.get(name);
        if (e == null) {
            e = new JsonObject();
            db.add(name, e);
        }
        return e.getAsJsonObject();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null || s.isEmpty()) return 0;
        return (int) Double.parseDouble(s);
    }

    static JsonObject find(JsonArray t, String field, String value) {
        for (JsonElement e : t) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, field))) return o;
        }
        return null;
    }

    JsonObject must(String table, String field, String value) {
        JsonObject o = find(table(table), field, value);
        if (o == null) throw new Fail(1, "记录不存在: " + field + "=" + value);
        return o;
    }

    int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, num(e.getAsJsonObject(), field));
        return max + 1;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    /** Copies the listed request params onto the record; a number-looking seed field stays a number. */
    static void copy(Req r, JsonObject rec, String... keys) {
        for (String k : keys) {
            String v = r.get(k);
            if (v == null) continue;
            JsonElement old = rec.get(k);
            boolean number = old != null ? old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() : k.endsWith("_id") || k.equals("nospec");
            if (number && v.matches("-?\\d+(\\.\\d+)?")) {
                rec.addProperty(k, v.contains(".") ? (Number) Double.parseDouble(v) : (Number) Long.parseLong(v));
            } else {
                rec.addProperty(k, v);
            }
        }
    }

    /**
     * Filters a collection by the request. Each spec is "param" (equal field), "param>field"
     * (equal other field) or "param~f1|f2" (the value is contained in any of the fields);
     * empty values and "all" filter nothing. Records without a shop_id are not filtered by shop.
     */
    List<JsonObject> filter(Req r, String table, String... specs) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            for (String spec : specs) {
                boolean like = spec.contains("~");
                String[] kv = spec.split(like ? "~" : ">");
                String v = r.get(kv[0]);
                if (v == null || v.equalsIgnoreCase("all")) continue;
                String[] fields = (kv.length > 1 ? kv[1] : kv[0]).split("\\|");
                boolean ok = false;
                for (String f : fields) {
                    if (!o.has(f)) {
                        if (f.equals("shop_id")) ok = true;
                        continue;
                    }
                    String fv = str(o, f);
                    if (like ? fv != null && (fv.contains(v) || skuMatch(o, v)) : v.equals(fv)) ok = true;
                    // a top-level category also takes the goods of its sub-categories
                    if (!like && f.equals("cat_id") && !ok) {
                        JsonObject c = findCategory(table("categories"), fv);
                        if (c != null && v.equals(str(c, "parent_id"))) ok = true;
                    }
                }
                if (!ok) continue next;
            }
            out.add(o);
        }
        return out;
    }

    private static boolean skuMatch(JsonObject o, String v) {
        JsonElement sku = o.get("sku");
        if (sku == null || !sku.isJsonArray()) return false;
        for (JsonElement s : sku.getAsJsonArray()) if (v.equals(str(s.getAsJsonObject(), "bn"))) return true;
        return false;
    }

    /** One page of the list: page / page_no / pages_no / curr and page_size / pagesize / size. */
    static JsonArray page(Req r, List<JsonObject> all) {
        String ps = r.get("page_size", r.get("pagesize", r.get("size")));
        String pn = r.get("page", r.get("page_no", r.get("pages_no", r.get("curr"))));
        int size = ps == null ? all.size() : Math.max(1, Integer.parseInt(ps));
        int page = pn == null ? 1 : Math.max(1, Integer.parseInt(pn));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) a.add(all.get(i));
        return a;
    }

    /** {key: page, total: n}: the common list answer. */
    static JsonObject listAnswer(Req r, String key, List<JsonObject> all) {
        JsonObject o = new JsonObject();
        o.add(key, page(r, all));
        o.addProperty("total", all.size());
        o.addProperty("count", all.size());
        return o;
    }

    void on(String method, Handler h) {
        handlers.put(method, h);
    }

    /** A list method over a table, with filter specs. */
    void list(String method, String table, String key, String... specs) {
        on(method, r -> listAnswer(r, key, filter(r, table, specs)));
    }

    /** A detail method: the record whose field equals the param. */
    void get(String method, String table, String param, String field) {
        on(method, r -> must(table, field, r.need(param)));
    }

    /** A delete method: ids in the param, comma separated. */
    void delete(String method, String table, String param, String field) {
        on(method, r -> {
            for (String id : r.need(param).split(",")) table(table).remove(must(table, field, id.trim()));
            return null;
        });
    }

    /** A status change: ids in the param; field gets the value. */
    void setField(String method, String table, String param, String idField, String field, String value) {
        on(method, r -> {
            for (String id : r.need(param).split(",")) must(table, idField, id.trim()).addProperty(field, value);
            return null;
        });
    }

    static void require(Req r, String... keys) {
        for (String k : keys) r.need(k);
    }

    // ---------------------------------------------------------------------------------- helpers

    private String smsCodeFor(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        lastSmsCode = code;
        System.out.println("[backend-standin] SMS to " + mobile + ": verification code " + code);
        return code;
    }

    private void checkSms(String mobile, String code) {
        String expected = smsCodes.get(mobile);
        if (expected == null || !expected.equals(code)) throw new Fail(1, "验证码错误");
        smsCodes.remove(mobile);
    }

    private JsonObject loginBean(JsonObject account) {
        return of("accessToken", str(account, "accessToken"), "name", str(account, "name"), "sex", str(account, "sex"),
                "seller_id", num(account, "seller_id"), "email", str(account, "email"), "mobile", str(account, "mobile"),
                "login_account", str(account, "login_account"), "avatar", str(account, "avatar"));
    }

    private JsonObject account(String mobile) {
        for (JsonElement e : table("accounts")) {
            JsonObject o = e.getAsJsonObject();
            if (mobile.equals(str(o, "mobile")) || mobile.equals(str(o, "login_account"))) return o;
        }
        return null;
    }

    private JsonObject shop(int shopId) {
        return must("shops", "shop_id", "" + shopId);
    }

    /** A PNG data URL of a QR code (zxing's encoder) holding the given text. */
    static String pngDataUrl(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 168, 168);
            BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++)
                for (int x = 0; x < matrix.getWidth(); x++)
                    img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            return "data:image/png;base64," + Base64.getEncoder().encodeToString(bo.toByteArray());
        } catch (IOException | WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Qiniu-form upload token: AK:base64url(HmacSHA1(SK, policy)):base64url(policy). */
    public static String uploadToken(String bucket, long deadline) {
        try {
            String policy = "{\"scope\":\"" + bucket + "\",\"deadline\":" + deadline + "}";
            String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            return QINIU_AK + ":" + QiniuServer.sign(encoded) + ":" + encoded;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject commodityOf(String itemId) {
        return must("items", "item_id", itemId);
    }

    /** Reads goods lines from any array in a JSON request part: item_id/sku_id/count(num)/price. */
    private static List<JsonObject> lines(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonPrimitive()) {
            try {
                e = new JsonParser().parse(e.getAsString());
            } catch (RuntimeException x) {
                return out;
            }
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.addAll(lines(x));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("item_id") || o.has("code") || o.has("number")) out.add(o);
            else for (Map.Entry<String, JsonElement> en : o.entrySet()) out.addAll(lines(en.getValue()));
        }
        return out;
    }

    private JsonObject sku(JsonObject item, String skuId) {
        JsonElement skus = item.get("sku");
        if (skus == null || !skus.isJsonArray()) return null;
        for (JsonElement s : skus.getAsJsonArray()) {
            JsonObject o = s.getAsJsonObject();
            if (skuId == null || skuId.equals(str(o, "sku_id"))) return o;
        }
        return null;
    }

    private void recountGroups() {
        for (JsonElement g : table("groups")) {
            JsonObject go = g.getAsJsonObject();
            int n = 0;
            for (JsonElement c : table("customers"))
                if (str(go, "group_id").equals(str(c.getAsJsonObject(), "group_id"))) n++;
            go.addProperty("num", n);
        }
    }

    private JsonArray groupsOf(int shopId) {
        recountGroups();
        JsonArray a = new JsonArray();
        for (JsonElement g : table("groups")) if (num(g.getAsJsonObject(), "shop_id") == shopId) a.add(g);
        return a;
    }

    /** The shop's default member group (is_default), which takes members without another group. */
    private int defaultGroupId(int shopId) {
        for (JsonElement g : groupsOf(shopId)) if (num(g.getAsJsonObject(), "is_default") == 1) return num(g.getAsJsonObject(), "group_id");
        return 0;
    }

    private String orderNo(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%03d", ++orderSeq % 1000);
    }

    // ---------------------------------------------------------------------------------- methods

    private void register() {
        registerAccount();
        registerShop();
        registerMessages();
        registerCommodities();
        registerCloud();
        registerCustomers();
        registerOrders();
        registerCenter();
    }

    /** app.*, account.*, user.login*: version check, SMS codes, login, register, passwords. */
    private void registerAccount() {
        on("app.checkVersion", r -> {
            JsonObject v = obj("app");
            int code = Integer.parseInt(r.get("versionCode", "0"));
            boolean newer = num(v, "versionCode") > code;
            return of("versionName", str(v, "versionName"), "desc", str(v, "desc"),
                    "downloadUrl", newer ? str(v, "downloadUrl") : "",
                    "isIsMandatoryUpdateRequired", newer ? num(v, "isIsMandatoryUpdateRequired") : 0);
        });
        on("account.sendSms", r -> {
            String mobile = r.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail(1, "手机号格式错误");
            boolean exists = account(mobile) != null;
            if ("register".equals(r.get("get_type")) && exists) throw new Fail(1, "该手机号已注册");
            smsCodeFor(mobile);
            return null;
        });
        on("account.validSms", r -> {
            String mobile = r.need("mobile");
            checkSms(mobile, r.need("vcode"));
            verifiedMobiles.add(mobile);
            return null;
        });
        on("user.login", r -> {
            JsonObject a = account(r.need("account"));
            if (a == null || !r.need("password").equals(str(a, "password"))) throw new Fail(1, "账号或密码错误");
            return loginBean(a);
        });
        on("user.login.sms", r -> {
            String mobile = r.need("mobile");
            checkSms(mobile, r.need("vcode"));
            JsonObject a = account(mobile);
            if (a == null) throw new Fail(1, "该手机号未注册");
            return loginBean(a);
        });
        on("account.setPassword", r -> {
            String mobile = r.need("mobile");
            String password = r.need("login_password");
            if (!verifiedMobiles.contains(mobile)) throw new Fail(1, "请先验证手机号");
            JsonObject a = account(mobile);
            if (a == null) {
                int id = Math.max(nextId("accounts", "seller_id"), nextId("clerks", "seller_id"));
                a = of("seller_id", id, "login_account", mobile, "mobile", mobile, "name", mobile, "sex", "0",
                        "email", "", "avatar", "", "accessToken", "standin-token-" + mobile);
                table("accounts").add(a);
            }
            a.addProperty("password", password);
            verifiedMobiles.remove(mobile);
            return loginBean(a);
        });
        on("account.forgetPassword", r -> {
            String mobile = r.need("mobile");
            String password = r.need("password");
            JsonObject a = account(mobile);
            if (a == null) throw new Fail(1, "该手机号未注册");
            if (!verifiedMobiles.remove(mobile)) throw new Fail(1, "请先验证手机号");
            a.addProperty("password", password);
            return null;
        });
        on("account.resetPassword", r -> {
            if (!r.need("login_password_old").equals(str(r.account, "password"))) throw new Fail(1, "原密码错误");
            r.account.addProperty("password", r.need("login_password"));
            return null;
        });
        on("account.editPersonal.data", r -> {
            String field = r.need("field");
            String value = r.need("value");
            switch (field) {
                case "name":
                case "sex":
                    r.account.addProperty(field, value);
                    break;
                case "seller_logo":
                    r.account.addProperty("avatar", value);
                    break;
                default:
                    throw new Fail(1, "不能修改的字段: " + field);
            }
            for (JsonElement c : table("clerks"))
                if (num(c.getAsJsonObject(), "seller_id") == r.sellerId()) c.getAsJsonObject().addProperty(field, value);
            return null;
        });
        on("trade.getYspArea", r -> table("regions"));
        on("item.getUploadToken", r -> of("token", uploadToken(QINIU_BUCKET, now() + 3600)));
    }

    /** shop.*: shop list and application, home figures, shop info, QR codes, collection codes. */
    private void registerShop() {
        on("shop.getShopList", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : table("shops")) {
                JsonObject s = e.getAsJsonObject();
                if (num(s, "seller_id") == r.sellerId()) {
                    a.add(of("shop_id", num(s, "shop_id"), "shop_name", str(s, "shop_name"), "shop_logo", str(s, "shop_logo"),
                            "shop_status", str(s, "shop_status"), "seller_type", num(s, "seller_type"),
                            "workground", str(s, "workground"), "enterapply_id", s.get("enterapply_id"),
                            "fail_reason", str(s, "fail_reason")));
                }
            }
            return of("shop_list", a);
        });
        on("shop.index", r -> {
            JsonObject s = shop(r.shopId());
            JsonObject idx = s.getAsJsonObject("index").deepCopy();
            boolean unread = false;
            for (JsonElement m : table("messages")) {
                JsonObject mo = m.getAsJsonObject();
                if (num(mo, "shop_id") == r.shopId() && "UNREAD".equals(str(mo, "message_status"))) unread = true;
            }
            idx.add("main_menu", obj("settings").get("main_menu"));
            idx.addProperty("unread_message", unread);
            return idx;
        });
        on("shop.basicInfo", r -> {
            JsonObject s = shop(r.shopId());
            JsonObject o = new JsonObject();
            for (String k : new String[]{"area_code", "city_code", "license_img", "mobile", "province_code", "scope_cat_id",
                    "share_url", "shop_addr", "shop_area", "shop_descript", "shop_id", "shop_logo", "shop_name", "shopuser_name", "status"})
                o.add(k, s.has(k) ? s.get(k) : JsonNull.INSTANCE);
            return o;
        });
        on("shop.shopInfo", handlers.get("shop.basicInfo"));
        on("shop.editInfo", r -> {
            JsonObject s = shop(r.shopId());
            JsonObject change = r.json == null ? null : r.json.getAsJsonObject("change_content");
            if (change == null || change.size() == 0) throw new Fail(1, "缺少参数: change_content");
            for (Map.Entry<String, JsonElement> en : change.entrySet())
                if (!en.getValue().isJsonNull()) s.add(en.getKey(), en.getValue());
            return null;
        });
        on("shop.descript", r -> {
            shop(r.shopId()).addProperty("shop_descript", r.need("shop_descript"));
            return null;
        });
        on("shop.qrcode", r -> of("qrcode", pngDataUrl("shop" + r.shopId() + "-" + r.sellerId())));
        on("shop.get.collectImg", r -> {
            JsonObject s = shop(r.shopId());
            return of("alipay", str(s, "alipay"), "wechat", str(s, "wechat"));
        });
        on("shop.upload.collectImg", r -> {
            String type = r.need("pay_type");
            String url = r.need("image_url");
            if (!type.equals("alipay") && !type.equals("wechat")) throw new Fail(1, "pay_type 只能是 alipay 或 wechat");
            shop(r.shopId()).addProperty(type, url);
            return null;
        });
        on("shop.shopreg", r -> {
            require(r, "shop_name", "mobile", "shop_cat", "shop_area", "shop_addr", "province_code", "city_code", "area_code", "business_license");
            int applyId = nextId("applies", "enterapply_id");
            JsonObject apply = of("enterapply_id", applyId, "seller_id", r.sellerId(), "add_time", now(), "status", "CHECKING",
                    "reason", "", "refuse_time", 0, "agree_time", 0, "license_img", r.get("business_license"));
            copy(r, apply, "shop_name", "mobile", "shop_cat", "shop_area", "shop_addr", "province_code", "city_code", "area_code");
            table("applies").add(apply);
            int shopId = nextId("shops", "shop_id");
            JsonObject s = of("shop_id", shopId, "seller_id", r.sellerId(), "seller_type", 0, "workground", "",
                    "shop_status", "CHECKING", "enterapply_id", applyId, "fail_reason", "", "shop_logo", "",
                    "license_img", r.get("business_license"));
            copy(r, s, "shop_name", "mobile", "shop_area", "shop_addr", "province_code", "city_code", "area_code");
            table("shops").add(s);
            return null;
        });
        on("shop.get.enterapply", r -> must("applies", "enterapply_id", r.need("enterapply_id")));
        on("shop.edit.enterapply", r -> {
            JsonObject apply = must("applies", "enterapply_id", r.need("enterapply_id"));
            copy(r, apply, "shop_name", "mobile", "shop_cat", "shop_area", "shop_addr", "province_code", "city_code", "area_code");
            if (r.get("business_license") != null) apply.addProperty("license_img", r.get("business_license"));
            apply.addProperty("status", "CHECKING");
            apply.addProperty("reason", "");
            JsonObject s = find(table("shops"), "enterapply_id", str(apply, "enterapply_id"));
            if (s != null) {
                copy(r, s, "shop_name", "mobile", "shop_area", "shop_addr", "province_code", "city_code", "area_code");
                s.addProperty("shop_status", "CHECKING");
                s.addProperty("fail_reason", "");
            }
            return null;
        });
        on("shop.feedback", r -> {
            require(r, "question");
            JsonObject f = of("id", nextId("feedback", "id"), "seller_id", r.sellerId(), "created_time", now());
            copy(r, f, "question", "name", "tel", "email", "list_image", "shop_id");
            table("feedback").add(f);
            return null;
        });
    }

    /** message.*: unread counts, lists by type and status, detail, mark read, delete. */
    private void registerMessages() {
        on("message.index", r -> {
            JsonObject o = of("LOGISTICS", 0, "ORDER", 0, "STORAGE", 0, "SYSITEM", 0);
            for (JsonElement m : table("messages")) {
                JsonObject mo = m.getAsJsonObject();
                String type = str(mo, "message_type");
                if (num(mo, "shop_id") == r.shopId() && "UNREAD".equals(str(mo, "message_status")) && o.has(type))
                    o.addProperty(type, o.get(type).getAsInt() + 1);
            }
            return o;
        });
        list("message.getList", "messages", "message_list", "shop_id", "status>message_status", "message_type");
        get("message.getMessageDetail", "messages", "message_id", "message_id");
        setField("message.markAsRead", "messages", "message_id", "message_id", "message_status", "READ");
        delete("message.delMsg", "messages", "message_id", "message_id");
    }

    /** item.*, category.*: commodities on / off shelf, add and edit, shelve, delete, categories, specs. */
    private void registerCommodities() {
        list("item.list", "items", "list", "shop_id", "approve_status", "cat_id", "search_keywords~title|bn", "bn~bn");
        on("item.list", sorted(handlers.get("item.list")));
        // the shop's storefront goods (what a counter order picks from): on-shelf ones unless asked otherwise
        on("category.shop.show", r -> {
            if (r.get("approve_status") == null) r.p.put("approve_status", "onsale");
            List<JsonObject> l = filter(r, "items", "shop_id", "cat_id", "search_keywords~title|bn", "bn~bn", "approve_status");
            // the order screens read an item's sales as allSales
            for (JsonObject i : l) i.addProperty("allSales", num(i, "sold_quantity"));
            return listAnswer(r, "item_list", l);
        });
        on("item.itemEditInfo", r -> {
            JsonObject item = commodityOf(r.need("item_id"));
            JsonObject cat = findCategory(table("categories"), str(item, "cat_id"));
            JsonObject o = new JsonObject();
            o.add("item", item);
            o.add("shop_cat", cat == null ? JsonNull.INSTANCE : cat);
            return o;
        });
        on("item.add", r -> {
            require(r, "shop_id", "title", "nospec", "cat_id");
            boolean edit = r.get("item_id") != null;
            JsonObject item = edit ? commodityOf(r.get("item_id")) : of("item_id", nextId("items", "item_id"),
                    "approve_status", "instock", "sold_quantity", 0, "created_time", now());
            boolean nospec = "1".equals(r.get("nospec"));
            if (nospec) require(r, "price");
            else require(r, "sku");
            copy(r, item, "shop_id", "title", "bn", "cat_id", "nospec", "price", "mkt_price", "purchase_price", "list_image", "voice_url");
            if (r.get("desc") != null) item.addProperty("sub_title", r.get("desc"));
            // the edit screen reads the description back as pc_desc; voice_url "null" means the voice was deleted
            if (r.get("desc") != null) item.addProperty("pc_desc", r.get("desc"));
            if ("null".equals(r.p.get("voice_url"))) item.addProperty("voice_url", "");
            JsonObject cat = findCategory(table("categories"), r.get("cat_id"));
            if (cat != null) item.addProperty("cat_name", str(cat, "cat_name"));
            String images = r.get("list_image");
            if (images != null) item.addProperty("image_default_id", images.split(",")[0]);
            JsonArray skus = new JsonArray();
            if (nospec) {
                JsonObject old = sku(item, null);
                skus.add(of("sku_id", old != null ? num(old, "sku_id") : nextSkuId(skus), "item_id", num(item, "item_id"),
                        "price", r.get("price"), "mkt_price", r.get("mkt_price"), "purchase_price", r.get("purchase_price"),
                        "bn", r.get("bn"), "spec_info", "", "store", old != null ? num(old, "store") : 0));
            } else {
                int low = 0;
                for (JsonElement e : new JsonParser().parse(r.get("sku")).getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject desc = in.has("spec_desc") && in.get("spec_desc").isJsonObject() ? in.getAsJsonObject("spec_desc") : new JsonObject();
                    // spec_value "1,500ml:2,原味" and spec_value_id "1,101:2,201" become the detail's
                    // spec_info "规格：500ml、口味：原味", spec_key "101_201" and the item's spec_desc "1,2"
                    StringBuilder info = new StringBuilder(), key = new StringBuilder(), props = new StringBuilder();
                    String values = str(desc, "spec_value"), ids = str(desc, "spec_value_id");
                    if (values != null && !values.isEmpty()) {
                        String[] vs = values.split(":"), is = ids == null ? new String[0] : ids.split(":");
                        for (int k = 0; k < vs.length; k++) {
                            String[] pv = vs[k].split(",", 2);
                            JsonObject prop = find(table("props"), "prop_id", pv[0]);
                            info.append(k > 0 ? "、" : "").append(prop == null ? pv[0] : str(prop, "prop_name")).append("：").append(pv.length > 1 ? pv[1] : "");
                            props.append(k > 0 ? "," : "").append(pv[0]);
                            if (k < is.length) key.append(k > 0 ? "_" : "").append(is[k].split(",", 2)[is[k].contains(",") ? 1 : 0]);
                        }
                        item.addProperty("spec_desc", props.toString());
                    }
                    String sid = str(in, "sku_id");
                    // a new SKU comes as sku_id "new"; an edited one keeps its id and its stock
                    JsonObject prev = sid != null && sid.matches("\\d+") && !"0".equals(sid) ? sku(item, sid) : null;
                    JsonObject s = of("sku_id", sid != null && sid.matches("\\d+") && !"0".equals(sid) ? Integer.parseInt(sid) : nextSkuId(skus),
                            "item_id", num(item, "item_id"), "price", str(in, "price"), "mkt_price", str(in, "mkt_price"),
                            "purchase_price", str(in, "purchase_price"), "bn", str(in, "bn"), "spec_info", info.toString(),
                            "spec_key", key.toString(), "title", r.get("title"), "store", in.has("store") ? num(in, "store") : prev != null ? num(prev, "store") : 0);
                    skus.add(s);
                    if (low++ == 0) item.addProperty("price", str(in, "price"));
                }
            }
            item.add("sku", skus);
            int store = 0;
            for (JsonElement s : skus) store += num(s.getAsJsonObject(), "store");
            item.addProperty("store", store);
            item.addProperty("rangeprice", str(item, "price"));
            item.addProperty("modified_time", now());
            // the commodity's page on the shop's web host, as the seeded ones have it
            item.addProperty("share_url", "http://h5.shop.example/item/" + num(item, "item_id"));
            if (!edit) table("items").add(item);
            return null;
        });
        on("item.upanddown", r -> {
            String status = r.need("approve_status");
            String value = "1".equals(status) || "onsale".equals(status) ? "onsale" : "instock";
            for (String id : r.need("item_id").split(",")) commodityOf(id.trim()).addProperty("approve_status", value);
            return null;
        });
        delete("item.delitem", "items", "item_id", "item_id");
        on("category.platform.get", r -> of("list", table("categories")));
        on("category.platform.props", r -> of("props", table("props")));
        on("category.platform.brand.get", r -> of("list", table("brands")));
        on("category.shop.get", r -> of("category", table("categories")));
        on("category.shop.add", r -> {
            String name = r.need("cat_name");
            String parent = r.get("parent_id", "0");
            JsonObject c = of("cat_id", nextCatId(table("categories")), "cat_name", name, "parent_id", Integer.parseInt(parent),
                    "level", r.get("level", "1"), "list", new JsonArray(), "children", new JsonArray());
            JsonObject p = findCategory(table("categories"), parent);
            (p == null ? table("categories") : p.getAsJsonArray("list")).add(c);
            return c;
        });
        list("item.carstatus", "trains", "car_list", "shop_id", "status");
        on("item.carapply", r -> null);
        on("item.caredit", r -> null);
        on("item.carcancel", r -> null);
    }

    private int nextSkuId(JsonArray pending) {
        int max = 0;
        for (JsonElement s : pending) max = Math.max(max, num(s.getAsJsonObject(), "sku_id"));
        for (JsonElement i : table("items")) {
            JsonElement skus = i.getAsJsonObject().get("sku");
            if (skus != null && skus.isJsonArray())
                for (JsonElement s : skus.getAsJsonArray()) max = Math.max(max, num(s.getAsJsonObject(), "sku_id"));
        }
        return max + 1;
    }

    private static JsonObject findCategory(JsonArray cats, String id) {
        if (id == null) return null;
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals(str(c, "cat_id"))) return c;
            JsonElement sub = c.get("list");
            if (sub != null && sub.isJsonArray()) {
                JsonObject f = findCategory(sub.getAsJsonArray(), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static int nextCatId(JsonArray cats) {
        int max = 0;
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            max = Math.max(max, num(c, "cat_id"));
            if (c.has("list")) max = Math.max(max, nextCatId(c.getAsJsonArray("list")) - 1);
        }
        return max + 1;
    }

    /** Sorts a list answer's records by orderBy (a record field) and sort (asc/desc). */
    private Handler sorted(Handler inner) {
        return r -> {
            String by = r.get("orderBy");
            if (by == null) return inner.handle(r);
            String key = "sold_quantity".equals(by) || "sales".equals(by) ? "sold_quantity" : by;
            boolean desc = !"asc".equalsIgnoreCase(r.get("sort", "desc"));
            Map<String, String> all = new HashMap<>(r.p);
            all.remove("page");
            all.remove("page_size");
            Req whole = new Req(r.method, all, r.json);
            JsonArray a = inner.handle(whole).getAsJsonObject().getAsJsonArray("list");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : a) l.add(e.getAsJsonObject());
            l.sort((x, y) -> {
                int c = Double.compare(dbl(x, key), dbl(y, key));
                return desc ? -c : c;
            });
            return listAnswer(r, "list", l);
        };
    }

    private static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** cloud.*: warehouses, stock-in / stock-out / transfer orders, inventory, overview. */
    private void registerCloud() {
        list("cloud.warehouse", "warehouses", "list", "shop_id");
        on("cloud.index", r -> {
            int inventory = 0, skus = 0;
            for (JsonElement e : table("inventory")) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, "shop_id") != r.shopId()) continue;
                inventory += num(o, "total_left_num");
                skus++;
            }
            return of("inventory", inventory, "category", skus, "turnoverdays", num(obj("settings"), "turnoverdays"));
        });
        list("cloud.get.entryOrder", "entryOrders", "order_list", "shop_id", "order_type", "status",
                "warehouse_id>warehouse_id|warehouse_code", "keywords~entryorder_code|title");
        list("cloud.searchEntryAndReturn", "entryOrders", "order_list", "shop_id", "keywords~entryorder_code|title",
                "search_keywords~entryorder_code|title");
        on("cloud.detail.entryOrder", r -> {
            JsonObject o = find(table("entryOrders"), "entryorder_id", r.need("entryorder_id"));
            return o != null ? o : must("entryOrders", "entryorder_code", r.get("entryorder_id"));
        });
        list("cloud.return.order.list", "entryOrders", "orderList", "shop_id", "status");
        get("cloud.return.order.info", "entryOrders", "returnorder_code", "entryorder_code");
        on("cloud.create.entryOrder", r -> {
            require(r, "shop_id", "order_type", "warehouse_id");
            List<JsonObject> lines = lines(r.json == null ? null : r.json.get("item_info"));
            if (lines.isEmpty()) throw new Fail(1, "缺少参数: item_info");
            JsonObject wh = must("warehouses", "warehouse_id", r.get("warehouse_id"));
            int id = nextId("entryOrders", "entryorder_id");
            JsonArray items = new JsonArray();
            int total = 0;
            double money = 0;
            JsonObject first = null;
            for (JsonObject l : lines) {
                JsonObject item = commodityOf(str(l, "item_id"));
                JsonObject s = sku(item, str(l, "sku_id"));
                int n = num(l, "num");
                double price = s == null ? dbl(item, "purchase_price") : dbl(s, "purchase_price");
                total += n;
                money += n * price;
                if (first == null) first = item;
                items.add(of("item_id", num(item, "item_id"), "title", str(item, "title"), "image_default_id",
                        str(item, "image_default_id"), "count_num", n, "count_money", n * price, "sku_list",
                        arr(of("item_id", num(item, "item_id"), "sku_id", s == null ? 0 : num(s, "sku_id"), "num", n,
                                "purchase_price", String.valueOf(price), "spec_info", s == null ? "" : str(s, "spec_info")))));
            }
            JsonObject sender = r.json != null && r.json.has("sender_info") && r.json.get("sender_info").isJsonObject() ? r.json.getAsJsonObject("sender_info") : new JsonObject();
            JsonObject o = of("entryorder_id", id, "entryorder_code", orderNo(r.get("order_type").equals("THRK") ? "OTH" : "OCG"),
                    "shop_id", r.shopId(), "order_type", r.get("order_type"), "status", "UNCOMPLATE",
                    "warehouse_id", r.get("warehouse_id"), "warehouse_code", str(wh, "warehouse_code"), "ware_house_code", str(wh, "warehouse_code"),
                    "warehouse_type", str(wh, "warehouse_type"), "created_time", now(), "storage_time", 0, "cancel_time", 0,
                    "title", str(first, "title"), "image_default_id", str(first, "image_default_id"), "order_num", total,
                    "total_num", total, "order_payment", r.get("order_payment", String.format("%.2f", money)), "name", str(r.account, "name"),
                    "sender_province", str(sender, "province"), "sender_city", str(sender, "city"), "sender_area", str(sender, "area"),
                    "sender_detail_address", str(sender, "detailAddress"), "logistics_code", r.get("logistics_code"), "item_list", items);
            addFirst(table("entryOrders"), o);
            return null;
        });
        on("cloud.createSysOrder", handlers.get("cloud.create.entryOrder"));
        on("cloud.confirm.entryOrder", r -> {
            JsonObject o = must("entryOrders", "entryorder_id", r.need("entryorder_id"));
            if (!"UNCOMPLATE".equals(str(o, "status"))) throw new Fail(1, "订单状态不能确认");
            o.addProperty("status", "COMPLATE");
            o.addProperty("storage_time", now());
            stockIn(o);
            return null;
        });
        on("cloud.cancel.order", r -> {
            String id = r.need("order_id");
            JsonObject o = find(table("entryOrders"), "entryorder_id", id);
            if (o == null) o = must("entryOrders", "entryorder_code", id);
            if (!"UNCOMPLATE".equals(str(o, "status"))) throw new Fail(1, "订单状态不能取消");
            o.addProperty("status", "CANCELED");
            o.addProperty("cancel_time", now());
            return null;
        });
        list("cloud.deliveryList", "deliveryOrders", "order_list", "shop_id", "status_bbc>status|status_bbc", "warehouse_code>ware_house_code",
                "deliveryorder_code~deliveryorder_code|tid_bbc|receiver_mobile");
        get("cloud.deliveryInfo", "deliveryOrders", "deliveryorder_code", "deliveryorder_code");
        list("cloud.transferList", "transfers", "order_list", "shop_id", "status", "ware_house_code",
                "search_keywords~deliveryorder_code|title");
        get("cloud.transferInfo", "transfers", "deliveryorder_code", "deliveryorder_code");
        on("cloud.createSysTransferOrder", r -> {
            require(r, "shop_id", "sender_name", "receiver_name");
            List<JsonObject> lines = lines(r.json == null ? null : r.json.get("item_info"));
            if (lines.isEmpty()) throw new Fail(1, "缺少参数: item_info");
            if (r.get("sender_name").equals(r.get("receiver_name"))) throw new Fail(1, "调出仓和调入仓不能相同");
            JsonArray items = new JsonArray();
            int total = 0;
            double money = 0;
            JsonObject first = null;
            for (JsonObject l : lines) {
                JsonObject item = commodityOf(str(l, "item_id"));
                JsonObject s = sku(item, str(l, "sku_id"));
                int n = num(l, "num");
                total += n;
                money += n * (s == null ? dbl(item, "purchase_price") : dbl(s, "purchase_price"));
                if (first == null) first = item;
                items.add(of("title", str(item, "title"), "image_default_id", str(item, "image_default_id"), "total_num", "" + n,
                        "sku_list", arr(of("item_id", num(item, "item_id"), "sku_id", s == null ? 0 : num(s, "sku_id"),
                                "num", n, "item_code", str(l, "item_code"), "spec_info", s == null ? "" : str(s, "spec_info")))));
            }
            int id = nextId("transfers", "stockout_id");
            addFirst(table("transfers"), of("stockout_id", id, "deliveryorder_code", orderNo("ODB"), "shop_id", r.shopId(),
                    "seller_id", r.sellerId(), "sellername", str(r.account, "name"), "status", "WAIT", "status_bbc", "WAIT",
                    "order_type", "DBCK", "sender_name", r.get("sender_name"), "receiver_name", r.get("receiver_name"),
                    "ware_house_code", r.get("sender_name"), "created_time", now(), "modified_time", now(), "end_time", 0,
                    "title", str(first, "title"), "image_default_id", str(first, "image_default_id"), "order_num", total,
                    "total_num", "" + total, "order_purchase_price", money, "item_list", items));
            return null;
        });
        list("cloud.inventoryList", "inventory", "list", "shop_id", "title~title");
        on("cloud.inventoryInfo", r -> {
            JsonObject o = must("inventory", "item_id", r.need("item_id"));
            if (r.get("shop_id") != null && num(o, "shop_id") != r.shopId()) throw new Fail(1, "记录不存在: item_id=" + r.get("item_id"));
            return o;
        });
        on("cloud.cloudItemList", r -> listAnswer(r, "item_list", cloudGoods(filter(r, "items", "shop_id", "cat_id",
                "search_keywords~title|bn", "bn~bn"), null)));
        on("cloud.itemList", r -> {
            List<JsonObject> out = new ArrayList<>();
            String wh = r.get("warehouse_id");
            for (JsonObject item : filter(r, "items", "shop_id", "cat_id", "search_keywords~title|bn", "bn~bn")) {
                JsonObject inv = find(table("inventory"), "item_id", str(item, "item_id"));
                if (wh != null && (inv == null || !inv.toString().contains("\"" + warehouseCode(wh) + "\""))) continue;
                out.add(item);
            }
            return listAnswer(r, "item_list", cloudGoods(out, wh == null ? null : warehouseCode(wh)));
        });
        on("cloud.checkInventory", r -> {
            r.need("tid");
            return null;
        });
    }

    /**
     * Goods as the cloud pickers read them: the price range is the purchase price, sales under allSales,
     * each SKU's warehouse code (item_code_cwms) is its bn, and with a warehouse the stock left there.
     */
    private List<JsonObject> cloudGoods(List<JsonObject> items, String warehouseCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject c = item.deepCopy();
            double min = Double.MAX_VALUE, max = 0;
            int store = 0;
            JsonObject inv = null;
            for (JsonObject i : filterShop("inventory", num(item, "shop_id")))
                if (str(item, "item_id").equals(str(i, "item_id"))) inv = i;
            for (JsonElement e : c.getAsJsonArray("sku")) {
                JsonObject s = e.getAsJsonObject();
                double p = dbl(s, "purchase_price");
                min = Math.min(min, p);
                max = Math.max(max, p);
                s.addProperty("item_code_cwms", str(s, "bn"));
                if (warehouseCode == null) continue;
                int left = 0;
                if (inv != null) for (JsonElement x : inv.getAsJsonArray("sku_list")) {
                    JsonObject si = x.getAsJsonObject();
                    if (!String.valueOf(str(s, "spec_info")).equals(String.valueOf(str(si, "spec_info")))) continue;
                    for (JsonElement w : si.getAsJsonArray("warehouse_list"))
                        if (warehouseCode.equals(str(w.getAsJsonObject(), "warehouse_code"))) left += num(w.getAsJsonObject(), "left_num");
                }
                s.addProperty("store", left);
                store += left;
            }
            if (warehouseCode != null) c.addProperty("store", store);
            if (max > 0) c.addProperty("rangeprice", min == max ? String.format("%.2f", min) : String.format("%.2f-%.2f", min, max));
            c.addProperty("allSales", num(item, "sold_quantity"));
            out.add(c);
        }
        return out;
    }

    /** A confirmed stock-in adds its goods to the inventory and to the commodities' stock. */
    private void stockIn(JsonObject order) {
        String wh = str(order, "warehouse_code");
        for (JsonElement e : order.getAsJsonArray("item_list")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = find(table("items"), "item_id", str(line, "item_id"));
            JsonObject inv = null;
            for (JsonObject i : filterShop("inventory", num(order, "shop_id")))
                if (str(line, "item_id").equals(str(i, "item_id"))) inv = i;
            if (inv == null) {
                inv = of("item_id", num(line, "item_id"), "shop_id", num(order, "shop_id"), "title", str(line, "title"),
                        "image_default_id", str(line, "image_default_id"), "total_entry_num", 0, "total_left_num", 0,
                        "total_sold_num", 0, "total_transfer_in", 0, "total_transfer_out", 0, "sku_list", new JsonArray());
                table("inventory").add(inv);
            }
            for (JsonElement se : line.getAsJsonArray("sku_list")) {
                JsonObject s = se.getAsJsonObject();
                int n = num(s, "num");
                inv.addProperty("total_entry_num", num(inv, "total_entry_num") + n);
                inv.addProperty("total_left_num", num(inv, "total_left_num") + n);
                JsonObject skuInv = null;
                for (JsonElement x : inv.getAsJsonArray("sku_list"))
                    if (String.valueOf(str(s, "spec_info")).equals(str(x.getAsJsonObject(), "spec_info"))) skuInv = x.getAsJsonObject();
                if (skuInv == null) {
                    skuInv = of("spec_info", str(s, "spec_info"), "warehouse_list", new JsonArray());
                    inv.getAsJsonArray("sku_list").add(skuInv);
                }
                JsonObject w = null;
                for (JsonElement x : skuInv.getAsJsonArray("warehouse_list"))
                    if (String.valueOf(wh).equals(str(x.getAsJsonObject(), "warehouse_code"))) w = x.getAsJsonObject();
                if (w == null) {
                    w = of("warehouse_code", wh, "entry_num", 0, "left_num", 0, "sold_num", 0, "transfer_in", 0, "transfer_out", 0);
                    skuInv.getAsJsonArray("warehouse_list").add(w);
                }
                w.addProperty("entry_num", num(w, "entry_num") + n);
                w.addProperty("left_num", num(w, "left_num") + n);
                JsonObject sk = item == null ? null : sku(item, str(s, "sku_id"));
                if (sk != null) {
                    sk.addProperty("store", num(sk, "store") + n);
                    item.addProperty("store", num(item, "store") + n);
                }
            }
        }
    }

    private List<JsonObject> filterShop(String table, int shopId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(table)) if (num(e.getAsJsonObject(), "shop_id") == shopId) l.add(e.getAsJsonObject());
        return l;
    }

    private String warehouseCode(String idOrCode) {
        JsonObject w = find(table("warehouses"), "warehouse_id", idOrCode);
        return w == null ? idOrCode : str(w, "warehouse_code");
    }

    static void addFirst(JsonArray a, JsonElement e) {
        a.add(e);
        for (int i = a.size() - 1; i > 0; i--) a.set(i, a.get(i - 1));
        a.set(0, e);
    }

    static JsonArray arr(JsonElement... es) {
        JsonArray a = new JsonArray();
        for (JsonElement e : es) a.add(e);
        return a;
    }

    /** member.*, user.*: member overview, groups, member lists, search, add, import, assign, delete. */
    private void registerCustomers() {
        on("member.page", r -> {
            int shop = r.shopId();
            int n = 0, week = 0;
            for (JsonElement c : table("customers")) {
                JsonObject co = c.getAsJsonObject();
                if (num(co, "shop_id") != shop) continue;
                n++;
                if (now() - num(co, "created_time") < 7 * 86400) week++;
            }
            return of("user_num", n, "week_user_num", week, "group_list", groupsOf(shop));
        });
        on("user.member.userGroup", r -> of("list", groupsOf(r.shopId())));
        on("member.add", r -> {
            String name = r.need("group_name");
            for (JsonElement g : groupsOf(r.shopId()))
                if (name.equals(str(g.getAsJsonObject(), "group_name"))) throw new Fail(1, "分组名称已存在");
            table("groups").add(of("group_id", nextId("groups", "group_id"), "group_name", name, "num", 0, "shop_id", r.shopId()));
            return null;
        });
        on("member.update", r -> {
            must("groups", "group_id", r.need("group_id")).addProperty("group_name", r.need("group_name"));
            return null;
        });
        on("member.delete", r -> {
            JsonObject g = must("groups", "group_id", r.need("group_id"));
            if (num(g, "is_default") == 1) throw new Fail(1, "默认分组不能删除");
            table("groups").remove(g);
            // the group's members move to the shop's default group
            int fallback = defaultGroupId(num(g, "shop_id"));
            for (JsonElement c : table("customers"))
                if (str(g, "group_id").equals(str(c.getAsJsonObject(), "group_id"))) c.getAsJsonObject().addProperty("group_id", fallback);
            return null;
        });
        on("member.grade", r -> {
            List<JsonObject> l = filter(r, "customers", "shop_id", "group_id");
            String by = r.get("order_by");
            if (by != null) {
                boolean desc = !"asc".equalsIgnoreCase(r.get("sort", "desc"));
                l.sort((x, y) -> (desc ? -1 : 1) * Double.compare(dbl(x, by), dbl(y, by)));
            }
            return listAnswer(r, "list", l);
        });
        list("member.search", "customers", "list", "shop_id", "search_keywords~name|mobile");
        get("member.userdetail", "customers", "user_id", "user_id");
        delete("member.deluser", "customers", "user_id", "user_id");
        on("member.assign", r -> {
            String group = r.need("group_id");
            must("groups", "group_id", group);
            for (String id : r.need("user_id").split(",")) must("customers", "user_id", id.trim()).addProperty("group_id", Integer.parseInt(group));
            return null;
        });
        on("user.add", r -> {
            String mobile = r.need("mobile");
            int shop = r.shopId();
            for (JsonElement c : table("customers")) {
                JsonObject co = c.getAsJsonObject();
                if (num(co, "shop_id") == shop && mobile.equals(str(co, "mobile"))) throw new Fail(1, "该会员已存在");
            }
            table("customers").add(of("user_id", nextId("customers", "user_id"), "shop_id", shop, "name", r.get("remark_name", mobile),
                    "mobile", mobile, "area", r.get("area", ""), "addr", r.get("addr", ""), "group_id", Integer.parseInt(r.get("group_id", "" + defaultGroupId(shop))),
                    "count", 0, "payment", "0.00", "created_time", now()));
            return null;
        });
        on("user.import", r -> {
            JsonElement users = r.json == null ? null : r.json.get("users_info");
            if (users == null || !users.isJsonArray() || users.getAsJsonArray().size() == 0) throw new Fail(1, "缺少参数: users_info");
            int shop = r.shopId();
            int added = 0;
            for (JsonElement u : users.getAsJsonArray()) {
                JsonObject uo = u.getAsJsonObject();
                String mobile = str(uo, "mobile");
                if (mobile == null) continue;
                boolean exists = false;
                for (JsonElement c : table("customers")) {
                    JsonObject co = c.getAsJsonObject();
                    if (num(co, "shop_id") == shop && mobile.equals(str(co, "mobile"))) exists = true;
                }
                if (exists) continue;
                table("customers").add(of("user_id", nextId("customers", "user_id"), "shop_id", shop,
                        "name", str(uo, "remark_name") != null ? str(uo, "remark_name") : mobile, "mobile", mobile, "area", "", "addr", "",
                        "group_id", defaultGroupId(shop), "count", 0, "payment", "0.00", "created_time", now()));
                added++;
            }
            return of("count", added);
        });
    }

    /** trade.*, ship.*: order lists and search, detail, counter orders, payment, shipping, cancel, tracking. */
    private void registerOrders() {
        list("trade.tradeList", "orders", "list", "shop_id", "order_type", "status");
        list("trade.tradeListOffline", "orders", "list", "shop_id", "status");
        list("trade.tradeSearch", "orders", "list", "shop_id", "tid~tid", "receiver_mobile~receiver_mobile",
                "receiver_name~receiver_name", "search_keywords~tid|receiver_mobile|receiver_name", "ysp_express_num~ysp_express_num");
        get("trade.tradeInfo", "orders", "tid", "tid");
        get("trade.tradeInfoOffline", "orders", "tid", "tid");
        on("trade.billing", r -> counterOrder(r, false));
        on("trade.nogoods", r -> counterOrder(r, true));
        on("trade.billingPay", r -> {
            JsonObject o = must("orders", "tid", r.need("tid"));
            if (!"WAIT_BUYER_PAY".equals(str(o, "status"))) throw new Fail(1, "订单不是待付款状态");
            o.addProperty("status", "WAIT_SELLER_SEND_GOODS");
            o.addProperty("pay_time", now());
            if (r.get("pay_type") != null) o.addProperty("pay_type", r.get("pay_type"));
            return null;
        });
        on("trade.payment", r -> of("list", table("payWays")));
        on("trade.since", r -> {
            JsonObject o = must("orders", "tid", r.need("order_id"));
            if (!"WAIT_SELLER_SEND_GOODS".equals(str(o, "status"))) throw new Fail(1, "订单不是待发货状态");
            o.addProperty("status", "TRADE_FINISHED");
            o.addProperty("shipping_type", "self");
            o.addProperty("consign_time", now());
            o.addProperty("end_time", now());
            return null;
        });
        on("trade.closeTrade", r -> {
            JsonObject o = must("orders", "tid", r.need("tid"));
            String reason = r.need("cancel_reason");
            if (!"WAIT_BUYER_PAY".equals(str(o, "status"))) throw new Fail(1, "只能取消待付款订单");
            o.addProperty("status", "TRADE_CLOSED_BY_SYSTEM");
            o.addProperty("cancel_reason", reason);
            o.addProperty("end_time", now());
            return null;
        });
        on("trade.deliveryByYspOnline", r -> express(r));
        on("trade.deliveryByYspOffline", r -> express(r));
        on("ship.logistics.track", r -> {
            String no = r.need("order_no");
            JsonObject t = find(table("tracks"), "express_code", no);
            if (t == null) {
                JsonObject o = find(table("orders"), "ysp_express_num", no);
                if (o == null) o = find(table("orders"), "tid", no);
                if (o != null) t = find(table("tracks"), "express_code", str(o, "ysp_express_num"));
            }
            if (t == null) throw new Fail(1, "暂无物流信息");
            return t;
        });
        on("pay.wechat", r -> {
            r.need("tid");
            // In this stub appid, partnerid and sign are fixed strings, the prepayid is made up
            // from the current time, and only noncestr is random. WeChat Pay behaves differently:
            // the prepayid comes from its unified order, and sign is computed over these fields
            // with the merchant key. These values therefore only fill the keys of an app-payment
            // request and would not pass WeChat's signature check.
            return of("appid", "standin", "partnerid", "standin", "prepayid", "standin-" + now(), "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(random.nextLong()), "timestamp", "" + now(), "sign", "standin");
        });
    }

    private JsonElement express(Req r) {
        JsonObject o = must("orders", "tid", r.need("tid"));
        if (!"WAIT_SELLER_SEND_GOODS".equals(str(o, "status"))) throw new Fail(1, "订单不是待发货状态");
        o.addProperty("status", "WAIT_BUYER_CONFIRM_GOODS");
        o.addProperty("ysp_express_num", r.get("express_code", orderNo("YSP")));
        o.addProperty("consign_time", now());
        // the courier takes the e-waybill: its tracking starts with "0" (接单)
        addFirst(table("tracks"), of("express_code", str(o, "ysp_express_num"), "name", str(o, "receiver_name"),
                "mobile", str(o, "receiver_mobile"), "cname", "快运", "addr_dtl", str(o, "receiver_area").replace(" ", "")
                        + str(o, "receiver_address"),
                "track", arr(of("trace_time", "" + now(), "trace_status", "0", "trace_desc", "物流公司已接单"))));
        return null;
    }

    /** A counter order (trade.billing / trade.nogoods): waits for payment; answers {amt, tid}. */
    private JsonElement counterOrder(Req r, boolean noGoods) {
        require(r, "shop_id", "amt");
        List<JsonObject> lines = lines(r.json == null ? null : r.json.get("item_info"));
        if (lines.isEmpty()) throw new Fail(1, "缺少参数: item_info");
        String tid = orderNo("");
        JsonArray items = new JsonArray();
        JsonArray nogoods = new JsonArray();
        int total = 0;
        String pic = null;
        for (JsonObject l : lines) {
            if (l.has("item_id")) {
                JsonObject item = commodityOf(str(l, "item_id"));
                JsonObject s = sku(item, str(l, "sku_id"));
                int n = l.has("count") ? num(l, "count") : num(l, "num");
                total += n;
                if (pic == null) pic = str(item, "image_default_id");
                if (s != null) {
                    s.addProperty("store", Math.max(0, num(s, "store") - n));
                    item.addProperty("store", Math.max(0, num(item, "store") - n));
                }
                item.addProperty("sold_quantity", num(item, "sold_quantity") + n);
                String price = str(l, "price");
                items.add(of("item_id", num(item, "item_id"), "title", str(item, "title"), "bn", str(item, "bn"),
                        "image_default_id", str(item, "image_default_id"), "nospec", num(item, "nospec"), "price", price,
                        "sku_num", n, "status", "WAIT_BUYER_PAY", "end_time", 0,
                        "total_fee", String.format("%.2f", dbl(l, "price") * n),
                        "sku_list", arr(of("count", n, "price", price, "spec_info", s == null ? "" : str(s, "spec_info")))));
            } else {
                int n = num(l, "number");
                total += n;
                nogoods.add(of("bn", str(l, "code"), "num", "" + n, "price", str(l, "price")));
            }
        }
        JsonObject customer = r.get("receiver_mobile") == null ? null : find(table("customers"), "mobile", r.get("receiver_mobile"));
        JsonObject o = of("tid", tid, "order_no", tid, "shop_id", r.shopId(), "seller_id", r.sellerId(), "order_type", "offline",
                "status", "WAIT_BUYER_PAY", "created_time", now(), "pay_time", 0, "consign_time", 0, "end_time", 0,
                "receiver_mobile", r.get("receiver_mobile", ""), "receiver_name", customer == null ? "" : str(customer, "name"),
                "receiver_address", "", "receiver_area", "", "total_fee", r.get("amt"), "payment", r.get("amt"),
                "total_num", total, "order_pic", pic, "pay_type", "", "shipping_type", "", "cancel_reason", "",
                "ysp_express_num", "", "item_list", items, "no_goods", nogoods, "item_info", r.json == null ? null : r.json.get("item_info"),
                "amt", r.get("amt"));
        addFirst(table("orders"), o);
        return of("amt", r.get("amt"), "tid", tid);
    }

    /** Personal centre: clerks, clerk levels, wallet, top-up values. */
    private void registerCenter() {
        on("shop.shoper", r -> {
            List<JsonObject> l = filter(r, "clerks", "shop_id");
            for (JsonObject c : l)
                if (str(c, "qrcode") == null || str(c, "qrcode").isEmpty()) c.addProperty("qrcode", pngDataUrl("clerk" + num(c, "seller_id")));
            return listAnswer(r, "list", l);
        });
        on("shop.createshoper", r -> {
            require(r, "shop_id", "name", "mobile", "role_id");
            for (JsonObject c : filter(r, "clerks", "shop_id"))
                if (r.get("mobile").equals(str(c, "mobile"))) throw new Fail(1, "该手机号已是店员");
            JsonObject role = must("roles", "role_id", r.get("role_id"));
            int id = Math.max(nextId("clerks", "seller_id"), nextId("accounts", "seller_id"));
            table("clerks").add(of("seller_id", id, "shop_id", r.shopId(), "name", r.get("name"), "mobile", r.get("mobile"),
                    "role_id", num(role, "role_id"), "role_name", str(role, "role_name"), "seller_type", "1", "sex", "0",
                    "seller_logo", "", "qrcode", pngDataUrl("clerk" + id)));
            return null;
        });
        on("shop.updateshoper", r -> {
            JsonObject c = must("clerks", "seller_id", r.need("seller_id"));
            copy(r, c, "name", "mobile");
            if (r.get("role_id") != null) {
                JsonObject role = must("roles", "role_id", r.get("role_id"));
                c.addProperty("role_id", num(role, "role_id"));
                c.addProperty("role_name", str(role, "role_name"));
            }
            return null;
        });
        on("shop.delShoper", r -> {
            for (String id : r.need("seller_id").split(",")) {
                JsonObject c = must("clerks", "seller_id", id.trim());
                if (num(c, "shop_id") != r.shopId()) throw new Fail(1, "记录不存在: seller_id=" + id);
                table("clerks").remove(c);
            }
            return null;
        });
        list("shop.shoperrolelist", "roles", "role_list", "shop_id");
        on("shop.addRole", r -> {
            require(r, "shop_id", "role_name", "workground");
            table("roles").add(of("role_id", nextId("roles", "role_id"), "shop_id", r.shopId(), "role_name", r.get("role_name"),
                    "workground", r.get("workground")));
            return null;
        });
        on("shop.updateRole", r -> {
            JsonObject role = must("roles", "role_id", r.need("role_id"));
            copy(r, role, "role_name", "workground");
            for (JsonElement c : table("clerks"))
                if (str(role, "role_id").equals(str(c.getAsJsonObject(), "role_id")))
                    c.getAsJsonObject().addProperty("role_name", str(role, "role_name"));
            return null;
        });
        on("shop.delRole", r -> {
            JsonObject role = must("roles", "role_id", r.need("role_id"));
            for (JsonElement c : table("clerks"))
                if (str(role, "role_id").equals(str(c.getAsJsonObject(), "role_id"))) throw new Fail(1, "该身份下还有店员，不能删除");
            table("roles").remove(role);
            return null;
        });
        on("goods.walletInfo", r -> {
            JsonObject w = find(table("wallets"), "shop_id", "" + r.shopId());
            if (w == null) return of("hk", 0, "ysp", 0);
            return of("hk", num(w, "hk"), "ysp", num(w, "ysp"));
        });
        on("goods.yspWalletLog", r -> {
            String month = r.get("pay_time");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : table("walletLog")) {
                JsonObject o = e.getAsJsonObject();
                if (month == null || str(o, "createtime").startsWith(month)) l.add(o);
            }
            return listAnswer(r, "list", l);
        });
        on("goods.faceValue", r -> of("data", table("faceValues")));
    }
}
