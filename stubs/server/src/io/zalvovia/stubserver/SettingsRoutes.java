/*
 * Stand-in for the app's server: the settings and payment part of ServerApi (bank transfer
 * accounts, cash on/off, the Midtrans activation state with its checkpoints). Bank accounts and
 * cash live in the storefront's paymentMethods; the activation state lives in
 * StubServer.midtransActivations, one entry per storefront.
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SettingsRoutes {
    /** Activation states: nothing sent yet, sent and in review, approved, rejected (KYC). */
    static final String NONE = "none";
    static final String IN_REVIEW = "in_review";
    static final String APPROVED = "approved";
    static final String REJECTED = "rejected";

    private final StubServer s;

    SettingsRoutes(StubServer server) {
        this.s = server;
    }

    void register() {
        s.route("POST", "v1/storefronts/{storefront_id}/payment-method", this::addBank);
        s.route("PUT", "v1/storefronts/{storefront_id}/payment-method/{payment_method_id}", this::updateBank);
        s.route("DELETE", "v1/storefronts/{storefront_id}/payment-method/{payment_method_id}", this::deleteBank);
        s.route("GET", "v1/storefronts/{storefront_id}/payment-methods/bank_transfer", call -> listOfType(call, "bank_transfer"));
        s.route("GET", "v1/storefronts/{storefront_id}/payment-methods/cash", call -> listOfType(call, "cash"));
        s.route("PUT", "v1/storefronts/{storefront_id}/payment-methods/cash", this::saveCash);
        s.route("GET", "v1/storefronts/midtrans/status", this::midtransStatus);
        s.route("POST", "v1/storefronts/midtrans/activate", this::activateMidtrans);
        s.route("GET", "v1/storefronts/midtrans/merchant", call -> Reply.ok(activationReply(activation(call))));
        s.route("POST", "v1/storefronts/midtrans/activation/select-payment-method",
                call -> saveStep(call, "SELECT_PAYMENT_METHOD", "UPLOAD_IDENTITY_CARD"));
        s.route("POST", "v1/storefronts/midtrans/activation/upload-identity-card",
                call -> saveStep(call, "UPLOAD_IDENTITY_CARD", "SELECT_BANK_ACCOUNT"));
        s.route("POST", "v1/storefronts/midtrans/activation/complete-onboarding", this::completeOnboarding);
        s.route("POST", "v1/storefronts/logo/upload", this::uploadLogo);
        s.route("DELETE", "v1/storefronts", this::resetStorefront);
    }

    // ---- store logo and reset --------------------------------------------------------------

    /**
     * The multipart file is not read (the body parser takes JSON only): each upload gets a new
     * URL under the caller's storefront, which the app then saves as the storefront's logo.
     */
    private Reply uploadLogo(Call call) {
        String storefrontId = call.account().storefrontId;
        if (storefrontId == null || !s.storefronts.containsKey(storefrontId)) {
            return Reply.error(404, "NOT_FOUND", "No storefront");
        }
        String url = "https://stub.invalid/storefronts/" + storefrontId + "/logo/" + s.newId() + ".jpg";
        return Reply.ok(s.obj("imageUrl", url));
    }

    /**
     * Empties the caller's storefront: its products and orders go, and the storefront keeps its id,
     * name, phone and category with every other field back to a new storefront's value.
     */
    private Reply resetStorefront(Call call) {
        String storefrontId = call.account().storefrontId;
        JsonObject old = storefrontId == null ? null : s.storefronts.get(storefrontId);
        if (old == null) return Reply.error(404, "NOT_FOUND", "No storefront");
        s.products.remove(storefrontId);
        List<String> orderIds = new ArrayList<>();
        for (Map.Entry<String, String> entry : s.orderStorefronts.entrySet()) {
            if (storefrontId.equals(entry.getValue())) orderIds.add(entry.getKey());
        }
        for (String orderId : orderIds) {
            s.orders.remove(orderId);
            s.orderStorefronts.remove(orderId);
            s.orderCreators.remove(orderId);
        }
        JsonElement phone = s.field(old, "storePhone");
        JsonObject fresh = AuthRoutes.newStorefront(s, s.string(old, "name"), s.string(old, "businessCategory"),
                phone != null && phone.isJsonObject() ? phone.getAsJsonObject() : null);
        s.storefronts.remove(fresh.get("id").getAsString());
        fresh.addProperty("id", storefrontId);
        s.storefronts.put(storefrontId, fresh);
        return Reply.ok(fresh);
    }

    // ---- bank transfer and cash ------------------------------------------------------------

    /** The caller's own storefront, or null when the path names another one. */
    private JsonObject storefront(Call call) {
        String id = call.param("storefront_id");
        if (id == null || !id.equals(call.account().storefrontId)) return null;
        return s.storefronts.get(id);
    }

    private JsonArray paymentMethods(JsonObject storefront) {
        JsonElement methods = s.field(storefront, "paymentMethods");
        if (methods == null || !methods.isJsonArray()) {
            JsonArray empty = new JsonArray();
            storefront.add(s.key("paymentMethods"), empty);
            return empty;
        }
        return methods.getAsJsonArray();
    }

    /** 422 unless bank name, account name and account number are all given. */
    private Reply validBank(JsonObject information) {
        for (String field : new String[] {"bankName", "bankAccountName", "bankAccountNumber"}) {
            String value = s.string(information, field);
            if (value == null || value.isBlank()) {
                return Reply.error(422, "INVALID_BANK_ACCOUNT", field + " is required");
            }
        }
        return null;
    }

    private Reply addBank(Call call) {
        JsonObject storefront = storefront(call);
        if (storefront == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        JsonObject information = call.object("information");
        Reply invalid = validBank(information);
        if (invalid != null) return invalid;
        JsonObject method = s.obj("id", s.newId(), "type", "bank_transfer", "information", information);
        paymentMethods(storefront).add(method);
        return Reply.ok(method);
    }

    private Reply updateBank(Call call) {
        JsonObject storefront = storefront(call);
        if (storefront == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        JsonArray methods = paymentMethods(storefront);
        int index = indexOf(methods, call.param("payment_method_id"));
        if (index < 0) return Reply.error(404, "PAYMENT_METHOD_NOT_FOUND", "Payment method not found");
        JsonObject information = call.object("information");
        Reply invalid = validBank(information);
        if (invalid != null) return invalid;
        JsonObject method = s.obj("id", call.param("payment_method_id"), "type", "bank_transfer",
                "information", information);
        methods.set(index, method);
        return Reply.ok(method);
    }

    private Reply deleteBank(Call call) {
        JsonObject storefront = storefront(call);
        if (storefront == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        JsonArray methods = paymentMethods(storefront);
        int index = indexOf(methods, call.param("payment_method_id"));
        if (index < 0) return Reply.error(404, "PAYMENT_METHOD_NOT_FOUND", "Payment method not found");
        methods.remove(index);
        return Reply.ok(new JsonObject());
    }

    private int indexOf(JsonArray methods, String id) {
        for (int i = 0; i < methods.size(); i++) {
            if (id != null && id.equals(s.string(methods.get(i).getAsJsonObject(), "id"))) return i;
        }
        return -1;
    }

    private Reply listOfType(Call call, String type) {
        JsonObject storefront = storefront(call);
        if (storefront == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        JsonArray matching = new JsonArray();
        for (JsonElement method : paymentMethods(storefront)) {
            if (type.equals(s.string(method.getAsJsonObject(), "type"))) matching.add(method);
        }
        return Reply.ok(s.obj("paymentMethods", matching));
    }

    /** The cash entry sent replaces the stored one; its status says whether cash is on. */
    private Reply saveCash(Call call) {
        JsonObject storefront = storefront(call);
        if (storefront == null) return Reply.error(403, "FORBIDDEN", "Not your storefront");
        JsonElement sent = s.field(call.json(), "paymentMethods");
        JsonObject cash = null;
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement method : sent.getAsJsonArray()) {
                if ("cash".equals(s.string(method.getAsJsonObject(), "type"))) cash = method.getAsJsonObject();
            }
        }
        if (cash == null) return Reply.error(422, "INVALID_PAYMENT_METHOD", "A cash payment method is required");
        JsonArray methods = paymentMethods(storefront);
        for (int i = methods.size() - 1; i >= 0; i--) {
            if ("cash".equals(s.string(methods.get(i).getAsJsonObject(), "type"))) methods.remove(i);
        }
        JsonObject stored = s.obj("id", s.newId(), "type", "cash", "information", s.object(cash, "information"));
        methods.add(stored);
        return Reply.ok(s.obj("paymentMethods", s.toJson(java.util.List.of(stored))));
    }

    // ---- Midtrans activation ---------------------------------------------------------------

    /** The caller's activation, made on first use with nothing sent yet. */
    private JsonObject activation(Call call) {
        return s.midtransActivations.computeIfAbsent(call.account().storefrontId,
                id -> s.obj("status", NONE, "lastCheckpoint", "SELECT_PAYMENT_METHOD", "merchantData", new JsonObject()));
    }

    private JsonObject activationReply(JsonObject activation) {
        return s.obj("merchantData", s.object(activation, "merchantData"),
                "lastCheckpoint", s.string(activation, "lastCheckpoint"));
    }

    /**
     * Nothing sent: blank fields. In review: 422. Rejected by KYC: 417. Approved: the onboarding
     * date and the agreement.
     */
    private Reply midtransStatus(Call call) {
        JsonObject activation = activation(call);
        switch (s.string(activation, "status")) {
            case IN_REVIEW:
                return Reply.error(422, "MIDTRANS_ONBOARDING_IN_REVIEW", "Activation is being reviewed");
            case REJECTED:
                return Reply.error(417, "MIDTRANS_KYC_REJECTED", "Activation was rejected");
            case APPROVED:
                return Reply.ok(s.obj("onboardAt", s.string(activation, "onboardAt"), "url", null,
                        "agreementNo", s.string(activation, "agreementNo"),
                        "agreementDate", s.string(activation, "agreementDate")));
            default:
                return Reply.ok(s.obj("onboardAt", "", "url", null, "agreementNo", "", "agreementDate", ""));
        }
    }

    /** Only an approved activation adds the vt_web payment method to the storefront. */
    private Reply activateMidtrans(Call call) {
        JsonObject activation = activation(call);
        JsonArray added = new JsonArray();
        if (APPROVED.equals(s.string(activation, "status"))) {
            JsonObject storefront = s.storefronts.get(call.account().storefrontId);
            JsonArray methods = paymentMethods(storefront);
            JsonObject vtWeb = null;
            for (JsonElement method : methods) {
                if ("vt_web".equals(s.string(method.getAsJsonObject(), "type"))) vtWeb = method.getAsJsonObject();
            }
            if (vtWeb == null) {
                vtWeb = s.obj("id", s.newId(), "type", "vt_web", "information", null);
                methods.add(vtWeb);
            }
            added.add(vtWeb);
        }
        return Reply.ok(s.obj("paymentMethods", added));
    }

    /** A step's fields go into the merchant data; the checkpoint moves to the next step. */
    private Reply saveStep(Call call, String step, String next) {
        JsonObject activation = activation(call);
        if (!NONE.equals(s.string(activation, "status"))) {
            return Reply.error(422, "MIDTRANS_ONBOARDING_SUBMITTED", "Activation was already sent");
        }
        JsonObject merchant = s.object(activation, "merchantData");
        for (java.util.Map.Entry<String, JsonElement> field : call.json().entrySet()) {
            merchant.add(field.getKey(), field.getValue());
        }
        activation.addProperty(s.key("lastCheckpoint"), next);
        return Reply.ok(activationReply(activation));
    }

    /** Sends the activation for review; it needs the earlier steps done. */
    private Reply completeOnboarding(Call call) {
        JsonObject activation = activation(call);
        if (!"SELECT_BANK_ACCOUNT".equals(s.string(activation, "lastCheckpoint"))) {
            return Reply.error(422, "MIDTRANS_ONBOARDING_INCOMPLETE", "Earlier activation steps are missing");
        }
        JsonObject merchant = s.object(activation, "merchantData");
        for (java.util.Map.Entry<String, JsonElement> field : call.json().entrySet()) {
            merchant.add(field.getKey(), field.getValue());
        }
        activation.addProperty(s.key("status"), IN_REVIEW);
        return Reply.ok(activationReply(activation));
    }
}
