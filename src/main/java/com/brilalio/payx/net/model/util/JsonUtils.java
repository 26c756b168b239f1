/*
 * Null-tolerant reader over a Gson JsonObject: get turns a null object, a missing key and a JSON
 * null all into null, and optInt and optString then give their defaults.
 */
package com.brilalio.payx.net.model.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads fields of a JsonObject with defaults for missing or null ones. */
public class JsonUtils {
    private final JsonObject json;

    public JsonUtils(JsonObject json) {
        this.json = json;
    }

    private JsonElement get(String key) {
        JsonElement e = json == null ? null : json.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    public int optInt(String key, int def) {
        JsonElement e = get(key);
        try {
            return e == null ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    public String optString(String key) {
        JsonElement e = get(key);
        return e == null ? "" : e.getAsString();
    }
}
