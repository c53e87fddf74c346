package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the remote-config CDN (path /ad_conf) and the account server (a sign-in service),
 * which can't be had here: one small HTTP server on 127.0.0.1 that serves the online parameters it
 * is given and answers lib.smart.module.api.AccountApi from an in-memory account store. It makes and
 * prints the SMS codes and checks codes and passwords; a WeChat code gets a user with an avatar.
 */
public class StubServer {
    static class Account {
        final String token = UUID.randomUUID().toString();
        String phone_number = "", nickname = "", head_img_url = "";
        final long create_timestamp = System.currentTimeMillis();
        transient String password;
    }

    private final HttpServer server;
    public volatile String onlineParams;
    /** Accounts by phone number or "wechat:" + code; SMS codes and requests (path and query). */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public StubServer(String onlineParams) throws IOException {
        this.onlineParams = onlineParams;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (path.equals("/avatar.png")) {
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", body);
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
            body.writeBytes((path.equals("/ad_conf") ? onlineParams : answer(path, form)).getBytes(StandardCharsets.UTF_8));
        }
        exchange.sendResponseHeaders(200, body.size());
        body.writeTo(exchange.getResponseBody());
        exchange.close();
    }

    private synchronized String answer(String path, Map<String, String> form) {
        String phone = form.get("phone"), code = form.get("code"), password = form.get("password");
        Account account = phone == null ? null : accounts.get(phone);
        boolean codeRight = phone != null && code != null && smsCodes.remove(phone, code);
        switch (path) {
            case "/user/check":
                return reply(Map.of("registered", account != null, "has_password", account != null && account.password != null));
            case "/sms/send":
                smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
                System.out.println("[stub] SMS code for " + phone + ": " + smsCodes.get(phone));
                return reply(Map.of());
            case "/user/register":
                if (account != null || !codeRight) {
                    return error(account != null ? "已注册" : "验证码错误");
                }
                account = new Account();
                account.phone_number = phone;
                account.password = password;
                accounts.put(phone, account);
                return reply(account);
            case "/user/login":
                if (account == null || (password != null ? !password.equals(account.password) : !codeRight)) {
                    return error(account == null ? "未注册" : password != null ? "密码错误" : "验证码错误");
                }
                return reply(account);
            case "/user/reset":
                if (account == null || !codeRight) {
                    return error(account == null ? "未注册" : "验证码错误");
                }
                account.password = password;
                return reply(Map.of());
            case "/user/delete":
                return accounts.values().removeIf(a -> a.token.equals(form.get("token"))) ? reply(Map.of()) : error("未登录");
            case "/wechat/login":
                account = new Account();
                account.nickname = "微信用户" + code;
                account.head_img_url = url() + "/avatar.png";
                accounts.put("wechat:" + code, account);
                return reply(account);
            default:
                return error(path);
        }
    }

    private static String reply(Object data) {
        return "{\"code\": 0, \"msg\": \"\", \"data\": " + new Gson().toJson(data) + "}";
    }

    private static String error(String message) {
        return "{\"code\": 1, \"msg\": \"" + message + "\"}";
    }
}
