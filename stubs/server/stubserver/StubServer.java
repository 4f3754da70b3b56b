// Stand-in for the app's server, its payment gateway and its SMS gateway, which cannot be had here:
// one small HTTP server on 127.0.0.1 with the state of the shop in memory, seeded from data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartReader;
import okio.Buffer;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final String[] USER_KEYS = {"id", "name", "email", "mobile_no"};
    private static final String[] PROFILE_KEYS = {"id", "name", "email", "mobile_no", "wallet_balance", "banned", "is_suspicious"};
    private static final String[] CAT_KEYS = {"id", "category_name", "image", "uid_enable", "uid_edit_field", "status"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String host;
    private final JsonObject settings;
    private final JsonObject help;
    private final JsonArray events;
    private final JsonArray categories;
    private final JsonArray plans;
    private final Set<String> masterIds = new HashSet<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    private final Map<String, List<JsonObject>> walletTxns = new HashMap<>();
    private final Map<String, List<JsonObject>> terminalTxns = new HashMap<>();
    private final Map<String, JsonObject> txns = new HashMap<>();
    private final Map<String, String> txnUser = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Set<String> broken = new HashSet<>();
    private final List<String[]> sms = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private int userSeq, orderSeq, walletSeq, txnSeq;

    private StubServer(int port) throws IOException {
        JsonObject data = loadData();
        settings = data.getAsJsonObject("shop_status");
        help = data.getAsJsonObject("help_setting");
        events = data.getAsJsonArray("events");
        categories = data.getAsJsonArray("categories");
        plans = data.getAsJsonArray("plans");
        data.getAsJsonArray("master_categories").forEach(id -> masterIds.add(id.getAsString()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    /** What RetrofitClient.BASE_URL is set to. */
    public String baseUrl() {
        return host + "/api/";
    }

    /** What RetrofitClient.SMS_GATEWAY is set to. */
    public String smsUrl() {
        return host;
    }

    public void stop() {
        http.stop(0);
    }

    /** The payment gateway's answer for this top-up becomes "paid"; nothing else makes it so. */
    public synchronized void markPaid(String clientTxnId) {
        if (!txns.containsKey(clientTxnId)) throw new IllegalArgumentException("Unknown transaction " + clientTxnId);
        paid.add(clientTxnId);
    }

    /** (mobile, code) of each SMS sent, oldest first. */
    public synchronized List<String[]> smsSent() {
        return new ArrayList<>(sms);
    }

    /** payment_status of each transaction_notification, oldest first. */
    public synchronized List<String> notifications() {
        return new ArrayList<>(notifications);
    }

    /** The live shop-status object (without "status"); changes show in the next shop_status reply. */
    public synchronized JsonObject settings() {
        return settings;
    }

    /** The live event list; changes show in the next event_list reply, and an empty one is answered with no data. */
    public synchronized JsonArray events() {
        return events;
    }

    /** From now on this API call fails on the server, which answers HTTP 500, as a real one does on an internal error. */
    public synchronized void breakRoute(String name) {
        broken.add(name);
    }

    /** The live user record (keys as in user_profile, plus "password" and "firebase_token"), or null. */
    public synchronized JsonObject user(String id) {
        return users.get(id);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.split("/");
            JsonObject json = null;
            String html = null;
            if (path.startsWith("/api/")) {
                json = api(path.substring(5), params(ex));
            } else if (path.startsWith("/pay/")) {
                html = payPage(path.substring(5));
            } else if (path.startsWith("/invoice/")) {
                html = invoicePage(path.substring(9));
            } else if (seg.length == 7 && path.startsWith("/API/V1/") && seg[4].equals("SMS")) {
                json = sendSms(seg[5], seg[6]);
            }
            if (json != null) send(ex, 200, "application/json; charset=utf-8", gson.toJson(json));
            else if (html != null) send(ex, 200, "text/html; charset=utf-8", html);
            else send(ex, 404, "text/plain; charset=utf-8", "Not found");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private synchronized JsonObject api(String name, Map<String, String> p) {
        String uid = p.get("user_id");
        if (broken.contains(name)) throw new IllegalStateException("Server error in " + name);
        return switch (name) {
            case "shop_status" -> withStatus(settings);
            case "help_setting" -> withStatus(help);
            case "event_list" -> events.isEmpty() ? fail("No event found") : obj("status", true, "data", events.deepCopy());
            case "master_category_list" -> obj("status", true, "data", categoryList("", "", true));
            case "category_list" -> obj("status", true, "data", categoryList(p.get("master_id"), p.get("search"), false));
            case "plan_list" -> obj("status", true, "data", select(plans, "category_id", p.get("category_id")));
            case "new_register" -> newRegister(p);
            case "register" -> register(p);
            case "new_login" -> login(find("mobile_no", p.get("mobile_no")), "User not found");
            case "sign_in" -> signIn(p.get("email"), p.get("password"));
            case "user_profile" -> users.containsKey(uid)
                    ? obj("status", true, "message", "", "data", pick(users.get(uid), PROFILE_KEYS))
                    : obj("status", false, "message", "Unknown user");
            case "update_user" -> updateUser(p);
            case "update_firebase_token" -> updateToken(uid, p.get("token"));
            case "place_order" -> placeOrder(p);
            case "order_history" -> obj("status", true, "data", list(orders, uid));
            case "wallet_transactions" -> obj("status", true, "data", list(walletTxns, uid));
            case "add_money" -> addMoney(uid, p.get("amount"), p.get("terminal"));
            case "terminal_transactions" -> obj("status", true, "message", "", "data", list(terminalTxns, uid));
            case "upi_transaction_status" -> upiStatus(p.get("client_txn_id"));
            case "transaction_notification" -> {
                notifications.add(p.get("payment_status"));
                yield obj("status", true, "message", "Notification received", "data", new JsonArray());
            }
            default -> null;
        };
    }

    private JsonArray categoryList(String masterId, String search, boolean master) {
        JsonArray out = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (master ? masterIds.contains(str(c, "id"))
                    : (masterId.isEmpty() || masterId.equals(str(c, "master_id")))
                    && str(c, "category_name").toLowerCase().contains(search.toLowerCase())) {
                out.add(pick(c, CAT_KEYS));
            }
        }
        return out;
    }

    private JsonObject newRegister(Map<String, String> p) {
        if (find("mobile_no", p.get("mobile_no")) != null) return fail("Mobile number already exist.");
        JsonObject u = addUser(p.get("name"), p.get("email"), p.get("mobile_no"), "");
        return obj("status", true, "message", "Registered successfully", "data", pick(u, USER_KEYS));
    }

    private JsonObject register(Map<String, String> p) {
        String email = p.get("email");
        if ((!email.isEmpty() && find("email", email) != null) || find("mobile_no", p.get("mobile_no")) != null) {
            return fail("Email or Mobile number already exist.");
        }
        addUser(p.get("name"), email, p.get("mobile_no"), p.get("password"));
        return obj("status", true, "message", "Registered successfully");
    }

    private JsonObject addUser(String name, String email, String mobile, String password) {
        String id = String.valueOf(++userSeq);
        JsonObject u = obj("id", id, "name", name, "email", email, "mobile_no", mobile, "wallet_balance", "0",
                "banned", "0", "is_suspicious", "0", "password", password, "firebase_token", "");
        users.put(id, u);
        return u;
    }

    private JsonObject signIn(String email, String password) {
        JsonObject u = email.isEmpty() ? null : find("email", email);
        if (u == null || password.isEmpty() || !password.equals(str(u, "password"))) return fail("Invalid email or password");
        return login(u, "");
    }

    private JsonObject login(JsonObject u, String failMessage) {
        return u == null ? fail(failMessage) : obj("status", true, "message", "Login successful", "data", pick(u, USER_KEYS));
    }

    private JsonObject updateUser(Map<String, String> p) {
        JsonObject u = users.get(p.get("id"));
        if (u == null) return fail("Unknown user");
        u.addProperty("name", p.get("name"));
        u.addProperty("email", p.get("email"));
        u.addProperty("mobile_no", p.get("mobile_no"));
        return obj("status", true, "message", "Profile updated successfully");
    }

    private JsonObject updateToken(String uid, String token) {
        JsonObject u = users.get(uid);
        if (u == null) return fail("Unknown user");
        u.addProperty("firebase_token", token);
        return obj("status", true, "message", "Token updated");
    }

    private JsonObject placeOrder(Map<String, String> p) {
        String uid = p.get("user_id");
        JsonObject u = users.get(uid);
        JsonObject plan = null;
        for (JsonElement e : plans) {
            if (str(e.getAsJsonObject(), "plans_id").equals(p.get("plan_id"))) plan = e.getAsJsonObject();
        }
        if (u == null) return fail("Unknown user");
        if (plan == null) return fail("Unknown plan");
        if (str(plan, "status").equals("0")) return fail("Plan out of stock");
        long price = num(str(plan, "price"));
        long balance = num(str(u, "wallet_balance"));
        if (balance < price) return fail("Insufficient wallet balance");
        u.addProperty("wallet_balance", String.valueOf(balance - price));
        String orderId = String.valueOf(++orderSeq);
        String player = p.get("player_id").isEmpty() ? p.get("uid") : p.get("player_id");
        push(orders, uid, obj("order_id", orderId, "plan_name", str(plan, "pname"), "player_id", player,
                "amount", price, "created_at", now(), "status", "Pending"));
        walletTxn(uid, "ORD" + orderId, price, "debit");
        return obj("status", true, "message", "Order placed", "data", obj("order_id", orderId, "wallet_balance", balance - price));
    }

    private JsonObject addMoney(String uid, String amountText, String terminal) {
        long amount = num(amountText);
        if (!users.containsKey(uid)) return fail("Unknown user");
        if (amount <= 0) return fail("Invalid amount");
        if (!terminal.equals("MERCHANTUPI") && !terminal.equals("PAYMENTPAGE")) return fail("Unknown terminal");
        String id = String.valueOf(++txnSeq);
        String txn = String.format("TXN%d%04d", Instant.now().getEpochSecond(), txnSeq);
        String url = terminal.equals("MERCHANTUPI")
                ? URLEncoder.encode("upi://pay?pa=shop@upi&pn=Shop&am=" + amount + "&tr=" + txn, UTF_8)
                : host + "/pay/" + txn;
        JsonObject t = obj("id", id, "transaction_id", txn, "amount", amount, "status", "0", "created_at", now(),
                "invoice_url", host + "/invoice/" + txn, "terminal", terminal);
        txns.put(txn, t);
        txnUser.put(txn, uid);
        push(terminalTxns, uid, t);
        return obj("status", true, "message", "Payment created",
                "data", obj("client_txn_id", txn, "amount", amount, "terminal", terminal, "payment_url", url));
    }

    private JsonObject upiStatus(String txn) {
        JsonObject t = txns.get(txn);
        if (t == null) return fail("Unknown transaction");
        boolean isPaid = paid.contains(txn);
        if (isPaid && str(t, "status").equals("0")) {
            String uid = txnUser.get(txn);
            JsonObject u = users.get(uid);
            long amount = num(str(t, "amount"));
            t.addProperty("status", "1");
            u.addProperty("wallet_balance", String.valueOf(num(str(u, "wallet_balance")) + amount));
            walletTxn(uid, txn, amount, "credit");
        }
        return obj("status", true, "result", obj("data", obj("status", isPaid ? "SUCCESS" : "PENDING",
                "client_txn_id", txn, "p_info", "Wallet top-up", "txn_at", str(t, "created_at"), "amount", str(t, "amount"))));
    }

    private void walletTxn(String uid, String txnId, long amount, String type) {
        push(walletTxns, uid, obj("txn_id", txnId, "transaction_no", ++walletSeq, "amount", amount,
                "created_at", now(), "status", "1", "type", type));
    }

    private synchronized JsonObject sendSms(String mobile, String code) {
        if (!mobile.matches("(\\+\\d{1,3})?\\d{10}")) return obj("Status", "Error", "Details", "Invalid mobile");
        // The code is only kept in memory and printed to standard output, and no message reaches a
        // phone, unlike a real SMS gateway, which delivers it to the number.
        sms.add(new String[]{mobile, code});
        System.out.println("SMS to " + mobile + ": " + code);
        return obj("Status", "Success", "Details", UUID.randomUUID().toString());
    }

    private synchronized String payPage(String txn) {
        JsonObject t = txns.get(txn);
        if (t == null) return null;
        // The page takes no payment details and charges nothing, unlike a real payment page: its
        // button at once reports SUCCESS for this transaction to the app's JavaScript interface,
        // while the server still answers PENDING until markPaid is called.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Pay</title></head><body style=\"font-family:sans-serif;text-align:center\">"
                + "<h2>Shop payment</h2><p>Amount: &#8377; " + str(t, "amount") + "</p><p>Transaction: " + txn + "</p>"
                + "<button id=\"pay\" onclick=\"window.Interface.paymentResponse('SUCCESS', '" + txn + "')\">Pay</button>"
                + "</body></html>";
    }

    private synchronized String invoicePage(String txn) {
        JsonObject t = txns.get(txn);
        if (t == null) return null;
        String status = switch (str(t, "status")) {
            case "1" -> "Success";
            case "2" -> "Cancelled";
            default -> "Processing";
        };
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Invoice " + txn + "</title></head>"
                + "<body style=\"font-family:sans-serif\"><h2>Invoice</h2><table>"
                + "<tr><td>Transaction ID</td><td>" + txn + "</td></tr>"
                + "<tr><td>Amount</td><td>&#8377; " + str(t, "amount") + "</td></tr>"
                + "<tr><td>Status</td><td>" + status + "</td></tr>"
                + "<tr><td>Date</td><td>" + str(t, "created_at") + "</td></tr></table></body></html>";
    }

    private JsonObject find(String key, String value) {
        for (JsonObject u : users.values()) {
            if (str(u, key).equals(value)) return u;
        }
        return null;
    }

    private static JsonArray select(JsonArray items, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), key).equals(value)) out.add(e.deepCopy());
        }
        return out;
    }

    private static void push(Map<String, List<JsonObject>> lists, String uid, JsonObject item) {
        lists.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, item);
    }

    private static JsonArray list(Map<String, List<JsonObject>> lists, String uid) {
        JsonArray out = new JsonArray();
        lists.getOrDefault(uid, List.of()).forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    private static JsonObject withStatus(JsonObject o) {
        JsonObject out = o.deepCopy();
        out.addProperty("status", true);
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.get(k).deepCopy());
        return out;
    }

    private static JsonObject fail(String message) {
        return obj("status", false, "message", message);
    }

    /** A JSON object from key, value pairs; numbers become JSON strings. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Form fields (urlencoded or multipart) and query parameters; absent fields read as "". */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    Matcher m = PART_NAME.matcher(part.headers().get("Content-Disposition"));
                    if (m.find()) p.put(m.group(1), part.body().readUtf8());
                }
            }
        } else {
            form(p, ex.getRequestURI().getRawQuery());
            form(p, new String(body, UTF_8));
        }
        return p;
    }

    private static void form(Map<String, String> p, String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject loadData() throws IOException {
        Path file = Paths.get(System.getProperty("stub.data", "stubs/server/data.json"));
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file, UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        InputStream in = StubServer.class.getResourceAsStream("/data.json");
        if (in == null) throw new FileNotFoundException(file.toAbsolutePath().toString());
        try (Reader r = new InputStreamReader(in, UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
