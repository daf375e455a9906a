// Stand-in for the platform's start-flow services: device registration and boot config,
// anonymous and SMS login with user info (the SMS gateway is this console), VIP query, server time,
// the boot ad and its image, the XMPP account (registered on prosody), the UpYun form upload and the
// word-filter list.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static stubs.server.StandInServer.obj;

public class Platform {
    static final long SMS_VALID_MS = 5 * 60 * 1000L;

    static final class User {
        long uid;
        long anonyUid;
        boolean anony;
        String phoneNo = "";
        String nickName = "";
        String faceImg = "";
        String sk;
        String jid;
        String xmppCode;
        String socialJid;
        String vipExpireDate;
    }

    private final StandInServer s;
    private final SecureRandom random = new SecureRandom();
    final Map<String, String> devices = new HashMap<>();
    final Map<Long, User> users = new HashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, User> anonByDevice = new HashMap<>();
    /** phone -> {code, expiry millis}: what the SMS gateway would have sent. */
    final Map<String, String[]> sms = new HashMap<>();
    private long nextUid = 10001;

    Platform(StandInServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = o.get("uid").getAsLong();
            u.phoneNo = o.get("phoneNo").getAsString();
            u.nickName = o.get("nickName").getAsString();
            u.vipExpireDate = o.has("vipExpireDate") ? o.get("vipExpireDate").getAsString() : null;
            users.put(u.uid, u);
            byPhone.put(u.phoneNo, u);
            nextUid = Math.max(nextUid, u.uid + 1);
        }
        for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("images").entrySet()) {
            s.files.put("/images/" + e.getKey(), png(Color.decode(e.getValue().getAsString())));
        }
        StringBuilder words = new StringBuilder();
        for (JsonElement e : s.seed.getAsJsonArray("filterWords")) {
            words.append(e.getAsString()).append('\n');
        }
        s.files.put(s.prefix("BIMS_FILTER_LIBRARY_URL"), zip("wordfilter.txt", words.toString()));
        s.route(null, "yst-bims-mobile-api/mobile/register.json", this::register);
        s.route(null, "yst-bims-mobile-api/mobile/boot.json", this::boot);
        s.route("BIMS_SEEN", "userservice/anonymous/login", this::anonymousLogin);
        s.route("BIMS_BSS_USER_URL", "mobile/sendValidateCode", this::sendValidateCode);
        s.route("BIMS_BSS_USER_URL", "mobile/doLogin", this::doLogin);
        s.route("BIMS_SEEN", "userservice/taipan/userInfo", this::userInfo);
        s.route("BIMS_FACADE", "member/queryPrice", this::queryPrice);
        s.route("BIMS_MULTISCREEN", "getJid", this::getJid);
        s.route("BIMS_SOCIAL_ADDR", "taipan/uploadUserInfo", this::uploadUserInfo);
        s.route("BIMS_LIVE_EPG", "epg/getServerTime.shtml", c -> new Object[]{obj("serverTime", System.currentTimeMillis() / 1000)});
        s.route("BIMS_MOBILE_DMS", "getBootAdData.json", this::bootAd);
        s.route("BIMS_CLOUD_ALBUMS_UPLOAD_URL", "*", this::upload);
    }

    /** The SMS code last sent to a phone, as the user would read it. */
    public String smsCode(String phone) {
        synchronized (s) {
            String[] entry = sms.get(phone);
            return entry == null ? null : entry[0];
        }
    }

    private Object register(StandInServer.Call c) {
        JsonObject req = c.json();
        String imei = c.str(req, "imei");
        if (imei.isEmpty()) {
            return obj("result", "1", "message", "缺少设备号");
        }
        String id = devices.get(imei);
        if (id == null) {
            id = "ZX" + (100000001L + devices.size());
            devices.put(imei, id);
        }
        return obj("result", "0", "message", "注册成功", "zalritixId", id);
    }

    private Object boot(StandInServer.Call c) {
        JsonObject req = c.json();
        String id = c.str(req, "zalritixId");
        List<Object> config = new ArrayList<>();
        if (!id.isEmpty() && devices.containsValue(id)) {
            for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("boot").entrySet()) {
                JsonElement v = e.getValue();
                String text = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                if (text.startsWith("/")) {
                    text = s.base + text;
                } else if (e.getKey().equals("BIMS_XMPP_REGION") && System.getProperty("xmpp.host") != null) {
                    text = "http://" + System.getProperty("xmpp.host");
                }
                config.add(obj("key", e.getKey(), "text", text));
            }
        }
        return obj("resultcode", config.isEmpty() ? "1" : "0", "screenId", c.str(req, "channelId"),
                "zalritixId", id, "sysconfig", config);
    }

    private Object anonymousLogin(StandInServer.Call c) {
        String device = c.p("deviceid");
        if (device.isEmpty()) {
            return obj("code", 1, "message", "缺少设备号");
        }
        User u = anonByDevice.get(device);
        if (u == null) {
            u = newUser();
            u.anony = true;
            u.anonyUid = u.uid;
            anonByDevice.put(device, u);
        }
        u.sk = token(16);
        return obj("code", 0, "message", "ok", "uid", u.uid, "sk", u.sk, "defUid", 0);
    }

    private Object sendValidateCode(StandInServer.Call c) {
        String phone = c.p("phoneNo");
        if (!phone.matches("1\\d{10}")) {
            return obj("code", 1, "message", "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALID_MS)});
        System.out.println("[SMS gateway] to " + phone + " (" + c.p("msgType") + "): 验证码 " + code);
        return obj("code", 0, "message", "验证码已发送");
    }

    private Object doLogin(StandInServer.Call c) {
        String phone = c.p("phoneNo");
        String[] sent = sms.get(phone);
        if (sent == null || System.currentTimeMillis() > Long.parseLong(sent[1])) {
            return obj("result", "BSS-001", "code", "1", "message", "验证码已失效，请重新获取");
        }
        if (!sent[0].equals(c.p("validateCode"))) {
            return obj("result", "BSS-002", "code", "1", "message", "验证码错误");
        }
        sms.remove(phone);
        User u = byPhone.get(phone);
        if (u == null) {
            u = newUser();
            u.phoneNo = phone;
            u.nickName = phone.substring(0, 3) + "****" + phone.substring(7);
            byPhone.put(phone, u);
        }
        if (c.p("uid").matches("\\d+")) {
            u.anonyUid = Long.parseLong(c.p("uid"));
        }
        u.sk = token(16);
        return obj("result", "BSS-000", "code", "0", "message", "登录成功", "uid", String.valueOf(u.uid),
                "data", obj("uid", u.uid, "sk", u.sk));
    }

    private Object userInfo(StandInServer.Call c) {
        User u = user(c.p("uid"));
        if (u == null || u.anony) {
            return obj("code", 1, "message", "用户不存在");
        }
        return obj("code", 0, "message", "ok", "userInfo", obj("uid", u.uid, "anonyUid", u.anonyUid,
                "phoneNo", u.phoneNo, "nickName", u.nickName, "faceImg", u.faceImg, "userAuth", 0,
                "isLogin", true, "isAnony", false, "isVip", isMember(u), "vipExpireDate", u.vipExpireDate, "sk", u.sk));
    }

    private Object queryPrice(StandInServer.Call c) {
        User u = user(c.p("uid"));
        if (u == null) {
            return obj("result", "ORD-001", "message", "用户不存在");
        }
        // isMember "0" means a member, as OrderModel reads it.
        return isMember(u) ? obj("result", "ORD-000", "isMember", "0", "expireDate", u.vipExpireDate, "notAllowSub", String.valueOf(Orders.notAllowSub(u.uid)))
                : obj("result", "ORD-000", "isMember", "1", "message", "未开通会员");
    }

    private Object getJid(StandInServer.Call c) {
        User u = user(c.p("uid"));
        if (u == null || u.anony != "2".equals(c.p("userType"))) {
            return obj("code", "1", "message", "用户不存在");
        }
        if (u.jid == null) {
            String domain = System.getProperty("xmpp.domain", "msg.example");
            String password = token(12);
            // the app reads a jid as "u" + uid (ChatUtils.isRoomMember)
            String name = "u" + u.uid;
            try {
                if (!registerXmpp(name, domain, password)) {
                    return obj("code", "2", "message", "XMPP账号创建失败");
                }
            } catch (IOException | InterruptedException e) {
                return obj("code", "2", "message", "XMPP服务不可用: " + e);
            }
            u.jid = name + "@" + domain;
            u.xmppCode = password;
        }
        return obj("code", "0", "message", "ok", "jid", u.jid, "xmppCode", u.xmppCode);
    }

    /**
     * Makes the account on the XMPP server (prosody, stubs/prosody) with prosodyctl, which creates it or
     * resets its password, so a name an earlier run of this server left there is taken over.
     */
    static boolean registerXmpp(String user, String domain, String password) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("prosodyctl", "--config", Paths.get("stubs/prosody/prosody.cfg.lua").toAbsolutePath().toString(),
                "register", user, domain, password).inheritIO().start();
        return p.waitFor() == 0;
    }

    private Object uploadUserInfo(StandInServer.Call c) {
        User u = user(c.p("uid"));
        if (u == null || u.jid == null || !u.jid.equals(c.p("jid"))) {
            return obj("code", 1, "message", "jid与用户不符");
        }
        u.socialJid = u.jid;
        return obj("code", 0, "message", "ok");
    }

    private Object bootAd(StandInServer.Call c) {
        for (JsonElement e : s.seed.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if ("boot".equals(ad.get("position").getAsString())) {
                return obj("code", "000", "message", "成功", "data", obj(
                        "programSeriesId", ad.get("programSeriesId").getAsString(),
                        "resourceUrl", s.base + "/images/" + ad.get("image").getAsString(),
                        "actionUrl", ad.get("actionUrl").getAsString(),
                        "actionType", ad.get("actionType").getAsString(),
                        "resourceType", "image",
                        "timeCount", ad.get("timeCount").getAsString()));
            }
        }
        return obj("code", "001", "message", "暂无广告");
    }

    /**
     * UpYun form API: POST {upload url}{bucket} with policy (Base64 JSON holding save-key, which may
     * use {filemd5} and {.suffix}), signature = md5(policy + "&" + form secret) and the file part;
     * the reply's url serves the file (under BIMS_CLOUD_SERVICE).
     */
    private Object upload(StandInServer.Call c) throws Exception {
        byte[] file = c.fileParts.get("file");
        if (!"POST".equals(c.method) || file == null || c.p("policy").isEmpty()) {
            return obj("code", 400, "message", "缺少policy或文件");
        }
        if (!md5((c.p("policy") + "&" + s.seed.get("upyunFormSecret").getAsString()).getBytes(StandardCharsets.UTF_8))
                .equals(c.p("signature"))) {
            return obj("code", 401, "message", "签名错误");
        }
        JsonObject policy = StandInServer.GSON.fromJson(
                new String(Base64.getDecoder().decode(c.p("policy")), StandardCharsets.UTF_8), JsonObject.class);
        // A policy without expiration is accepted here, unlike UpYun, whose form API requires
        // expiration in the policy.
        if (policy.has("expiration") && policy.get("expiration").getAsLong() * 1000 < System.currentTimeMillis()) {
            return obj("code", 403, "message", "policy已过期");
        }
        String name = c.p("file.filename");
        String key = policy.has("save-key") ? policy.get("save-key").getAsString() : "/{filemd5}{.suffix}";
        // Only {filemd5} and {.suffix} are filled in here; UpYun's form API also expands date,
        // time, filename and random placeholders in save-key, which this stub leaves in the key as
        // literal text.
        key = key.replace("{filemd5}", md5(file)).replace("{.suffix}", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        if (!key.startsWith("/")) {
            key = "/" + key;
        }
        String type = key.matches("(?i).*\\.(jpg|jpeg)$") ? "image/jpeg" : key.matches("(?i).*\\.png$") ? "image/png"
                : key.matches("(?i).*\\.mp4$") ? "video/mp4" : "application/octet-stream";
        s.files.put(s.prefix("BIMS_CLOUD_SERVICE") + key, new StandInServer.Raw(type, file));
        return obj("code", 200, "message", "ok", "url", s.base + s.prefix("BIMS_CLOUD_SERVICE") + key, "time", System.currentTimeMillis() / 1000,
                "file_size", file.length, "mimetype", type);
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private User newUser() {
        User u = new User();
        u.uid = nextUid++;
        users.put(u.uid, u);
        return u;
    }

    private User user(String uid) {
        return uid.matches("\\d+") ? users.get(Long.parseLong(uid)) : null;
    }

    boolean isMember(User u) {
        return u.vipExpireDate != null && !LocalDate.parse(u.vipExpireDate).isBefore(LocalDate.now());
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    private static StandInServer.Raw zip(String name, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry(name));
            z.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw("application/zip", out.toByteArray());
    }

    /** A plain one-colour picture with a white frame. */
    private static StandInServer.Raw png(Color color) {
        try {
            BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, 360, 640);
            g.setColor(Color.WHITE);
            g.drawRect(8, 8, 343, 623);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new StandInServer.Raw("image/png", out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
