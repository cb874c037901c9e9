/*
 * Stand-in for the app's server: the transactions (orders) of ServerApi. Create an invoice, list
 * by status with the tab counters, load one, change its status (one or many), edit it, its items,
 * timeline and events, search, and the CSV report. Orders are kept as Transaction JSON in the
 * server's order store (StubServer.orders), newest status first in each order's status list, as
 * the app reads it.
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class TransactionRoutes {
    static final String PENDING = "pending-payment";
    static final String PAID = "paid";
    static final String PROCESSED = "processed";
    static final String SHIPPED = "shipped";
    static final String DONE = "done";
    static final String FAILED = "failed";
    static final String DELETED = "deleted";

    /** The moves the app offers (transaction list menu and details screen), by current status. */
    private static final Map<String, Set<String>> MOVES = new HashMap<>();

    static {
        MOVES.put(PENDING, Set.of(PAID, FAILED));
        MOVES.put(PAID, Set.of(PENDING, PROCESSED, SHIPPED, FAILED));
        MOVES.put(PROCESSED, Set.of(PAID, SHIPPED, FAILED));
        MOVES.put(SHIPPED, Set.of(PAID, DONE, FAILED));
        MOVES.put(FAILED, Set.of(PENDING, DELETED));
        MOVES.put(DONE, Set.of());
        MOVES.put(DELETED, Set.of());
    }

    private final StubServer s;

    TransactionRoutes(StubServer server) {
        this.s = server;
    }

    void register() {
        s.route("POST", "v1/transactions", this::create);
        s.route("GET", "v1/transactions", this::list);
        s.route("GET", "v1/transactions/export", this::report);
        s.route("PUT", "v1/transactions/bulk-update", this::bulkUpdate);
        s.route("POST", "v1/transactions/shipping-label", this::shippingLabels);
        s.route("GET", "v1/transactions/{transaction_id}", call -> withOrder(call, order -> Reply.ok(order)));
        s.route("PUT", "v1/transactions/{transaction_id}", this::changeStatus);
        s.route("PUT", "v1.1/transactions/{transaction_id}", this::update);
        s.route("GET", "v1/transactions/{transaction_id}/items", call -> withOrder(call, order ->
                Reply.ok(s.obj("items", items(order)))));
        s.route("GET", "v1/transactions/{transaction_id}/timeline", call -> withOrder(call, order ->
                Reply.ok(timelines(order))));
        s.route("POST", "v1/events/{transaction_id}", this::addEvent);
        s.route("GET", "v1/search/transactions", call -> search(call, null));
        s.route("GET", "v1/search/transactions/{status}", call -> search(call, call.param("status")));
    }

    private interface OrderReply {
        Reply apply(JsonObject order);
    }

    // ---- create, edit ------------------------------------------------------------------------

    /** An InvoiceGeneratorRequest becomes a pending-payment transaction; its items may be none. */
    private Reply create(Call call) {
        JsonObject request = call.json();
        String total = s.string(request, "grandTotal");
        JsonElement items = s.field(request, "items");
        // The invoice editor sends an amount alone when no item is listed.
        if (total == null || total.isBlank()) {
            return Reply.error(422, "INVALID_TRANSACTION", "grand_total is required");
        }
        if (items == null || !items.isJsonArray()) items = new JsonArray();
        String id = s.newId();
        String now = now();
        JsonArray statuses = new JsonArray();
        statuses.add(statusEntry(PENDING, now));
        JsonObject order = s.obj(
                "id", id,
                "totalAmount", total,
                "shippingCost", orEmpty(s.string(request, "shippingCost")),
                "notes", orEmpty(s.string(request, "notes")),
                "dropshipper", s.field(request, "dropshipper"),
                "paymentType", s.string(request, "paymentType"),
                "paymentInfo", null,
                "status", statuses,
                "customer", customer(request, s.string(request, "shippingAddress")),
                "items", itemsWithIds(items.getAsJsonArray()),
                "shippingAddress", orEmpty(s.string(request, "shippingAddress")),
                "lastUpdatedAt", now,
                "shipping", s.field(request, "shipping"),
                "timelines", new JsonArray(),
                "shippingLabelPrintStatus", false,
                "zalvoNorTransaction", false,
                "shippingPromoAvailable", false);
        s.addOrder(call.account().id, order);
        addTimeline(order, "Invoice created", "system");
        return Reply.ok(order);
    }

    /** An UpdateTransactionRequest replaces the editable fields. */
    private Reply update(Call call) {
        return withOrder(call, order -> {
            JsonObject request = call.json();
            JsonElement items = s.field(request, "items");
            if (items != null && items.isJsonArray()) {
                order.add(s.key("items"), itemsWithIds(items.getAsJsonArray()));
            }
            putIfSent(order, request, "grandTotal", "totalAmount");
            putIfSent(order, request, "notes", "notes");
            putIfSent(order, request, "shippingCost", "shippingCost");
            putIfSent(order, request, "paymentType", "paymentType");
            putIfSent(order, request, "shippingAddress", "shippingAddress");
            putIfSent(order, request, "shipping", "shipping");
            putIfSent(order, request, "dropshipper", "dropshipper");
            if (s.string(request, "name") != null || s.string(request, "contact") != null) {
                order.add(s.key("customer"), customer(request, s.string(request, "shippingAddress")));
            }
            order.addProperty(s.key("lastUpdatedAt"), now());
            addTimeline(order, "Invoice updated", "system");
            return Reply.ok(order);
        });
    }

    // ---- status ------------------------------------------------------------------------------

    private Reply changeStatus(Call call) {
        return withOrder(call, order -> {
            String to = call.string("status");
            if (!canMove(order, to)) {
                return Reply.error(422, "INVALID_STATUS", "Cannot move from " + status(order) + " to " + to);
            }
            move(order, to);
            return Reply.ok(order);
        });
    }

    /** Moves every listed transaction it can; the others come back in "failed". */
    private Reply bulkUpdate(Call call) {
        JsonObject request = call.json();
        String to = s.string(request, "status");
        JsonElement ids = s.field(request, "transactionIds");
        if (to == null || ids == null || !ids.isJsonArray()) {
            return Reply.error(422, "INVALID_REQUEST", "transaction_ids and status are required");
        }
        JsonArray failed = new JsonArray();
        for (JsonElement element : ids.getAsJsonArray()) {
            String id = element.getAsString();
            JsonObject order = ownOrder(call, id);
            if (order == null || !canMove(order, to)) {
                failed.add(id);
            } else {
                move(order, to);
            }
        }
        return Reply.ok(s.obj("failed", failed));
    }

    /**
     * Marks the transactions of a ShippingLabelsRequest as having their label printed (the
     * list's shipping_label_status filter reads it); ids the store doesn't hold come back in
     * "failed".
     */
    private Reply shippingLabels(Call call) {
        JsonElement labels = s.field(call.json(), "shippingLabels");
        if (labels == null || !labels.isJsonArray() || labels.getAsJsonArray().size() == 0) {
            return Reply.error(422, "INVALID_REQUEST", "shipping_labels is required");
        }
        JsonArray printed = new JsonArray();
        JsonArray failed = new JsonArray();
        for (JsonElement element : labels.getAsJsonArray()) {
            JsonObject transaction = element.isJsonObject() ? s.object(element.getAsJsonObject(), "transaction") : null;
            String id = transaction == null ? null : s.string(transaction, "id");
            JsonObject order = ownOrder(call, id);
            if (order == null) {
                failed.add(id);
                continue;
            }
            order.addProperty(s.key("shippingLabelPrintStatus"), true);
            printed.add(id);
        }
        return Reply.ok(s.obj("printed", printed, "failed", failed));
    }

    static boolean canMove(String from, String to) {
        Set<String> moves = MOVES.get(from);
        return moves != null && moves.contains(to);
    }

    private boolean canMove(JsonObject order, String to) {
        return canMove(status(order), to);
    }

    private void move(JsonObject order, String to) {
        JsonArray statuses = s.field(order, "status").getAsJsonArray();
        JsonArray updated = new JsonArray();
        String now = now();
        updated.add(statusEntry(to, now));
        updated.addAll(statuses);
        order.add(s.key("status"), updated);
        order.addProperty(s.key("lastUpdatedAt"), now);
        addTimeline(order, "Status changed to " + to, "system");
    }

    // ---- list, counters, search --------------------------------------------------------------

    /** One page of a status tab, with the counters of every tab. */
    private Reply list(Call call) {
        String status = call.query("status");
        String payment = call.query("payment_type");
        String provider = call.query("shipping_provider");
        String labelStatus = call.query("shipping_label_status");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject order : orders(call)) {
            if (status != null && !status.equals(status(order))) continue;
            if (payment != null && !payment.isEmpty() && !payment.equals(s.string(order, "paymentType"))) continue;
            if (provider != null && !provider.isEmpty()) {
                JsonObject shipping = s.object(order, "shipping");
                if (shipping == null || !provider.equalsIgnoreCase(s.string(shipping, "shippingProvider"))) continue;
            }
            if (labelStatus != null && !labelStatus.isEmpty()) {
                JsonElement printed = s.field(order, "shippingLabelPrintStatus");
                boolean isPrinted = printed != null && !printed.isJsonNull() && printed.getAsBoolean();
                if (isPrinted != Boolean.parseBoolean(labelStatus)) continue;
            }
            matching.add(order);
        }
        return Reply.ok(s.obj("counter", counter(call), "transactions",
                page(matching, call.queryInt("offset", 0), call.queryInt("limit", 20))));
    }

    /** Transactions per status tab; total counts all but deleted ones. */
    private JsonObject counter(Call call) {
        int pending = 0, paid = 0, processed = 0, shipped = 0, done = 0, failed = 0, total = 0;
        for (JsonObject order : orders(call)) {
            String status = status(order);
            if (DELETED.equals(status)) continue;
            total++;
            if (PENDING.equals(status)) pending++;
            else if (PAID.equals(status)) paid++;
            else if (PROCESSED.equals(status)) processed++;
            else if (SHIPPED.equals(status)) shipped++;
            else if (DONE.equals(status)) done++;
            else if (FAILED.equals(status)) failed++;
        }
        return s.obj("failed", failed, "paid", paid, "processed", processed, "pending", pending,
                "shipped", shipped, "done", done, "total", total);
    }

    /** Case-insensitive on id, customer name and contact, item names and notes. */
    private Reply search(Call call, String status) {
        String term = call.query("q");
        if (term == null || term.isBlank()) {
            return Reply.error(422, "INVALID_QUERY", "q is required");
        }
        String needle = term.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders(call)) {
            if (status != null && !status.equals(status(order))) continue;
            if (DELETED.equals(status(order))) continue;
            if (searchText(order).contains(needle)) found.add(order);
        }
        return Reply.ok(page(found, call.queryInt("offset", 0), call.queryInt("limit", 20)));
    }

    private String searchText(JsonObject order) {
        StringBuilder text = new StringBuilder();
        text.append(orEmpty(s.string(order, "id"))).append('\n');
        text.append(orEmpty(s.string(order, "notes"))).append('\n');
        JsonObject customer = s.object(order, "customer");
        if (customer != null) {
            text.append(orEmpty(s.string(customer, "name"))).append('\n');
            text.append(orEmpty(s.string(customer, "contact"))).append('\n');
        }
        for (JsonElement item : items(order)) {
            text.append(orEmpty(s.string(item.getAsJsonObject(), "name"))).append('\n');
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    // ---- report ------------------------------------------------------------------------------

    /**
     * The CSV of the transactions made in [date_from, date_to], one row each, oldest first. The
     * real server mails it; here it is also recorded as a "report:<email>" mail.
     */
    private Reply report(Call call) {
        OffsetDateTime from = parse(call.query("date_from"), false);
        OffsetDateTime to = parse(call.query("date_to"), true);
        if (from == null || to == null || to.isBefore(from)) {
            return Reply.error(422, "INVALID_DATE_RANGE", "date_from and date_to are required, date_from first");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders(call)) {
            OffsetDateTime created = parse(createdAt(order), false);
            if (created != null && !created.isBefore(from) && !created.isAfter(to)) rows.add(order);
        }
        rows.sort((a, b) -> createdAt(a).compareTo(createdAt(b)));
        String csv = csv(rows);
        String email = call.account().email;
        if (email != null) s.sentMails.add("report:" + email);
        s.reports.add(csv);
        return Reply.ok(s.obj("rows", rows.size(), "csv", csv));
    }

    static String csv(List<JsonObject> rows, StubServer s) {
        StringBuilder out = new StringBuilder("id,created_at,status,customer,contact,items,total,payment_type\n");
        for (JsonObject order : rows) {
            JsonObject customer = s.object(order, "customer");
            StringBuilder items = new StringBuilder();
            JsonElement list = s.field(order, "items");
            if (list != null && list.isJsonArray()) {
                for (JsonElement item : list.getAsJsonArray()) {
                    if (items.length() > 0) items.append("; ");
                    JsonObject i = item.getAsJsonObject();
                    items.append(s.string(i, "quantity")).append(" x ").append(s.string(i, "name"));
                }
            }
            out.append(String.join(",", Arrays.asList(
                    cell(s.string(order, "id")),
                    cell(createdAtOf(order, s)),
                    cell(statusOf(order, s)),
                    cell(customer == null ? null : s.string(customer, "name")),
                    cell(customer == null ? null : s.string(customer, "contact")),
                    cell(items.toString()),
                    cell(s.string(order, "totalAmount")),
                    cell(s.string(order, "paymentType"))))).append('\n');
        }
        return out.toString();
    }

    private String csv(List<JsonObject> rows) {
        return csv(rows, s);
    }

    private static String cell(String value) {
        if (value == null) return "";
        if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }

    // ---- timeline, events, items -------------------------------------------------------------

    private Reply addEvent(Call call) {
        return withOrder(call, order -> {
            String caption = call.string("caption");
            if (caption == null || caption.isBlank()) {
                return Reply.error(422, "INVALID_EVENT", "caption is required");
            }
            addTimeline(order, caption, call.account().name);
            return Reply.ok(s.obj("caption", caption));
        });
    }

    private void addTimeline(JsonObject order, String caption, String generator) {
        JsonArray timelines = timelines(order);
        timelines.add(s.obj("caption", caption, "createdAt", now(), "generator", generator,
                "id", s.newId(), "transactionId", s.string(order, "id")));
        order.add(s.key("timelines"), timelines);
    }

    private JsonArray timelines(JsonObject order) {
        JsonElement timelines = s.field(order, "timelines");
        return timelines != null && timelines.isJsonArray() ? timelines.getAsJsonArray() : new JsonArray();
    }

    private JsonArray items(JsonObject order) {
        JsonElement items = s.field(order, "items");
        return items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray();
    }

    /** InvoiceItemRequest/TransactionItem objects, each given an id if it has none. */
    private JsonArray itemsWithIds(JsonArray items) {
        JsonArray result = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (s.string(item, "id") == null) item.addProperty(s.key("id"), s.newId());
            result.add(item);
        }
        return result;
    }

    /** The customer of a request (name, contact, channel); one customer id per contact. */
    private JsonObject customer(JsonObject request, String address) {
        String name = s.string(request, "name");
        String contact = s.string(request, "contact");
        String channel = s.string(request, "channel");
        String id = null;
        for (JsonObject order : s.orders.values()) {
            JsonObject known = s.object(order, "customer");
            if (known != null && contact != null && !contact.isEmpty() && contact.equals(s.string(known, "contact"))) {
                id = s.string(known, "id");
            }
        }
        return s.obj("id", id != null ? id : s.newId(), "name", name, "contact", contact,
                "channel", channel, "address", address);
    }

    // ---- helpers -----------------------------------------------------------------------------

    private Reply withOrder(Call call, OrderReply reply) {
        JsonObject order = ownOrder(call, call.param("transaction_id"));
        if (order == null) return Reply.error(404, "TRANSACTION_NOT_FOUND", "No such transaction");
        return reply.apply(order);
    }

    /** The order if it belongs to the caller's storefront. */
    private JsonObject ownOrder(Call call, String id) {
        JsonObject order = id == null ? null : s.orders.get(id);
        if (order == null) return null;
        String storefront = s.orderStorefronts.get(id);
        String own = call.account().storefrontId;
        return storefront == null || storefront.equals(own) ? order : null;
    }

    /** The caller's storefront's orders, newest first. */
    private List<JsonObject> orders(Call call) {
        String own = call.account().storefrontId;
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : s.orders.entrySet()) {
            String storefront = s.orderStorefronts.get(entry.getKey());
            if (storefront == null || storefront.equals(own)) list.add(entry.getValue());
        }
        list.sort((a, b) -> createdAt(b).compareTo(createdAt(a)));
        return list;
    }

    private static JsonArray page(List<JsonObject> list, int offset, int limit) {
        JsonArray page = new JsonArray();
        int start = Math.max(0, offset);
        // A limit of 0 asks for the counter only (the dashboard's pending count).
        int end = (int) Math.min(list.size(), (long) start + Math.max(0, limit));
        for (int i = start; i < end; i++) page.add(list.get(i));
        return page;
    }

    private String status(JsonObject order) {
        return statusOf(order, s);
    }

    /** The current status: the first of the status list, which is kept newest first. */
    static String statusOf(JsonObject order, StubServer s) {
        JsonElement statuses = s.field(order, "status");
        if (statuses == null || !statuses.isJsonArray() || statuses.getAsJsonArray().size() == 0) return null;
        return s.string(statuses.getAsJsonArray().get(0).getAsJsonObject(), "status");
    }

    private String createdAt(JsonObject order) {
        return orEmpty(createdAtOf(order, s));
    }

    /** When the transaction was made: the createdAt of its oldest status (the last entry). */
    static String createdAtOf(JsonObject order, StubServer s) {
        JsonElement statuses = s.field(order, "status");
        if (statuses == null || !statuses.isJsonArray() || statuses.getAsJsonArray().size() == 0) {
            return s.string(order, "lastUpdatedAt");
        }
        JsonArray list = statuses.getAsJsonArray();
        return s.string(list.get(list.size() - 1).getAsJsonObject(), "createdAt");
    }

    private JsonObject statusEntry(String status, String createdAt) {
        return s.obj("id", s.newId(), "createdAt", createdAt, "status", status);
    }

    private void putIfSent(JsonObject order, JsonObject request, String from, String to) {
        JsonElement value = s.field(request, from);
        if (value != null && !value.isJsonNull()) order.add(s.key(to), value);
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /** As StoreRoutes.parseTime reads it; a bare date ending a range means its last second. */
    private static OffsetDateTime parse(String text, boolean endOfDay) {
        java.time.LocalDateTime time = StoreRoutes.parseTime(text, endOfDay);
        return time == null ? null : time.atOffset(ZoneOffset.UTC);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
