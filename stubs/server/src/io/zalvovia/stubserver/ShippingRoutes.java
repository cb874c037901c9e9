/*
 * Stand-in for the app's server: the shipping path of ServerApi (address search, shipping cost,
 * insurance, booking estimate, booking, cancel, sync, tracking, the store's couriers and origin
 * address, the booking promotions and the payment methods of a booking with their prices). Costs
 * are computed from origin, destination, weight and courier; tracking history grows with the
 * time since the booking was made; promotions (StubServer.shippingPromotions) take their share
 * off the booking's price or give it back as cashback.
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ShippingRoutes {
    /** Courier codes as ShippingProviderFactory knows them, with their display names. */
    static final String[][] PROVIDERS = {
            {"jne", "JNE"}, {"pos", "POS Indonesia"}, {"tiki", "TIKI"}, {"jnt", "J&T"},
            {"sicepat", "SiCepat"}, {"wahana", "Wahana"}, {"gosend", "GoSend"}, {"paxel", "Paxel"},
            {"jx", "JX"}, {"grab", "GrabExpress"}};

    /** Instant couriers price by distance and only serve short trips. */
    static final double INSTANT_MAX_KM = 40;

    /** A small gazetteer for address search: address, district, city, province, zip, lat, lng. */
    static final String[][] PLACES = {
            {"Menteng, Jakarta Pusat, DKI Jakarta", "Menteng", "Jakarta Pusat", "DKI Jakarta", "10310", "-6.1960", "106.8320"},
            {"Gambir, Jakarta Pusat, DKI Jakarta", "Gambir", "Jakarta Pusat", "DKI Jakarta", "10110", "-6.1767", "106.8305"},
            {"Kebayoran Baru, Jakarta Selatan, DKI Jakarta", "Kebayoran Baru", "Jakarta Selatan", "DKI Jakarta", "12110", "-6.2433", "106.7990"},
            {"Tebet, Jakarta Selatan, DKI Jakarta", "Tebet", "Jakarta Selatan", "DKI Jakarta", "12810", "-6.2260", "106.8530"},
            {"Kelapa Gading, Jakarta Utara, DKI Jakarta", "Kelapa Gading", "Jakarta Utara", "DKI Jakarta", "14240", "-6.1580", "106.9080"},
            {"Depok, Kota Depok, Jawa Barat", "Pancoran Mas", "Kota Depok", "Jawa Barat", "16431", "-6.4025", "106.7942"},
            {"Bogor Tengah, Kota Bogor, Jawa Barat", "Bogor Tengah", "Kota Bogor", "Jawa Barat", "16121", "-6.5971", "106.8060"},
            {"Coblong, Kota Bandung, Jawa Barat", "Coblong", "Kota Bandung", "Jawa Barat", "40132", "-6.8915", "107.6107"},
            {"Semarang Tengah, Kota Semarang, Jawa Tengah", "Semarang Tengah", "Kota Semarang", "Jawa Tengah", "50132", "-6.9790", "110.4180"},
            {"Gondokusuman, Kota Yogyakarta, DI Yogyakarta", "Gondokusuman", "Kota Yogyakarta", "DI Yogyakarta", "55225", "-7.7830", "110.3840"},
            {"Genteng, Kota Surabaya, Jawa Timur", "Genteng", "Kota Surabaya", "Jawa Timur", "60275", "-7.2575", "112.7521"},
            {"Denpasar Barat, Kota Denpasar, Bali", "Denpasar Barat", "Kota Denpasar", "Bali", "80119", "-8.6560", "115.2050"},
            {"Medan Baru, Kota Medan, Sumatera Utara", "Medan Baru", "Kota Medan", "Sumatera Utara", "20153", "3.5780", "98.6560"},
            {"Makassar, Kota Makassar, Sulawesi Selatan", "Makassar", "Kota Makassar", "Sulawesi Selatan", "90111", "-5.1477", "119.4327"}};

    /**
     * How a shipping booking can be paid: payment type, sub payment, name, description, then the
     * fee as a fixed amount and as a per mille of the price.
     */
    static final String[][] BOOKING_PAYMENTS = {
            {"cash", "cash", "Cash", "Pay the courier when the package is picked up", "0", "0"},
            {"ewallet", "gopay", "GoPay", "Pay with GoPay", "0", "20"},
            {"ewallet", "shopeepay", "ShopeePay", "Pay with ShopeePay", "0", "15"},
            {"bank_transfer", "bca_va", "BCA Virtual Account", "Transfer to a BCA virtual account", "4000", "0"}};

    private static final String[] TRACK_STAGES = {
            "Booking confirmed", "Picked up by courier", "In transit", "Arrived at destination hub",
            "Out for delivery", "Delivered"};

    /** A stage is added to the tracking history for each such span since the booking. */
    private static final long STAGE_MILLIS = 60_000;

    private final StubServer s;
    /** storefrontId -> origin address (ShippingOriginAddress). */
    private final Map<String, JsonObject> origins = new LinkedHashMap<>();
    /** bookingCode -> booking. */
    private final Map<String, Booking> bookings = new LinkedHashMap<>();

    static final class Booking {
        final String transactionId;
        final String provider;
        final String service;
        final String code;
        final long createdAt;
        boolean cancelled;

        Booking(String transactionId, String provider, String service, String code, long createdAt) {
            this.transactionId = transactionId;
            this.provider = provider;
            this.service = service;
            this.code = code;
            this.createdAt = createdAt;
        }
    }

    ShippingRoutes(StubServer server) {
        this.s = server;
    }

    void register() {
        s.route("POST", "v1/shippings/search", this::searchAddress);
        s.route("POST", "v1/shippings/cost", this::cost);
        s.route("POST", "v1/shippings/booking/estimate", this::estimate);
        s.route("GET", "v1/shippings/insurance", this::insurance);
        s.route("POST", "v1.1/shippings/booking", this::book);
        s.route("POST", "v1/shippings/booking/direct", this::book);
        s.route("PUT", "v1/shippings/booking/cancel", this::cancel);
        s.route("GET", "v1/shippings/booking/sync", call -> Reply.ok(s.obj("synced", bookings.size())));
        s.route("GET", "v1/shippings/track", this::track);
        s.route("GET", "v1/storefronts/{storefront_id}/shippings", this::loadProviders);
        s.route("PUT", "v1/storefronts/{storefront_id}/shippings", this::saveProviders);
        s.route("GET", "v1.1/storefronts/{storefront_id}/shippings/origin/address", this::loadOrigin);
        s.route("POST", "v1.1/storefronts/{storefront_id}/shippings/origin/address", this::saveOrigin);
        s.route("GET", "v1/promotions/shipping-booking", this::promotions);
        s.route("POST", "v1/payment-list/shipping-booking", this::paymentList);
        s.route("POST", "v2/payment-list/shipping-booking", this::paymentListV2);
        if (s.shippingPromotions.isEmpty()) {
            s.shippingPromotions.add(s.obj("type", "direct", "code", "HEMATJNE", "value", "10",
                    "valueType", "percentage", "provider", "jne", "service", "REG"));
            s.shippingPromotions.add(s.obj("type", "cashback", "code", "CASHBACKSICEPAT", "value", "5000",
                    "valueType", "idr", "provider", "sicepat", "service", null));
        }
    }

    // ---- addresses -------------------------------------------------------------------------

    /** Places whose text holds every word of the query, case-insensitive. */
    private Reply searchAddress(Call call) {
        String query = call.string("address");
        if (query == null || query.isBlank()) {
            return Reply.error(422, "INVALID_ADDRESS", "Address is required");
        }
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        JsonArray found = new JsonArray();
        for (String[] place : PLACES) {
            String text = (place[0] + " " + place[4]).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) found.add(address(place));
        }
        return Reply.ok(s.obj("address", found));
    }

    private JsonObject address(String[] place) {
        return s.obj("id", place[4] + "-" + place[1].replace(' ', '-').toLowerCase(Locale.ROOT),
                "address", place[0],
                "coordinates", s.obj("latitude", Double.parseDouble(place[5]), "longitude", Double.parseDouble(place[6])),
                "kotaKabupaten", place[2], "kecamatan", place[1], "desaKelurahan", place[1],
                "provinsi", place[3], "zipCode", place[4]);
    }

    // ---- cost ------------------------------------------------------------------------------

    private Reply cost(Call call) {
        JsonObject origin = call.object("origin");
        JsonObject destination = call.object("destination");
        if (origin == null || destination == null) {
            return Reply.error(422, "INVALID_ADDRESS", "Origin and destination are required");
        }
        int grams = grams(call.string("weightInGrams"));
        if (grams <= 0) {
            return Reply.error(422, "INVALID_WEIGHT", "Weight must be more than 0 grams");
        }
        List<String> codes = requestedProviders(call);
        double km = distanceKm(origin, destination);
        JsonArray rates = new JsonArray();
        for (String code : codes) {
            JsonArray services = services(code, km, grams);
            rates.add(s.obj("name", code, "origin", s.string(origin, "address"),
                    "destination", s.string(destination, "address"), "services", services,
                    "errorMessage", services.size() == 0 ? "No service for this route" : null));
        }
        return Reply.ok(s.obj("rates", rates));
    }

    /** One courier's cost for a booking, with the package's volume weight counted. */
    private Reply estimate(Call call) {
        JsonObject origin = call.object("origin");
        JsonObject destination = call.object("destination");
        String provider = call.string("provider");
        if (origin == null || destination == null || provider == null) {
            return Reply.error(422, "INVALID_REQUEST", "Origin, destination and provider are required");
        }
        int grams = Math.max(grams(call.string("weightInGrams")), volumeGrams(call.object("packageDimension")));
        JsonArray services = services(provider.toLowerCase(Locale.ROOT), distanceKm(origin, destination), grams);
        JsonArray rates = new JsonArray();
        rates.add(s.obj("name", provider.toLowerCase(Locale.ROOT), "origin", s.string(origin, "address"),
                "destination", s.string(destination, "address"), "services", services,
                "errorMessage", services.size() == 0 ? "No service for this route" : null));
        return Reply.ok(s.obj("rates", rates));
    }

    /** Insurance is 0.2% of the package price, at least 1000. */
    private Reply insurance(Call call) {
        int price = grams(call.query("package_price"));
        if (price <= 0) {
            return Reply.error(422, "INVALID_PRICE", "Package price must be more than 0");
        }
        long fee = insuranceFee(price);
        return Reply.ok(s.obj("insuranceFee", String.valueOf(fee), "packagePrice", String.valueOf(price),
                "provider", call.query("provider")));
    }

    static long insuranceFee(double packagePrice) {
        return Math.max(1000, Math.round(packagePrice * 0.002));
    }

    private List<String> requestedProviders(Call call) {
        List<String> codes = new ArrayList<>();
        // adjusted_providers names the couriers whose prices the server adjusts, not couriers asked for.
        for (String field : new String[]{"providers", "couriersV2"}) {
            JsonElement list = s.field(call.json(), field);
            if (list != null && list.isJsonArray()) {
                for (JsonElement code : list.getAsJsonArray()) {
                    String c = code.isJsonPrimitive() ? code.getAsString().toLowerCase(Locale.ROOT) : null;
                    if (c != null && !codes.contains(c)) codes.add(c);
                }
            }
        }
        if (codes.isEmpty()) {
            for (JsonElement p : providersOf(call.account().storefrontId)) {
                JsonObject provider = p.getAsJsonObject();
                JsonElement enabled = s.field(provider, "enabled");
                if (enabled != null && enabled.getAsBoolean()) codes.add(s.string(provider, "code"));
            }
        }
        return codes;
    }

    /**
     * Regular couriers: a per-kg rate by zone (same city, same province, elsewhere). Instant
     * couriers: a per-km rate, only up to INSTANT_MAX_KM and 20 kg.
     */
    JsonArray services(String code, double km, int grams) {
        int kg = Math.max(1, (grams + 999) / 1000);
        JsonArray services = new JsonArray();
        if (code.equals("gosend") || code.equals("grab")) {
            if (km > INSTANT_MAX_KM || kg > 20) return services;
            long instant = Math.max(15000, Math.round(km * 2500));
            services.add(service("Instant", instant, 0, 3));
            services.add(service("SameDay", Math.max(12000, Math.round(km * 1800)), 0, 8));
            return services;
        }
        int zone = km <= 30 ? 1 : km <= 300 ? 2 : 3;
        int perKg = new int[]{0, 9000, 15000, 24000}[zone] + (code.hashCode() & 7) * 500;
        int days = zone + 1;
        services.add(service("REG", (long) perKg * kg, days, 0));
        services.add(service(code.equals("jne") ? "YES" : "EXPRESS", Math.round(perKg * 1.6) * kg, Math.max(1, days - 1), 0));
        if (kg >= 10) services.add(service("CARGO", Math.round(perKg * 0.6) * kg, days + 3, 0));
        return services;
    }

    private JsonObject service(String name, long price, int days, int hours) {
        return s.obj("name", name, "basePrice", String.valueOf(price), "price", String.valueOf(price),
                "maxPrice", String.valueOf(price), "estimatedDeliveryTimeInDays", days,
                "estimatedDeliveryTimeInHours", hours, "discount", null);
    }

    /** Straight-line km from coordinates; without them, by city and province. */
    double distanceKm(JsonObject origin, JsonObject destination) {
        double[] a = coordinates(origin);
        double[] b = coordinates(destination);
        if (a != null && b != null) {
            double dLat = Math.toRadians(b[0] - a[0]);
            double dLng = Math.toRadians(b[1] - a[1]);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                    * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        }
        if (same(origin, destination, "kotaKabupaten")) return 10;
        if (same(origin, destination, "provinsi")) return 150;
        return 800;
    }

    private boolean same(JsonObject a, JsonObject b, String field) {
        String x = s.string(a, field);
        return x != null && x.equalsIgnoreCase(s.string(b, field));
    }

    private double[] coordinates(JsonObject address) {
        JsonObject c = s.object(address, "coordinates");
        JsonElement lat = c == null ? null : s.field(c, "latitude");
        JsonElement lng = c == null ? null : s.field(c, "longitude");
        if (lat == null || lng == null) return null;
        return new double[]{lat.getAsDouble(), lng.getAsDouble()};
    }

    private static int grams(String value) {
        try {
            return (int) Math.round(Double.parseDouble(value == null ? "" : value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Volume weight: length x width x height (cm) / 6000 in kg. */
    private int volumeGrams(JsonObject dimension) {
        if (dimension == null) return 0;
        double l = number(s.field(dimension, "length"));
        double w = number(s.field(dimension, "width"));
        double h = number(s.field(dimension, "height"));
        return (int) Math.round(l * w * h / 6000 * 1000);
    }

    private static double number(JsonElement value) {
        try {
            return value == null ? 0 : value.getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- booking ---------------------------------------------------------------------------

    /**
     * Books each shipment whose courier and service are served on its route; the others come
     * back as failed bookings with the reason. The payment is due for the grand total.
     */
    private Reply book(Call call) {
        JsonElement list = s.field(call.json(), "shippingBookings");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Reply.error(422, "INVALID_BOOKING", "No shipment to book");
        }
        JsonArray success = new JsonArray();
        JsonArray failed = new JsonArray();
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject booking = element.getAsJsonObject();
            JsonObject transaction = s.object(booking, "transaction");
            String transactionId = transaction == null ? null : s.string(transaction, "id");
            JsonObject shipping = s.object(booking, "shipping");
            String provider = shipping == null ? null : s.string(shipping, "shippingProvider");
            String service = shipping == null ? null : s.string(shipping, "shippingService");
            String reason = bookingProblem(shipping, provider, service);
            if (reason != null) {
                failed.add(s.obj("transactionId", transactionId, "reason", reason));
                continue;
            }
            String code = bookShipment(transactionId, provider, service);
            success.add(s.obj("transactionId", transactionId, "bookingCode", code));
        }
        JsonObject payment = success.size() == 0 ? null : s.obj(
                "paymentPurpose", "shipping_booking",
                "paymentType", call.string("paymentType"),
                "subPayment", call.string("subPayment"),
                "paymentLink", s.baseUrl() + "payments/" + s.newId(),
                "paymentToken", "pay-" + s.newId());
        return Reply.ok(s.obj("failedBooking", failed, "payment", payment, "successBooking", success));
    }

    /** Books one shipment as the booking route does; returns its booking code. */
    String bookShipment(String transactionId, String provider, String service) {
        String code = provider.toUpperCase(Locale.ROOT) + String.format(Locale.ROOT, "%08d", bookings.size() + 1);
        bookings.put(code, new Booking(transactionId, provider.toLowerCase(Locale.ROOT), service, code,
                System.currentTimeMillis()));
        return code;
    }

    private String bookingProblem(JsonObject shipping, String provider, String service) {
        if (shipping == null || provider == null || provider.isBlank()) return "Courier is required";
        if (service == null || service.isBlank()) return "Service is required";
        JsonObject origin = s.object(shipping, "origin");
        JsonObject destination = s.object(shipping, "destination");
        if (origin == null || destination == null) return "Origin and destination are required";
        int grams = grams(s.string(shipping, "weightInGrams"));
        if (grams <= 0) return "Weight must be more than 0 grams";
        for (JsonElement offered : services(provider.toLowerCase(Locale.ROOT), distanceKm(origin, destination), grams)) {
            if (service.equalsIgnoreCase(s.string(offered.getAsJsonObject(), "name"))) return null;
        }
        return "Service " + service + " is not available on this route";
    }

    private Reply cancel(Call call) {
        String transactionId = call.string("transactionId");
        for (Booking booking : bookings.values()) {
            if (booking.transactionId != null && booking.transactionId.equals(transactionId) && !booking.cancelled) {
                if (elapsedStages(booking) > 1) {
                    return Reply.error(400, "NOT_CANCELABLE", "The package has been picked up");
                }
                booking.cancelled = true;
                return Reply.ok(s.obj("transactionId", transactionId, "cancellationReason",
                        call.string("cancellationReason")));
            }
        }
        return Reply.error(404, "BOOKING_NOT_FOUND", "No booking for this transaction");
    }

    // ---- tracking --------------------------------------------------------------------------

    /** Newest stage last, as the server sends it (the app reverses the list). */
    private Reply track(Call call) {
        String provider = call.query("provider");
        if (provider == null || displayName(provider.toLowerCase(Locale.ROOT)) == null) {
            return Reply.error(400, "UNSUPPORTED_PROVIDER", "request have unsupported provider");
        }
        Booking booking = bookings.get(call.query("booking_code"));
        JsonArray tracks = new JsonArray();
        if (booking != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
            int stages = booking.cancelled ? 1 : Math.min(TRACK_STAGES.length, elapsedStages(booking));
            boolean instant = booking.provider.equals("gosend") || booking.provider.equals("grab");
            for (int i = 0; i < stages; i++) {
                String time = format.format(new Date(booking.createdAt + i * STAGE_MILLIS));
                boolean driver = instant && i >= 1;
                tracks.add(s.obj("dateTime", time, "status", TRACK_STAGES[i],
                        "remark", TRACK_STAGES[i] + " (" + booking.code + ")",
                        "liveTracking", driver && i < TRACK_STAGES.length - 1 ? s.baseUrl() + "live/" + booking.code : null,
                        "driverName", driver ? "Driver " + booking.code.substring(booking.code.length() - 3) : null,
                        "driverPhone", driver ? "0812" + booking.code.substring(booking.code.length() - 8) : null,
                        "statusCaption", TRACK_STAGES[i], "cancelable", i == 0 && !booking.cancelled));
            }
            if (booking.cancelled) {
                tracks.add(s.obj("dateTime", format.format(new Date()), "status", "Cancelled",
                        "remark", "Booking cancelled", "statusCaption", "Cancelled", "cancelable", false));
            }
        }
        return Reply.ok(s.obj("tracks", tracks));
    }

    private int elapsedStages(Booking booking) {
        return 1 + (int) ((System.currentTimeMillis() - booking.createdAt) / STAGE_MILLIS);
    }

    // ---- promotions and payment list -------------------------------------------------------

    /** The promotions of the couriers the caller's store has enabled. */
    private Reply promotions(Call call) {
        JsonArray promos = new JsonArray();
        for (JsonObject promo : s.shippingPromotions) {
            String provider = s.string(promo, "provider");
            if (provider == null || enabled(call.account().storefrontId, provider)) promos.add(promo);
        }
        return Reply.ok(s.obj("promos", promos));
    }

    private boolean enabled(String storefrontId, String code) {
        for (JsonElement p : providersOf(storefrontId)) {
            JsonObject provider = p.getAsJsonObject();
            JsonElement enabled = s.field(provider, "enabled");
            if (code.equalsIgnoreCase(s.string(provider, "code")) && enabled != null && enabled.getAsBoolean()) return true;
        }
        return false;
    }

    /** The first promotion of the given type for the courier and service, or null. */
    private JsonObject promotion(String type, String provider, String service) {
        for (JsonObject promo : s.shippingPromotions) {
            String promoProvider = s.string(promo, "provider");
            String promoService = s.string(promo, "service");
            if (!type.equals(s.string(promo, "type"))) continue;
            if (promoProvider != null && !promoProvider.equalsIgnoreCase(provider)) continue;
            if (promoService != null && !promoService.equalsIgnoreCase(service)) continue;
            return promo;
        }
        return null;
    }

    /** What a promotion takes off (or gives back from) a price: a percentage or an amount, at most the price. */
    private long promotionAmount(JsonObject promo, double price) {
        if (promo == null) return 0;
        double value = number(s.field(promo, "value"));
        double amount = "percentage".equals(s.string(promo, "valueType")) ? price * value / 100 : value;
        return Math.round(Math.min(price, Math.max(0, amount)));
    }

    private static long fee(String[] payment, double price) {
        return Long.parseLong(payment[4]) + Math.round(price * Long.parseLong(payment[5]) / 1000);
    }

    /**
     * v1: each payment method with its fee on the sent price, less the direct promotion of the
     * first booking whose courier and service have one.
     */
    private Reply paymentList(Call call) {
        JsonElement bookings = s.field(call.json(), "bookingList");
        double price = number(s.field(call.json(), "price"));
        if (bookings == null || !bookings.isJsonArray() || bookings.getAsJsonArray().size() == 0 || price <= 0) {
            return Reply.error(422, "INVALID_REQUEST", "booking_list and price are required");
        }
        JsonObject promo = null;
        for (JsonElement element : bookings.getAsJsonArray()) {
            JsonObject booking = element.getAsJsonObject();
            if (promo == null) promo = promotion("direct", s.string(booking, "provider"), s.string(booking, "service"));
        }
        long discount = promotionAmount(promo, price);
        JsonArray list = new JsonArray();
        for (String[] payment : BOOKING_PAYMENTS) {
            long fee = fee(payment, price - discount);
            list.add(s.obj("paymentType", payment[0], "subPayment", payment[1], "name", payment[2],
                    "basePrice", StoreRoutes.whole(price), "totalPrice", StoreRoutes.whole(price - discount + fee),
                    "paymentDescription", payment[3], "paymentFee", String.valueOf(fee), "iconUrl", null,
                    "discount", promo == null ? null : s.obj("unit", s.string(promo, "valueType"),
                            "value", (int) number(s.field(promo, "value")), "maxValue", null,
                            "type", s.string(promo, "type"), "description", s.string(promo, "code"))));
        }
        return Reply.ok(s.obj("paymentList", list));
    }

    /**
     * v2: each payment method with its price lines (shipping, insurance, promotion, fee), the
     * total, and the cashback the bookings' promotions give back.
     */
    private Reply paymentListV2(Call call) {
        JsonElement bookings = s.field(call.json(), "bookingList");
        if (bookings == null || !bookings.isJsonArray() || bookings.getAsJsonArray().size() == 0) {
            return Reply.error(422, "INVALID_REQUEST", "booking_list is required");
        }
        double base = 0;
        long insurance = 0;
        long discount = 0;
        long cashback = 0;
        int count = 0;
        for (JsonElement element : bookings.getAsJsonArray()) {
            JsonObject booking = element.getAsJsonObject();
            double price = number(s.field(booking, "basePrice"));
            String provider = s.string(booking, "provider");
            String service = s.string(booking, "service");
            base += price;
            count++;
            JsonElement insured = s.field(booking, "includeInsurance");
            if (insured != null && insured.getAsBoolean()) insurance += insuranceFee(number(s.field(booking, "packagePrice")));
            discount += promotionAmount(promotion("direct", provider, service), price);
            cashback += promotionAmount(promotion("cashback", provider, service), price);
        }
        JsonArray list = new JsonArray();
        for (String[] payment : BOOKING_PAYMENTS) {
            double due = base + insurance - discount;
            long fee = fee(payment, due);
            List<JsonObject> details = new ArrayList<>();
            details.add(detail(String.valueOf(count), "Shipping cost", Math.round(base), "addition"));
            if (insurance > 0) details.add(detail(null, "Insurance", insurance, "addition"));
            if (discount > 0) details.add(detail(null, "Shipping promotion", discount, "subtraction"));
            if (fee > 0) details.add(detail(null, "Payment fee", fee, "addition"));
            list.add(s.obj("iconUrl", null, "name", payment[2], "paymentDescription", payment[3],
                    "paymentType", payment[0], "subPayment", payment[1], "paymentDetails", details,
                    "totalPrice", StoreRoutes.whole(due + fee), "cashbackPrice", String.valueOf(cashback)));
        }
        return Reply.ok(s.obj("paymentList", list));
    }

    private JsonObject detail(String quantity, String name, long value, String type) {
        return s.obj("quantity", quantity, "name", name, "value", String.valueOf(value),
                "baseValue", String.valueOf(value), "type", type);
    }

    // ---- the store's couriers and origin ---------------------------------------------------

    private Reply loadProviders(Call call) {
        return Reply.ok(s.obj("shippingProviders", providersOf(call.param("storefront_id"))));
    }

    /** Saves the enabled flag of each known courier sent; unknown codes are refused. */
    private Reply saveProviders(Call call) {
        JsonElement list = s.field(call.json(), "shippingProviders");
        if (list == null || !list.isJsonArray()) {
            return Reply.error(422, "INVALID_PROVIDERS", "shipping_providers is required");
        }
        JsonArray saved = new JsonArray();
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject provider = element.getAsJsonObject();
            String code = s.string(provider, "code");
            String name = code == null ? null : displayName(code.toLowerCase(Locale.ROOT));
            if (name == null) {
                return Reply.error(422, "UNSUPPORTED_PROVIDER", "Unknown courier " + code);
            }
            JsonElement enabled = s.field(provider, "enabled");
            saved.add(s.obj("code", code.toLowerCase(Locale.ROOT), "enabled", enabled != null && enabled.getAsBoolean(),
                    "name", name));
        }
        JsonObject storefront = s.storefronts.get(call.param("storefront_id"));
        if (storefront != null) storefront.add(s.key("shippingProviders"), saved);
        return Reply.ok(s.obj("shippingProviders", saved));
    }

    /** A new store starts with every courier, the first four enabled. */
    static JsonArray newStoreProviders(StubServer s) {
        JsonArray all = new JsonArray();
        for (int i = 0; i < PROVIDERS.length; i++) {
            all.add(s.obj("code", PROVIDERS[i][0], "enabled", i < 4, "name", PROVIDERS[i][1]));
        }
        return all;
    }

    /** The store's couriers (code, enabled, name), kept in its storefront, where loading it reads them. */
    private JsonArray providersOf(String storefrontId) {
        JsonObject storefront = storefrontId == null ? null : s.storefronts.get(storefrontId);
        JsonElement providers = storefront == null ? null : s.field(storefront, "shippingProviders");
        return providers != null && providers.isJsonArray() ? providers.getAsJsonArray() : new JsonArray();
    }

    private static String displayName(String code) {
        for (String[] provider : PROVIDERS) {
            if (provider[0].equals(code)) return provider[1];
        }
        return null;
    }

    private Reply loadOrigin(Call call) {
        JsonObject origin = origins.get(call.param("storefront_id"));
        // A store with no origin yet gets an empty address (the app shows its empty form).
        return Reply.ok(origin == null ? s.obj("address", null) : origin);
    }

    private Reply saveOrigin(Call call) {
        JsonObject address = call.object("address");
        if (address == null || s.string(address, "address") == null) {
            return Reply.error(422, "INVALID_ADDRESS", "Address is required");
        }
        JsonObject origin = s.obj("address", address);
        origins.put(call.param("storefront_id"), origin);
        return Reply.ok(origin);
    }
}
