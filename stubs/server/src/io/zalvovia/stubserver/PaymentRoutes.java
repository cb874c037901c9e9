/*
 * Stand-in for the app's server: the payment accounts of ServerApi (the Midtrans bank list, bank
 * check, document upload, wallet balance, history and payout; the Selly payment KYC steps and its
 * upload URL). Banks and the bank accounts the check knows are StubServer.banks and
 * bankAccounts; upload slots are StubServer.uploads, and the file itself is PUT to this server,
 * kept in StubServer.files per storefront and served back at the slot's fetchUrl;
 * the KYC lives in StubServer.kyc and the payouts in StubServer.payouts, per storefront; its
 * status is the checkpoint: in progress once a valid identity card was sent, approved once the
 * bank account under that name was sent (a review may still ban it). The
 * wallet is computed from the store's orders paid online (vt_web, selly_payment): paid ones
 * count in the overall balance, done ones in the effective balance, less the payouts.
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PaymentRoutes {
    /** Payment types whose money goes to the store's wallet. */
    static final List<String> ONLINE = List.of("vt_web", "selly_payment");
    /** Uploads above this many bytes are refused. */
    static final long MAX_UPLOAD = 10L * 1024 * 1024;
    /** KYC states, as the app's Status enum values them. */
    static final String KYC_INACTIVE = "";
    static final String KYC_IN_PROGRESS = "in_progress";
    static final String KYC_APPROVED = "approved";

    private final StubServer s;

    PaymentRoutes(StubServer server) {
        this.s = server;
    }

    void register() {
        if (s.banks.isEmpty()) {
            s.banks.add(new String[] {"bca", "Bank Central Asia", "BCA", "1", "bca", "10"});
            s.banks.add(new String[] {"bni", "Bank Negara Indonesia", "BNI", "2", "bni", "10"});
            s.banks.add(new String[] {"bri", "Bank Rakyat Indonesia", "BRI", "3", "bri", "15"});
            s.banks.add(new String[] {"mandiri", "Bank Mandiri", "Mandiri", "4", "mandiri", "13"});
            s.banks.add(new String[] {"permata", "Bank Permata", "Permata", "5", "permata", "10"});
        }
        if (s.bankAccounts.isEmpty()) {
            s.bankAccounts.add(new String[] {"bca", "1234567890", "Budi Santoso"});
            s.bankAccounts.add(new String[] {"bni", "0987654321", "Siti Rahayu"});
            s.bankAccounts.add(new String[] {"mandiri", "1230001234567", "Andi Wijaya"});
        }
        s.route("GET", "v1/storefronts/midtrans/bank-list", this::bankList);
        s.route("POST", "v1/storefronts/midtrans/bank-validation", this::validateBank);
        s.route("POST", "v1/storefronts/midtrans/request-upload-url", this::midtransUploadUrl);
        s.route("GET", "v1/storefronts/midtrans/wallet/balance", this::balance);
        s.route("GET", "v1/storefronts/midtrans/wallet/history", this::history);
        s.route("POST", "v1/storefronts/midtrans/payout", this::payout);
        s.route("POST", "hagrid/v1/request_upload_url", this::uploadUrl);
        // The app PUTs the file to the URL it was given, without a token.
        s.publicRoute("PUT", "uploads/{upload_id}", this::receiveUpload);
        // The app shows the uploaded photo from its fetchUrl, without a token.
        s.publicRoute("GET", "files/{filename}", this::sendFile);
        s.route("GET", "hagrid/v1/selly_payment/status", call -> Reply.ok(kyc(call)));
        s.route("POST", "hagrid/v1/selly_payment/kyc_submit_id", this::submitId);
        s.route("POST", "hagrid/v1/selly_payment/kyc_validate_bank", call -> bankStep(call, false));
        s.route("POST", "hagrid/v1/selly_payment/kyc_submit_bank", call -> bankStep(call, true));
    }

    // ---- banks -----------------------------------------------------------------------------

    private Reply bankList(Call call) {
        List<JsonObject> banks = new ArrayList<>();
        for (String[] bank : s.banks) {
            banks.add(s.obj("code", bank[0], "fullName", bank[1], "shortName", bank[2], "id", bank[3],
                    "irisBankCode", bank[4], "searchKeywords", List.of(bank[0], bank[2].toLowerCase(Locale.ROOT),
                            bank[1].toLowerCase(Locale.ROOT))));
        }
        return Reply.ok(s.obj("banks", banks));
    }

    /** A bank by its code, id, IRIS code, short or full name (the app sends either). */
    private String[] bank(String name) {
        if (name == null) return null;
        for (String[] bank : s.banks) {
            for (int i = 0; i < 5; i++) {
                if (bank[i].equalsIgnoreCase(name.trim())) return bank;
            }
        }
        return null;
    }

    /** The holder of the account at the bank, or null when the bank check knows no such account. */
    private String holder(String[] bank, String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        for (String[] account : s.bankAccounts) {
            if (account[0].equalsIgnoreCase(bank[0]) && account[1].equals(digits)) return account[2];
        }
        return null;
    }

    private static boolean sameName(String a, String b) {
        return a != null && b != null && normal(a).equals(normal(b));
    }

    private static String normal(String name) {
        return name.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    /** "Budi Santoso" -> "B*** S******": the first letter of each word shows. */
    static String mask(String name) {
        StringBuilder out = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (out.length() > 0) out.append(' ');
            out.append(word.charAt(0)).append("*".repeat(word.length() - 1));
        }
        return out.toString();
    }

    /** 422 for an unknown bank; else whether the account exists and the name is its holder's. */
    private Reply validateBank(Call call) {
        String[] bank = bank(call.string("bankCode"));
        if (bank == null) return Reply.error(422, "INVALID_BANK", "Unknown bank " + call.string("bankCode"));
        String holder = holder(bank, call.string("accountNumber"));
        return Reply.ok(s.obj("validBankAccount", holder != null,
                "validAccountName", sameName(holder, call.string("accountName")),
                "maskedAccountName", holder == null ? null : mask(holder)));
    }

    // ---- uploads ---------------------------------------------------------------------------

    /** A new upload slot of the caller's storefront; the file is PUT to its uploadUrl. */
    private JsonObject newUpload(Call call, String filename, String documentType, String contentType) {
        String id = s.newId();
        String name = id + "-" + filename;
        JsonObject upload = s.obj("owner", call.account().storefrontId, "filename", name, "documentType", documentType,
                "contentType", contentType, "uploaded", false,
                "uploadUrl", s.baseUrl() + "uploads/" + id, "fetchUrl", s.baseUrl() + "files/" + name);
        s.uploads.put(id, upload);
        return upload;
    }

    private Reply midtransUploadUrl(Call call) {
        String key = call.string("key");
        if (key == null || key.isBlank()) return Reply.error(422, "INVALID_KEY", "key is required");
        JsonObject upload = newUpload(call, key.trim(), null, null);
        return Reply.ok(s.obj("uploadUrl", s.string(upload, "uploadUrl"), "fetchUrl", s.string(upload, "fetchUrl")));
    }

    /** 422 without a document or content type, 413 above MAX_UPLOAD bytes. */
    private Reply uploadUrl(Call call) {
        String documentType = call.string("documentType");
        String contentType = call.string("contentType");
        if (documentType == null || documentType.isBlank() || contentType == null || contentType.isBlank()) {
            return Reply.error(422, "INVALID_UPLOAD", "document_type and content_type are required");
        }
        JsonElement length = s.field(call.json(), "contentLength");
        if (length != null && length.getAsLong() > MAX_UPLOAD) {
            return Reply.error(413, "FILE_TOO_LARGE", "The file is larger than " + MAX_UPLOAD + " bytes");
        }
        String extension = contentType.contains("/") ? contentType.substring(contentType.indexOf('/') + 1) : "bin";
        JsonObject upload = newUpload(call, documentType + "." + ("jpeg".equals(extension) ? "jpg" : extension),
                documentType, contentType);
        return Reply.ok(s.obj("uploadUrl", s.string(upload, "uploadUrl"), "fetchUrl", s.string(upload, "fetchUrl"),
                "filename", s.string(upload, "filename"), "documentType", documentType));
    }

    private Reply receiveUpload(Call call) {
        JsonObject upload = s.uploads.get(call.param("upload_id"));
        if (upload == null) return Reply.error(404, "UPLOAD_NOT_FOUND", "No such upload URL");
        upload.addProperty(s.key("uploaded"), true);
        s.files.computeIfAbsent(s.string(upload, "owner"), id -> new java.util.HashMap<>())
                .put(s.string(upload, "filename"), call.bytes);
        return Reply.ok(s.obj("filename", s.string(upload, "filename"), "size", call.bytes.length));
    }

    /** An uploaded file as it was PUT, with its slot's content type; 404 before the upload. */
    private Reply sendFile(Call call) {
        for (JsonObject upload : s.uploads.values()) {
            if (!call.param("filename").equals(s.string(upload, "filename"))) continue;
            byte[] file = s.files.getOrDefault(s.string(upload, "owner"), Map.of()).get(call.param("filename"));
            String type = s.string(upload, "contentType");
            if (file != null) return Reply.file(file, type == null ? "application/octet-stream" : type);
        }
        return Reply.error(404, "FILE_NOT_FOUND", "No such file");
    }

    /** The caller's uploaded file of that name, or null. */
    private JsonObject uploaded(Call call, String filename) {
        for (JsonObject upload : s.uploads.values()) {
            JsonElement done = s.field(upload, "uploaded");
            if (filename != null && filename.equals(s.string(upload, "filename"))
                    && call.account().storefrontId.equals(s.string(upload, "owner")) && done != null && done.getAsBoolean()) {
                return upload;
            }
        }
        return null;
    }

    // ---- Selly payment KYC -----------------------------------------------------------------

    /** The caller's KYC, made on first use with nothing sent yet. */
    private JsonObject kyc(Call call) {
        return s.kyc.computeIfAbsent(call.account().storefrontId, id -> s.obj(
                "nik", null, "name", null, "idCardFileName", null, "idCardFileUrl", null, "isIdValid", null,
                "bankAccount", null, "bankAccountName", null, "bankAccountId", null, "maskedAccountName", null,
                "isBankValid", null, "isAccountNameValid", null, "status", KYC_INACTIVE));
    }

    /**
     * The identity card: NIK, name and the uploaded file. The card counts as valid when the NIK
     * has 16 digits and the file was uploaded by this store; a valid card puts the KYC in
     * progress. 422 once the KYC was sent.
     */
    private Reply submitId(Call call) {
        JsonObject kyc = kyc(call);
        if (!open(kyc)) {
            return Reply.error(422, "KYC_SUBMITTED", "The activation was already sent");
        }
        String nik = call.string("nik");
        String name = call.string("name");
        String filename = call.string("idCardFileName");
        if (nik == null || name == null || name.isBlank() || filename == null) {
            return Reply.error(422, "INVALID_ID_CARD", "nik, name and id_card_file_name are required");
        }
        JsonObject upload = uploaded(call, filename);
        kyc.addProperty(s.key("nik"), nik);
        kyc.addProperty(s.key("name"), name.trim());
        kyc.addProperty(s.key("idCardFileName"), filename);
        kyc.add(s.key("idCardFileUrl"), s.toJson(upload == null ? null : s.string(upload, "fetchUrl")));
        kyc.addProperty(s.key("isIdValid"), nik.matches("\\d{16}") && upload != null);
        kyc.addProperty(s.key("status"), nik.matches("\\d{16}") && upload != null ? KYC_IN_PROGRESS : KYC_INACTIVE);
        return Reply.ok(kyc);
    }

    /** Steps can be sent until the bank account completes the KYC. */
    private boolean open(JsonObject kyc) {
        String status = s.string(kyc, "status");
        return KYC_INACTIVE.equals(status) || KYC_IN_PROGRESS.equals(status);
    }

    /**
     * Checks the bank account against the bank check's accounts and keeps the result. On submit,
     * an account that exists under the identity card's name approves the KYC; the card must be
     * valid first (422).
     */
    private Reply bankStep(Call call, boolean submit) {
        JsonObject kyc = kyc(call);
        if (!open(kyc)) {
            return Reply.error(422, "KYC_SUBMITTED", "The activation was already sent");
        }
        JsonElement idValid = s.field(kyc, "isIdValid");
        if (submit && (idValid == null || !idValid.getAsBoolean())) {
            return Reply.error(422, "KYC_ID_REQUIRED", "A valid identity card must be sent first");
        }
        String[] bank = bank(call.string("bankAccountCode"));
        String number = call.string("bankAccount");
        if (bank == null || number == null || number.isBlank()) {
            return Reply.error(422, "INVALID_BANK", "A known bank and an account number are required");
        }
        String holder = holder(bank, number);
        String name = call.string("bankAccountName");
        boolean nameValid = sameName(holder, name) && (!submit || sameName(holder, s.string(kyc, "name")));
        kyc.addProperty(s.key("bankAccount"), number.replaceAll("\\D", ""));
        kyc.add(s.key("bankAccountName"), s.toJson(name));
        kyc.addProperty(s.key("bankAccountId"), bank[3]);
        kyc.add(s.key("maskedAccountName"), s.toJson(holder == null ? null : mask(holder)));
        kyc.addProperty(s.key("isBankValid"), holder != null);
        kyc.addProperty(s.key("isAccountNameValid"), nameValid);
        if (submit && holder != null && nameValid) kyc.addProperty(s.key("status"), KYC_APPROVED);
        return Reply.ok(kyc);
    }

    // ---- wallet ----------------------------------------------------------------------------

    /** The store's orders paid online, oldest first. */
    private List<JsonObject> onlineOrders(Call call) {
        String storefrontId = call.account().storefrontId;
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : s.orders.entrySet()) {
            JsonObject order = entry.getValue();
            if (!storefrontId.equals(s.orderStorefronts.get(entry.getKey()))) continue;
            if (!ONLINE.contains(String.valueOf(s.string(order, "paymentType")))) continue;
            if (!StoreRoutes.isPaid(TransactionRoutes.statusOf(order, s))) continue;
            list.add(order);
        }
        list.sort(Comparator.comparing(order -> String.valueOf(TransactionRoutes.createdAtOf(order, s))));
        return list;
    }

    private List<JsonObject> payouts(Call call) {
        return s.payouts.computeIfAbsent(call.account().storefrontId, id -> new ArrayList<>());
    }

    private static double amount(StubServer s, JsonObject object, String field) {
        try {
            String value = s.string(object, field);
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {overall, effective}: paid (done) online orders less every payout. */
    private double[] balances(Call call) {
        double overall = 0;
        double effective = 0;
        for (JsonObject order : onlineOrders(call)) {
            double value = amount(s, order, "totalAmount");
            overall += value;
            if (TransactionRoutes.DONE.equals(TransactionRoutes.statusOf(order, s))) effective += value;
        }
        for (JsonObject payout : payouts(call)) {
            overall -= amount(s, payout, "amount");
            effective -= amount(s, payout, "amount");
        }
        return new double[] {overall, effective};
    }

    /** The bank account sent with the store's Midtrans activation (kept in its merchant data), or null. */
    private JsonObject payoutBank(Call call) {
        JsonObject activation = s.midtransActivations.get(call.account().storefrontId);
        JsonObject merchant = activation == null ? null : s.object(activation, "merchantData");
        if (merchant == null || s.string(merchant, "accountNumber") == null) return null;
        return s.obj("bankName", s.string(merchant, "bankName"), "accountName", s.string(merchant, "accountName"),
                "accountNumber", s.string(merchant, "accountNumber"));
    }

    /** Why a payout can't be made now, or null when it can. */
    private String payoutProblem(Call call, double effective) {
        JsonObject activation = s.midtransActivations.get(call.account().storefrontId);
        if (activation == null || !SettingsRoutes.APPROVED.equals(s.string(activation, "status"))) {
            return "The payment activation is not approved yet";
        }
        if (payoutBank(call) == null) return "No bank account to pay out to";
        if (effective <= 0) return "No balance to pay out";
        return null;
    }

    private Reply balance(Call call) {
        double[] balances = balances(call);
        String problem = payoutProblem(call, balances[1]);
        return Reply.ok(s.obj("balanceDetails", List.of(
                        s.obj("type", "effective_balance", "name", "Effective balance", "value", StoreRoutes.whole(balances[1])),
                        s.obj("type", "overall", "name", "Overall balance", "value", StoreRoutes.whole(balances[0]))),
                "payoutAllowed", problem == null,
                "payoutDescription", problem != null ? problem
                        : "Rp" + StoreRoutes.whole(balances[1]) + " can be paid out to your bank account",
                "payoutBank", payoutBank(call)));
    }

    /** The whole effective balance goes to the payout bank; 422 when no payout can be made. */
    private Reply payout(Call call) {
        double effective = balances(call)[1];
        String problem = payoutProblem(call, effective);
        if (problem != null) return Reply.error(422, "PAYOUT_NOT_ALLOWED", problem);
        JsonObject payout = s.obj("id", s.newId(), "amount", StoreRoutes.whole(effective), "createdAt", now(),
                "bank", s.string(payoutBank(call), "bankName"));
        payouts(call).add(payout);
        return Reply.ok(payout);
    }

    /**
     * Paid online orders (success once done) and payouts (in progress), newest first, from before
     * offset_time (blank: from the newest), at most limit of them.
     */
    private Reply history(Call call) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject order : onlineOrders(call)) {
            JsonObject customer = s.object(order, "customer");
            String name = customer == null ? null : s.string(customer, "name");
            boolean done = TransactionRoutes.DONE.equals(TransactionRoutes.statusOf(order, s));
            entries.add(s.obj("id", s.string(order, "id"), "name", "Payment from " + (name != null ? name : s.string(order, "id")),
                    "nettAmount", StoreRoutes.whole(amount(s, order, "totalAmount")),
                    "createdAt", TransactionRoutes.createdAtOf(order, s), "status", done ? "success" : "in_progress"));
        }
        for (JsonObject payout : payouts(call)) {
            entries.add(s.obj("id", s.string(payout, "id"), "name", "Payout to " + s.string(payout, "bank"),
                    "nettAmount", "-" + s.string(payout, "amount"), "createdAt", s.string(payout, "createdAt"),
                    "status", "in_progress"));
        }
        entries.sort(Comparator.comparing((JsonObject e) -> time(s.string(e, "createdAt"))).reversed());
        LocalDateTime before = StoreRoutes.parseTime(call.query("offset_time"), false);
        int limit = call.queryInt("limit", 20);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject entry : entries) {
            if (page.size() >= limit) break;
            if (before != null && !time(s.string(entry, "createdAt")).isBefore(before)) continue;
            page.add(entry);
        }
        return Reply.ok(s.obj("history", page));
    }

    private static LocalDateTime time(String text) {
        LocalDateTime time = StoreRoutes.parseTime(text, false);
        return time != null ? time : LocalDateTime.MIN;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
