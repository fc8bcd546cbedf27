/*
 * Lists push payload kinds and maps either a raw name or the type field of a JSON object to one of
 * them. Unknown input becomes UNKNOWN, never null.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public enum GetuiPayloadType {

    UNKNOWN, OPEN_APP_PAGE, OPEN_WEB_LINK, DOWNLOAD_LINK;

    /**
     * Matches the exact name, case-sensitive. An unmatched or null name is logged and UNKNOWN is
     * returned, unlike FixedProductCategory.fromName, which returns null.
     */
    public static GetuiPayloadType fromName(String name) {
        for (GetuiPayloadType payloadType : GetuiPayloadType.values()) {
            if (payloadType.name().equals(name)) {
                return payloadType;
            }
        }

        AppLogger.getInstance().logError("未知个推 payload 类型: " + name);
        return UNKNOWN;
    }

    public static GetuiPayloadType getPayloadType(JSONObject jsonObject) {
        try {
            // getString throws JSONException when type is missing. That exception is caught below
            // and also yields UNKNOWN. A null jsonObject is not caught and throws.
            String type = jsonObject.getString("type");
            return GetuiPayloadType.fromName(type);
        } catch (JSONException e) {
            AppLogger.getInstance().logError("getPayloadType error: " + jsonObject.toString());
            e.printStackTrace();
        }

        return GetuiPayloadType.UNKNOWN;
    }
}
