/*
 * Stand-in for the app's server: an answer in the shape of ServerResponseWrapper<T>
 * (status, data, code, message, metadata, errors, timestamp).
 */
package io.zalvovia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;

public final class Reply {
    public final int status;
    public final JsonElement body;
    /** A file answered as it is (with contentType) instead of JSON; null for JSON. */
    public final byte[] file;
    public final String contentType;

    private Reply(int status, JsonElement body) {
        this(status, body, null, null);
    }

    private Reply(int status, JsonElement body, byte[] file, String contentType) {
        this.status = status;
        this.body = body;
        this.file = file;
        this.contentType = contentType;
    }

    /** 200 with the file's bytes. */
    public static Reply file(byte[] file, String contentType) {
        return new Reply(200, null, file, contentType);
    }

    /** 200 with {"status":"success","data":data}. */
    public static Reply ok(JsonElement data) {
        return wrapper(200, "success", data, null, null, null);
    }

    /** An error status with {"status":"error","code":code,"message":message,"errors":[{"message":..}]}. */
    public static Reply error(int status, String code, String message) {
        return wrapper(status, "error", null, code, message, null);
    }

    /** An error whose metadata the app reads (e.g. 422 HAGRID_PHONE_ALREADY_VERIFIED with "phone"). */
    public static Reply error(int status, String code, String message, JsonObject metadata) {
        return wrapper(status, "error", null, code, message, metadata);
    }

    /** Any status with a body of your own. */
    public static Reply raw(int status, JsonElement body) {
        return new Reply(status, body);
    }

    private static Reply wrapper(int status, String result, JsonElement data, String code, String message,
                                 JsonObject metadata) {
        JsonObject body = new JsonObject();
        body.addProperty("status", result);
        if (data != null) body.add("data", data);
        if (code != null) body.addProperty("code", code);
        if (message != null) {
            body.addProperty("message", message);
            JsonArray errors = new JsonArray();
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            errors.add(error);
            body.add("errors", errors);
        }
        if (metadata != null) body.add("metadata", metadata);
        body.addProperty("timestamp", Instant.now().toString());
        return new Reply(status, body);
    }
}
