/*
 * Holds one key and one value and renders them as "key=value" text, with the value URL-encoded in
 * UTF-8; if either is null or the encoding fails, it logs an error and returns an empty string.
 */
package com.lanvano.YqgAndroid.models.request;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Parameter {
    protected String key;
    protected Object value;

    public Parameter(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        String param = "";

        if (key != null && value != null) {
            try {
                // Only the value is encoded: key "q" and value "a b" give "q=a+b".
                param = key + "=" + URLEncoder.encode(value.toString(), "UTF8");
            } catch (UnsupportedEncodingException e1) {
                AppLogger.getInstance().error("UTF8 encode failed");
            }
        } else {
            AppLogger.getInstance().error("Invalid parameter key or value: [" + key + ", " + value + "], returning empty string");
        }

        return param;
    }
}
