/*
 * Runs an HTTP server on the loopback address that sends every request to handle, which merges the
 * form body and the query string into one parameter map (a query value replaces a body value under
 * the same key) and passes it, with the path, to the synchronized answer method. answer dispatches
 * on the exact path, reads and updates in-memory maps keyed by phone, account or userNumber, and
 * builds its reply as hand-made JSON through json and value. An unknown path gets status 404 with
 * the body null. Six-digit codes are random, kept as the last one per phone, and printed to
 * standard output. Calls must follow order: /uc/register before /uc/activate before /uc/login, and
 * /bms/register before /bms/login. /bms/register stores the MD5 hex of the plain password, but
 * /bms/login compares that hex with the password parameter exactly as sent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * The stand-in for the app's servers, on this machine, accounts in memory:
 * - /sms: a plain stand-in for the text-message service; the codes it would send are printed here.
 * - /bms: a working replacement for the business server's accounts (register, login, look-ups).
 * - /uc: a plain stand-in for the user centre's sign-in; activation codes are printed here too.
 * Start: java -cp target/classes standin.StandInServer [port]
 */
public class StandInServer {
    public static final int PORT = 18086;
    private static final long SMS_INTERVAL_MS = 60000;

    /** The last code sent to each phone, by the SMS service and by the user centre's registration. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, String> activationCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> smsSentAt = new ConcurrentHashMap<>();
    private final Map<String, BmsAccount> bmsAccounts = new ConcurrentHashMap<>();
    private final Map<String, UcAccount> ucAccounts = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextBmsNube = 80000001;
    private long nextUcNube = 60000001;
    private final HttpServer server;

    record BmsAccount(String nubeNumber, String uid, String passwordMd5) {
    }

    static class UcAccount {
        String nubeNumber;
        boolean active;
    }

    record Raw(String json) {
        @Override
        public String toString() {
            return json;
        }
    }

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StandInServer(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (form + "&" + (query == null ? "" : query)).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        Raw answer = answer(exchange.getRequestURI().getPath(), params);
        byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer to a request, or null for an unknown path. */
    public synchronized Raw answer(String path, Map<String, String> params) {
        String phone = params.getOrDefault(path.startsWith("/sms") ? "phone" : "account", "");
        String userNumber = params.getOrDefault("userNumber", "");
        BmsAccount bms = bmsAccounts.get(userNumber);
        UcAccount uc = ucAccounts.get(phone);
        switch (path) {
            case "/sms/get":
                Long sentAt = smsSentAt.get(phone);
                if (sentAt != null && System.currentTimeMillis() - sentAt < SMS_INTERVAL_MS) {
                    return json("status", "2", "message", "获取验证码过于频繁");
                }
                smsSentAt.put(phone, System.currentTimeMillis());
                smsCodes.put(phone, sendCode("SMS", phone));
                return json("status", "0", "message", "验证码已发送");
            case "/sms/check":
                return params.getOrDefault("code", "").equals(smsCodes.get(phone))
                        ? json("status", "0", "message", "验证成功") : json("status", "1", "message", "验证码错误");
            case "/bms/register":
                if (bms != null) {
                    return json("state", -102, "msg", "用户已存在");
                }
                bms = new BmsAccount(String.valueOf(nextBmsNube++), UUID.randomUUID().toString().replace("-", ""),
                        md5(params.getOrDefault("password", "")));
                bmsAccounts.put(userNumber, bms);
                return json("state", 0, "msg", "注册成功", "data", json("nubeNumber", bms.nubeNumber, "uid", bms.uid));
            case "/bms/login":
                if (bms == null) {
                    return json("state", -101, "msg", "用户不存在");
                }
                return bms.passwordMd5.equals(params.get("password"))
                        ? json("state", 0, "msg", "登录成功", "data", json("nubeNumber", bms.nubeNumber, "uid", bms.uid))
                        : json("state", -103, "msg", "密码错误");
            case "/bms/getUser":
                bms = bmsAccounts.get(phone);
                return bms == null ? json("state", -101, "msg", "用户不存在")
                        : json("state", 0, "msg", "查询成功", "data", user(phone, bms));
            case "/bms/getAllUser":
                List<Raw> users = new ArrayList<>();
                for (String number : params.getOrDefault("accounts", "").split(",")) {
                    if (bmsAccounts.containsKey(number)) {
                        users.add(user(number, bmsAccounts.get(number)));
                    }
                }
                return json("state", 0, "msg", "查询成功", "data", users);
            case "/uc/nubeNumbers":
                List<String> free = new ArrayList<>();
                for (long number = nextUcNube; free.size() < Integer.parseInt(params.getOrDefault("count", "1")); number++) {
                    String nube = String.valueOf(number);
                    if (ucAccounts.values().stream().noneMatch(account -> nube.equals(account.nubeNumber))) {
                        free.add(nube);
                    }
                }
                return json("status", 0, "message", "", "nubeNumbers", free);
            case "/uc/register":
                if (uc != null && uc.active) {
                    return json("status", -94, "message", "该手机号已注册");
                }
                uc = new UcAccount();
                uc.nubeNumber = params.get("nubeNumber");
                ucAccounts.put(phone, uc);
                activationCodes.put(phone, sendCode("activation", phone));
                return json("status", 0, "message", "激活码已发送");
            case "/uc/activate":
                if (uc == null || !params.getOrDefault("code", "").equals(activationCodes.get(phone))) {
                    return json("status", -95, "message", "激活码错误");
                }
                uc.active = true;
                return json("status", 0, "message", "激活成功");
            case "/uc/login":
                if (uc == null || !uc.active) {
                    return json("status", -93, "message", "该手机号未注册");
                }
                return json("status", 0, "message", "登录成功", "nubeNumber", uc.nubeNumber,
                        "accessToken", UUID.randomUUID().toString(), "nickName", "");
            default:
                return null;
        }
    }

    private String sendCode(String kind, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println(kind + " code for " + phone + ": " + code);
        return code;
    }

    private static Raw user(String userNumber, BmsAccount account) {
        return json("userNumber", userNumber, "nubeNumber", account.nubeNumber);
    }

    private static Raw json(Object... keysAndValues) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.append(i > 0 ? "," : "").append(value(keysAndValues[i])).append(':').append(value(keysAndValues[i + 1]));
        }
        return new Raw(out.append('}').toString());
    }

    private static String value(Object value) {
        if (value instanceof List) {
            return ((List<?>) value).stream().map(StandInServer::value).collect(Collectors.joining(",", "[", "]"));
        }
        if (value instanceof Number || value instanceof Raw) {
            return value.toString();
        }
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
