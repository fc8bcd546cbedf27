/*
 * Lists the push payload types and turns a raw JSON payload into one of them. It reads the
 * payload's "type" string and matches it against the constant names. A missing key or an unknown
 * name falls back to UNKNOWN and logs a warning, so both lookups return a constant rather than
 * null.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public enum GetuiPayloadType {
    // 未知的 payload 类型
    UNKNOWN,
    // 本 APP 的页面
    OPEN_APP_PAGE,
    // 外部浏览器
    OPEN_WEB_LINK,
    // APK 下载地址
    DOWNLOAD_LINK;

    /**
     * 根据 type 名称获取对象, 未知名称返回 UNKNOWN
     */
    public static GetuiPayloadType fromName(String typeName) {
        for (GetuiPayloadType type : GetuiPayloadType.values()) {
            // The match is exact and case-sensitive on the constant name, so "open_app_page" or a
            // null name yields UNKNOWN.
            if (type.name().equals(typeName)) {
                return type;
            }
        }

        AppLogger.getInstance().warn("未知个推 payload 类型: " + typeName);
        return UNKNOWN;
    }

    public static GetuiPayloadType getPayloadType(JSONObject rawPayload) {
        String typeName;
        GetuiPayloadType type;
        try {
            typeName = rawPayload.getString("type");
            type = fromName(typeName);
        } catch (JSONException e) {
            AppLogger.getInstance().warn("getPayloadType error: " + rawPayload.toString());
            e.printStackTrace();
            type = GetuiPayloadType.UNKNOWN;
        }
        return type;
    }

}
