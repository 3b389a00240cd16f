/*
 * Each request's query string and form body are decoded into one map, where the body's value wins
 * for a key given in both. The path after the base path picks the handler, and the handler runs
 * under a lock on the server object. Handlers read and rewrite the account in the loaded
 * properties, and they keep every order they create in a map. An order's id is the user id plus a
 * six-digit counter, so user 7's third order is 7000003. A withdrawal is created first and then
 * confirmed by that id. Confirming checks the balance again and marks the order done, so
 * confirming the same id a second time is refused.
 */
package backend;

import com.google.gson.JsonObject;
import com.rentefen.huantaionline.config.ApiConfig;
import com.rentefen.huantaionline.config.ApiConfig.ApiPath;
import com.rentefen.huantaionline.utils.PasswordHasher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's backend, which cannot be had here: a small server on the JDK's HTTP
 * server at ApiConfig.BASE_URL (this machine). One in-memory account, seeded with the settings and
 * fee rules from backend.properties, answers every ApiConfig.ApiPath from the request's input.
 * Refusals are a 4xx status whose body is the message the app toasts.
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer
 */
public class BackendServer {

    private final Properties data = new Properties();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final HttpServer server;
    private final String basePath;
    private int lastOrder;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in backend listening at " + ApiConfig.BASE_URL);
    }

    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.properties")) {
            data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        URI base = URI.create(ApiConfig.BASE_URL);
        basePath = base.getPath();
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(basePath, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> in = new HashMap<>();
            readParams(exchange.getRequestURI().getRawQuery(), in);
            readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), in);
            synchronized (this) {
                body = answer(exchange.getRequestURI().getPath().substring(basePath.length()), in);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            body = refusal.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void readParams(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private String answer(String path, Map<String, String> in) {
        switch (path) {
            case ApiPath.BALANCE:
                return money(get("user.balance"));
            case ApiPath.USER:
                return user();
            case ApiPath.SETTINGS:
                return settings();
            case ApiPath.withdrawOrderPath:
            case ApiPath.WITHDRAW_CREATE:
                return createWithdrawal(path, in);
            case ApiPath.withdrawSubmitPath:
            case ApiPath.WITHDRAW_CONFIRM:
                return confirmWithdrawal(in);
            case ApiPath.feeOrderPath:
            case ApiPath.nkjFeeOrderPath:
            case ApiPath.LL_PAY:
                return payOrder(path, in);
            case ApiPath.bankPayOrderPath:
                return bankTransfer(in);
            case ApiPath.MI_PAY:
                return miPay(in);
            case ApiPath.FUIOU_PAY:
                return fuiou(in);
            case ApiPath.ZFB_PAY:
                return alipay(in);
            case ApiPath.SET_WITHDRAW_PWD:
                data.setProperty("user.withdrawPwd", required(in, "withdraw_pwd", "请输入提现密码"));
                return user();
            case ApiPath.BIND_BANK_CARD:
                data.setProperty("user.bankCard", required(in, "card_no", "请输入银行卡号"));
                return user();
            case ApiPath.REAL_NAME:
                data.setProperty("user.name", required(in, "name", "请输入姓名"));
                data.setProperty("user.idNo", required(in, "id_no", "请输入身份证号"));
                data.setProperty("user.realNameAuthed", "true");
                return user();
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    private String user() {
        JsonObject user = new JsonObject();
        user.addProperty("id", Long.parseLong(data.getProperty("user.id")));
        user.addProperty("realNameAuthed", Boolean.parseBoolean(data.getProperty("user.realNameAuthed")));
        user.addProperty("bankCard", data.getProperty("user.bankCard"));
        user.addProperty("hasBankCard", !data.getProperty("user.bankCard").isEmpty());
        user.addProperty("hasWithdrawPw", !data.getProperty("user.withdrawPwd").isEmpty());
        user.addProperty("walletBallance", get("user.balance"));
        user.addProperty("withdrawnTotal", get("user.withdrawnTotal"));
        return user.toString();
    }

    private String settings() {
        JsonObject settings = new JsonObject();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("setting.")) {
                String value = data.getProperty(key);
                String name = key.substring("setting.".length());
                if (value.equals("true") || value.equals("false")) {
                    settings.addProperty(name, Boolean.parseBoolean(value));
                } else {
                    settings.addProperty(name, value);
                }
            }
        }
        return settings.toString();
    }

    /**
     * Checks the password hash and the balance, then keeps the order: {id, fee, total}.
     */
    private String createWithdrawal(String path, Map<String, String> in) {
        BigDecimal total = amount(in.get("total"), "请输入有效提现金额");
        String pwd = data.getProperty("user.withdrawPwd");
        if (pwd.isEmpty()) {
            throw new Refusal(400, "请先设置提现密码");
        }
        if (!pwd.equals(in.get("withdraw_pwd"))) {
            throw new Refusal(400, "提现密码错误");
        }
        if (total.compareTo(get("user.balance")) > 0) {
            throw new Refusal(400, "可提现余额不足");
        }
        Map<String, String> order = newOrder(path, total);
        if (path.equals(ApiPath.WITHDRAW_CREATE)) {
            order.put("alipay_account", required(in, "alipay_account", "请输入支付宝账号"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", order.get("id"));
        answer.addProperty("fee", fee("fee.withdraw", total));
        answer.addProperty("total", total);
        return answer.toString();
    }

    /**
     * Takes the order's amount off the balance and adds it to the withdrawn total.
     */
    private String confirmWithdrawal(Map<String, String> in) {
        Map<String, String> order = orders.get(in.get("id"));
        if (order == null || !order.get("type").startsWith("withdraw/") || order.containsKey("done")) {
            throw new Refusal(404, "提现订单不存在");
        }
        BigDecimal total = new BigDecimal(order.get("amount"));
        if (total.compareTo(get("user.balance")) > 0) {
            throw new Refusal(400, "可提现余额不足");
        }
        order.put("done", "true");
        data.setProperty("user.balance", get("user.balance").subtract(total).toPlainString());
        data.setProperty("user.withdrawnTotal", get("user.withdrawnTotal").add(total).toPlainString());
        return "申请提现成功";
    }

    /**
     * A quick-pay or gateway order; the gateway's also names the bank and the price to pay.
     */
    private String payOrder(String path, Map<String, String> in) {
        BigDecimal amount = amount(in.get("fee"), "请输入有效充值金额");
        Map<String, String> order = newOrder(path, amount);
        JsonObject answer = new JsonObject();
        answer.addProperty("no_order", order.get("id"));
        answer.addProperty("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        answer.addProperty("money_order", money(amount));
        answer.addProperty("name_goods", "账户充值");
        answer.addProperty("user_id", data.getProperty("user.id"));
        answer.addProperty("acct_name", data.getProperty("user.name"));
        answer.addProperty("id_no", data.getProperty("user.idNo"));
        answer.addProperty("card_no", data.getProperty("user.bankCard"));
        if (path.equals(ApiPath.LL_PAY)) {
            answer.addProperty("bank_code", required(in, "bank_code", "请选择银行"));
            answer.addProperty("price", money(amount));
        }
        return answer.toString();
    }

    private String bankTransfer(Map<String, String> in) {
        BigDecimal amount = amount(in.get("fee"), "请输入有效充值金额");
        Map<String, String> order = newOrder(ApiPath.bankPayOrderPath, amount);
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount);
        answer.addProperty("charge", fee("fee.recharge", amount));
        answer.addProperty("remarks", order.get("id"));
        answer.addProperty("bankcard_under_name", data.getProperty("receiver.name"));
        answer.addProperty("bankcard_under_info", data.getProperty("receiver.bank"));
        answer.addProperty("bankcard_under_no", data.getProperty("receiver.no"));
        return answer.toString();
    }

    /**
     * Amount and charge in fen, and the order's pay page.
     */
    private String miPay(Map<String, String> in) {
        BigDecimal amount = amount(in.get("fee"), "请输入有效充值金额");
        Map<String, String> order = newOrder(ApiPath.MI_PAY, amount);
        JsonObject answer = new JsonObject();
        answer.addProperty("amount", amount.movePointRight(2).toBigInteger());
        answer.addProperty("charge", fee("fee.recharge", amount).movePointRight(2).toBigInteger());
        answer.addProperty("html", "<p><span>订单号:</span>" + order.get("id") + "</p>");
        return answer.toString();
    }

    private String fuiou(Map<String, String> in) {
        BigDecimal amount = amount(in.get("fee"), "请输入有效充值金额");
        Map<String, String> order = newOrder(ApiPath.FUIOU_PAY, amount);
        JsonObject param = new JsonObject();
        param.addProperty("mchntCd", data.getProperty("fuiou.mchntCd"));
        param.addProperty("amt", amount.movePointRight(2).toBigInteger().toString());
        param.addProperty("orderId", order.get("id"));
        param.addProperty("userId", data.getProperty("user.id"));
        param.addProperty("cardNo", data.getProperty("user.bankCard"));
        param.addProperty("idNo", data.getProperty("user.idNo"));
        param.addProperty("IDCardType", "0");
        param.addProperty("userName", data.getProperty("user.name"));
        param.addProperty("backUrl", ApiConfig.BASE_URL + "notify/fuiou");
        JsonObject answer = new JsonObject();
        answer.addProperty("signKey", PasswordHasher.hash(param.get("mchntCd").getAsString() + "|" + param.get("orderId").getAsString()
                + "|" + param.get("amt").getAsString() + "|" + data.getProperty("fuiou.key")));
        answer.add("param", param);
        return answer.toString();
    }

    private String alipay(Map<String, String> in) {
        BigDecimal amount = amount(in.get("fee"), "请输入有效充值金额");
        Map<String, String> order = newOrder(ApiPath.ZFB_PAY, amount);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", order.get("id"));
        answer.addProperty("html", "<p>支付宝充值 " + money(amount) + "元</p><p>订单号: " + order.get("id") + "</p>");
        return answer.toString();
    }

    private Map<String, String> newOrder(String type, BigDecimal amount) {
        Map<String, String> order = new HashMap<>();
        String id = String.format("%s%06d", data.getProperty("user.id"), ++lastOrder);
        order.put("id", id);
        order.put("type", type);
        order.put("amount", amount.toPlainString());
        orders.put(id, order);
        return order;
    }

    private BigDecimal get(String key) {
        return new BigDecimal(data.getProperty(key));
    }

    private BigDecimal fee(String rateKey, BigDecimal amount) {
        return amount.multiply(get(rateKey)).setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A positive amount of at most two decimals, else a refusal with the message.
     */
    private static BigDecimal amount(String text, String message) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount;
            }
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refusal(400, message);
    }

    private static String required(Map<String, String> in, String key, String message) {
        String value = in.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(400, message);
        }
        return value.trim();
    }

    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
