/*
 * Stands in for the app's backend, which is not part of this project: an in-process HTTP server
 * (JDK com.sun.net.httpserver) on 127.0.0.1 with its state in memory. Every reply is computed from
 * the request and that state. Tests point the app at it with
 * System.setProperty("api.base.url", server.baseUrl()).
 *
 * Test API:
 *   start() / baseUrl() / stop()             bind 127.0.0.1 on a free port; "http://127.0.0.1:<port>"
 *   register(mobile, password)               seeds a user (user.token holds a live app token)
 *   user(mobile)                             the live user (public fields may be set), or null
 *   lastCode(mobile)                         last SMS code generated for the mobile (any type)
 *   issueCarrierToken(mobile)                one-use mobile_token for /api/user/onekeylogin.html
 *   markPaid(orderId)                        what a payment notify does: credits the user, logs it
 *   orders() / calls()                       orders made; call-backs and system-call records
 *   inbox(mobile) / deliver(from, to, text)  a mobile's SMS inbox (newest first); seeds one message
 *   lastQuery(path) / lastHeaders(path)      last request's params (query + form body, first value
 *                                            per key) and headers (lower-case names)
 *   appConfig, goods, banners, alipayFlag, weixinFlag, codeTtlMillis: editable configuration.
 *
 * Rules worth knowing: smslogin / onekeylogin / wexinloginbindphone log in an existing user or
 * register a new one; LoginDto carries is_new "1" in the first session after a user is created.
 * A call-back (/api/notarization/call.html) needs a valid number and a balance > 0 or an unexpired
 * vip_date; it charges nothing. A paid order with recharge_day > 0 extends vip_date by that many
 * days, otherwise it adds shop_price to user_money.
 */
package cn.qualanix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class BackendServer {

    public static final class User {
        public final String mobile, userId;
        public String password, token = "", vipDate = "", openid, nickname = "", headPic = "";
        public long moneyFen;
        public int smsLeft = 10;
        public boolean isNew = true, deleted;

        User(String mobile, String userId) {
            this.mobile = mobile;
            this.userId = userId;
        }
    }

    public static final class Order {
        public final String orderId, paySn, mobile;
        public final Map<String, String> goods;
        public final long amountFen;
        public String payCode;
        public long paidAt;

        Order(String orderId, String paySn, String mobile, Map<String, String> goods) {
            this.orderId = orderId;
            this.paySn = paySn;
            this.mobile = mobile;
            this.goods = goods;
            amountFen = new BigDecimal(goods.get("shop_price")).movePointRight(2).longValueExact();
        }
    }

    public record Call(String kind, String caller, String callee, long time, String msg) {}

    private record Reply(int http, String type, byte[] body) {}

    private record Code(String code, long expires) {}

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";
    private static final String ARTICLE = "/index.php/Mobile/Article/detail/article_id/";
    private static final String MOBILE = "1\\d{10}";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, String> ARTICLES = Map.of("2", "帮助中心", "6", "用户协议", "7", "隐私政策",
            "8", "会员服务协议", "9", "关于我们");

    public final Map<String, Object> appConfig = new ConcurrentHashMap<>(Map.of("ad_channel", 1, "is_show_ad", 1,
            "config", 0, "ad_app_id", "5000001", "ad_spread_id", "887000001", "ad_insert_screen_id", "950000001"));
    public final List<Map<String, String>> goods = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> banners = new CopyOnWriteArrayList<>();
    public volatile String alipayFlag = "0", weixinFlag = "0";
    public volatile long codeTtlMillis = 5 * 60_000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>(), toolTokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>(), carrierTokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> inboxes = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final Map<String, Map<String, String>> lastQuery = new HashMap<>(), lastHeaders = new HashMap<>();
    private HttpServer http;
    private int nextUserId = 10001, nextOrderId = 1;

    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        String[][] seed = {{"1", "月卡VIP", "1", "30.00", "30"}, {"2", "季卡VIP", "1", "80.00", "90"},
                {"3", "年卡VIP", "1", "298.00", "365"}, {"4", "话费余额50元", "0", "50.00", "0"}};
        for (String[] g : seed)
            s.goods.add(Map.of("goods_id", g[0], "goods_name", g[1], "is_virtual", g[2], "shop_price", g[3], "recharge_day", g[4]));
        s.banners.add(Map.of("ad_code", "/public/banner/1.png", "ad_link", s.baseUrl() + ARTICLE + "8"));
        s.banners.add(Map.of("ad_code", "/public/banner/2.png", "ad_link", s.baseUrl() + ARTICLE + "2"));
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized User register(String mobile, String password) {
        User u = create(mobile);
        u.password = password;
        issue(u);
        return u;
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    public synchronized String issueCarrierToken(String mobile) {
        String t = uid();
        carrierTokens.put(t, mobile);
        return t;
    }

    public synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paidAt != 0) return false;
        o.paidAt = System.currentTimeMillis();
        User u = users.get(o.mobile);
        int days = Integer.parseInt(o.goods.get("recharge_day"));
        if (u == null) return true;
        if (days > 0) {
            LocalDate from = vipActive(u) ? LocalDate.parse(u.vipDate) : LocalDate.now();
            u.vipDate = from.plusDays(days).toString();
        } else u.moneyFen += o.amountFen;
        return true;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized List<Map<String, Object>> inbox(String mobile) {
        return inboxes.computeIfAbsent(mobile, k -> new ArrayList<>());
    }

    public synchronized void deliver(String from, String to, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mobile", from);
        m.put("content", content);
        m.put("is_unlock", 0);
        m.put("send_at", LocalDateTime.now().format(TIME));
        inbox(to).add(0, m);
    }

    public synchronized Map<String, String> lastQuery(String path) {
        return lastQuery.get(path);
    }

    public synchronized Map<String, String> lastHeaders(String path) {
        return lastHeaders.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body).forEach(q::putIfAbsent);
            Map<String, String> h = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> h.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            synchronized (this) {
                lastQuery.put(path, q);
                lastHeaders.put(path, h);
                try {
                    r = route(path, q);
                } catch (Fail f) {
                    r = json(200, envelope(0, f.status, f.getMessage()));
                }
            }
        } catch (Exception e) {
            r = new Reply(500, TEXT, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.http, r.body.length);
        ex.getResponseBody().write(r.body);
        ex.close();
    }

    private Reply route(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/api/user/login.html": {
                User u = users.get(q.get("mobile"));
                if (u == null || u.password == null || !u.password.equals(q.get("password"))) throw fail("账号或密码错误");
                return ok("登录成功", session(u));
            }
            case "/home/api/send_validate_code.html": return sendCode(q);
            case "/api/user/smslogin.html": {
                String m = mobile(q);
                checkCode(m, 1, q.get("code"));
                return ok("登录成功", session(users.containsKey(m) ? users.get(m) : create(m)));
            }
            case "/api/user/reg.html": {
                String m = mobile(q);
                need(!users.containsKey(m), "该手机号已注册");
                String pw = password(q.get("password"));
                checkCode(m, 1, q.get("code"));
                User u = create(m);
                u.password = pw;
                return ok("注册成功", session(u));
            }
            case "/api/user/forgetPassword.html": {
                String m = mobile(q);
                need(users.containsKey(m), "该手机号未注册");
                String pw = password(q.get("password"));
                checkCode(m, 2, q.get("code"));
                users.get(m).password = pw;
                return ok("密码已重置", null);
            }
            case "/api/user/onekeylogin.html": {
                need(!empty(q.get("verifyid")), "缺少verifyid");
                String m = carrierTokens.remove(String.valueOf(q.get("mobile_token")));
                need(m != null, "一键登录验证失败，请使用其他方式登录");
                return ok("登录成功", session(users.containsKey(m) ? users.get(m) : create(m)));
            }
            case "/api/user/wexinlogincheck.html": {
                String openid = q.get("openid");
                need(!empty(openid), "缺少openid");
                User u = byOpenid(openid);
                if (u == null) throw new Fail(-101, "微信未绑定手机号");
                profile(u, q);
                return ok("登录成功", session(u));
            }
            case "/api/user/wexinloginbindphone.html": {
                String openid = q.get("openid"), m = mobile(q);
                need(!empty(openid), "缺少openid");
                User bound = byOpenid(openid), u = users.get(m);
                need(bound == null || bound == u, "该微信已绑定其他手机号");
                need(u == null || u.openid == null || u.openid.equals(openid), "该手机号已绑定其他微信");
                checkCode(m, 1, q.get("code"));
                if (u == null) u = create(m);
                u.openid = openid;
                profile(u, q);
                return ok("绑定成功", session(u));
            }
            case "/api/user/password.html": {
                User u = auth(q);
                need(Objects.equals(u.password, q.get("old_password")), "原密码错误");
                u.password = password(q.get("new_password"));
                return ok("密码修改成功", null);
            }
            case "/api/user/del_user.html": {
                User u = auth(q);
                need(Objects.equals(u.password, q.get("password")), "密码错误");
                users.remove(u.mobile);
                u.deleted = true;
                tokens.values().removeIf(x -> x == u);
                toolTokens.values().removeIf(x -> x == u);
                return ok("账号已注销", null);
            }
            case "/api/user/userSimpleInfo.html": {
                User u = auth(q);
                return ok("ok", map("user_id", u.userId, "token", q.get("token"), "mobile", u.mobile,
                        "user_money", yuan(u.moneyFen), "frozen_money", "0.00", "vip_date", u.vipDate,
                        "is_certification", "0", "head_pic", u.headPic, "nickname", u.nickname,
                        "device_id", q.get("unique_id"), "device_info", q.get("device_info")));
            }
            case "/api/notarization/call.html": return callBack(auth(q), q.get("mobile"));
            case "/api/index/adv.html": return ok("ok", banners);
            case "/api/Goods/goodsList.html": return ok("ok", map("goods_list", goods));
            case "/api/Cart/cart3.html": {
                User u = auth(q);
                Map<String, String> g = goods.stream().filter(x -> x.get("goods_id").equals(q.get("goods_id")))
                        .findFirst().orElseThrow(() -> fail("商品不存在"));
                String id = String.valueOf(nextOrderId++);
                String sn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", Integer.parseInt(id));
                orders.put(id, new Order(id, sn, u.mobile, g));
                return ok("下单成功", map("order_id", id, "pay_sn", sn, "alipay", alipayFlag, "weixin", weixinFlag));
            }
            case "/api/Payment/getCode.html": return payment(auth(q), q);
            case "/api/third/balance": {
                User u = users.get(q.get("phone"));
                if (u == null) return text("号码未注册");
                if (tokens.get(q.get("token")) != u) return text("请重新登录");
                return text(yuan(u.moneyFen) + "," + (u.vipDate.isEmpty() ? "未开通" : u.vipDate));
            }
            case "/api/third/rechargeLog": {
                User u = users.get(q.get("username"));
                if (u == null || tokens.get(q.get("token")) != u) return text("[]");
                return text(gson.toJson(orders.values().stream().filter(o -> o.paidAt != 0 && o.mobile.equals(u.mobile))
                        .map(o -> map("order_sn", o.paySn, "money", yuan(o.amountFen), "pay_time", time(o.paidAt)))
                        .collect(Collectors.toList())));
            }
            case "/api/third/callCdr": {
                User u = tokens.get(q.get("token"));
                if (u == null) return text("请重新登录");
                long t = q.getOrDefault("time", "").matches("\\d+") ? Long.parseLong(q.get("time")) : System.currentTimeMillis();
                calls.add(new Call("cdr", u.mobile, q.get("phone"), t, "ok"));
                return text("ok");
            }
            case "/tool/app/open": return ok("ok", appConfig);
            case "/tool/user/login": {
                User u = users.get(q.get("mobile"));
                if (u == null) throw new Fail(8001, "用户未注册");
                String t = uid();
                toolTokens.put(t, u);
                return ok("登录成功", map("tool_token", t));
            }
            case "/tool/sms/inbox": {
                List<Map<String, Object>> all = inbox(toolAuth(q).mobile);
                int size = Math.max(1, Math.min(100, number(q.get("size"), 20)));
                int from = Math.min(all.size(), (Math.max(1, number(q.get("page"), 1)) - 1) * size);
                List<Map<String, Object>> page = new ArrayList<>();
                for (Map<String, Object> m : all.subList(from, Math.min(all.size(), from + size))) page.add(new LinkedHashMap<>(m));
                return ok("ok", map("list", page));
            }
            case "/tool/sms/unlock": {
                List<Map<String, Object>> all = inbox(toolAuth(q).mobile);
                all.forEach(m -> m.put("is_unlock", 1));
                return ok("已解锁" + all.size() + "条短信", null);
            }
            case "/tool/sms/send": return sendSms(toolAuth(q), q);
            default:
                if (path.matches("/public/banner/\\d+\\.png")) return png(path.hashCode());
                if (path.startsWith(ARTICLE)) return article(path.substring(ARTICLE.length()));
                return json(404, envelope(0, -404, "接口不存在: " + path));
        }
    }

    private Reply sendCode(Map<String, String> q) {
        String m = mobile(q), type = q.get("type");
        need(!empty(q.get("nc_token")) && !empty(q.get("csessionid")) && !empty(q.get("sig")), "请先完成安全验证");
        need("1".equals(type) || "2".equals(type), "验证码类型错误");
        if ("2".equals(type)) need(users.containsKey(m), "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(m + "|" + type, new Code(code, System.currentTimeMillis() + codeTtlMillis));
        lastCodes.put(m, code);
        return ok("验证码已发送", null);
    }

    private void checkCode(String mobile, int type, String code) {
        Code c = codes.get(mobile + "|" + type);
        need(c != null && c.expires >= System.currentTimeMillis(), "验证码已失效，请重新获取");
        need(c.code.equals(code), "验证码错误");
        codes.remove(mobile + "|" + type);
    }

    private Reply callBack(User u, String callee) {
        String msg;
        if (callee == null || !callee.matches("\\+?\\d{5,20}")) msg = "号码格式错误";
        else if (callee.equals(u.mobile)) msg = "不能呼叫本机号码";
        else if (u.moneyFen <= 0 && !vipActive(u)) msg = "余额不足，请先充值";
        else msg = null;
        calls.add(new Call("callback", u.mobile, callee, System.currentTimeMillis(), msg == null ? "ok" : msg));
        if (msg != null) throw fail(msg);
        return ok("回拨已发起，请注意接听来电", null);
    }

    private Reply payment(User u, Map<String, String> q) {
        Order o = orders.get(String.valueOf(q.get("order_id")));
        need(o != null && o.mobile.equals(u.mobile), "订单不存在");
        need(o.paidAt == 0, "订单已支付");
        String code = String.valueOf(q.get("pay_code")), notify = baseUrl() + "/api/Payment/notify/" + code;
        Object data;
        switch (code) {
            case "alipay": {
                String biz = gson.toJson(map("out_trade_no", o.paySn, "total_amount", yuan(o.amountFen),
                        "subject", o.goods.get("goods_name"), "product_code", "QUICK_MSECURITY_PAY"));
                // An Alipay app-pay string also carries sign_type and version, and its sign is an
                // RSA2 signature in Base64 over the key-sorted raw parameters; here the sign is a
                // hex SHA-256 of this encoded string, with the keys in their own order.
                String s = "app_id=2021000000000001&method=alipay.trade.app.pay&charset=utf-8&timestamp="
                        + enc(time(System.currentTimeMillis())) + "&notify_url=" + enc(notify) + "&biz_content=" + enc(biz);
                data = s + "&sign=" + sha256(s);
                break;
            }
            case "weixin": {
                Map<String, Object> w = map("appid", "wx5e1f0a2b3c4d5e6f", "partnerid", "1600000001", "prepayid", "wx" + o.paySn,
                        "package", "Sign=WXPay", "noncestr", uid(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay signs app parameters with MD5 or HMAC-SHA256 over key=value pairs
                // sorted by key, joined by & and ended with the merchant key; this stub
                // upper-cases a SHA-256 of the sorted map's toString, braces and commas included,
                // with no key.
                w.put("sign", sha256(new TreeMap<>(w).toString()).toUpperCase(Locale.ROOT));
                data = w;
                break;
            }
            case "fuiou":
            case "fuiou_weixin":
                data = map("mchnt_cd", "0002900F0000001", "order_amount", String.valueOf(o.amountFen), "order_sn", o.paySn,
                        "notify_url", notify, "order_token", sha256(o.paySn + uid()));
                break;
            default:
                throw fail("不支持的支付方式");
        }
        o.payCode = code;
        Map<String, Object> e = envelope(200, 1, "ok");
        e.put("data", data);
        return json(200, e);
    }

    private Reply sendSms(User u, Map<String, String> q) {
        Set<String> to = new LinkedHashSet<>();
        for (String m : String.valueOf(q.get("mobiles")).split("[,，\\s]+")) if (!m.isEmpty() && !m.equals("null")) to.add(m);
        need(!to.isEmpty(), "请输入收信人号码");
        for (String m : to) need(m.matches(MOBILE), "号码格式错误: " + m);
        String content = q.get("content");
        need(!empty(content), "短信内容不能为空");
        int pieces = content.length() <= 70 ? 1 : 1 + (content.length() - 70 + 66) / 67, cost = to.size() * pieces;
        if (u.smsLeft <= 0) throw new Fail(822713, "短信条数已用完，请充值");
        if (u.smsLeft < cost) throw new Fail(822613, "剩余" + u.smsLeft + "条，本次需要" + cost + "条，请充值");
        u.smsLeft -= cost;
        for (String m : to) deliver(u.mobile, m, content);
        return ok("发送成功", map("sms_left", u.smsLeft));
    }

    private Reply png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, (seed * 2654435) ^ (x / 40 % 2 == 0 ? 0x203040 : 0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private Reply article(String id) {
        String title = ARTICLES.get(id);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head><body><h1>%s</h1><p>%s</p></body></html>";
        return title == null ? new Reply(404, "text/html; charset=utf-8", String.format(html, "404", "文章不存在", "article_id " + id.replaceAll("\\W", "")).getBytes(StandardCharsets.UTF_8))
                : new Reply(200, "text/html; charset=utf-8", String.format(html, title, title, "文章编号 " + id + "：" + title + "。").getBytes(StandardCharsets.UTF_8));
    }

    private User create(String mobile) {
        need(!users.containsKey(mobile), "该手机号已注册");
        User u = new User(mobile, String.valueOf(nextUserId++));
        users.put(mobile, u);
        return u;
    }

    private void issue(User u) {
        u.token = uid();
        tokens.put(u.token, u);
    }

    private Map<String, Object> session(User u) {
        issue(u);
        Map<String, Object> m = map("mobile", u.mobile, "token", u.token, "user_id", u.userId, "is_new", u.isNew ? "1" : "0");
        u.isNew = false;
        return m;
    }

    private User auth(Map<String, String> q) {
        User u = tokens.get(q.get("token"));
        if (u == null) throw new Fail(8001, "请重新登录");
        return u;
    }

    private User toolAuth(Map<String, String> q) {
        User u = toolTokens.get(q.get("tool_token"));
        if (u == null) throw new Fail(8001, "请重新登录");
        return u;
    }

    private User byOpenid(String openid) {
        return users.values().stream().filter(u -> openid.equals(u.openid)).findFirst().orElse(null);
    }

    private static void profile(User u, Map<String, String> q) {
        if (!empty(q.get("nickname"))) u.nickname = q.get("nickname");
        if (!empty(q.get("head_pic"))) u.headPic = q.get("head_pic");
    }

    private static boolean vipActive(User u) {
        return !u.vipDate.isEmpty() && !LocalDate.parse(u.vipDate).isBefore(LocalDate.now());
    }

    private static String mobile(Map<String, String> q) {
        String m = q.get("mobile");
        need(m != null && m.matches(MOBILE), "手机号格式错误");
        return m;
    }

    private static String password(String pw) {
        need(pw != null && pw.length() >= 6, "密码不能少于6位");
        return pw;
    }

    private static void need(boolean ok, String msg) {
        if (!ok) throw fail(msg);
    }

    private static Fail fail(String msg) {
        return new Fail(-1, msg);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int number(String s, int dflt) {
        return s != null && s.matches("\\d{1,6}") ? Integer.parseInt(s) : dflt;
    }

    private static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String time(long millis) {
        return TIME.format(LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault()));
    }

    private static String uid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String sha256(String s) {
        try {
            return String.format("%064x", new java.math.BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.putIfAbsent(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> envelope(int code, int status, String msg) {
        return map("code", code, "status", status, "msg", msg);
    }

    private Reply ok(String msg, Object result) {
        Map<String, Object> e = envelope(200, 1, msg);
        e.put("result", result);
        return json(200, e);
    }

    private Reply json(int http, Object o) {
        return new Reply(http, JSON, gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String s) {
        return new Reply(200, TEXT, s.getBytes(StandardCharsets.UTF_8));
    }
}
