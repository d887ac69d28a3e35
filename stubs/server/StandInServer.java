/*
 * Stand-in for the app's backend server (api/..., pay/..., the agreement pages) and for the Aliyun
 * OSS object store (bucket "sample-bucket"). Plain JDK 17 HTTP server, no libraries. All state is in
 * memory, seeded at start from seed.json. SMS codes are "sent" by printing them to standard output.
 *
 * Start (from the project root):  java -Dfile.encoding=UTF-8 stubs/server/StandInServer.java [port] [seed]
 * Defaults: port 8080 (or -Dport=...), seed stubs/server/seed.json (or -Dseed=...).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    static final String BUCKET = "sample-bucket";
    static final long CODE_TTL_MS = 10 * 60 * 1000;
    static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Order states as the app shows them. */
    static final Map<String, String> STATE_TEXT = Map.of("S0", "待支付", "S1", "已完成", "S2", "已取消",
            "S3", "待取件", "S4", "配送中", "S5", "已关闭");
    static final String[] USER_FIELDS = {"sid", "userName", "userPassword", "registerTime", "state", "realName",
            "uphoneNumber", "sname", "sex", "major", "schoolId:i", "facultyId:i", "birthday", "userType", "loginTime",
            "intoYear", "level", "location", "updateNum", "updateTime", "delFlag", "fname", "picture", "interest",
            "maxim", "idNumber", "empiricalValue", "inviteusersId", "invitationCode", "registerIp", "loginIp",
            "educationLevel"};
    static final String[] ORDER_FIELDS = {"sid", "orderNumber", "userId", "state", "deliveryNum:i", "orderTime",
            "payTime", "payment", "receivingId", "receivingName", "receivingPhone", "receivingAddress", "depositName",
            "deliveryuserId", "deliveryuserTime", "takeTime", "takeCode", "cancelTime", "ordercompletionTime", "delFlag"};
    static final String[] ADDRESS_FIELDS = {"consigneeName", "phoneNumber", "receivingAddress", "defaultType",
            "userId", "schoolId", "state", "delFlag", "creationTime", "updateTime"};
    static final String ALIPAY_APP_ID = "2021000000000000", WX_APP_ID = "wxstandin0000001", WX_MCH_ID = "1900000001";

    static final SecureRandom RND = new SecureRandom();
    static final byte[] SIGN_KEY = bytes(32);
    static final Map<String, List<Map<String, Object>>> DB = new HashMap<>();
    static final Map<String, Object> CONF = new HashMap<>();
    static final Map<String, String[]> SMS = new HashMap<>();      // phone -> {code, expiry millis}
    static final Map<String, String> STS = new HashMap<>();        // AccessKeyId -> SecurityToken
    static final Map<String, Obj> OBJECTS = new HashMap<>();       // OSS key -> stored object
    static final Map<String, byte[]> IMAGES = new HashMap<>();
    static final Map<String, Function<P, Object>> ROUTES = new HashMap<>();
    static int orderSeq;

    record Res(int code, String msg, Object data) {}

    record Obj(byte[] bytes, String type, String etag, String crc) {}

    /** A business failure: answered as {code, msg, data} with HTTP 200. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(String msg) { this(1, msg, null); }

        Fail(int code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    /** Query-string parameters of one call, plus the base URL the client used to reach us. */
    static final class P {
        final Map<String, String> q = new HashMap<>();
        final String base;

        P(HttpExchange ex) {
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int e = kv.indexOf('=');
                if (!kv.isEmpty()) q.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
            }
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        }

        String s(String k) { return q.getOrDefault(k, "").trim(); }

        String req(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail("缺少参数" + k);
            return v;
        }

        int num(String k, int def) {
            try { return Math.max(1, Integer.parseInt(s(k))); } catch (NumberFormatException e) { return def; }
        }

        /** firstSize = 1-based page number, lastSize = page size. */
        <T> List<T> page(List<T> all) {
            int n = num("lastSize", 15), from = (num("firstSize", 1) - 1) * n;
            return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + n));
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        Path seed = Path.of(args.length > 1 ? args[1] : System.getProperty("seed",
                Files.exists(Path.of("stubs/server/seed.json")) ? "stubs/server/seed.json" : "seed.json"));
        loadSeed(seed);
        routes();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        log("stand-in server on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port
                + "/ (seed " + seed + ", OSS bucket /" + BUCKET + "/)");
    }

    @SuppressWarnings("unchecked")
    static void loadSeed(Path file) throws IOException {
        Map<String, Object> seed = (Map<String, Object>) new Json(Files.readString(file, UTF_8)).value();
        seed.forEach((k, v) -> {
            if (v instanceof List<?> l && !l.isEmpty() && l.get(0) instanceof Map) {
                l.forEach(r -> {
                    ((Map<String, Object>) r).putIfAbsent("delFlag", "0");
                    t(k).add((Map<String, Object>) r);
                });
            } else {
                CONF.put(k, v);
            }
        });
    }

    // ---------------------------------------------------------------- dispatch

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(1);
        try {
            // Objects are at /sample-bucket/key; a PUT elsewhere is the SDK's cname style (/key) or, for an
            // IP endpoint, its //key (which this server only receives in a proxy's absolute form).
            if (name.startsWith(BUCKET + "/") || ex.getRequestMethod().equals("PUT")) {
                oss(ex, name.startsWith(BUCKET + "/") ? name.substring(BUCKET.length() + 1) : name.replaceFirst("^/", ""));
            } else if (name.matches("files/[\\w-]+\\.png")) {
                send(ex, 200, "image/png", IMAGES.computeIfAbsent(name, StandInServer::png));
            } else if (PAGES.containsKey(name)) {
                log(ex.getRequestMethod() + " " + path);
                send(ex, 200, "text/html; charset=utf-8", page(name).getBytes(UTF_8));
            } else {
                api(ex, path, ROUTES.get(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    static void api(HttpExchange ex, String path, Function<P, Object> route) throws IOException {
        Res r;
        if (route == null) {
            r = new Res(404, "接口不存在: " + path, null);
        } else {
            try {
                Object o = route.apply(new P(ex));
                r = o instanceof Res res ? res : new Res(0, "操作成功", o);
            } catch (Fail f) {
                r = new Res(f.code, f.getMessage(), f.data);
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        log(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + dec(query)) + " -> " + r.code + " " + r.msg);
        send(ex, route == null ? 404 : 200, "application/json; charset=utf-8",
                json(m("code", r.code, "msg", r.msg, "data", r.data)).getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }

    static void r(String path, Function<P, Object> f) { ROUTES.put(path, f); }

    // ---------------------------------------------------------------- endpoints

    static void routes() {
        // --- login and registration
        r("api/loginRegistrationSendCode", p -> {
            String phone = p.req("phoneNumber");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            String code = String.format("%06d", RND.nextInt(1_000_000));
            SMS.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
            log("[SMS] to " + phone + " code " + code + ": 【裹裹】您的验证码是" + code + "，10分钟内有效。");
            return new Res(0, "验证码已发送", null);
        });
        r("api/loginRegistrationJudgment", p -> {
            String phone = p.s("phoneNumber"), err = codeError(phone, p.s("code"));
            if (err != null) throw new Fail(1, err, json(m("result", err)));
            return json(m("flag", first("user", "uphoneNumber", phone) == null ? "R" : "L", "result", "验证通过"));
        });
        r("api/userLogin", p -> {
            String phone = p.s("phoneNumber"), err = codeError(phone, p.s("code"));
            Map<String, Object> u = first("user", "uphoneNumber", phone);
            if (err == null && u == null) err = "该手机号未注册，请先注册";
            if (err != null) throw new Fail(500, err, m("result", err));
            SMS.remove(phone);
            u.put("loginIp", p.s("userIp"));
            u.put("loginTime", now());
            return loginResult(u, "登录成功");
        });
        r("api/userRegister", p -> {
            String phone = p.s("phoneNumber"), err = codeError(phone, p.s("code")), inv = p.s("invitationCode");
            if (err == null && first("user", "uphoneNumber", phone) != null) err = "该手机号已注册，请直接登录";
            if (err != null) throw new Fail(500, err, m("result", err));
            SMS.remove(phone);
            Map<String, Object> inviter = inv.isEmpty() ? null : first("user", "invitationCode", inv.toUpperCase());
            Map<String, Object> u = insert("user", m("uphoneNumber", phone, "userName", "用户" + phone.substring(7),
                    "userType", "S1", "level", "1", "empiricalValue", "0", "state", "S0", "registerTime", now(),
                    "registerIp", p.s("userIp"), "loginTime", now(), "loginIp", p.s("userIp"),
                    "invitationCode", newInvitationCode(), "inviteusersId", inviter == null ? "" : s(inviter, "sid")));
            log("registered user " + s(u, "sid") + " (" + phone + "), invitation code entered '" + inv + "'"
                    + (inviter == null ? "" : " = user " + s(inviter, "sid")) + ", own code " + s(u, "invitationCode"));
            return loginResult(u, "注册成功");
        });

        // --- profile
        r("api/personalInformation", p -> m("spkUser", userJson(user(p), p.base)));
        r("api/schoolInformationPage", p -> m("spkUser", userJson(user(p), p.base)));
        r("api/toUserMessagePageForMajor", p -> m("spkUser", userJson(user(p), p.base)));
        String[][] fields = {{"Name", "userName"}, {"Sex", "sex"}, {"Birthday", "birthday"}, {"Location", "location"},
                {"Maxim", "maxim"}, {"Interest", "interest"}, {"Picture", "imageName", "picture"}, {"Major", "major"},
                {"EducationLevel", "educationLevel"}, {"intoYear", "intoYear"}};
        for (String[] f : fields) r("api/updateUserMessageFor" + f[0], p -> {
            Map<String, Object> u = user(p);
            String v = p.s(f[1]);
            switch (f[1]) {
                case "userName", "imageName" -> p.req(f[1]);
                case "sex" -> { if (!v.equals("男") && !v.equals("女")) throw new Fail("性别只能是男或女"); }
                case "birthday" -> v = birthday(v);
                case "intoYear" -> { if (!v.matches("\\d{4}")) throw new Fail("入学年份格式不正确"); }
                default -> { }
            }
            u.put(f.length > 2 ? f[2] : f[1], v);
            u.put("updateTime", now());
            return null;
        });

        // --- schools and faculties
        r("api/querySchoolMessage", p -> m("spkSchoolList", t("school").stream()
                .map(s -> pick(s, "sid", "name", "address", "schoolCode", "creationTime", "updateTime", "delFlag", "state"))
                .collect(Collectors.toList())));
        r("api/setUserMessageForSchool", p -> {
            Map<String, Object> u = user(p), school = need("school", p.req("schoolId"), "学校");
            if (!s(school, "sid").equals(s(u, "schoolId"))) u.put("facultyId", "");
            u.put("schoolId", s(school, "sid"));
            return null;
        });
        r("api/queryFacultyMessage", p -> m("spkFacultyList", where("faculty", eq("schoolId", p.s("schoolId"))).stream()
                .map(f -> pick(f, "sid", "fname", "schoolId", "state", "delFlag", "creationTime", "updateTime"))
                .collect(Collectors.toList())));
        r("api/updateUserMessageForFaculty", p -> {
            Map<String, Object> u = user(p), f = need("faculty", p.req("facultyId"), "学院");
            if (!s(f, "schoolId").equals(s(u, "schoolId"))) throw new Fail("该学院不属于您的学校");
            u.put("facultyId", s(f, "sid"));
            return null;
        });

        // --- express page, stations, time slots, parcel sizes and prices
        r("api/toExpressPage", p -> {
            Map<String, Object> u = user(p), school = get("school", s(u, "schoolId"));
            if (school == null) return new Res(201, "请先设置学校", null);
            Map<String, Object> addr = first("receiving", r -> s(r, "userId").equals(s(u, "sid")) && s(r, "defaultType").equals("Y"));
            List<Map<String, Object>> slots = where("receivetime", eq("schoolId", s(school, "sid")));
            return m("addExpressNum", maxParcels(), "discountNum", "0",
                    "spkSchool", pick(school, "sid", "name", "address", "schoolCode", "state", "creationTime", "updateTime", "delFlag:i"),
                    "spkReceiving", addr == null ? null : addressJson(addr, false),
                    "spkReceivetime", slots.isEmpty() ? null : pick(slots.get(0), "sid", "timeSet", "schoolId", "state", "delFlag", "updateTime"));
        });
        r("api/addExpressMessage", p -> m("spkSetpriceList", where("setprice", eq("schoolId", p.s("schoolId"))).stream()
                .map(e -> pick(e, "sid", "goodsType", "price:d", "schoolId", "state", "delFlag", "creationTime"))
                .collect(Collectors.toList())));
        r("api/dePositMessage", p -> m("spkDepositList", where("deposit", eq("schoolId", p.s("schoolId"))).stream()
                .map(d -> pick(d, "sid:i", "depositName", "depositAddress", "phoneNumber", "schoolId", "state", "delFlag", "creattionTime"))
                .collect(Collectors.toList())));
        r("api/receiveTime", p -> m("spkReceivetimeList", where("receivetime", eq("schoolId", p.s("schoolId"))).stream()
                .map(t -> pick(t, "sid:i", "timeSet", "schoolId", "state", "delFlag", "creattionTime", "updateTime"))
                .collect(Collectors.toList())));
        r("api/expressPriceCalculation", p -> json(m("priceCalculation", CONF.get("priceCalculation"))));
        r("api/orderAmountCount", p -> {
            Map<String, Object> u = user(p);
            List<BigDecimal> prices = parcelPrices(List.of(p.req("expressTypeListStr").split(";")), s(u, "schoolId"));
            return json(m("orderAmount", prices.stream().reduce(BigDecimal.ZERO, BigDecimal::add), "expressPriceList", prices));
        });

        // --- addresses
        r("api/receivingMessage", p -> m("spkReceivingList", addresses(user(p), true)));
        r("api/userConsigneeInformation", p -> m("spkReceivingList", addresses(user(p), false)));
        r("api/toAddReceivingMessagePage", p -> {
            Map<String, Object> u = user(p);
            return m("userId", s(u, "sid"), "schoolId", s(u, "schoolId"), "sname", s(get("school", s(u, "schoolId")), "name"));
        });
        r("api/addReceivingMessage", p -> {
            Map<String, Object> u = user(p);
            boolean first = first("receiving", eq("userId", s(u, "sid"))) == null;
            Map<String, Object> a = insert("receiving", addressInput(p, m("userId", s(u, "sid"), "defaultType", first ? "Y" : "N"), s(u, "schoolId")));
            return m("result", "添加成功", "receivingId", s(a, "sid"));
        });
        r("api/updateReceivingMessage", p -> {
            Map<String, Object> a = need("receiving", p.s("receivingId").isEmpty() ? p.req("sid") : p.s("receivingId"), "收货信息");
            if (!p.s("userId").isEmpty() && !p.s("userId").equals(s(a, "userId"))) throw new Fail("收货信息不属于该用户");
            a.putAll(addressInput(p, a, s(a, "schoolId")));
            a.put("updateTime", now());
            return m("result", "修改成功");
        });
        r("api/setDefaultReceivingMessage", p -> {
            Map<String, Object> a = need("receiving", p.req("receivingId"), "收货信息");
            where("receiving", eq("userId", s(a, "userId"))).forEach(o -> o.put("defaultType", o == a ? "Y" : "N"));
            return null;
        });
        r("api/removeUserReceivingMessage", p -> {
            Map<String, Object> a = need("receiving", p.req("receivingId"), "收货信息");
            t("receiving").remove(a);
            List<Map<String, Object>> rest = where("receiving", eq("userId", s(a, "userId")));
            if (s(a, "defaultType").equals("Y") && !rest.isEmpty()) rest.get(0).put("defaultType", "Y");
            return null;
        });

        // --- customer orders
        r("api/orderSubmit", p -> {
            Map<String, Object> u = user(p);
            String schoolId = p.req("schoolId");
            Map<String, Object> dep = need("deposit", p.req("depositId"), "驿站"), addr = need("receiving", p.req("receivingId"), "收货信息");
            if (!s(dep, "schoolId").equals(schoolId)) throw new Fail("驿站不属于该学校");
            if (!s(addr, "userId").equals(s(u, "sid"))) throw new Fail("收货信息不属于该用户");
            if (first("receivetime", eq("schoolId", schoolId).and(eq("timeSet", p.req("receivetime")))) == null) throw new Fail("取件时间不可用");
            List<String> sizes = new ArrayList<>(), messages = new ArrayList<>();
            for (String item : p.req("expressListStr").split(";")) {   // "sizeId,message,price"
                int a = item.indexOf(','), b = item.lastIndexOf(',');
                if (a < 0 || a == b) throw new Fail("快递信息格式不正确");
                sizes.add(item.substring(0, a).trim());
                messages.add(item.substring(a + 1, b));
            }
            List<BigDecimal> prices = parcelPrices(sizes, schoolId);
            BigDecimal total = prices.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
            if (money(p.req("orderPrice")).compareTo(total) != 0) throw new Fail("订单金额有误，请重新计算");
            Map<String, Object> o = insert("order", m("orderNumber", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                            + String.format("%04d", ++orderSeq % 10000), "userId", s(u, "sid"), "schoolId", schoolId,
                    "depositId", s(dep, "sid"), "depositName", s(dep, "depositName"), "receivingId", s(addr, "sid"),
                    "receivingName", s(addr, "consigneeName"), "receivingPhone", s(addr, "phoneNumber"),
                    "receivingAddress", s(addr, "receivingAddress"), "deliveryuserTime", p.req("receivetime"),
                    "orderPrice", total, "deliveryNum", String.valueOf(sizes.size()), "state", "S0", "orderTime", now()));
            for (int i = 0; i < sizes.size(); i++) {
                insert("orderexpress", m("orderId", s(o, "sid"), "expressId", sizes.get(i), "state", "S0",
                        "expressMessage", s(get("setprice", sizes.get(i)), "goodsType"), "receiveMessage", messages.get(i),
                        "expressPrice", prices.get(i)));
            }
            log("order " + s(o, "orderNumber") + " created for user " + s(u, "sid") + ": " + sizes.size() + " parcel(s), " + plain(total));
            return m("result", "下单成功", "spkOrder", orderJson(o, false));
        });
        r("api/queryUserOrder", p -> {
            Map<String, Object> u = user(p);
            Predicate<Map<String, Object>> type = switch (p.s("type")) {
                case "ALL", "" -> o -> true;
                case "PP" -> eq("state", "S0");
                case "FS" -> eq("state", "S1");
                default -> throw new Fail("订单类型不正确");
            };
            List<Map<String, Object>> all = where("order", eq("userId", s(u, "sid")).and(type));
            all.sort(bySid().reversed());
            return m("spkOrderList", p.page(all).stream().map(o -> orderJson(o, false)).collect(Collectors.toList()));
        });
        r("api/queryUserOrderDetails", p -> {
            Map<String, Object> o = need("order", p.req("orderId"), "订单");
            return m("spkOrder", orderJson(o, true), "spkOrderexpressList", parcels(o).stream().map(e -> pick(e,
                    "sid:i", "orderId:i", "expressId:i", "delFlag:i", "expressPrice:d", "expressMessage", "receiveMessage", "state"))
                    .collect(Collectors.toList()));
        });
        r("api/cancelOrder", p -> {
            Map<String, Object> o = need("order", p.req("orderId"), "订单");
            if (!s(o, "state").equals("S0")) throw new Fail("该订单当前状态不能取消");
            o.put("state", "S2");
            o.put("cancelTime", now());
            log("order " + s(o, "orderNumber") + " cancelled (" + p.s("type") + ")");
            return new Res(0, "订单已取消", null);
        });

        // --- payment requests (only prepared here; no order turns paid through them)
        r("pay/alipay/createOrder", p -> {
            Map<String, Object> o = payable(p);
            TreeMap<String, String> f = new TreeMap<>(Map.of("app_id", ALIPAY_APP_ID, "charset", "utf-8",
                    "method", "alipay.trade.app.pay", "sign_type", "HMAC-SHA256", "timestamp", now(), "version", "1.0",
                    "biz_content", json(m("out_trade_no", s(o, "orderNumber"), "subject", "裹裹代取订单" + s(o, "orderNumber"),
                            "total_amount", ((BigDecimal) o.get("orderPrice")).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "15m"))));
            String sign = Base64.getEncoder().encodeToString(hmac(join(f, false)));
            String orderStr = join(f, true) + "&sign=" + URLEncoder.encode(sign, UTF_8);
            log("[PAY] Alipay request prepared for order " + s(o, "orderNumber") + " (order stays unpaid)");
            return m("orderStr", orderStr, "result", "success");
        });
        r("pay/wxpay/weixinPrePay", p -> {
            Map<String, Object> o = payable(p);
            TreeMap<String, String> f = new TreeMap<>(Map.of("appid", WX_APP_ID, "mch_id", WX_MCH_ID,
                    "nonce_str", hex(16), "prepay_id", "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("ddHHmmss")) + hex(10),
                    "return_code", "SUCCESS", "result_code", "SUCCESS", "trade_type", "APP"));
            f.put("sign", hex(md5((join(f, false) + "&key=" + hex(SIGN_KEY)).getBytes(UTF_8))).toUpperCase());
            log("[PAY] WeChat prepay prepared for order " + s(o, "orderNumber") + " (order stays unpaid)");
            return json(f);
        });

        // --- delivery agent
        r("api/agentWaitForTakeList", p -> {
            List<Map<String, Object>> all = agentOrders(p, "S3", true);
            return m("orderNum", all.size(), "userOrderList", p.page(all).stream().map(o -> m("spkOrder", orderJson(o, false),
                    "spkOrderexpressList", parcels(o).stream().map(e -> pick(e, "sid", "orderId", "expressId", "delFlag",
                            "expressPrice", "expressMessage", "receiveMessage", "state")).collect(Collectors.toList())))
                    .collect(Collectors.toList()));
        });
        r("api/agentForTake", p -> {
            Map<String, Object> e = need("orderexpress", p.req("orderExpressId"), "快递"), o = get("order", s(e, "orderId"));
            if (!s(o, "state").equals("S3")) throw new Fail("该订单不在待取件状态");
            if (!s(e, "state").equals("S0")) throw new Fail("该快递已取件");
            e.put("state", "S1");
            boolean all = parcels(o).stream().allMatch(eq("state", "S1"));
            if (all) {
                o.put("state", "S4");
                o.put("takeTime", now());
            }
            log("parcel " + s(e, "sid") + " of order " + s(o, "orderNumber") + " fetched" + (all ? "; order now delivering" : ""));
            return new Res(0, all ? "取件完成，订单开始配送" : "取件成功", null);
        });
        r("api/agentWaitForGiveList", p -> {
            List<Map<String, Object>> all = agentOrders(p, "S4", true);
            return m("orderNum", all.size(), "spkOrderList", p.page(all).stream().map(o -> orderJson(o, false)).collect(Collectors.toList()));
        });
        r("api/agentForGive", p -> {
            Map<String, Object> o = need("order", p.req("orderId"), "订单");
            if (!s(o, "state").equals("S4")) throw new Fail("该订单不在配送中");
            o.put("state", "S1");
            o.put("ordercompletionTime", now());
            log("order " + s(o, "orderNumber") + " delivered");
            return new Res(0, "订单已送达", null);
        });
        r("api/agentWaitForCompleteList", p -> {
            List<Map<String, Object>> all = agentOrders(p, "S1", false);
            return m("orderNum", all.size(), "spkOrderList", p.page(all).stream().map(o -> orderJson(o, false)).collect(Collectors.toList()));
        });

        // --- settings
        r("api/userFeedback", p -> {
            Map<String, Object> u = user(p);
            insert("feedback", m("userId", s(u, "sid"), "content", p.req("content")));
            log("[FEEDBACK] user " + s(u, "sid") + ": " + p.s("content"));
            return new Res(0, "感谢您的反馈", null);
        });
        r("api/recommendShare", p -> json(m("InvitationCode", s(user(p), "invitationCode"), "downloadCode", p.base + "files/qrcode.png")));
        r("api/consultationService", p -> json(CONF.get("service")));
        r("api/getAkToken", p -> {
            String id = "STS." + hex(12), token = Base64.getEncoder().encodeToString(bytes(48));
            STS.put(id, token);
            log("[OSS] temporary credentials issued: " + id);
            return m("AccessKeyId", id, "AccessKeySecret", Base64.getEncoder().encodeToString(bytes(24)), "SecurityToken", token);
        });
    }

    // ---------------------------------------------------------------- domain helpers

    static Map<String, Object> user(P p) { return need("user", p.req("userId"), "用户"); }

    static String codeError(String phone, String code) {
        String[] sent = SMS.get(phone);
        if (sent == null) return "请先获取验证码";
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) return "验证码已过期，请重新获取";
        return sent[0].equals(code) ? null : "验证码错误";
    }

    static Map<String, Object> loginResult(Map<String, Object> u, String result) {
        return m("result", result, "userId", s(u, "sid"), "userType", s(u, "userType"),
                "schoolId", get("school", s(u, "schoolId")) == null ? "" : s(u, "schoolId"));
    }

    static String newInvitationCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code;
        do {
            StringBuilder b = new StringBuilder("XG");
            for (int i = 0; i < 4; i++) b.append(abc.charAt(RND.nextInt(abc.length())));
            code = b.toString();
        } while (first("user", "invitationCode", code) != null);
        return code;
    }

    static String birthday(String v) {
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v).atStartOfDay().format(TIME);
        } catch (Exception e) {
            throw new Fail("生日格式不正确");
        }
    }

    static Map<String, Object> userJson(Map<String, Object> u, String base) {
        Map<String, Object> r = pick(u, USER_FIELDS);
        r.put("sname", s(get("school", s(u, "schoolId")), "name"));
        r.put("fname", s(get("faculty", s(u, "facultyId")), "fname"));
        r.put("picture", s(u, "picture").startsWith("/") ? base + s(u, "picture").substring(1) : s(u, "picture"));
        return r;
    }

    static List<Map<String, Object>> addresses(Map<String, Object> u, boolean intSid) {
        List<Map<String, Object>> l = where("receiving", eq("userId", s(u, "sid")));
        l.sort(Comparator.comparing((Map<String, Object> a) -> !s(a, "defaultType").equals("Y")).thenComparing(bySid()));
        return l.stream().map(a -> addressJson(a, intSid)).collect(Collectors.toList());
    }

    static Map<String, Object> addressJson(Map<String, Object> a, boolean intSid) {
        Map<String, Object> r = pick(a, ADDRESS_FIELDS);
        r.put("sid", intSid ? (Object) Integer.parseInt(s(a, "sid")) : s(a, "sid"));
        r.put("sname", s(get("school", s(a, "schoolId")), "name"));
        return r;
    }

    /** The address fields from the call over those of {@code old}, checked; {@code old} is not changed. */
    static Map<String, Object> addressInput(P p, Map<String, Object> old, String defaultSchool) {
        Map<String, Object> a = new LinkedHashMap<>(old);
        for (String k : new String[]{"consigneeName", "phoneNumber", "receivingAddress"}) {
            if (!p.s(k).isEmpty()) a.put(k, p.s(k));
            else if (s(a, k).isEmpty()) throw new Fail("缺少参数" + k);
        }
        if (!s(a, "phoneNumber").matches("[0-9+\\- ]{5,20}")) throw new Fail("联系电话格式不正确");
        a.put("schoolId", p.s("schoolId").isEmpty() ? defaultSchool : p.s("schoolId"));
        return a;
    }

    static int maxParcels() { return ((BigDecimal) CONF.get("addExpressNum")).intValue(); }

    /** Price of each parcel in order: its size's price times the percentage for its position. */
    static List<BigDecimal> parcelPrices(List<String> sizeIds, String schoolId) {
        if (sizeIds.size() > maxParcels()) throw new Fail("每单最多" + maxParcels() + "个快递");
        List<?> pct = (List<?>) CONF.get("priceCalculation");
        List<BigDecimal> out = new ArrayList<>();
        for (int i = 0; i < sizeIds.size(); i++) {
            Map<String, Object> size = get("setprice", sizeIds.get(i).trim());
            if (size == null || !s(size, "schoolId").equals(schoolId)) throw new Fail("快递类型不存在");
            BigDecimal rate = (BigDecimal) pct.get(Math.min(i, pct.size() - 1));
            out.add(((BigDecimal) size.get("price")).multiply(rate).divide(HUNDRED, 2, RoundingMode.HALF_UP));
        }
        return out;
    }

    static List<Map<String, Object>> parcels(Map<String, Object> o) {
        List<Map<String, Object>> l = where("orderexpress", eq("orderId", s(o, "sid")));
        l.sort(bySid());
        return l;
    }

    /** The list form (orderPrice a number, depositId text) or the detail form (the other way round). */
    static Map<String, Object> orderJson(Map<String, Object> o, boolean detail) {
        Map<String, Object> r = pick(o, ORDER_FIELDS);
        r.putAll(pick(o, detail ? "orderPrice" : "orderPrice:d", detail ? "depositId:i" : "depositId"));
        r.put("stateStr", STATE_TEXT.getOrDefault(s(o, "state"), ""));
        Map<String, Object> agent = get("user", s(o, "deliveryuserId"));
        r.put("deliveryuserName", s(agent, "userName"));
        r.put("deliveryuserPhone", s(agent, "uphoneNumber"));
        if (detail) {
            Map<String, Object> dep = get("deposit", s(o, "depositId"));
            r.put("phoneNumber", s(dep, "phoneNumber"));
            r.put("contactPerson", s(dep, "contactPerson"));
        }
        return r;
    }

    static Map<String, Object> payable(P p) {
        Map<String, Object> o = first("order", "orderNumber", p.req("orderNumber"));
        if (o == null) throw new Fail("订单不存在");
        if (!p.s("userId").isEmpty() && !p.s("userId").equals(s(o, "userId"))) throw new Fail("订单不属于该用户");
        if (!s(o, "state").equals("S0")) throw new Fail("该订单不是待支付状态");
        if (money(p.req("tradeMoney")).compareTo((BigDecimal) o.get("orderPrice")) != 0) throw new Fail("支付金额与订单金额不符");
        return o;
    }

    static List<Map<String, Object>> agentOrders(P p, String state, boolean oldestFirst) {
        Map<String, Object> agent = need("user", p.req("deliveryUserId"), "配送员");
        if (!s(agent, "userType").equals("S2")) throw new Fail("该用户不是配送员");
        String dep = p.s("depositId");
        List<Map<String, Object>> l = where("order", eq("deliveryuserId", s(agent, "sid")).and(eq("state", state))
                .and(o -> dep.isEmpty() || s(o, "depositId").equals(dep)));
        l.sort(oldestFirst ? bySid() : bySid().reversed());
        return l;
    }

    // ---------------------------------------------------------------- table helpers

    static List<Map<String, Object>> t(String table) { return DB.computeIfAbsent(table, k -> new ArrayList<>()); }

    static Map<String, Object> get(String table, String sid) { return first(table, "sid", sid); }

    static Map<String, Object> first(String table, String k, String v) { return first(table, eq(k, v)); }

    static Map<String, Object> first(String table, Predicate<Map<String, Object>> f) {
        return t(table).stream().filter(f).findFirst().orElse(null);
    }

    static List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> f) {
        return t(table).stream().filter(f).collect(Collectors.toList());
    }

    static Predicate<Map<String, Object>> eq(String k, String v) { return r -> s(r, k).equals(v); }

    static Comparator<Map<String, Object>> bySid() { return Comparator.comparingInt(r -> Integer.parseInt(s(r, "sid"))); }

    static Map<String, Object> need(String table, String sid, String what) {
        Map<String, Object> r = get(table, sid);
        if (r == null) throw new Fail(what + "不存在");
        return r;
    }

    static Map<String, Object> insert(String table, Map<String, Object> r) {
        r.put("sid", String.valueOf(t(table).stream().mapToInt(x -> Integer.parseInt(s(x, "sid"))).max().orElse(0) + 1));
        r.put("delFlag", "0");
        r.put("creationTime", now());
        t(table).add(r);
        return r;
    }

    /** A field as text ("" when absent); numbers without trailing zeros. */
    static String s(Map<String, Object> r, String k) {
        Object v = r == null ? null : r.get(k);
        return v == null ? "" : v instanceof BigDecimal d ? plain(d) : v.toString();
    }

    /** Copies fields as the app's entity types: "name" text, "name:i" int, "name:d" number. */
    static Map<String, Object> pick(Map<String, Object> r, String... keys) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : keys) {
            String[] kt = k.split(":");
            String v = s(r, kt[0]);
            o.put(kt[0], kt.length == 1 ? v : kt[1].equals("i") ? (Object) (v.isEmpty() ? 0 : Integer.parseInt(v))
                    : v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v));
        }
        return o;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static BigDecimal money(String v) {
        try { return new BigDecimal(v); } catch (NumberFormatException e) { throw new Fail("金额格式不正确"); }
    }

    static String plain(BigDecimal d) { return d.stripTrailingZeros().toPlainString(); }

    static String now() { return LocalDateTime.now().format(TIME); }

    static String dec(String s) { return URLDecoder.decode(s, UTF_8); }

    static void log(String s) { System.out.println(LocalTime.now().withNano(0) + " " + s); }

    // ---------------------------------------------------------------- crypto helpers

    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RND.nextBytes(b);
        return b;
    }

    static String hex(int n) { return HexFormat.of().formatHex(bytes(n)); }

    static String hex(byte[] b) { return HexFormat.of().formatHex(b); }

    static byte[] md5(byte[] b) {
        try { return MessageDigest.getInstance("MD5").digest(b); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
            return mac.doFinal(s.getBytes(UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String join(Map<String, String> f, boolean encode) {
        return f.entrySet().stream().map(e -> e.getKey() + "=" + (encode ? URLEncoder.encode(e.getValue(), UTF_8) : e.getValue()))
                .collect(Collectors.joining("&"));
    }

    /** CRC-64/ECMA-182 as OSS reports it in x-oss-hash-crc64ecma (reflected, init and xorout all ones). */
    static long crc64(byte[] b) {
        long c = -1L;
        for (byte x : b) {
            c ^= x & 0xff;
            for (int k = 0; k < 8; k++) c = (c >>> 1) ^ (-(c & 1) & 0xC96C5795D7870F42L);
        }
        return ~c;
    }

    // ---------------------------------------------------------------- OSS stand-in

    /** PutObject (the key as the SDK puts it, see handle) and GetObject (path-style /sample-bucket/key). */
    static void oss(HttpExchange ex, String key) throws IOException {
        String reqId = hex(12).toUpperCase(), method = ex.getRequestMethod();
        ex.getResponseHeaders().set("x-oss-request-id", reqId);
        if (method.equals("PUT")) {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            String id = auth.startsWith("OSS ") && auth.indexOf(':') > 4 ? auth.substring(4, auth.indexOf(':')) : "";
            String token = STS.get(id), sent = ex.getRequestHeaders().getFirst("x-oss-security-token");
            // Only the key id issued by api/getAkToken is looked up, and the token is compared
            // only when the header is sent. The request signature is never verified and a missing
            // token is accepted, whereas OSS rejects a wrong signature (SignatureDoesNotMatch) and
            // STS keys sent without their security token.
            if (token == null || (sent != null && !sent.equals(token))) {
                ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", reqId);
                return;
            }
            // A Content-MD5 header is ignored here, while OSS refuses a body that does not match
            // it (InvalidDigest).
            byte[] b = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Obj o = new Obj(b, type == null ? "application/octet-stream" : type, "\"" + hex(md5(b)).toUpperCase() + "\"",
                    Long.toUnsignedString(crc64(b)));
            OBJECTS.put(key, o);
            log("[OSS] PUT /" + BUCKET + "/" + key + " (" + b.length + " bytes, " + o.type + ")");
            ex.getResponseHeaders().set("ETag", o.etag);
            ex.getResponseHeaders().set("x-oss-hash-crc64ecma", o.crc);
            send(ex, 200, null, new byte[0]);
        } else if (method.equals("GET")) {
            // Range and conditional headers are ignored and the whole object is always sent,
            // unlike OSS GetObject, which honours them.
            Obj o = OBJECTS.get(key);
            log("[OSS] GET /" + BUCKET + "/" + key + (o == null ? " -> 404" : ""));
            if (o == null) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.", reqId);
                return;
            }
            ex.getResponseHeaders().set("ETag", o.etag);
            ex.getResponseHeaders().set("x-oss-hash-crc64ecma", o.crc);
            send(ex, 200, o.type, o.bytes);
        } else {
            // Every method but PUT and GET gets 405 here, whereas OSS also serves HEAD, DELETE and
            // other object operations.
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", reqId);
        }
    }

    static void ossError(HttpExchange ex, int status, String code, String msg, String reqId) throws IOException {
        // HostId here is just the bucket name, whereas OSS reports the bucket's full endpoint
        // host.
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + msg + "</Message><RequestId>" + reqId + "</RequestId><HostId>" + BUCKET
                + "</HostId></Error>").getBytes(UTF_8));
    }

    // ---------------------------------------------------------------- pictures and pages

    /** A generated PNG: a QR-like pattern for files/qrcode*.png, a symmetric block avatar otherwise. */
    static byte[] png(String name) {
        boolean qr = name.startsWith("files/qrcode");
        int n = qr ? 25 : 5, cell = qr ? 8 : 40, pad = qr ? 16 : 20, size = n * cell + 2 * pad;
        Random r = new Random(name.hashCode());
        Color fg = qr ? Color.BLACK : Color.getHSBColor(r.nextFloat(), 0.55f, 0.85f);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(fg);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < (qr ? n : (n + 1) / 2); x++) {
                if (!r.nextBoolean()) continue;
                g.fillRect(pad + x * cell, pad + y * cell, cell, cell);
                if (!qr) g.fillRect(pad + (n - 1 - x) * cell, pad + y * cell, cell, cell);
            }
        }
        if (qr) for (int[] c : new int[][]{{0, 0}, {n - 7, 0}, {0, n - 7}}) {
            int x = pad + c[0] * cell, y = pad + c[1] * cell;
            for (int ring = 0; ring < 4; ring++) {   // white margin, 7x7 black, 5x5 white, 3x3 black
                g.setColor(ring % 2 == 0 ? Color.WHITE : Color.BLACK);
                int inset = ring - 1;
                g.fillRect(x + inset * cell, y + inset * cell, (7 - 2 * inset) * cell, (7 - 2 * inset) * cell);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    static final Map<String, String[]> PAGES = Map.of(
            "userServiceAgreement", new String[]{"用户服务协议",
                    "欢迎使用裹裹校园快递代取服务。注册或使用本服务即表示您同意本协议。",
                    "您应提供真实、准确的取件信息，并妥善保管账号与验证码。",
                    "订单提交后请在15分钟内完成支付，超时订单将自动取消。"},
            "deliveryAgreement", new String[]{"配送协议",
                    "配送员按您选择的驿站与取件时间代取包裹，并送至您填写的收货地址。",
                    "包裹送达后请及时查收；如有破损或遗失，请在24小时内联系客服。"},
            "editionAgreement", new String[]{"版权协议",
                    "本应用的软件、界面与内容受著作权法保护。",
                    "未经许可，任何人不得复制、修改或传播本应用的任何部分。"});

    static String page(String name) {
        String[] p = PAGES.get(name);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + p[0]
                + "</title></head><body><h3>" + p[0] + "</h3>");
        for (int i = 1; i < p.length; i++) b.append("<p>").append(i).append(". ").append(p[i]).append("</p>");
        return b.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    static void write(StringBuilder b, Object v) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof Map<?, ?> map) {
            b.append('{');
            map.forEach((k, x) -> {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                write(b, k.toString());
                b.append(':');
                write(b, x);
            });
            b.append('}');
        } else if (v instanceof Collection<?> c) {
            b.append('[');
            c.forEach(x -> {
                if (b.charAt(b.length() - 1) != '[') b.append(',');
                write(b, x);
            });
            b.append(']');
        } else if (v instanceof BigDecimal d) {
            b.append(plain(d));
        } else if (v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else {
            b.append('"');
            for (char ch : v.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        }
    }

    /** A small reader for the seed file: objects, arrays, strings, numbers (BigDecimal), literals. */
    static final class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                boolean obj = c == '{';
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == (obj ? '}' : ']')) { i++; return obj ? map : list; }
                do {
                    if (obj) {
                        String k = (String) value();
                        ws();
                        if (s.charAt(i++) != ':') throw new IllegalArgumentException("':' expected at " + i);
                        map.put(k, value());
                    } else {
                        list.add(value());
                    }
                    ws();
                } while (s.charAt(i++) == ',');
                return obj ? map : list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch != '\\') { b.append(ch); continue; }
                    ch = s.charAt(++i);
                    if (ch == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                    else b.append(switch (ch) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> ch; });
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String lit = s.substring(start, i);
            return switch (lit) { case "null" -> null; case "true" -> true; case "false" -> false; default -> new BigDecimal(lit); };
        }

        void ws() { while (Character.isWhitespace(s.charAt(i))) i++; }
    }
}
