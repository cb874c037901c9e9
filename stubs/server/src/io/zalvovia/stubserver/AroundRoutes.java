/*
 * Stand-in for the app's server: the referral results of ServerApi (v1/referral_programs). FCM
 * devices (v1/devices) are answered by AuthRoutes.
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonArray;

final class AroundRoutes {
    private final StubServer s;

    AroundRoutes(StubServer server) {
        this.s = server;
    }

    void register() {
        s.route("GET", "v1/referral_programs", this::referralResults);
    }

    /**
     * The caller's results per referral program. Registrations carry no inviter here (the app
     * sends its session id as the referrer), so no account counts as invited and the list is
     * empty: the results screen then shows no invitees and no seasonal program.
     */
    private Reply referralResults(Call call) {
        return Reply.ok(s.obj("shareSellyResults", new JsonArray()));
    }
}
