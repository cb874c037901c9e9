/*
 * Stand-in for the app's server: one received request, as a route handler sees it.
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

public final class Call {
    public final StubServer server;
    public final String method;
    public final String path;
    public final Map<String, String> pathParams;
    public final Map<String, String> query;
    public final JsonElement body;
    /** The body as sent (a file PUT to an upload URL). */
    public final byte[] bytes;
    public final String authorization;
    private final Account account;

    Call(StubServer server, String method, String path, Map<String, String> pathParams,
         Map<String, String> query, JsonElement body, byte[] bytes, String authorization, Account account) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = query;
        this.body = body;
        this.bytes = bytes;
        this.authorization = authorization;
        this.account = account;
    }

    /** The owner of the bearer token; set on routes that need one. */
    public Account account() {
        return account;
    }

    public String param(String name) {
        return pathParams.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The body as an object (an empty one when the body is not an object). */
    public JsonObject json() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** A body field by its model field name (snake_case or camelCase on the wire). */
    public String string(String fieldName) {
        return server.string(json(), fieldName);
    }

    public JsonObject object(String fieldName) {
        return server.object(json(), fieldName);
    }
}
