/*
 * Stand-in for the store server that the SDK's JHubService calls. The real store, its billing and
 * its sign-in can't be had here and are not rebuilt: this is a small HTTP server on this machine
 * (the JDK's own) that keeps its products, accounts, invoices and purchases in memory and answers
 * the ten paths JHubService posts to with the JSON of the matching Son* class. The SMS it would
 * send with a verification code is printed on its console instead. Nothing is ever charged:
 * payByMtn answers success and the product stays unpaid until a caller of markPaid (a test) says
 * otherwise.
 *
 * By hand: mvn -q test-compile exec:java -Dexec.args="8089 sku,title,producer,cost,type ..."
 */
package store;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class StoreServer {

    /** Error codes of the answers; the billing ones are 250 plus the billing response code. */
    public static final int ERROR_TICKET = 401, ERROR_VERIFY_CODE = 10, ERROR_UNKNOWN_FACTOR = 404,
            ERROR_ITEM_UNAVAILABLE = 254, ERROR_ITEM_NOT_OWNED = 258;

    /** A request as it arrived: path, headers, the form field param, and whether it was gzipped. */
    public static class Request {
        public final String path, param;
        public final Map<String, String> headers;
        public final boolean gzipped;

        Request(String path, Map<String, String> headers, String param, boolean gzipped) {
            this.path = path;
            this.headers = headers;
            this.param = param;
            this.gzipped = gzipped;
        }
    }

    private static class Product {
        long articleId;
        String sku, title, producer, type;
        long cost;
    }

    private static class Account {
        String number, userName, userCode;
    }

    private static class Factor {
        Product product;
        Account account;
        String developerPayload;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final KeyPair purchaseKey;
    private final HttpServer server;
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> tickets = new ConcurrentHashMap<>();
    private final Map<Long, Factor> factors = new ConcurrentHashMap<>();
    /** sku to its purchase data and signature, for the paid products */
    private final Map<String, String[]> purchases = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    /** Starts on the port (0 for any free one) with products given as "sku,title,producer,cost,type". */
    public StoreServer(int port, String... productLines) throws Exception {
        for (String line : productLines) {
            String[] f = line.split(",");
            Product p = new Product();
            p.articleId = 100 + products.size();
            p.sku = f[0];
            p.title = f[1];
            p.producer = f[2];
            p.cost = Long.parseLong(f[3]);
            p.type = f[4];
            products.put(p.sku, p);
        }
        purchaseKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ws/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        String[] productLines = java.util.Arrays.copyOfRange(args, 1, args.length);
        StoreServer store = new StoreServer(Integer.parseInt(args[0]), productLines);
        System.out.println("Store stand-in at " + store.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code sent by SMS to the number. */
    public String lastCode(String number) {
        return codes.get(number);
    }

    /** Marks the product paid, as the operator would after a real charge. */
    public void markPaid(String sku, String developerPayload) throws Exception {
        String data = gson.toJson(Map.of("orderId", UUID.randomUUID().toString(), "productId", sku,
                "purchaseToken", UUID.randomUUID().toString(), "developerPayload", String.valueOf(developerPayload)));
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(purchaseKey.getPrivate());
        sig.update(data.getBytes(StandardCharsets.UTF_8));
        purchases.put(sku, new String[]{data, Base64.getEncoder().encodeToString(sig.sign())});
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean gzipped = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        InputStream in = gzipped ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
        String param = null;
        for (String field : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&"))
            if (field.startsWith("param="))
                param = URLDecoder.decode(field.substring(6), "UTF-8");
        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : new String[]{"ticket", "stan", "sign", "callerId"})
            if (exchange.getRequestHeaders().getFirst(name) != null)
                headers.put(name, exchange.getRequestHeaders().getFirst(name));
        requests.add(new Request(path, headers, param, gzipped));

        Map<String, Object> answer;
        try {
            JsonObject req = param == null ? new JsonObject() : gson.fromJson(param, JsonObject.class);
            answer = answer(path, req, tickets.get(String.valueOf(headers.get("ticket"))));
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Map<String, Object> answer(String path, JsonObject req, Account account) {
        Map<String, Object> a = new LinkedHashMap<>();
        boolean needsTicket = path.equals("ws/inApp2/purchases") || path.equals("ws/inApp2/consumePurchase")
                || path.startsWith("ws/factor/") || path.equals("ws/account/query");
        if (needsTicket && account == null)
            return error(ERROR_TICKET, "Sign in first");
        switch (path) {
            case "ws/inApp2/query": {
                Product p = products.get(text(req, "sku"));
                if (p == null)
                    return error(ERROR_ITEM_UNAVAILABLE, null);
                a.putAll(describe(p));
                String[] purchase = purchases.get(p.sku);
                a.put("paid", purchase != null);
                if (purchase != null) {
                    a.put("shortDesc", purchase[0]);
                    a.put("author", purchase[1]);
                }
                return a;
            }
            case "ws/inApp2/purchases": {
                List<String> data = new ArrayList<>(), signatures = new ArrayList<>();
                for (String[] purchase : purchases.values()) {
                    data.add(purchase[0]);
                    signatures.add(purchase[1]);
                }
                a.put("purchaseDataList", data);
                a.put("signatureList", signatures);
                return a;
            }
            case "ws/inApp2/consumePurchase": {
                String token = text(req, "purchaseToken");
                for (Map.Entry<String, String[]> purchase : purchases.entrySet())
                    if (token != null && purchase.getValue()[0].contains("\"" + token + "\"")) {
                        purchases.remove(purchase.getKey());
                        return a;
                    }
                return error(ERROR_ITEM_NOT_OWNED, null);
            }
            case "ws/inApp2/skuDetails": {
                List<String> details = new ArrayList<>();
                for (String sku : String.valueOf(text(req, "skuList")).split(","))
                    if (products.containsKey(sku.trim()))
                        details.add(gson.toJson(describe(products.get(sku.trim()))));
                a.put("detailsList", details);
                return a;
            }
            case "ws/account/query":
                a.put("userCode", account.userCode);
                a.put("mtnNum", account.number);
                return a;
            case "ws/account/msisdn":
                return a;
            case "ws/mtn/regsign": {
                String number = text(req, "mtnNum");
                String code = String.valueOf(10000 + random.nextInt(90000));
                codes.put(number, code);
                System.out.println("SMS to " + number + " from 738222: IranCell code " + code);
                Account known = accounts.get(number);
                if (known != null)
                    a.put("userName", known.userName);
                return a;
            }
            case "ws/mtn/verifysign": {
                String number = text(req, "mtnNum");
                if (number == null || !String.valueOf(text(req, "mtnCode")).equals(codes.get(number)))
                    return error(ERROR_VERIFY_CODE, "Wrong verification code");
                codes.remove(number);
                Account signedIn = accounts.computeIfAbsent(number, n -> {
                    Account created = new Account();
                    created.number = n;
                    created.userCode = String.valueOf(1000 + accounts.size());
                    created.userName = "user" + created.userCode;
                    return created;
                });
                String ticket = UUID.randomUUID().toString();
                tickets.put(ticket, signedIn);
                a.put("username", signedIn.userName);
                a.put("ticket", ticket);
                return a;
            }
            case "ws/factor/make": {
                Factor factor = new Factor();
                for (Product p : products.values())
                    if (req.has("articleId") && p.articleId == req.get("articleId").getAsLong())
                        factor.product = p;
                if (factor.product == null)
                    return error(ERROR_ITEM_UNAVAILABLE, null);
                factor.account = account;
                factor.developerPayload = text(req, "developerPayload");
                long id = 5000 + factors.size();
                factors.put(id, factor);
                a.put("factorId", id);
                return a;
            }
            case "ws/factor/payByMtn": {
                Factor factor = req.has("factorId") ? factors.get(req.get("factorId").getAsLong()) : null;
                if (factor == null || factor.account != account)
                    return error(ERROR_UNKNOWN_FACTOR, "Unknown invoice");
                return a;
            }
            default:
                return null;
        }
    }

    private Map<String, Object> describe(Product p) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("articleId", p.articleId);
        a.put("sku", p.sku);
        a.put("title", p.title);
        a.put("producerTitle", p.producer);
        a.put("cost", p.cost);
        a.put("type", p.type);
        return a;
    }

    private static Map<String, Object> error(int code, String detail) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("errorCode", code);
        if (detail != null)
            a.put("errorDetail", detail);
        return a;
    }

    private static String text(JsonObject req, String name) {
        return req.has(name) && !req.get(name).isJsonNull() ? req.get(name).getAsString() : null;
    }
}
