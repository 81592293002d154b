package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's server (the real one can't be had): answers every call of api.AuthApi,
 * network.ApiService and upload.UploadApi from its own in-memory records, with the envelope
 * {code, message, data, timestamp}. Config, version, VIP goods and pay ids come from
 * server/settings.json. Tests start it with start(port); a person runs main. Nothing here makes
 * anyone VIP: only a test's own setVip call does.
 */
public final class StubServer {
    private static final SecureRandom random = new SecureRandom();
    private static HttpServer http;
    private static JsonObject settings;
    private static Path files;
    private static int seq;
    private static final Map<String, Member> members = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String[]> orders = new HashMap<>();
    private static final List<Map<String, String>> adReports = new ArrayList<>();

    private static final class Member {
        String id, mobile, password, wx, qq, nickname, headPortrait, gender;
        long createdAt = now(), vipUntil;
        boolean vipForever;
        int points;
        final Map<String, String[]> rows = new LinkedHashMap<>();
        final JsonArray feedback = new JsonArray();
    }

    private static final class Req {
        final Map<String, String> form = new HashMap<>();
        String token, version, base, fileName;
        byte[] file;
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        start(port);
        System.out.println("[stub-server] listening on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    /** The port of the app's api_base_url setting. */
    public static int configuredPort() throws IOException {
        String xml = Files.readString(Path.of("src/main/res/values/config.xml"));
        Matcher m = Pattern.compile("name=\"api_base_url\"[^>]*>([^<]+)<").matcher(xml);
        if (!m.find()) throw new IOException("api_base_url not set");
        return URI.create(m.group(1).trim()).getPort();
    }

    /** Starts with fresh records and the settings file. */
    public static synchronized void start(int port) throws IOException {
        stop();
        members.clear(); tokens.clear(); smsCodes.clear(); orders.clear(); adReports.clear();
        InputStream in = StubServer.class.getResourceAsStream("/server/settings.json");
        try (Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                : Files.newBufferedReader(Path.of("stubs/test/resources/server/settings.json"))) {
            settings = JsonParser.parseReader(reader).getAsJsonObject();
        }
        if (files == null) files = Files.createTempDirectory("stub-server");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", StubServer::handle);
        http.start();
    }

    /** Stops outside the lock: HttpServer.stop waits for a request in flight, which needs the lock. */
    public static void stop() {
        HttpServer running;
        synchronized (StubServer.class) {
            running = http;
            http = null;
        }
        if (running != null) running.stop(0);
    }

    // ---- test-only calls (plain methods, no routes) ----

    /** The live settings: a test may change config or version values before the app asks. */
    public static synchronized JsonObject settings() {
        return settings;
    }

    /** Makes a member VIP until the given time (seconds); a negative time means for ever. */
    public static synchronized void setVip(String memberId, long untilSeconds) {
        Member m = members.get(memberId);
        m.vipForever = untilSeconds < 0;
        m.vipUntil = Math.max(untilSeconds, 0);
    }

    public static synchronized void addPoints(String memberId, int n) {
        members.get(memberId).points += n;
    }

    /** The last code "sent" to a mobile, or null. */
    public static synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static synchronized List<Map<String, String>> adReports() {
        return new ArrayList<>(adReports);
    }

    // ---- HTTP plumbing ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Req r = read(ex);
            JsonObject answer = new JsonObject();
            synchronized (StubServer.class) {
                JsonElement data = null;
                try {
                    data = route(path, r);
                    answer.addProperty("code", 200);
                    answer.addProperty("message", "success");
                } catch (Fail f) {
                    answer.addProperty("code", f.code);
                    answer.addProperty("message", f.getMessage());
                } catch (Exception e) {
                    answer.addProperty("code", 500);
                    answer.addProperty("message", "服务器错误：" + e);
                }
                answer.add("data", data);
                answer.addProperty("timestamp", now());
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = files.resolve(name).normalize();
        if (name.equals("app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (file.getParent().equals(files) && Files.isRegularFile(file)) {
            send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
        r.version = ex.getRequestHeaders().getFirst("version");
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        parseForm(ex.getRequestURI().getRawQuery(), r.form);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> form) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, sep, 0); at >= 0; ) {
            int start = at + sep.length + 2, next = indexOf(body, sep, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fileName.find()) {
                r.file = content;
                r.fileName = fileName.group(1);
            } else if (name.find()) {
                r.form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- routes ----

    private static JsonElement route(String path, Req r) throws IOException {
        switch (path) {
            case "api/config":
                return JsonParser.parseString(settings.get("config").toString().replace("{base}", r.base));
            case "api/version": return version(r);
            case "api/register": {
                String mobile = need(r, "mobile"), password = newPassword(r);
                if (byMobile(mobile) != null) throw new Fail(400, "该手机号已注册");
                Member m = newMember();
                m.mobile = mobile;
                m.password = password;
                return signIn(m);
            }
            case "api/login/password": {
                Member m = byMobile(need(r, "mobile"));
                if (m == null || m.password == null || !m.password.equals(need(r, "password"))) {
                    throw new Fail(400, "手机号或密码错误");
                }
                return signIn(m);
            }
            case "api/login/wechat": {
                // a code is "<appId>_<state>_<n>": the WeChat account is the part before the count
                String account = need(r, "code").replaceFirst("_[^_]*$", "");
                Member m = members.values().stream().filter(x -> account.equals(x.wx)).findFirst().orElse(null);
                if (m == null) {
                    m = newMember();
                    m.wx = account;
                }
                return signIn(m);
            }
            case "api/login/third": return signIn(qqMember(r, null));
            case "api/member/bind": return signIn(qqMember(r, r.token == null ? null : members.get(tokens.get(r.token))));
            case "api/member/password": {
                Member me = me(r);
                if (me.password == null || !me.password.equals(need(r, "old_password"))) {
                    throw new Fail(400, "原密码错误");
                }
                me.password = newPassword(r);
                return null;
            }
            case "api/logout":
                me(r);
                tokens.remove(r.token);
                return null;
            case "api/sms/send": {
                String mobile = need(r, "mobile"), code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                System.out.println("[stub-server] sms code for " + mobile + " (" + r.form.get("event") + "): " + code);
                return null;
            }
            case "api/password/reset": {
                Member m = byMobile(need(r, "mobile"));
                if (m == null) throw new Fail(400, "该手机号未注册");
                String password = newPassword(r);
                checkCode(m.mobile, need(r, "code"));
                m.password = password;
                return null;
            }
            case "api/member/mobile": {
                Member me = me(r), other = byMobile(need(r, "mobile"));
                if (other != null && other != me) throw new Fail(400, "该手机号已被绑定");
                checkCode(r.form.get("mobile"), need(r, "code"));
                me.mobile = r.form.get("mobile");
                return memberData(me);
            }
            case "api/member/logoff": {
                Member me = me(r);
                if (me.mobile == null) throw new Fail(400, "请先绑定手机号");
                checkCode(me.mobile, need(r, "code"));
                members.remove(me.id);
                tokens.values().removeIf(me.id::equals);
                return null;
            }
            case "api/member/info": return memberData(me(r));
            case "api/member/update": {
                Member me = me(r);
                String id = r.form.get("id");
                if (id != null && !id.isEmpty() && !id.equals(me.id)) throw new Fail(403, "无权修改该用户");
                if (r.form.containsKey("nickname")) me.nickname = need(r, "nickname");
                if (r.form.containsKey("head_portrait")) me.headPortrait = need(r, "head_portrait");
                return memberData(me);
            }
            case "api/member/avatar": {
                Member me = me(r);
                if (r.file == null || r.file.length == 0) throw new Fail(400, "请选择图片");
                String ext = r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".png";
                String name = "avatar-" + me.id + "-" + (++seq) + ext.replaceAll("[^.A-Za-z0-9]", "");
                Files.write(files.resolve(name), r.file);
                JsonObject data = new JsonObject();
                data.addProperty("url", r.base + "/files/" + name);
                return data;
            }
            case "api/feedback/list": return me(r).feedback;
            case "api/feedback/create": {
                Member me = me(r);
                JsonObject item = new JsonObject();
                item.addProperty("id", ++seq);
                item.addProperty("content", need(r, "content"));
                item.addProperty("contact", r.form.get("contact"));
                item.addProperty("created_at", now());
                item.add("reply", null);
                me.feedback.add(item);
                return item;
            }
            case "api/vip/goods": {
                JsonArray goods = new JsonArray();
                for (JsonElement e : settings.getAsJsonArray("goods")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.addProperty("", item.get("id").getAsString());
                    goods.add(item);
                }
                return JsonParser.parseString(goods.toString().replace("{base}", r.base));
            }
            case "api/vip/order": {
                Member me = me(r);
                JsonObject product = product(need(r, "product_id"));
                if (product == null) throw new Fail(400, "商品不存在");
                String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
                orders.put(orderId, new String[]{me.id, product.get("id").getAsString()});
                JsonObject data = new JsonObject();
                data.addProperty("", orderId);
                data.addProperty("order_id", orderId);
                return data;
            }
            case "api/pay": return pay(r, me(r));
            case "api/wallet/consume": {
                Member me = me(r);
                int num = positive(r, "num");
                if (me.points < num) throw new Fail(422, "钻石不足");
                me.points -= num;
                return new JsonPrimitive(-num);
            }
            case "api/wallet/change": {
                Member me = me(r);
                int num = positive(r, "num");
                me.points += num;
                return new JsonPrimitive(num);
            }
            case "api/table/list": {
                Member me = me(r);
                String table = need(r, "table");
                JsonArray list = new JsonArray();
                me.rows.forEach((id, row) -> {
                    if (row[0].equals(table)) list.add(row(id, row[1]));
                });
                return list;
            }
            case "api/table/create": {
                Member me = me(r);
                String id = String.valueOf(++seq);
                me.rows.put(id, new String[]{need(r, "table"), content(r)});
                return row(id, null);
            }
            case "api/table/update": {
                Member me = me(r);
                String id = need(r, "id");
                String[] row = me.rows.get(id);
                if (row == null || !row[0].equals(need(r, "table"))) throw new Fail(404, "记录不存在");
                row[1] = content(r);
                return row(id, null);
            }
            case "api/ad/report":
                adReports.add(new HashMap<>(r.form));
                return null;
            case "api/count": {
                if (r.file == null) throw new Fail(400, "请上传图片");
                try {
                    return Counter.count(r.file);
                } catch (IOException e) {
                    throw new Fail(400, "图片无法识别");
                }
            }
            default:
                throw new Fail(404, "接口不存在：" + path);
        }
    }

    private static JsonElement version(Req r) {
        JsonObject latest = settings.getAsJsonObject("version");
        if (compareVersions(r.version, latest.get("version").getAsString()) >= 0) return null;
        JsonObject data = latest.deepCopy();
        data.addProperty("download_url", r.base + "/files/app.apk");
        return data;
    }

    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The update package: a small archive naming the settings' version. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(settings.getAsJsonObject("version").get("version").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static JsonElement pay(Req r, Member me) {
        String orderId;
        try {
            orderId = JsonParser.parseString(need(r, "data")).getAsJsonObject().get("order_id").getAsString();
        } catch (RuntimeException e) {
            throw new Fail(400, "订单不存在");
        }
        String[] order = orders.get(orderId);
        if (order == null || !order[0].equals(me.id)) throw new Fail(400, "订单不存在");
        JsonObject product = product(order[1]), pay = settings.getAsJsonObject("pay"), data = new JsonObject();
        String key = pay.get("key").getAsString(), nonce = Long.toHexString(random.nextLong());
        Map<String, String> p = new TreeMap<>();
        if ("1".equals(r.form.get("pay_type"))) {
            p.put("appid", settings.getAsJsonObject("config").get("WX_APP_ID").getAsString());
            p.put("partnerid", pay.get("wx_partnerid").getAsString());
            p.put("prepayid", "wx" + md5(order[0] + nonce).substring(0, 28));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", nonce);
            p.put("timestamp", String.valueOf(now()));
            p.put("sign", md5(join(p, false) + "&key=" + key).toUpperCase());
            JsonObject config = new JsonObject();
            p.forEach(config::addProperty);
            data.add("config", config);
        } else if ("2".equals(r.form.get("pay_type"))) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", orderId);
            biz.addProperty("total_amount", product.get("price").getAsString());
            biz.addProperty("subject", product.get("name").getAsString());
            p.put("app_id", pay.get("alipay_app_id").getAsString());
            p.put("biz_content", biz.toString());
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "MD5");
            p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            p.put("version", "1.0");
            data.addProperty("config", join(p, true) + "&sign=" + md5(join(p, false) + key));
        } else {
            throw new Fail(400, "不支持的支付方式");
        }
        return data;
    }

    // ---- records ----

    private static Member newMember() {
        Member m = new Member();
        m.id = String.valueOf(10000 + (++seq));
        members.put(m.id, m);
        return m;
    }

    private static Member byMobile(String mobile) {
        return members.values().stream().filter(m -> mobile.equals(m.mobile)).findFirst().orElse(null);
    }

    /** The QQ account of openid/token: bound to the signed-in member `me` if given, else found or made. */
    private static Member qqMember(Req r, Member me) {
        String openid = need(r, "openid");
        need(r, "token");
        Member owner = members.values().stream().filter(x -> openid.equals(x.qq)).findFirst().orElse(null);
        if (me != null && owner != null && owner != me) throw new Fail(400, "该账号已绑定其他用户");
        Member m = me != null ? me : owner != null ? owner : newMember();
        if (m.qq == null) m.qq = openid;
        // the bind call carries no profile: login/third fills what is still missing
        m.nickname = m.nickname != null ? m.nickname : blankToNull(r.form.get("nickname"));
        m.headPortrait = m.headPortrait != null ? m.headPortrait : blankToNull(r.form.get("head_portrait"));
        m.gender = m.gender != null ? m.gender
                : blankToNull(r.form.containsKey("gender") ? r.form.get("gender") : r.form.get("sex"));
        return m;
    }

    private static Member me(Req r) {
        Member m = r.token == null ? null : members.get(tokens.get(r.token));
        if (m == null) throw new Fail(401, "请先登录");
        return m;
    }

    private static JsonObject signIn(Member m) {
        String token = md5(m.id + random.nextLong() + System.nanoTime());
        tokens.put(token, m.id);
        JsonObject data = memberData(m);
        data.addProperty("access_token", token);
        return data;
    }

    private static JsonObject memberData(Member m) {
        boolean vip = m.vipForever || m.vipUntil > now();
        JsonObject member = new JsonObject(), account = new JsonObject(), data = new JsonObject();
        member.addProperty("", m.id);
        member.addProperty("id", m.id);
        member.addProperty("is_vip", vip ? 1 : 0);
        member.addProperty("mobile", m.mobile);
        member.addProperty("level", m.vipForever ? "100" : vip ? "1" : "0");
        member.addProperty("head_portrait", m.headPortrait);
        member.addProperty("nickname", m.nickname);
        member.addProperty("created_at", m.createdAt);
        member.addProperty("vip_time", m.vipUntil);
        account.addProperty("user_integral", m.points);
        member.add("account", account);
        data.add("member", member);
        return data;
    }

    private static JsonObject product(String id) {
        for (JsonElement e : settings.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject row(String id, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("", id);
        row.addProperty("id", id);
        if (content != null) row.add("content", JsonParser.parseString(content));
        return row;
    }

    // ---- input checks and small helpers ----

    private static String need(Req r, String name) {
        String value = r.form.get(name);
        if (value == null || value.trim().isEmpty()) throw new Fail(400, "缺少参数：" + name);
        return value;
    }

    private static String newPassword(Req r) {
        String password = need(r, "password");
        if (!password.equals(r.form.get("password_repetition"))) throw new Fail(400, "两次输入的密码不一致");
        return password;
    }

    private static void checkCode(String mobile, String code) {
        if (!code.equals(smsCodes.get(mobile))) throw new Fail(400, "验证码错误");
        smsCodes.remove(mobile);
    }

    private static int positive(Req r, String name) {
        try {
            int n = Integer.parseInt(need(r, name).trim());
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(400, "参数错误：" + name);
    }

    private static String content(Req r) {
        try {
            return JsonParser.parseString(need(r, "content")).getAsJsonObject().toString();
        } catch (RuntimeException e) {
            throw new Fail(400, "内容格式错误");
        }
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }

    private static String join(Map<String, String> p, boolean encode) {
        StringBuilder sb = new StringBuilder();
        p.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : "&").append(k).append('=')
                .append(encode ? URLEncoder.encode(v, StandardCharsets.UTF_8) : v));
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }
}
