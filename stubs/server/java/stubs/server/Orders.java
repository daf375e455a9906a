// Stand-in for the platform's order facade and payment gateway: VIP packages, orders per user
// (create, detail, list, delete; unpaid ones close after a while), e-tickets issued to new users that may
// cover an order, and the payment channels. Billing never confirms, tickets included: WeChat and Alipay get their order
// strings, the phone-bill gateway checks its SMS code and then answers unpaid, the H5 and Migu cash desks
// wait; only `billing`, which a test may set, can report an order paid. Paid orders grant the membership
// (Platform's expiry date) or the title (Play's rights). Products: orders.json, then play.json.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubs.server.StandInServer.obj;

public class Orders {
    /** The carriers' and banks' answer for an order (by sequence id): they never confirm. Only a test sets this. */
    public static Predicate<String> billing = sequenceId -> false;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static Orders running;

    static final class Order {
        String seq, productId, contentId, businessType, state = "PEND", payType = "NONE", payPrice, orderTime, endTime = "";
        long uid;
        boolean deleted;
    }

    static final class Ticket {
        String no, name, price, actionUrl, expireDate, state = "UNUSE";
        long uid;
        Set<String> products = new HashSet<>();
    }

    private final StandInServer s;
    private final JsonObject data;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final Set<Long> ticketed = new HashSet<>();
    /** Members on an automatically renewed package may not order another. */
    private final Set<Long> autoRenew = new HashSet<>();
    /** Phone-bill links: linkId -> {sequenceId, SMS code or null}; H5 sessions: id -> sequenceId. */
    private final Map<String, String[]> links = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int next;

    Orders(StandInServer s) {
        this.s = s;
        data = read("stubs/server/orders.json");
        for (JsonElement e : data.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("productId").getAsString(), e.getAsJsonObject());
        }
        JsonObject play = read("stubs/server/play.json");
        if (play != null) {
            for (Map.Entry<String, JsonElement> e : play.getAsJsonObject("products").entrySet()) {
                JsonObject p = e.getValue().getAsJsonObject();
                p.addProperty("productName", p.get("name").getAsString());
                products.putIfAbsent(e.getKey(), p);
            }
            // what a title's product sells: the programme whose detail names it as its ppvId
            for (Map.Entry<String, JsonElement> e : play.getAsJsonObject("details").entrySet()) {
                JsonElement ppv = e.getValue().getAsJsonObject().get("ppvId");
                if (ppv != null && products.containsKey(ppv.getAsString())) {
                    products.get(ppv.getAsString()).addProperty("contentId", e.getKey());
                }
            }
        }
        running = this;
        s.route("BIMS_FACADE", "member/findProductList", this::productList);
        s.route("BIMS_FACADE", "phone/order/create", c -> create(c, "NONE"));
        s.route("BIMS_FACADE", "phone/order/getOrderDetail", this::detail);
        s.route("BIMS_FACADE", "phone/order/pay", this::pay);
        s.route("BIMS_FACADE", "order/findAllOrders", this::list);
        s.route("BIMS_FACADE", "phone/order/deleteOrders", this::delete);
        s.route("BIMS_FACADE", "order/getTickets", this::tickets);
        s.route("BIMS_ZALRITIX_PAY", "order/submitPayRequest", this::phoneOrder);
        s.route("BIMS_ZALRITIX_PAY", "order/getSmsCode", this::smsCode);
        s.route("BIMS_ZALRITIX_PAY", "order/payAccept", this::payAccept);
        s.route("BIMS_ZALRITIX_PAY", "order/getSessionId", this::sessionId);
        s.route("BIMS_ZALRITIX_PAY", "order/queryStatus.json", c -> {
            Order o = orders.get(c.p("orderNo"));
            return o != null && "PAID".equals(o.state) ? obj("result", "PAY-000", "message", "支付成功")
                    : obj("result", "PAY-002", "message", o == null ? "订单不存在" : "订单未支付");
        });
        s.route("BIMS_ZALRITIX_PAY", "cashier", c -> desk("收银台", sessions.get(c.p("sessionid"))));
        s.route("BIMS_ZALRITIX_PAY", "migu", c -> desk("咪咕支付", c.p("orderNo")));
    }

    private static JsonObject read(String file) {
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (NoSuchFileException e) {
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the user holds an automatically renewed membership (member/queryPrice's notAllowSub). */
    static boolean notAllowSub(long uid) {
        Platform.User u = running.s.platform.users.get(uid);
        return running.autoRenew.contains(uid) && u != null && running.s.platform.isMember(u);
    }

    /** An unused ticket of the user that covers the product, as the rights check hands it out, or null. */
    static String eticket(long uid, String productId) {
        running.user(String.valueOf(uid));
        Ticket t = running.usable(uid, productId);
        return t == null ? null : StandInServer.GSON.toJson(obj("ticketNo", t.no, "price", t.price));
    }

    /** The payment SMS code last sent to a phone, as its owner would read it. */
    public static String paySms(String phone) {
        synchronized (running.s) {
            String code = null;
            for (String[] link : running.links.values()) {
                code = phone.equals(link[2]) && link[1] != null && !link[1].isEmpty() ? link[1] : code;
            }
            return code;
        }
    }

    /** A registered user; a new one is given the welcome tickets. */
    private Platform.User user(String uid) {
        Platform.User u = uid.matches("\\d+") ? s.platform.users.get(Long.parseLong(uid)) : null;
        if (u == null || u.anony) {
            return null;
        }
        if (ticketed.add(u.uid)) {
            for (JsonElement e : data.getAsJsonArray("welcomeTickets")) {
                JsonObject w = e.getAsJsonObject();
                Ticket t = new Ticket();
                t.no = "T" + u.uid + "-" + (tickets.size() + 1);
                t.uid = u.uid;
                t.name = w.get("ticketName").getAsString();
                t.price = w.get("price").getAsString();
                t.actionUrl = w.get("actionUrl").getAsString();
                t.expireDate = LocalDate.now().plusDays(w.get("days").getAsInt()).toString();
                w.getAsJsonArray("products").forEach(p -> t.products.add(p.getAsString()));
                tickets.put(t.no, t);
            }
        }
        return u;
    }

    private Ticket usable(long uid, String productId) {
        JsonObject p = products.get(productId);
        for (Ticket t : tickets.values()) {
            if (t.uid == uid && "UNUSE".equals(t.state) && !LocalDate.parse(t.expireDate).isBefore(LocalDate.now())
                    && t.products.contains(productId) && p != null && fen(t.price) >= fen(str(p, "payPrice"))) {
                return t;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /** Prices are in fen; a price written in yuan ("5.00") is turned into fen. */
    private static long fen(String price) {
        return price.contains(".") ? Math.round(Double.parseDouble(price) * 100) : price.isEmpty() ? 0 : Long.parseLong(price);
    }

    private String image() {
        return s.base + "/images/poster.png";
    }

    private Object productList(StandInServer.Call c) {
        user(c.p("uid"));
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            list.add(obj("productId", str(p, "productId"), "productName", str(p, "productName"), "price", str(p, "price"),
                    "payPrice", str(p, "payPrice"), "expireDateDesc", str(p, "expireDateDesc"), "ppCycleNum", str(p, "ppCycleNum"),
                    "ppCycleUnit", str(p, "ppCycleUnit"), "startTime", LocalDate.now().toString(),
                    "endTime", cycle(p, LocalDate.now()).toString(), "imgAddr", obj("tvProductImg", image(), "phoneMemberRight", image())));
        }
        return obj("result", "ORD-000", "message", "ok", "productList", list);
    }

    static LocalDate cycle(JsonObject p, LocalDate from) {
        int n = Integer.parseInt(str(p, "ppCycleNum"));
        String unit = str(p, "ppCycleUnit");
        return unit.equals("DAY") ? from.plusDays(n) : unit.equals("YEAR") ? from.plusYears(n) : from.plusMonths(n);
    }

    /** A new unpaid order, or (payType ETICKET) one the ticket has paid when billing confirms. */
    private Map<String, Object> create(StandInServer.Call c, String payType) {
        Platform.User u = user(c.p("uid"));
        JsonObject p = products.get(c.p("productId"));
        if (u == null) {
            return obj("result", "ORD-101", "message", "请先登录");
        }
        if (p == null) {
            return obj("result", "ORD-102", "message", "产品不存在");
        }
        // The product decides what the order is: a membership, or a title (VIDEO).
        String type = "MEMBER".equals(str(p, "businessType")) ? "MEMBER" : "VIDEO";
        if ("MEMBER".equals(type) && notAllowSub(u.uid)) {
            return obj("result", "ORD-103", "message", "您已经是会员了，请勿重复订购！");
        }
        if (!"MEMBER".equals(type) && Play.rights(u.uid).contains(c.p("productId"))) {
            return obj("result", "ORD-104", "message", "您已订购该产品");
        }
        Order o = new Order();
        o.seq = LocalDateTime.now().format(TIME) + String.format("%04d", ++next);
        o.uid = u.uid;
        o.productId = c.p("productId");
        // a ticket payment names only the product: the order carries the product's programme
        o.contentId = c.p("contentId").isEmpty() ? str(p, "contentId") : c.p("contentId");
        o.businessType = type;
        o.payPrice = String.valueOf(fen(str(p, "payPrice")));
        o.orderTime = LocalDateTime.now().format(TIME);
        orders.put(o.seq, o);
        if (!"NONE".equals(payType) && billing.test(o.seq)) {
            o.payPrice = "0";
            paid(o, payType);
        }
        return obj("result", "ORD-000", "message", "下单成功", "sequenceId", o.seq, "merchantCode", data.get("merchantCode").getAsString());
    }

    /** The order as its owner sees it: an unpaid one closes after closeUnpaidMinutes. */
    private Order order(String seq) {
        Order o = orders.get(seq);
        if (o != null && "PEND".equals(o.state) && LocalDateTime.parse(o.orderTime, TIME)
                .plusMinutes(data.get("closeUnpaidMinutes").getAsLong()).isBefore(LocalDateTime.now())) {
            o.state = "FAILED";
        }
        return o == null || o.deleted ? null : o;
    }

    private void paid(Order o, String payType) {
        JsonObject p = products.get(o.productId);
        o.state = "PAID";
        o.payType = payType;
        if ("MEMBER".equals(o.businessType)) {
            Platform.User u = s.platform.users.get(o.uid);
            LocalDate from = s.platform.isMember(u) ? LocalDate.parse(u.vipExpireDate) : LocalDate.now();
            u.vipExpireDate = cycle(p, from).toString();
            o.endTime = u.vipExpireDate.replace("-", "") + "235959";
            if (p.has("autoRenew") && p.get("autoRenew").getAsBoolean()) {
                autoRenew.add(o.uid);
            }
        } else {
            o.endTime = cycle(p, LocalDate.now()).toString().replace("-", "") + "235959";
            Play.rights(o.uid).add(o.productId);
        }
    }

    private Map<String, Object> fields(Order o) {
        JsonObject p = products.get(o.productId);
        boolean expired = "PAID".equals(o.state) && o.endTime.compareTo(LocalDateTime.now().format(TIME)) < 0;
        return obj("sequenceId", o.seq, "businessType", o.businessType, "productId", o.productId, "productName", str(p, "productName"),
                "contentId", o.contentId, "contentName", contentName(o.contentId), "state", o.state, "imgAddr", image(),
                "expireNum", str(p, "expireDateDesc"), "endTime", o.endTime, "price", String.valueOf(fen(str(p, "payPrice"))),
                "payPrice", o.payPrice, "orderTime", o.orderTime, "isExpire", expired ? "YES" : "NO");
    }

    private String contentName(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("series")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** The detail of an order (unknown: 404); payType lists the channels, orderPayType the one that paid. */
    private Object detail(StandInServer.Call c) throws Exception {
        Order o = order(c.p("sequenceId"));
        if (o == null) {
            return null;
        }
        Map<String, Object> d = fields(o);
        d.put("serviceId", o.productId);
        d.put("custId", String.valueOf(o.uid));
        d.put("payType", data.get("payTypes").getAsString());
        d.put("orderPayType", o.payType);
        d.put("payUrl", URLEncoder.encode(s.base + s.prefix("BIMS_ZALRITIX_PAY") + "migu?orderNo=" + o.seq, "UTF-8"));
        return d;
    }

    /** ETICKET pays a new order with a ticket that covers it, when billing confirms; WEIXIN and ALIPAY hand out the channel's order string. */
    private Object pay(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        String type = c.p("payType");
        if (u == null) {
            return obj("result", "ORD-101", "message", "请先登录");
        }
        if ("ETICKET".equals(type)) {
            Ticket t = tickets.get(c.p("payCode"));
            if (t == null || t != usable(u.uid, c.p("productId"))) {
                return obj("result", "ORD-201", "message", "优惠券不可用");
            }
            Map<String, Object> r = create(c, "ETICKET");
            Order o = orders.get(String.valueOf(r.get("sequenceId")));
            if (o == null || !"PAID".equals(o.state)) {
                return o == null ? r : obj("result", "ORD-204", "message", "计费平台未确认扣费");
            }
            t.state = "USED";
            return r;
        }
        Order o = order(c.p("sequenceId"));
        if (o == null || o.uid != u.uid || !"PEND".equals(o.state)) {
            return obj("result", "ORD-202", "message", "订单不存在或不可支付");
        }
        String nonce = Long.toHexString(random.nextLong());
        String merchant = data.get("merchantCode").getAsString();
        if ("WEIXIN".equals(type)) {
            // The sign here is only the hex of Java's String.hashCode of the sequence id and
            // nonce, and appid is just "wx" plus the merchant code. WeChat Pay checks app payments
            // against a signature computed from the parameters with the merchant's key, and
            // against an appid that WeChat issues, so this reserve would not pass there.
            return obj("result", "ORD-000", "message", "ok", "reserve", StandInServer.GSON.toJson(obj("appid", "wx" + merchant,
                    "partnerid", merchant, "prepayid", "wx" + o.seq, "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "weichatPackage", "Sign=WXPay", "sign", Integer.toHexString((o.seq + nonce).hashCode()))));
        }
        if ("ALIPAY".equals(type)) {
            // The string carries no sign, sign_type or biz_content, and puts out_trade_no and
            // total_amount at the top level. Alipay's app payment expects the trade fields inside
            // biz_content and checks a signature, so Alipay would reject this string.
            return obj("result", "ORD-000", "message", "ok", "reserve", "app_id=" + merchant + "&method=alipay.trade.app.pay&out_trade_no="
                    + o.seq + "&total_amount=" + o.payPrice + "&nonce=" + nonce);
        }
        return obj("result", "ORD-203", "message", "不支持的支付方式");
    }

    private Object list(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        if (u == null) {
            return obj("result", "ORD-101", "message", "请先登录");
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.uid == u.uid && order(o.seq) != null) {
                mine.add(0, fields(o));
                mine.get(0).put("merchantCode", data.get("merchantCode").getAsString());   // each order's own, as at the top
            }
        }
        int size = c.p("pageSize").matches("[1-9]\\d*") ? Integer.parseInt(c.p("pageSize")) : 5;
        int from = Math.min(mine.size(), (c.p("pageNo").matches("[1-9]\\d*") ? Integer.parseInt(c.p("pageNo")) - 1 : 0) * size);
        return obj("result", "ORD-000", "message", "ok", "totalNum", String.valueOf(mine.size()), "merchantCode", data.get("merchantCode").getAsString(),
                "orderList", mine.subList(from, Math.min(mine.size(), from + size)));
    }

    private Object delete(StandInServer.Call c) {
        int n = 0;
        for (String seq : c.p("sequenceIds").split(",")) {
            Order o = order(seq.trim());
            if (o != null) {
                o.deleted = true;
                n++;
            }
        }
        return n > 0 ? obj("result", "ORD-000", "message", "删除成功") : obj("result", "ORD-301", "message", "订单不存在");
    }

    /** The user's tickets in a state: UNUSE (valid), USED, or INVALID (unused and past their date). */
    private Object tickets(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        if (u == null) {
            return obj("totalNum", "0", "ticketList", new ArrayList<>());
        }
        List<Object> out = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            boolean expired = LocalDate.parse(t.expireDate).isBefore(LocalDate.now());
            String state = "USED".equals(t.state) ? "USED" : expired ? "INVALID" : "UNUSE";
            if (t.uid == u.uid && (c.p("state").isEmpty() || c.p("state").equals(state))) {
                out.add(obj("ticketName", t.name, "price", t.price, "source", "SYSTEM", "expireDate", t.expireDate.replace("-", ""),
                        "state", state, "isExpire", expired ? "YES" : "NO", "actionUrl", t.actionUrl));
            }
        }
        int size = c.p("pageSize").matches("[1-9]\\d*") ? Integer.parseInt(c.p("pageSize")) : 10;
        int from = Math.min(out.size(), (c.p("pageNo").matches("[1-9]\\d*") ? Integer.parseInt(c.p("pageNo")) - 1 : 0) * size);
        return obj("totalNum", String.valueOf(out.size()), "ticketList", out.subList(from, Math.min(out.size(), from + size)));
    }

    /** Phone bill: a link for the order; small amounts are confirmed in a dialog, others need an SMS code. */
    private Object phoneOrder(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        Order o = order(c.p("orderNo"));
        if (u == null || o == null || o.uid != u.uid || !"PEND".equals(o.state)) {
            return obj("result", "PAY-101", "message", "订单不存在或不可支付");
        }
        if (!c.p("merchantCode").equals(data.get("merchantCode").getAsString()) || !c.p("totalAmount").equals(o.payPrice)) {
            return obj("result", "PAY-102", "message", "订单信息不符");
        }
        String link = "L" + (links.size() + 1);
        boolean sms = fen(o.payPrice) >= data.get("smsFreeBelow").getAsLong();
        links.put(link, new String[]{o.seq, sms ? "" : null, u.phoneNo});
        return obj("result", "PAY-000", "message", "ok", "linkId", link, "isNeedSmsCode", sms ? "2" : "1");
    }

    private Object smsCode(StandInServer.Call c) {
        String[] link = links.get(c.p("linkId"));
        if (link == null || link[1] == null) {
            return obj("result", "PAY-201", "message", "支付链接无效");
        }
        link[1] = String.format("%06d", random.nextInt(1000000));
        // The code only goes to standard output and reaches no phone, unlike an SMS gateway, which
        // sends it as a text message; paySms is how a test reads it back.
        System.out.println("[SMS gateway] to " + link[2] + " (pay): 话费支付验证码 " + link[1]);
        return obj("result", "PAY-000", "message", "验证码已发送");
    }

    /** The carrier charges the phone bill only when billing confirms; otherwise the order stays unpaid. */
    private Object payAccept(StandInServer.Call c) {
        String[] link = links.get(c.p("linkId"));
        if (link == null) {
            return obj("result", "PAY-201", "message", "支付链接无效");
        }
        if (link[1] != null && (link[1].isEmpty() || !link[1].equals(c.p("smsCode")))) {
            return obj("result", "PAY-344", "message", "验证码错误");
        }
        Order o = order(link[0]);
        if (o == null || !"PEND".equals(o.state) || !billing.test(o.seq)) {
            return obj("result", "PAY-500", "message", "计费平台未确认扣费");
        }
        links.remove(c.p("linkId"));
        paid(o, "PHONE");
        return obj("result", "PAY-000", "message", "支付成功");
    }

    private Object sessionId(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        Order o = order(c.p("orderNo"));
        if (u == null || o == null || o.uid != u.uid || !"PEND".equals(o.state)) {
            return obj("result", "PAY-101", "detailMessage", "订单不存在或不可支付");
        }
        String id = Long.toHexString(random.nextLong());
        sessions.put(id, o.seq);
        return obj("result", "PAY-000", "sessionId", id, "redirectUrl", s.base + s.prefix("BIMS_ZALRITIX_PAY") + "cashier");
    }

    /** A cash desk page: it shows the order and waits for a confirmation that never comes. */
    private Object desk(String title, String seq) {
        Order o = seq == null ? null : order(seq);
        String body = o == null ? "订单不存在" : str(products.get(o.productId), "productName") + " ¥" + String.format("%.2f", fen(o.payPrice) / 100.0)
                + ("PAID".equals(o.state) ? " 已支付" : " 等待支付确认");
        return new StandInServer.Raw("text/html;charset=utf-8", ("<html><head><title>" + title + "</title></head><body><p>" + body
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
