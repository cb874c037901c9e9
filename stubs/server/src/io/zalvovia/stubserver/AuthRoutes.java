/*
 * Stand-in for the app's server: the start and login path of ServerApi (check account, OTP,
 * login, social login, register, activation and password mails, token refresh and logout, user,
 * Freshchat restore id, storefront, versions, devices). Answers are computed from the accounts, OTPs and tokens sent before.
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class AuthRoutes {
    private final StubServer s;

    AuthRoutes(StubServer server) {
        this.s = server;
    }

    void register() {
        s.publicRoute("POST", "hagrid/v1/auth/check_account", this::checkAccount);
        s.publicRoute("POST", "hagrid/v1/auth/login_otp", this::requestOtp);
        s.publicRoute("POST", "hagrid/v1/auth/login", this::login);
        s.publicRoute("POST", "hagrid/v1/auth/register", this::registerAccount);
        s.publicRoute("POST", "v1/auth/sso", this::socialLogin);
        s.publicRoute("POST", "v1/auth/resend_activation", this::resendActivation);
        s.publicRoute("POST", "v1/auth/forgot_password", this::forgotPassword);
        s.publicRoute("POST", "v1/auth/refresh_token", this::refreshToken);
        s.route("POST", "v1/auth/change_password", this::changePassword);
        s.route("POST", "v1/auth/logout", this::logout);
        s.route("GET", "hagrid/v1/users/{user_id}", this::loadUser);
        s.route("PUT", "hagrid/v1/users/{user_id}", this::saveUser);
        s.route("GET", "v1/users/freshchat", call ->
                Reply.ok(s.obj("restoreId", s.freshchatRestoreIds.get(call.account().id))));
        s.route("PUT", "v1/users/freshchat", this::saveFreshchat);
        s.route("POST", "v1/storefronts", this::saveStorefront);
        s.route("PUT", "v1/storefronts", this::saveStorefront);
        s.route("GET", "v1/storefronts/{storefront_id}", this::loadStorefront);
        s.publicRoute("GET", "v1/versions", call -> Reply.ok(s.obj("versions",
                s.obj("current", s.currentVersion, "minimum", s.minimumVersion))));
        s.route("POST", "v1/devices", this::registerDevice);
    }

    // ---- account status, OTP, login -------------------------------------------------------

    /** An email or a full phone number ("+62812...") -> socnetType and accountStatus. */
    private Reply checkAccount(Call call) {
        String input = call.string("account");
        if (input == null || input.isBlank()) {
            return Reply.error(422, "INVALID_ACCOUNT", "Account is required");
        }
        boolean email = input.contains("@");
        Account account = email ? s.accountByEmail(input.trim()) : s.accountByPhone(StubServer.phoneKey(input));
        String status;
        if (account == null) {
            status = "unregistered";
        } else if (account.resetPassword) {
            status = "registered_reset_password";
        } else if (email ? account.emailVerified : account.phoneVerified) {
            status = "registered_verified";
        } else {
            status = "registered_unverified";
        }
        return Reply.ok(s.obj("socnetType", email ? "EMAIL" : "PHONE", "accountStatus", status));
    }

    private Reply requestOtp(Call call) {
        String number = call.string("phoneNumber");
        if (number == null || number.isBlank()) {
            return Reply.error(422, "INVALID_PHONE", "Phone number is required");
        }
        StubServer.Otp otp = s.newOtp(call.string("countryCode"), number);
        return Reply.ok(s.obj("otpLength", otp.code.length(), "otpToken", otp.token,
                "nextState", s.obj("timerInSeconds", 60)));
    }

    /** By email and password, or by phone, OTP and the OTP's token. */
    private Reply login(Call call) {
        String otpCode = call.string("otp");
        if (otpCode != null) {
            String phone = call.string("phone");
            String key = StubServer.phoneKey(phone);
            StubServer.Otp otp = s.otps.get(key);
            if (otp == null || !otp.code.equals(otpCode) || !otp.token.equals(call.string("otpToken"))) {
                return Reply.error(400, "INVALID_OTP", "The OTP is wrong");
            }
            s.otps.remove(key);
            Account account = s.accountByPhone(key);
            if (account == null) {
                account = new Account(s.newId());
                account.socnetType = "PHONE";
                account.phoneCountryCode = otp.countryCode;
                account.phoneNumber = otp.number;
                s.accounts.put(account.id, account);
                account.storefrontId = newStorefront(s, null, null, null).get("id").getAsString();
            }
            account.phoneVerified = true;
            return Reply.ok(loginResponse(account));
        }
        Account account = s.accountByEmail(call.string("email"));
        if (account == null || account.password == null || !account.password.equals(call.string("password"))) {
            return Reply.error(401, "INVALID_CREDENTIALS", "Wrong email or password");
        }
        if (!account.emailVerified) {
            return Reply.error(406, "EMAIL_NOT_ACTIVATED", "Email is not activated yet");
        }
        return Reply.ok(loginResponse(account));
    }

    /**
     * A social login (Google, Facebook): the provider's token must be sent and the email it vouches
     * for names the account. An unknown email gets a new account, verified by the provider, with a
     * storefront; a known one logs in and is marked verified.
     */
    private Reply socialLogin(Call call) {
        String token = call.string("socnetAccessToken");
        String email = call.string("email");
        if (token == null || token.isBlank()) {
            return Reply.error(401, "INVALID_SOCNET_TOKEN", "Social login token is required");
        }
        if (email == null || email.isBlank()) {
            return Reply.error(422, "INVALID_EMAIL", "Email is required");
        }
        Account account = s.accountByEmail(email.trim());
        if (account == null) {
            account = new Account(s.newId());
            account.socnetType = call.string("socnetType");
            account.email = email.trim();
            account.name = call.string("name");
            account.picture = call.string("picture");
            s.accounts.put(account.id, account);
            account.storefrontId = newStorefront(s, account.name, null, null).get("id").getAsString();
        }
        account.emailVerified = true;
        return Reply.ok(loginResponse(account));
    }

    private JsonObject loginResponse(Account account) {
        String[] tokens = s.issueTokens(account);
        JsonObject response = user(account, tokens[0], tokens[1]);
        response.add(s.key("storefront"), s.toJson(s.storefronts.get(account.storefrontId)));
        account.firstLogin = false;
        return response;
    }

    private JsonObject user(Account account, String accessToken, String refreshToken) {
        return s.obj(
                "id", account.id,
                "name", account.name,
                "username", account.username != null ? account.username
                        : account.email != null ? account.email : account.phoneKey(),
                "email", account.email,
                "picture", account.picture,
                "socnetType", account.socnetType,
                "accessToken", accessToken,
                "role", account.role,
                "phone", account.phoneNumber == null ? null
                        : s.obj("countryCode", account.phoneCountryCode, "number", account.phoneNumber),
                "firstLogin", account.firstLogin,
                "refreshToken", refreshToken,
                "emailVerified", account.emailVerified,
                "phoneVerified", account.phoneVerified);
    }

    // ---- register, mails, password ---------------------------------------------------------

    /** 409 when the phone or an activated email is taken, 406 when the email waits for activation. */
    private Reply registerAccount(Call call) {
        String email = call.string("email");
        JsonObject phone = call.object("phone");
        String countryCode = phone == null ? null : s.string(phone, "countryCode");
        String number = phone == null ? null : s.string(phone, "number");
        Account byEmail = s.accountByEmail(email);
        if (byEmail != null) {
            return byEmail.emailVerified
                    ? Reply.error(409, "EMAIL_TAKEN", "Email is already registered")
                    : Reply.error(406, "EMAIL_NOT_ACTIVATED", "Email is not activated yet");
        }
        if (number != null && s.accountByPhone(StubServer.phoneKey(countryCode, number)) != null) {
            return Reply.error(409, "PHONE_TAKEN", "Phone number is already registered");
        }
        Account account = new Account(s.newId());
        account.email = email;
        account.password = call.string("password");
        account.name = call.string("name");
        account.socnetType = call.string("socnetType") != null ? call.string("socnetType") : (email != null ? "EMAIL" : "PHONE");
        account.phoneCountryCode = countryCode;
        account.phoneNumber = number;
        account.phoneVerified = "PHONE".equalsIgnoreCase(account.socnetType);
        s.accounts.put(account.id, account);
        account.storefrontId = newStorefront(s, call.string("storefrontName"), call.string("businessCategory"), phone)
                .get("id").getAsString();
        if (email != null) s.sentMails.add("activation:" + email);
        return Reply.ok(user(account, null, null));
    }

    /** 404 for an unknown email, 406 for one already activated. */
    private Reply resendActivation(Call call) {
        String email = call.string("email");
        Account account = s.accountByEmail(email);
        if (account == null) return Reply.error(404, "EMAIL_NOT_FOUND", "Email is not registered");
        if (account.emailVerified) return Reply.error(406, "EMAIL_ALREADY_ACTIVATED", "Email is already activated");
        s.sentMails.add("activation:" + account.email);
        return Reply.ok(s.obj("email", account.email));
    }

    private Reply forgotPassword(Call call) {
        Account account = s.accountByEmail(call.string("email"));
        if (account == null) return Reply.error(404, "EMAIL_NOT_FOUND", "Email is not registered");
        s.sentMails.add("reset_password:" + account.email);
        return Reply.ok(s.obj("email", account.email));
    }

    private Reply changePassword(Call call) {
        String password = call.string("password");
        if (password == null || password.isEmpty()) {
            return Reply.error(422, "INVALID_PASSWORD", "Password is required");
        }
        call.account().password = password;
        call.account().resetPassword = false;
        return Reply.ok(s.obj("id", call.account().id));
    }

    // ---- tokens ----------------------------------------------------------------------------

    /** A known refresh token gives a new pair and stops working itself; anything else is 401. */
    private Reply refreshToken(Call call) {
        String refresh = call.string("refreshToken");
        String accountId = refresh == null ? null : s.refreshTokens.remove(refresh);
        Account account = accountId == null ? null : s.accounts.get(accountId);
        if (account == null) {
            return Reply.error(401, "INVALID_REFRESH_TOKEN", "Refresh token is invalid or expired");
        }
        String[] tokens = s.issueTokens(account);
        return Reply.ok(s.obj("accessToken", tokens[0], "refreshToken", tokens[1]));
    }

    private Reply logout(Call call) {
        s.accessTokens.remove(call.authorization.substring("Bearer ".length()).trim());
        return Reply.ok(s.obj("id", call.account().id));
    }

    // ---- user and storefront ---------------------------------------------------------------

    private Reply loadUser(Call call) {
        Account account = s.accounts.get(call.param("user_id"));
        if (account == null) return Reply.error(404, "USER_NOT_FOUND", "User not found");
        return Reply.ok(s.obj("user", user(account, null, null)));
    }

    /** Only the caller's own user; name, email, phone and picture are taken from the body. */
    private Reply saveUser(Call call) {
        Account account = call.account();
        if (!account.id.equals(call.param("user_id"))) {
            return Reply.error(403, "FORBIDDEN", "Not your user");
        }
        if (call.string("name") != null) account.name = call.string("name");
        if (call.string("username") != null) account.username = call.string("username");
        if (call.string("picture") != null) account.picture = call.string("picture");
        String email = call.string("email");
        if (email != null && !email.equalsIgnoreCase(account.email)) {
            Account other = s.accountByEmail(email);
            if (other != null) return Reply.error(409, "EMAIL_TAKEN", "Email is already registered");
            account.email = email;
            account.emailVerified = false;
            s.sentMails.add("activation:" + email);
        }
        JsonObject phone = call.object("phone");
        if (phone != null && s.string(phone, "number") != null) {
            String cc = s.string(phone, "countryCode");
            String number = s.string(phone, "number");
            String key = StubServer.phoneKey(cc, number);
            if (!key.equals(account.phoneKey())) {
                Account other = s.accountByPhone(key);
                if (other != null) return Reply.error(409, "PHONE_TAKEN", "Phone number is already registered");
                account.phoneCountryCode = cc;
                account.phoneNumber = number;
                account.phoneVerified = false;
            }
        }
        return Reply.ok(s.obj("user", user(account, null, null)));
    }

    /** The caller's Freshchat restore id; a blank one clears it. The reply echoes what is kept. */
    private Reply saveFreshchat(Call call) {
        String restoreId = call.string("restoreId");
        if (restoreId == null || restoreId.isBlank()) {
            s.freshchatRestoreIds.remove(call.account().id);
        } else {
            s.freshchatRestoreIds.put(call.account().id, restoreId);
        }
        return Reply.ok(s.obj("restoreId", s.freshchatRestoreIds.get(call.account().id)));
    }

    private Reply loadStorefront(Call call) {
        JsonObject storefront = s.storefronts.get(call.param("storefront_id"));
        if (storefront == null) return Reply.error(404, "STOREFRONT_NOT_FOUND", "Storefront not found");
        return Reply.ok(storefront);
    }

    /** The caller's storefront takes every field sent; its id stays. */
    private Reply saveStorefront(Call call) {
        Account account = call.account();
        JsonObject storefront = s.storefronts.get(account.storefrontId);
        if (storefront == null) {
            storefront = newStorefront(s, null, null, null);
            account.storefrontId = storefront.get("id").getAsString();
        }
        for (Map.Entry<String, JsonElement> field : call.json().entrySet()) {
            if (!field.getKey().equals("id")) storefront.add(field.getKey(), field.getValue());
        }
        return Reply.ok(storefront);
    }

    /** A new storefront with the fields of the Storefront model. */
    static JsonObject newStorefront(StubServer s, String name, String businessCategory, JsonObject storePhone) {
        String id = s.newId();
        JsonObject storefront = s.obj(
                "id", id,
                "name", name,
                "url", null,
                "logo", null,
                "paymentMethods", new JsonArray(),
                "messageTemplates", KeyboardRoutes.newStoreTemplates(s),
                "storePhone", storePhone,
                "businessCategory", businessCategory,
                "origin", null,
                "shippingProviders", ShippingRoutes.newStoreProviders(s),
                "fullAddress", null,
                "passport", null,
                "allowPaymentAggregator", null);
        s.storefronts.put(id, storefront);
        return storefront;
    }

    // ---- devices ---------------------------------------------------------------------------

    /** Stored by device id; the same id again replaces the registration id. */
    private Reply registerDevice(Call call) {
        String deviceId = call.string("deviceId");
        if (deviceId == null) return Reply.error(422, "INVALID_DEVICE", "Device id is required");
        JsonObject device = s.obj("deviceId", deviceId, "deviceType", call.string("deviceType"),
                "registrationId", call.string("registrationId"));
        s.devices.put(deviceId, device);
        return Reply.ok(device);
    }
}
