package com.lanvano.yqg.account;

import com.google.gson.Gson;

/**
 * Writes an object as a JSON string (the liveness request sends some fields as JSON text).
 */
final class JsonUtils {

    private JsonUtils() {
    }

    static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
