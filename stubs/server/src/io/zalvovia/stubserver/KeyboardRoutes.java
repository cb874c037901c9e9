/*
 * Stand-in for the app's server: the keyboard's settings in ServerApi (the auto-text shortcuts
 * of a storefront and its message templates). Shortcuts live in StubServer.shortcuts, one map
 * per storefront; templates live in the storefront's messageTemplates, where loading the
 * storefront reads them back (a new storefront gets newStoreTemplates).
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class KeyboardRoutes {
    /** The template keys the app sends, as the snake_case of the MessageTemplates fields. */
    static final String[] TEMPLATE_FIELDS = {
            "paymentLink", "paymentSellyPayment", "paymentBankTransfer", "paymentCash", "reminderLink",
            "reminderSellyPayment", "reminderBankTransfer", "reminderCash", "sendResi", "sendDriverInfo"};

    /** The hashtags every template kind takes (MessageTemplatePresenter.getHashtagsForType). */
    private static final String[] COMMON_TAGS = {"invoice-id", "store-name", "customer-name", "customer-contact",
            "customer-address", "notes", "product-list", "amount", "shipping-cost", "total-amount",
            "dropshipper-name", "dropshipper-phone"};

    /** The hashtags each kind adds, in the order of TEMPLATE_FIELDS. */
    private static final String[][] OWN_TAGS = {
            {"midtrans-link", "shipping-provider", "shipping-service"},
            {"payment-link", "shipping-provider", "shipping-service"},
            {"bank-name", "account-name", "account-number", "shipping-provider", "shipping-service"},
            {"shipping-provider", "shipping-service"},
            {"midtrans-link"}, {"payment-link"}, {"bank-name", "account-name", "account-number"}, {},
            {"shipping-provider", "resi-number"}, {"shipping-provider", "driver-name", "driver-phone"}};

    private final StubServer s;

    KeyboardRoutes(StubServer server) {
        this.s = server;
    }

    void register() {
        s.route("GET", "v1/storefronts/{storefront_id}/shortcuts", this::loadShortcuts);
        s.route("POST", "v1/storefronts/{storefront_id}/shortcuts", call -> saveShortcut(call, null));
        s.route("PUT", "v1/storefronts/{storefront_id}/shortcuts/{shortcut_id}",
                call -> saveShortcut(call, call.param("shortcut_id")));
        s.route("DELETE", "v1/storefronts/{storefront_id}/shortcuts/{shortcut_id}", this::deleteShortcut);
        s.route("PUT", "v1/storefronts/{storefront_id}/templates/{template_key}", this::saveTemplate);
    }

    // ---- shortcuts -------------------------------------------------------------------------

    /** The shortcuts of the caller's own storefront, or null when the path names another one. */
    private Map<String, JsonObject> shortcuts(Call call) {
        String id = call.param("storefront_id");
        if (id == null || !id.equals(call.account().storefrontId) || !s.storefronts.containsKey(id)) return null;
        return s.shortcuts.computeIfAbsent(id, key -> new LinkedHashMap<>());
    }

    private Reply loadShortcuts(Call call) {
        Map<String, JsonObject> shortcuts = shortcuts(call);
        if (shortcuts == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        return Reply.ok(s.obj("shortcuts", new ArrayList<>(shortcuts.values())));
    }

    /**
     * Adds (id null) or replaces a shortcut. 422 without a prefix or text, 409 when another
     * shortcut of the storefront has the same prefix. The hit count is kept from what was sent.
     */
    private Reply saveShortcut(Call call, String id) {
        Map<String, JsonObject> shortcuts = shortcuts(call);
        if (shortcuts == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        if (id != null && !shortcuts.containsKey(id)) {
            return Reply.error(404, "SHORTCUT_NOT_FOUND", "No such shortcut");
        }
        String prefix = call.string("prefix");
        String fullText = call.string("fullText");
        if (prefix == null || prefix.isBlank() || fullText == null || fullText.isBlank()) {
            return Reply.error(422, "INVALID_SHORTCUT", "Prefix and full text are required");
        }
        for (JsonObject other : shortcuts.values()) {
            if (prefix.trim().equalsIgnoreCase(s.string(other, "prefix")) && !s.string(other, "id").equals(id)) {
                return Reply.error(409, "SHORTCUT_EXISTS", "The shortcut prefix is already used");
            }
        }
        JsonElement hits = s.field(call.json(), "hitNumber");
        String shortcutId = id != null ? id : s.newId();
        JsonObject shortcut = s.obj("id", shortcutId, "prefix", prefix.trim(), "fullText", fullText,
                "hitNumber", hits == null ? 0 : hits.getAsInt());
        shortcuts.put(shortcutId, shortcut);
        return Reply.ok(s.obj("shortcut", shortcut));
    }

    private Reply deleteShortcut(Call call) {
        Map<String, JsonObject> shortcuts = shortcuts(call);
        if (shortcuts == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        if (shortcuts.remove(call.param("shortcut_id")) == null) {
            return Reply.error(404, "SHORTCUT_NOT_FOUND", "No such shortcut");
        }
        return Reply.ok(new JsonObject());
    }

    // ---- message templates -----------------------------------------------------------------

    /** Sets one template of the caller's storefront; the reply is the storefront's templates. */
    private Reply saveTemplate(Call call) {
        String id = call.param("storefront_id");
        JsonObject storefront = id != null && id.equals(call.account().storefrontId) ? s.storefronts.get(id) : null;
        if (storefront == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        String field = templateField(call.param("template_key"));
        if (field == null) {
            return Reply.error(422, "INVALID_TEMPLATE_KEY", "Unknown template " + call.param("template_key"));
        }
        String template = call.string("template");
        if (template == null) return Reply.error(422, "INVALID_TEMPLATE", "Template is required");
        JsonObject templates = s.object(storefront, "messageTemplates");
        if (templates == null) {
            templates = new JsonObject();
            for (String name : TEMPLATE_FIELDS) templates.add(s.key(name), null);
            storefront.add(s.key("messageTemplates"), templates);
        }
        templates.addProperty(s.key(field), template);
        return Reply.ok(templates);
    }

    /**
     * A new storefront's templates. The app keeps the templates the server holds for the store and
     * writes its own in only while the store holds none, so a store starts with one of each kind:
     * a line for each hashtag the app fills in for that kind, e.g. "Customer name: #customer-name".
     */
    static JsonObject newStoreTemplates(StubServer s) {
        JsonObject templates = new JsonObject();
        for (int i = 0; i < TEMPLATE_FIELDS.length; i++) {
            StringBuilder text = new StringBuilder();
            List<String> tags = new ArrayList<>(Arrays.asList(COMMON_TAGS));
            tags.addAll(Arrays.asList(OWN_TAGS[i]));
            for (String tag : tags) {
                String label = tag.replace('-', ' ');
                text.append(text.length() == 0 ? "" : "\n").append(Character.toUpperCase(label.charAt(0)))
                        .append(label.substring(1)).append(": #").append(tag);
            }
            templates.addProperty(s.key(TEMPLATE_FIELDS[i]), text.toString());
        }
        return templates;
    }

    /** "payment_link" or "paymentLink" -> "paymentLink"; null for a key no template has. */
    private static String templateField(String key) {
        if (key == null) return null;
        String plain = key.replace("_", "").toLowerCase(Locale.ROOT);
        for (String field : TEMPLATE_FIELDS) {
            if (field.toLowerCase(Locale.ROOT).equals(plain)) return field;
        }
        return null;
    }
}
