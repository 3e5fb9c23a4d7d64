// Stand-in for the membership server behind MemberBusiness.SERVER_URL, which can't be had here (see below).
package mosapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.renteren.mosapp.net.ErrorCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 会员服务器替身（stand-in）：代替 MemberBusiness.SERVER_URL（http://api.service.example/mosapi/）
 * 背后的会员、短信验证码与缴费服务器，该服务无法获得，也不重建。
 * 只在本机回环地址监听；应用通过标准代理设置 http.proxyHost=127.0.0.1 / http.proxyPort=端口 访问它，
 * 应用中的地址保持不变。应答为 ResultData 的 JSON（state, data, error{code,message}），
 * 错误码与文字取自 ErrorCode，全部由请求内容计算得出：
 *   restful/captcha              mobile：11位数字发新的6位验证码（打印在控制台，如短信所带），否则 PARAMERR
 *   restful/payAnnualFee         C2sAnnualFee 各字段：验证码不是该手机号所发的给 CAPTCHAERR，否则生成订单
 *   restful/getPayResult         annualFeeId：计费一律未支付，state 0，PAYFAIL
 *   restful/getUserInfoByCaptcha fldMobile, fldCaptcha：验证码错给 CAPTCHAERR，否则返回会员（无有效期：未缴费）
 * 单独运行：java mosapi.MembershipServer <端口>；测试中：MembershipServer.start(0)，port()，stop()。
 */
public class MembershipServer {
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();      // 手机号 -> 最近发出的验证码
    private final Map<String, Long> members = new HashMap<>();      // 手机号 -> 会员ID
    private long lastOrderId = 0;

    private MembershipServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mosapi/restful/", this::handle);
        server.start();
    }

    public static MembershipServer start(int port) throws IOException {
        return new MembershipServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 最近发给该手机号的验证码（即短信内容），没有则为 null */
    public synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MembershipServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("MembershipServer 监听 127.0.0.1:" + s.port()
                + "，应用使用 -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = "POST".equals(exchange.getRequestMethod()) ? path.substring(path.lastIndexOf('/') + 1) : "";
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject result = null;                       // 其他路径或方法：404
        if ("captcha".equals(action)) {
            result = captcha(form.get("mobile"));
        } else if ("payAnnualFee".equals(action)) {
            result = payAnnualFee(form);
        } else if ("getPayResult".equals(action)) {
            result = error(ErrorCode.PAYFAIL);          // 计费替身：一律未支付
        } else if ("getUserInfoByCaptcha".equals(action)) {
            result = userInfo(form.get("fldMobile"), form.get("fldCaptcha"));
        }
        byte[] body = result == null ? new byte[0] : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(result == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject captcha(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return error(ErrorCode.PARAMERR);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[短信] " + mobile + "：您的MOS验证码为 " + code);
        return ok(null);
    }

    private JsonObject payAnnualFee(Map<String, String> form) {
        String mobile = form.get("fldMobile");
        if (!captchaMatches(mobile, form.get("fldCaptcha"))) {
            return error(ErrorCode.CAPTCHAERR);
        }
        JsonObject order = new JsonObject();
        form.forEach(order::addProperty);               // 原样带回所送字段
        long id = ++lastOrderId;
        order.addProperty("fldId", id);
        order.addProperty("fldUserId", memberId(mobile));
        order.addProperty("fldOrderStr", "out_trade_no=MOS" + id + "&mobile=" + mobile
                + "&years=" + form.get("fldYears") + "&list_price=" + form.get("fldListPrice"));
        return ok(order);
    }

    private JsonObject userInfo(String mobile, String captcha) {
        if (!captchaMatches(mobile, captcha)) {
            return error(ErrorCode.CAPTCHAERR);
        }
        JsonObject user = new JsonObject();
        user.addProperty("fldId", memberId(mobile));
        user.addProperty("fldMobile", mobile);         // 没有 fldValidDate：未缴费
        return ok(user);
    }

    private boolean captchaMatches(String mobile, String captcha) {
        return captcha != null && captcha.equals(codes.get(mobile));
    }

    private long memberId(String mobile) {
        return members.computeIfAbsent(mobile, m -> members.size() + 1L);
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("state", 1);
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    private static JsonObject error(int code) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", ErrorCode.getMessage(code));
        JsonObject result = new JsonObject();
        result.addProperty("state", 0);
        result.add("error", error);
        return result;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
