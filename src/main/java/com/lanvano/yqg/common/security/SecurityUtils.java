/*
 * Builds the platform request headers from two lazily built, process-wide cached records: the
 * terminal record and the environment record. Each is built on first request and then reused, so
 * the Context passed to later calls has no effect. getYqgHeaders serializes both records with a
 * shared Gson and adds a fixed SDK type. isYqgDomain separately checks a URL's host against a
 * comma-separated suffix list.
 */
package com.lanvano.yqg.common.security;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.lanvano.yqg.common.AppConstants;
import com.lanvano.yqg.utilities.DeviceIdHelper;

import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;
import java.util.Map;

public class SecurityUtils {

    /**
     * Static caches; once set they are never cleared for the life of the process.
     */
    private static TerminalInfo terminalInfo;
    private static EnvironmentInfo environmentInfo;
    private static Gson gson = new Gson();

    /**
     * Yields three headers; Gson leaves out null fields, so a missing device key simply drops that
     * key from the JSON.
     */
    public static Map<String, String> getYqgHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        TerminalInfo terminalInfo = getTerminalInfo(context);
        EnvironmentInfo environmentInfo = getEnvironmentInfo(context, true);

        // 设备、端
        headers.put("YQG-PLATFORM-TERMINAL-INFO", gson.toJson(terminalInfo));

        // App运行环境信息
        headers.put("YQG-PLATFORM-ENVIRONMENT-INFO", gson.toJson(environmentInfo));

        headers.put("YQG-PLATFORM-SDK-TYPE", "YQG");
        return headers;
    }

    /**
     * Most fields are constants; only deviceKey and systemVersion come from the device.
     */
    public static TerminalInfo getTerminalInfo(Context context) {
        if (terminalInfo != null) {
            return terminalInfo;
        }

        terminalInfo = new TerminalInfo();
        terminalInfo.lang = "java";
        terminalInfo.deviceKey = DeviceIdHelper.getDeviceUuid(context);//设备标识 UUID
        terminalInfo.terminalType = "app";
        terminalInfo.appVersion = String.valueOf(50008);
        terminalInfo.productType = "yqg";
        terminalInfo.appType = "android";
        terminalInfo.appName = "yqg";
        terminalInfo.systemVersion = Build.VERSION.RELEASE;
        terminalInfo.appChannel = "yangqianguan";
        terminalInfo.productName = "yqg_android";
        terminalInfo.subAppChannel = "default";
        //二级渠道（页面）
        terminalInfo.activity = "default";
        return terminalInfo;
    }

    /**
     * Returns the cached record when present, so the flag argument only matters on the first call.
     */
    public static EnvironmentInfo getEnvironmentInfo(Context context, boolean keepLocationInfo) {
        if (environmentInfo != null) {
            return environmentInfo;
        }
        environmentInfo = new EnvironmentInfo();

        // Model and brand are kept only if every character is GBK-encodable; for example, a model
        // name containing an emoji is replaced with "messy model", while a brand in the same
        // situation becomes an empty string.
        Charset gbk = Charset.forName("GBK");
        // 手机型号
        CharsetEncoder modelEncoder = gbk.newEncoder();
        if (modelEncoder.canEncode(Build.MODEL)) {
            environmentInfo.phoneModel = Build.MODEL;
        }else{
            environmentInfo.phoneModel = "messy model";
        }

        // 手机品牌
        CharsetEncoder brandEncoder = gbk.newEncoder();
        if (brandEncoder.canEncode(Build.BRAND)) {
            environmentInfo.phoneBrand = Build.BRAND;
        }else{
            environmentInfo.phoneBrand = "";
        }

        environmentInfo.operationSysVersion = Build.VERSION.RELEASE;
        environmentInfo.operationSys = "android";
        // Emulator detection rests only on the build fingerprint prefix: "generic..." gives "Y",
        // anything else "N".
        if (Build.FINGERPRINT.startsWith("generic")) {
            environmentInfo.isEmulator = "Y";
        } else {
            environmentInfo.isEmulator = "N";
        }
        return environmentInfo;
    }

    /**
     * Returns true when the host ends with any listed suffix; e.g. host "api.example.com" matches
     * suffix "example.com".
     */
    public static boolean isYqgDomain(String domain) {
        try {
            URL url = new URL(domain);
            // The suffix list is a single comma-separated string that is split on each call.
            String[] suffixes = AppConstants.domainSuffixes.split(",");
            for (String suffix : suffixes) {
                if (url.getHost().endsWith(suffix)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A malformed URL or a null host ends up here and the method returns false.
            e.printStackTrace();
        }
        return false;
    }
}
