/*
 * Stand-in for the app's server: the store screens of ServerApi (admins, customers, products)
 * and the store statistics, which are computed from the orders, customers, products and admins
 * the server holds (see the store fields of StubServer).
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StoreRoutes {
    /** How many entries the "top" lists of the statistics hold. */
    static final int TOP = 5;
    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final StubServer s;

    StoreRoutes(StubServer server) {
        this.s = server;
    }

    void register() {
        s.route("GET", "v1/storefronts/admins", this::loadAdmins);
        s.route("POST", "v1/storefronts/admins", this::addAdmin);
        s.route("DELETE", "v1/storefronts/admins/{id}", this::deleteAdmin);

        s.route("GET", "v1/storefronts/statistic/{storefront_id}/customer", this::customerList);
        s.route("GET", "v1/customers/export", this::exportCustomers);
        s.route("GET", "v1/customers/{customer_id}", this::loadCustomer);
        s.route("PUT", "v1/customers/{customer_id}", this::saveCustomer);
        s.route("GET", "v1/storefronts/{storefront_id}/customers/{customer_id}/transactions", this::customerOrders);
        s.route("GET", "v1/search/customers", this::searchCustomers);

        s.route("GET", "v1/storefronts/{storefront_id}/products", this::productList);
        s.route("POST", "v1/storefronts/{storefront_id}/products", this::addProduct);
        s.route("GET", "v1/storefronts/{storefront_id}/products/{product_id}", this::loadProduct);
        s.route("PUT", "v1/storefronts/{storefront_id}/products/{product_id}", this::saveProduct);
        s.route("DELETE", "v1/storefronts/{storefront_id}/products/{product_id}", this::deleteProduct);
        s.route("PUT", "v1/storefronts/{storefront_id}/products/bulk-delete", this::deleteProducts);
        s.route("GET", "v1/search/products", this::searchProducts);

        s.route("GET", "v1/storefronts/statistic", this::statistic);
        s.route("GET", "v1/storefronts/statistic/{storefront_id}/product", call ->
                Reply.ok(productStatistic(orders(call, null, null), orders(call, null, null))));
        s.route("GET", "v1/storefronts/statistic/{storefront_id}/admin", call ->
                Reply.ok(adminStatistic(call, orders(call, null, null), orders(call, null, null))));
        s.route("GET", "v1/storefronts/statistic/{storefront_id}/shipping", call ->
                Reply.ok(shippingStatistic(orders(call, null, null), orders(call, null, null))));
    }

    // ---- admins ----------------------------------------------------------------------------

    private List<String> adminIds(Call call) {
        return s.admins.computeIfAbsent(call.account().storefrontId, id -> new ArrayList<>());
    }

    private JsonObject user(Account account) {
        return s.obj("id", account.id, "name", account.name, "username", account.email, "email", account.email,
                "socnetType", account.socnetType, "role", account.role, "emailVerified", account.emailVerified,
                "phoneVerified", account.phoneVerified);
    }

    private Reply loadAdmins(Call call) {
        List<JsonElement> users = new ArrayList<>();
        for (String id : adminIds(call)) users.add(user(s.accounts.get(id)));
        return Reply.ok(s.obj("admins", users));
    }

    /**
     * Invites an email as admin of the caller's store: an unknown email gets an (unactivated)
     * account and an invitation mail. 409 when the email already is this store's owner or admin,
     * or belongs to another store; 400 when the mail service marked the email inactive.
     */
    private Reply addAdmin(Call call) {
        String name = call.string("name");
        String email = call.string("email");
        if (email == null || email.isBlank() || name == null || name.isBlank()) {
            return Reply.error(422, "INVALID_ADMIN", "Name and email are required");
        }
        String storefrontId = call.account().storefrontId;
        Account account = s.accountByEmail(email.trim());
        if (account != null && account.storefrontId != null) {
            if (account.storefrontId.equals(storefrontId)) {
                return Reply.error(409, "ADMIN_EXISTS", "The email is already an existing admin in this storefront");
            }
            return Reply.error(409, "ADMIN_EXISTS", "The email is already an existing admin in another storefront");
        }
        if (s.inactiveEmails.contains(email.trim().toLowerCase(Locale.ROOT))) {
            return Reply.error(400, "RECIPIENT_INACTIVE",
                    "You tried to send to a recipient that has been marked as inactive");
        }
        if (account == null) {
            account = Account.email(s.newId(), email.trim(), null, name.trim());
            s.accounts.put(account.id, account);
        }
        account.role = 1;
        account.storefrontId = storefrontId;
        adminIds(call).add(account.id);
        s.sentMails.add("admin_invitation:" + account.email);
        return Reply.ok(user(account));
    }

    private Reply deleteAdmin(Call call) {
        String id = call.param("id");
        if (!adminIds(call).remove(id)) {
            return Reply.error(404, "ADMIN_NOT_FOUND", "No such admin in this storefront");
        }
        Account account = s.accounts.get(id);
        account.storefrontId = null;
        account.role = 0;
        return Reply.ok(new com.google.gson.JsonPrimitive(true));
    }

    // ---- customers -------------------------------------------------------------------------

    /** The customer of an order: its id, or else its name and contact, names the customer. */
    private String customerId(JsonObject order) {
        JsonObject customer = s.object(order, "customer");
        if (customer == null) return null;
        String id = s.string(customer, "id");
        if (id != null) return id;
        String name = s.string(customer, "name");
        String contact = s.string(customer, "contact");
        return name == null && contact == null ? null : "c-" + (name + "|" + contact).hashCode();
    }

    /** The customer as last written: the seller's edit, else the latest order's copy. */
    private JsonObject customer(List<JsonObject> orders, String id) {
        if (s.customers.containsKey(id)) return s.customers.get(id);
        JsonObject found = null;
        for (JsonObject order : orders) {
            if (id.equals(customerId(order))) found = s.object(order, "customer");
        }
        return found;
    }

    /** CustomerData of each customer in the orders, most orders first. */
    private List<JsonObject> customerData(List<JsonObject> orders) {
        Map<String, double[]> totals = new LinkedHashMap<>();
        for (JsonObject order : orders) {
            String id = customerId(order);
            if (id == null) continue;
            double[] t = totals.computeIfAbsent(id, k -> new double[3]);
            t[0] += 1;
            t[1] += amount(order, "totalAmount");
            t[2] += itemCount(order);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, double[]> e : totals.entrySet()) {
            JsonObject customer = customer(orders, e.getKey());
            list.add(s.obj("channel", s.string(customer, "channel"), "contact", orEmpty(s.string(customer, "contact")),
                    "count", whole(e.getValue()[0]), "customerId", e.getKey(), "grandTotal", whole(e.getValue()[1]),
                    "name", orEmpty(s.string(customer, "name")), "totalItem", whole(e.getValue()[2])));
        }
        list.sort(Comparator.comparingDouble((JsonObject o) -> -Double.parseDouble(s.string(o, "count"))));
        return list;
    }

    private Reply customerList(Call call) {
        List<JsonObject> all = customerData(orders(call, null, null));
        return Reply.ok(s.obj("customerList", page(all, call.queryInt("offset", 0), call.queryInt("limit", 20))));
    }

    private Reply loadCustomer(Call call) {
        String id = call.param("customer_id");
        List<JsonObject> orders = orders(call, null, null);
        JsonObject customer = customer(orders, id);
        if (customer == null) return Reply.error(404, "CUSTOMER_NOT_FOUND", "No such customer");
        double value = 0;
        for (JsonObject order : orders) {
            if (id.equals(customerId(order))) value += amount(order, "totalAmount");
        }
        return Reply.ok(s.obj("customer", s.obj("id", id, "name", s.string(customer, "name"),
                "contact", s.string(customer, "contact"), "channel", s.string(customer, "channel"),
                "transactionValue", whole(value))));
    }

    private Reply saveCustomer(Call call) {
        String id = call.param("customer_id");
        if (customer(orders(call, null, null), id) == null) {
            return Reply.error(404, "CUSTOMER_NOT_FOUND", "No such customer");
        }
        String name = call.string("name");
        if (name == null || name.isBlank()) return Reply.error(422, "INVALID_NAME", "Name is required");
        JsonObject customer = s.obj("id", id, "name", name, "contact", call.string("contact"),
                "channel", call.string("channel"), "address", call.string("address"));
        s.customers.put(id, customer);
        return Reply.ok(customer);
    }

    private Reply customerOrders(Call call) {
        String id = call.param("customer_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders(call, null, null)) {
            if (id.equals(customerId(order))) list.add(0, order);
        }
        return Reply.ok(s.obj("transactions", page(list, call.queryInt("offset", 0), call.queryInt("limit", 20))));
    }

    /**
     * The store's customers whose name (search_type "name"), contact ("contact") or either (any
     * other type) holds q, case-insensitive; contacts also match on their digits alone.
     */
    private Reply searchCustomers(Call call) {
        String term = call.query("q");
        if (term == null || term.isBlank()) return Reply.error(422, "INVALID_QUERY", "q is required");
        String needle = term.trim().toLowerCase(Locale.ROOT);
        String digits = needle.replaceAll("\\D", "");
        String type = call.query("search_type");
        List<JsonObject> orders = orders(call, null, null);
        List<String> ids = new ArrayList<>();
        for (JsonObject order : orders) {
            String id = customerId(order);
            if (id != null && !ids.contains(id)) ids.add(id);
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids) {
            JsonObject customer = customer(orders, id);
            String name = orEmpty(s.string(customer, "name")).toLowerCase(Locale.ROOT);
            String contact = orEmpty(s.string(customer, "contact")).toLowerCase(Locale.ROOT);
            boolean byName = name.contains(needle);
            boolean byContact = contact.contains(needle)
                    || (!digits.isEmpty() && contact.replaceAll("\\D", "").contains(digits));
            boolean match = "name".equals(type) ? byName : "contact".equals(type) ? byContact : byName || byContact;
            if (match) {
                found.add(s.obj("id", id, "name", s.string(customer, "name"), "contact", s.string(customer, "contact"),
                        "channel", s.string(customer, "channel"), "address", s.string(customer, "address")));
            }
        }
        return Reply.ok(s.obj("customers", found));
    }

    /** The list goes to the account's email; the reply only says so. */
    private Reply exportCustomers(Call call) {
        s.sentMails.add("customer_export:" + call.account().email);
        return Reply.ok(s.obj("email", call.account().email));
    }

    // ---- products --------------------------------------------------------------------------

    private Map<String, JsonObject> products(Call call) {
        return s.products.computeIfAbsent(call.account().storefrontId, id -> new LinkedHashMap<>());
    }

    private Reply productList(Call call) {
        List<JsonObject> list = new ArrayList<>(products(call).values());
        return Reply.ok(s.obj("products", page(list, call.queryInt("offset", 0), call.queryInt("limit", 20))));
    }

    /** The store's products whose name holds q (case-insensitive), one page of them. */
    private Reply searchProducts(Call call) {
        String term = call.query("q");
        String needle = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products(call).values()) {
            if (orEmpty(s.string(product, "name")).toLowerCase(Locale.ROOT).contains(needle)) found.add(product);
        }
        return Reply.ok(s.obj("products", page(found, call.queryInt("offset", 0), call.queryInt("limit", 20))));
    }

    /** 422 without a name, 409 when another product of the store has the same name. */
    private Reply checkProduct(Call call, String ownId) {
        String name = call.string("name");
        if (name == null || name.isBlank()) return Reply.error(422, "INVALID_PRODUCT", "Name is required");
        for (JsonObject product : products(call).values()) {
            if (name.trim().equalsIgnoreCase(s.string(product, "name")) && !s.string(product, "id").equals(ownId)) {
                return Reply.error(409, "PRODUCT_EXISTS", "The product name is already exist");
            }
        }
        return null;
    }

    private JsonObject product(String id, Call call) {
        String name = call.string("name").trim();
        return s.obj("id", id, "name", name, "price", call.string("price"), "description", call.string("description"),
                "image", call.string("image"), "slug", name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
    }

    private Reply addProduct(Call call) {
        Reply error = checkProduct(call, null);
        if (error != null) return error;
        String id = String.valueOf(++s.lastProductId);
        JsonObject product = product(id, call);
        products(call).put(id, product);
        return Reply.ok(s.obj("product", product));
    }

    private Reply loadProduct(Call call) {
        JsonObject product = products(call).get(call.param("product_id"));
        if (product == null) return Reply.error(404, "PRODUCT_NOT_FOUND", "No such product");
        return Reply.ok(s.obj("product", product));
    }

    private Reply saveProduct(Call call) {
        String id = call.param("product_id");
        if (!products(call).containsKey(id)) return Reply.error(404, "PRODUCT_NOT_FOUND", "No such product");
        Reply error = checkProduct(call, id);
        if (error != null) return error;
        JsonObject product = product(id, call);
        products(call).put(id, product);
        return Reply.ok(s.obj("product", product));
    }

    private Reply deleteProduct(Call call) {
        if (products(call).remove(call.param("product_id")) == null) {
            return Reply.error(404, "PRODUCT_NOT_FOUND", "No such product");
        }
        return Reply.ok(new JsonObject());
    }

    /** Deletes the products named in productIds; ids the store doesn't hold are skipped. */
    private Reply deleteProducts(Call call) {
        JsonElement ids = s.field(call.json(), "productIds");
        int deleted = 0;
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (products(call).remove(id.getAsString()) != null) deleted++;
            }
        }
        return Reply.ok(s.obj("deleted", deleted));
    }

    // ---- statistics ------------------------------------------------------------------------

    /**
     * type = transaction, product, customer, shipping or admin, over [date_from, date_to]; each
     * percentage compares with the period of the same length just before.
     */
    private Reply statistic(Call call) {
        LocalDateTime from = parseTime(call.query("date_from"), false);
        LocalDateTime to = parseTime(call.query("date_to"), true);
        if (from == null || to == null || to.isBefore(from)) {
            return Reply.error(422, "INVALID_DATE_RANGE", "date_from and date_to are required, date_from first");
        }
        long seconds = ChronoUnit.SECONDS.between(from, to) + 1;
        List<JsonObject> current = orders(call, from, to);
        List<JsonObject> previous = orders(call, from.minusSeconds(seconds), from.minusSeconds(1));
        String type = call.query("type") == null ? "" : call.query("type");
        switch (type) {
            case "transaction":
                return Reply.ok(transactionStatistic(current, previous, from, to, call.query("time_series")));
            case "product":
                return Reply.ok(productStatistic(current, previous));
            case "customer":
                List<JsonObject> customers = customerData(current);
                return Reply.ok(s.obj("topCustomers", top(customers), "customerList", customers));
            case "shipping":
                return Reply.ok(shippingStatistic(current, previous));
            case "admin":
                return Reply.ok(adminStatistic(call, current, previous));
            default:
                return Reply.error(422, "INVALID_TYPE", "Unknown statistic type " + type);
        }
    }

    private JsonObject transactionStatistic(List<JsonObject> current, List<JsonObject> previous,
                                            LocalDateTime from, LocalDateTime to, String timeSeries) {
        int paid = 0, unpaid = 0, cancelled = 0;
        for (JsonObject order : current) {
            String status = status(order);
            if (isPaid(status)) paid++;
            else if ("pending-payment".equals(status)) unpaid++;
            else if ("failed".equals(status) || "deleted".equals(status)) cancelled++;
        }
        double revenue = revenue(current);
        // One bucket per day, week or month from the start; newest first, as the chart reads them.
        ChronoUnit unit = "month".equals(timeSeries) ? ChronoUnit.MONTHS
                : "week".equals(timeSeries) ? ChronoUnit.WEEKS : ChronoUnit.DAYS;
        List<JsonObject> charts = new ArrayList<>();
        for (LocalDateTime start = from; !start.isAfter(to); start = start.plus(1, unit)) {
            LocalDateTime end = start.plus(1, unit);
            List<JsonObject> bucket = new ArrayList<>();
            for (JsonObject order : current) {
                LocalDateTime time = orderTime(order);
                if (!time.isBefore(start) && time.isBefore(end)) bucket.add(order);
            }
            charts.add(0, s.obj("count", String.valueOf(bucket.size()), "value", whole(revenue(bucket)),
                    "timestamp", TIMESTAMP.format(start.atOffset(ZoneOffset.UTC))));
        }
        return s.obj(
                "revenueData", s.obj("revenue", whole(revenue), "revenuePercentage", percentage(revenue, revenue(previous))),
                "transactionCount", s.obj(
                        "statusCount", s.obj("paid", String.valueOf(paid), "cancelled", String.valueOf(cancelled),
                                "unpaid", String.valueOf(unpaid)),
                        "totalCount", String.valueOf(current.size()),
                        "totalCountPercentage", percentage(current.size(), previous.size())),
                "transactionCharts", charts);
    }

    /** Items sold in paid orders, by product name, most sold first. */
    private JsonObject productStatistic(List<JsonObject> current, List<JsonObject> previous) {
        Map<String, Integer> sold = new LinkedHashMap<>();
        for (JsonObject order : current) {
            if (!isPaid(status(order))) continue;
            for (JsonObject item : items(order)) {
                String name = s.string(item, "name");
                if (name != null) sold.merge(name, quantity(item), Integer::sum);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        sold.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> list.add(s.obj("name", e.getKey(), "sold", e.getValue())));
        int total = sold.values().stream().mapToInt(Integer::intValue).sum();
        int previousTotal = 0;
        for (JsonObject order : previous) {
            if (isPaid(status(order))) previousTotal += (int) itemCount(order);
        }
        return s.obj("productList", list, "topProducts", top(list), "totalSold", String.valueOf(total),
                "totalSoldPercentage", percentage(total, previousTotal));
    }

    /** Orders by shipping provider and service, most used first, and the average shipping cost. */
    private JsonObject shippingStatistic(List<JsonObject> current, List<JsonObject> previous) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject order : current) {
            JsonObject shipping = s.object(order, "shipping");
            String provider = s.string(shipping, "shippingProvider");
            if (provider == null) continue;
            counts.merge(provider + "\n" + orEmpty(s.string(shipping, "shippingService")), 1, Integer::sum);
        }
        List<JsonObject> list = new ArrayList<>();
        counts.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> {
                    String[] parts = e.getKey().split("\n", 2);
                    list.add(s.obj("shippingProvider", parts[0], "shippingService", parts[1],
                            "count", String.valueOf(e.getValue())));
                });
        double average = averageShippingCost(current);
        return s.obj("averageShippingCost", whole(average),
                "averageShippingCostPercentage", percentage(average, averageShippingCost(previous)),
                "topShipping", top(list), "shippingList", list);
    }

    /** Per admin: the orders they made, how many are paid, and that share as conversion rate. */
    private JsonObject adminStatistic(Call call, List<JsonObject> current, List<JsonObject> previous) {
        List<JsonObject> list = new ArrayList<>();
        double sum = 0;
        double previousSum = 0;
        List<String> ids = adminIds(call);
        for (String id : ids) {
            Account admin = s.accounts.get(id);
            int[] counts = adminCounts(current, id);
            double rate = rate(counts);
            sum += rate;
            previousSum += rate(adminCounts(previous, id));
            list.add(s.obj("adminId", id, "conversionRate", whole(rate), "name", orEmpty(admin.name),
                    "paidCount", String.valueOf(counts[1]), "transactionCount", String.valueOf(counts[0]),
                    "username", orEmpty(admin.email)));
        }
        double average = ids.isEmpty() ? 0 : sum / ids.size();
        double previousAverage = ids.isEmpty() ? 0 : previousSum / ids.size();
        return s.obj("adminList", list, "averageConversion", whole(average),
                "averageConversionChanges", percentage(average, previousAverage),
                "totalAdmin", String.valueOf(ids.size()));
    }

    private int[] adminCounts(List<JsonObject> orders, String accountId) {
        int[] counts = new int[2];
        for (JsonObject order : orders) {
            if (!accountId.equals(s.orderCreators.get(s.string(order, "id")))) continue;
            counts[0]++;
            if (isPaid(status(order))) counts[1]++;
        }
        return counts;
    }

    private static double rate(int[] counts) {
        return counts[0] == 0 ? 0 : 100.0 * counts[1] / counts[0];
    }

    // ---- orders ----------------------------------------------------------------------------

    /** The caller's store's orders, oldest first, made within [from, to] (null: no bound). */
    private List<JsonObject> orders(Call call, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : s.orders.entrySet()) {
            if (!call.account().storefrontId.equals(s.orderStorefronts.get(e.getKey()))) continue;
            LocalDateTime time = orderTime(e.getValue());
            if (from != null && time.isBefore(from)) continue;
            if (to != null && time.isAfter(to)) continue;
            list.add(e.getValue());
        }
        list.sort(Comparator.comparing(this::orderTime));
        return list;
    }

    /** When the order was made: its oldest status (the list is newest first), else its last update, else now. */
    private LocalDateTime orderTime(JsonObject order) {
        JsonElement statuses = s.field(order, "status");
        if (statuses != null && statuses.isJsonArray() && statuses.getAsJsonArray().size() > 0) {
            JsonArray list = statuses.getAsJsonArray();
            LocalDateTime time = parseTime(s.string(list.get(list.size() - 1).getAsJsonObject(), "createdAt"), false);
            if (time != null) return time;
        }
        LocalDateTime time = parseTime(s.string(order, "lastUpdatedAt"), false);
        return time != null ? time : LocalDateTime.now(ZoneOffset.UTC);
    }

    /** The order's current status: the first in its status list, which is kept newest first as the app reads it. */
    private String status(JsonObject order) {
        JsonElement statuses = s.field(order, "status");
        if (statuses == null || !statuses.isJsonArray() || statuses.getAsJsonArray().size() == 0) return null;
        JsonArray list = statuses.getAsJsonArray();
        return s.string(list.get(0).getAsJsonObject(), "status");
    }

    static boolean isPaid(String status) {
        return "paid".equals(status) || "processed".equals(status) || "shipped".equals(status) || "done".equals(status);
    }

    private List<JsonObject> items(JsonObject order) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement items = s.field(order, "items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) list.add(item.getAsJsonObject());
        }
        return list;
    }

    private int quantity(JsonObject item) {
        JsonElement quantity = s.field(item, "quantity");
        return quantity == null ? 1 : quantity.getAsInt();
    }

    private double itemCount(JsonObject order) {
        double count = 0;
        for (JsonObject item : items(order)) count += quantity(item);
        return count;
    }

    private double amount(JsonObject object, String field) {
        String value = s.string(object, field);
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The total of the paid orders. */
    private double revenue(List<JsonObject> orders) {
        double total = 0;
        for (JsonObject order : orders) {
            if (isPaid(status(order))) total += amount(order, "totalAmount");
        }
        return total;
    }

    private double averageShippingCost(List<JsonObject> orders) {
        double total = 0;
        int count = 0;
        for (JsonObject order : orders) {
            if (s.string(order, "shippingCost") == null) continue;
            total += amount(order, "shippingCost");
            count++;
        }
        return count == 0 ? 0 : total / count;
    }

    // ---- helpers ---------------------------------------------------------------------------

    /**
     * A time as the app sends it: ISO with or without offset, "yyyy-MM-dd HH:mm:ss", or a bare
     * date (its start, or its last second when it ends a range). Times with an offset are taken
     * in UTC.
     */
    static LocalDateTime parseTime(String text, boolean endOfDay) {
        if (text == null || text.isBlank()) return null;
        String t = text.trim();
        try {
            return OffsetDateTime.parse(t).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
        } catch (RuntimeException ignored) {
        }
        try {
            return OffsetDateTime.parse(t, TIMESTAMP).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDateTime.parse(t.replace(' ', 'T'));
        } catch (RuntimeException ignored) {
        }
        try {
            LocalDate date = LocalDate.parse(t.length() > 10 ? t.substring(0, 10) : t);
            return endOfDay ? date.atTime(23, 59, 59) : date.atStartOfDay();
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /** Change against the previous value in whole percent ("12%", "-5%"); from 0 it is 100% or 0%. */
    static String percentage(double current, double previous) {
        if (previous == 0) return current > 0 ? "100%" : "0%";
        return Math.round((current - previous) * 100 / previous) + "%";
    }

    static String whole(double value) {
        return String.valueOf(Math.round(value));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static List<JsonObject> top(List<JsonObject> list) {
        return new ArrayList<>(list.subList(0, Math.min(TOP, list.size())));
    }

    private static List<JsonObject> page(List<JsonObject> list, int offset, int limit) {
        int start = Math.max(0, Math.min(offset, list.size()));
        int end = limit <= 0 ? list.size() : Math.min(list.size(), start + limit);
        return new ArrayList<>(list.subList(start, end));
    }
}
