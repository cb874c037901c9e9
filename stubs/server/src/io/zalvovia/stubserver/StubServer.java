/*
 * Stand-in for the app's server (the backend behind ServerApi, reached through
 * app.server.ServerRequestManager). The real server can't be had: this small in-memory HTTP
 * server answers the endpoints the app's jobs call, with the JSON shapes of the server models
 * (ServerResponseWrapper<T>), computing each answer from what was sent before.
 *
 * Start: new StubServer().start(); point the app at baseUrl() with the system property
 * prismtouch.baseUrl. main() starts one and prints its base URL.
 */
package io.zalvovia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** Answers one request; runs under the server's lock, so handlers may change state freely. */
    public interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private ShippingRoutes shipping;
    private final boolean snakeCase;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer httpServer;
    private ExecutorService executor;

    // State, kept in memory for the life of the server.
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> storefronts = new LinkedHashMap<>();
    final Map<String, String> accessTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final List<String> sentMails = new ArrayList<>();
    final Map<String, JsonObject> midtransActivations = new LinkedHashMap<>();
    int currentVersion = 217;
    int minimumVersion = 1;
    // Store data (StoreRoutes). Orders are Transaction objects as the app sends and reads them,
    // by order id; the routes that create orders also fill orderStorefronts (order id ->
    // storefront id) and orderCreators (order id -> account id), from which the statistics are
    // computed.
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, String> orderStorefronts = new HashMap<>();
    final Map<String, String> orderCreators = new HashMap<>();
    /** Customers edited by the seller, by customer id (the rest are read off the orders). */
    final Map<String, JsonObject> customers = new LinkedHashMap<>();
    /** Products by storefront id, then by product id (numeric, as bulk delete sends them). */
    final Map<String, Map<String, JsonObject>> products = new LinkedHashMap<>();
    int lastProductId = 0;
    /** Admin account ids by storefront id (the owner is not in the list). */
    final Map<String, List<String>> admins = new LinkedHashMap<>();
    /** Emails the mail service has marked inactive: invitations to them fail. */
    final java.util.Set<String> inactiveEmails = new java.util.HashSet<>();
    /** Freshchat restore ids by account id. */
    final Map<String, String> freshchatRestoreIds = new HashMap<>();
    /** Keyboard shortcuts (AutoText objects) by storefront id, then by shortcut id. */
    final Map<String, Map<String, JsonObject>> shortcuts = new LinkedHashMap<>();
    /** Shipping booking promotions (ShippingPromotion objects) on offer. */
    final List<JsonObject> shippingPromotions = new ArrayList<>();
    /**
     * Banks the payment routes know: code, full name, short name, id, IRIS code, then the
     * length of their account numbers.
     */
    final List<String[]> banks = new ArrayList<>();
    /** Bank accounts the bank check knows: bank code, account number, holder name. */
    final List<String[]> bankAccounts = new ArrayList<>();
    /** Upload slots by upload id: "owner", "filename", "documentType", "contentType", "uploaded". */
    final Map<String, JsonObject> uploads = new LinkedHashMap<>();
    /** Uploaded files by storefront id, then by file name: the bytes PUT to the upload URL. */
    final Map<String, Map<String, byte[]>> files = new LinkedHashMap<>();
    /** Selly payment KYC (MideZaActivationResponse fields) by storefront id. */
    final Map<String, JsonObject> kyc = new LinkedHashMap<>();
    /** The CSV reports made (TransactionRoutes), oldest first. */
    final List<String> reports = new ArrayList<>();
    /** Wallet payouts by storefront id: id, amount, createdAt, bank. */
    final Map<String, List<JsonObject>> payouts = new LinkedHashMap<>();

    static final class Otp {
        final String code;
        final String token;
        final String countryCode;
        final String number;

        Otp(String code, String token, String countryCode, String number) {
            this.code = code;
            this.token = token;
            this.countryCode = countryCode;
            this.number = number;
        }
    }

    /** JSON keys in snake_case, as the app's snake-case Gson (AppProviders.createSnakeCaseGson) writes them. */
    public StubServer() {
        this(true);
    }

    /** @param snakeCase false for camelCase keys (the app's plain Gson). */
    public StubServer(boolean snakeCase) {
        this.snakeCase = snakeCase;
        new AuthRoutes(this).register();
        new StoreRoutes(this).register();
        new SettingsRoutes(this).register();
        shipping = new ShippingRoutes(this);
        shipping.register();
        new AroundRoutes(this).register();
        new TransactionRoutes(this).register();
        new KeyboardRoutes(this).register();
        new PaymentRoutes(this).register();
    }

    // ---- lifecycle -------------------------------------------------------------------------

    public synchronized StubServer start() {
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind", e);
        }
        executor = Executors.newCachedThreadPool();
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::exchange);
        httpServer.start();
        return this;
    }

    /** Ends with "/", as Retrofit wants it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            executor.shutdownNow();
            httpServer = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = new StubServer().start();
        System.out.println(server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---- routing ---------------------------------------------------------------------------

    /** A route that needs a valid "Authorization: Bearer <token>"; call.account() is its owner. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** A route that is answered without a token. */
    public void publicRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = Reply.error(500, "INTERNAL_ERROR", String.valueOf(e));
        }
        byte[] bytes = reply.file != null ? reply.file : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.file != null ? reply.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String rawPath = exchange.getRequestURI().getRawPath();
        String[] path = rawPath.replaceAll("^/+", "").split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
        }
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        JsonElement body = readBody(bytes);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            // A literal segment beats a path parameter: the match with the fewest parameters wins.
            Route route = null;
            Map<String, String> params = null;
            for (Route candidate : routes) {
                Map<String, String> candidateParams = candidate.match(method, path);
                if (candidateParams != null && (params == null || candidateParams.size() < params.size())) {
                    route = candidate;
                    params = candidateParams;
                }
            }
            if (route != null) {
                Account account = null;
                if (route.auth) {
                    account = accountForHeader(exchange.getRequestHeaders().getFirst("Authorization"));
                    if (account == null) {
                        return Reply.error(401, "UNAUTHORIZED", "Invalid or expired token");
                    }
                }
                return route.handler.handle(new Call(this, method, rawPath, params, query, body, bytes,
                        exchange.getRequestHeaders().getFirst("Authorization"), account));
            }
        }
        return Reply.error(404, "NOT_FOUND", "No route for " + method + " " + rawPath);
    }

    private static JsonElement readBody(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.isBlank()) return new JsonObject();
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private Account accountForHeader(String header) {
        if (header == null || !header.startsWith("Bearer ")) return null;
        String accountId = accessTokens.get(header.substring("Bearer ".length()).trim());
        return accountId == null ? null : accounts.get(accountId);
    }

    // ---- JSON helpers ----------------------------------------------------------------------

    /** The wire name of a model field: snake_case or the field name itself. */
    public String key(String fieldName) {
        if (!snakeCase) return fieldName;
        StringBuilder out = new StringBuilder();
        for (char c : fieldName.toCharArray()) {
            if (Character.isUpperCase(c) && out.length() > 0) out.append('_');
            out.append(Character.toLowerCase(c));
        }
        return out.toString();
    }

    /** An object from field names and values (String, Number, Boolean, JsonElement, null). */
    public JsonObject obj(Object... fieldsAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            object.add(key((String) fieldsAndValues[i]), toJson(fieldsAndValues[i + 1]));
        }
        return object;
    }

    public JsonElement toJson(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) array.add(toJson(item));
            return array;
        }
        return gson.toJsonTree(value);
    }

    /** A field of a received object, under its snake_case or camelCase name. */
    public JsonElement field(JsonObject object, String fieldName) {
        if (object == null) return null;
        JsonElement value = object.get(key(fieldName));
        if (value == null) value = object.get(fieldName);
        return value == null || value.isJsonNull() ? null : value;
    }

    public String string(JsonObject object, String fieldName) {
        JsonElement value = field(object, fieldName);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    public JsonObject object(JsonObject object, String fieldName) {
        JsonElement value = field(object, fieldName);
        return value == null || !value.isJsonObject() ? null : value.getAsJsonObject();
    }

    // ---- ids, tokens, OTPs -----------------------------------------------------------------

    String newId() {
        return UUID.randomUUID().toString();
    }

    /** Issues a fresh access/refresh pair for the account. */
    String[] issueTokens(Account account) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, account.id);
        refreshTokens.put(refresh, account.id);
        return new String[]{access, refresh};
    }

    Otp newOtp(String countryCode, String number) {
        Otp otp = new Otp(String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)), UUID.randomUUID().toString(),
                countryCode, number);
        otps.put(phoneKey(countryCode, number), otp);
        return otp;
    }

    /**
     * Digits of country code and national number without its leading 0 ("62", "0812-3" ->
     * "628123"). A number written with "+" is already complete.
     */
    static String phoneKey(String countryCode, String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        if (number != null && number.trim().startsWith("+")) return digits;
        String cc = countryCode == null ? "" : countryCode.replaceAll("\\D", "");
        return cc + digits.replaceFirst("^0+", "");
    }

    static String phoneKey(String fullNumber) {
        return phoneKey("", fullNumber);
    }

    Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    Account accountByPhone(String key) {
        if (key == null || key.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (key.equals(a.phoneKey())) return a;
        }
        return null;
    }

    // ---- for tests -------------------------------------------------------------------------

    /** The OTP last sent to a phone, given in any form ("+628123", "628123"); null if none. */
    public synchronized String lastOtp(String phone) {
        Otp otp = otps.get(phoneKey(phone));
        return otp == null ? null : otp.code;
    }

    /** A registered, activated email account with a storefront; returns its id. */
    public synchronized String addEmailAccount(String email, String password, String name) {
        Account account = Account.email(newId(), email, password, name);
        account.emailVerified = true;
        accounts.put(account.id, account);
        account.storefrontId = AuthRoutes.newStorefront(this, name, null, null).get("id").getAsString();
        return account.id;
    }

    /** Marks an email account activated, as following the activation mail's link does. */
    public synchronized void activateEmail(String email) {
        Account account = accountByEmail(email);
        if (account != null) account.emailVerified = true;
    }

    /** Asks the email account's owner to set a new password, as the server's support does. */
    public synchronized void requirePasswordReset(String email) {
        Account account = accountByEmail(email);
        if (account != null) account.resetPassword = true;
    }

    /** The transaction reports (CSV) made so far, oldest first. */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** Mails the server has sent, each "kind:address" (activation, reset_password). */
    public synchronized List<String> sentMails() {
        return Collections.unmodifiableList(new ArrayList<>(sentMails));
    }

    /** Every access token issued so far stops working (refresh tokens stay valid). */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    /** Every refresh token stops working, so the next refresh fails. */
    public synchronized void revokeRefreshTokens() {
        refreshTokens.clear();
    }

    public synchronized void setVersions(int current, int minimum) {
        currentVersion = current;
        minimumVersion = minimum;
    }

    /** Registered FCM devices, by device id. */
    public synchronized Map<String, JsonObject> devices() {
        return new LinkedHashMap<>(devices);
    }

    /** Marks an email inactive at the mail service, so inviting it as an admin fails. */
    public synchronized void markEmailInactive(String email) {
        inactiveEmails.add(email.toLowerCase(Locale.ROOT));
    }

    /** A bank account the bank checks know (bank code as in the bank list, number, holder name). */
    public synchronized void addBankAccount(String bankCode, String accountNumber, String holderName) {
        bankAccounts.add(new String[] {bankCode, accountNumber, holderName});
    }

    /** A shipping booking promotion (type direct/cashback, valueType idr/percentage; null provider or service: any). */
    public synchronized void addShippingPromotion(String type, String code, String value, String valueType,
                                                  String provider, String service) {
        shippingPromotions.add(obj("type", type, "code", code, "value", value, "valueType", valueType,
                "provider", provider, "service", service));
    }

    /** Lets the account's storefront take payments through the payment aggregator. */
    public synchronized void allowPaymentAggregator(String accountId) {
        storefronts.get(accounts.get(accountId).storefrontId).addProperty(key("allowPaymentAggregator"), true);
    }

    /** Ends the review of the account's Selly payment KYC with a status ("approved", "banned"). */
    public synchronized void reviewKyc(String accountId, String status) {
        JsonObject kyc = this.kyc.get(accounts.get(accountId).storefrontId);
        if (kyc != null) kyc.addProperty(key("status"), status);
    }

    /** The file of that name the account's storefront uploaded, as it was sent; null if none. */
    public synchronized byte[] uploadedFile(String accountId, String filename) {
        return files.getOrDefault(accounts.get(accountId).storefrontId, Map.of()).get(filename);
    }

    /** Ends the review of the account's Midtrans activation: approved or rejected. */
    public synchronized void reviewMidtransActivation(String accountId, boolean approved) {
        JsonObject activation = midtransActivations.get(accounts.get(accountId).storefrontId);
        if (activation != null) {
            activation.addProperty(key("status"), approved ? SettingsRoutes.APPROVED : SettingsRoutes.REJECTED);
            if (approved) {
                // The status answer of an approved activation carries its onboarding date and agreement.
                String today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
                activation.addProperty(key("onboardAt"), today);
                activation.addProperty(key("agreementDate"), today);
                activation.addProperty(key("agreementNo"), "AGR-" + newId());
            }
        }
    }

    /** An order (Transaction JSON) of the account's storefront, as the order routes keep it. */
    public synchronized void addOrder(String accountId, JsonObject order) {
        String id = order.has("id") && !order.get("id").isJsonNull() ? order.get("id").getAsString() : newId();
        order.addProperty("id", id);
        orders.put(id, order);
        orderStorefronts.put(id, accounts.get(accountId).storefrontId);
        orderCreators.put(id, accountId);
    }

    /** A shipment booked with the courier (as after a paid booking); returns its booking code. */
    public synchronized String bookShipment(String transactionId, String provider, String service) {
        return shipping.bookShipment(transactionId, provider, service);
    }
}
