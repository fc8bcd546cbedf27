/*
 * Push payload types read from a JSON "type" field, with UNKNOWN as the fallback for anything
 * unrecognised.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public enum GetuiPayloadType {
    UNKNOWN,
    OPEN_APP_PAGE,
    OPEN_WEB_LINK,
    DOWNLOAD_LINK,
    ;

    /**
     * Exact match on the constant name; unmatched names are logged and map to UNKNOWN, never null.
     */
    public static GetuiPayloadType fromName(String typeName) {
        for (GetuiPayloadType type : GetuiPayloadType.values()) {
            if (type.name().equals(typeName))
                return type;
        }
        AppLogger.getInstance().log("未知个推 payload 类型: " + typeName);
        return GetuiPayloadType.UNKNOWN;
    }

    public static GetuiPayloadType getPayloadType(JSONObject jsonObject) {
        try {
            // getString throws JSONException when "type" is missing. The catch logs the whole
            // object and returns UNKNOWN.
            return fromName(jsonObject.getString("type"));
        } catch (JSONException e) {
            AppLogger.getInstance().log("getPayloadType error: " + jsonObject.toString());
            e.printStackTrace();
            return UNKNOWN;
        }
    }
}
