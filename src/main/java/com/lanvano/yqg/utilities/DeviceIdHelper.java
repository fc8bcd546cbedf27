package com.lanvano.yqg.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.lanvano.supertoolkit.device.SharedPrefsUtils;

import java.util.UUID;

/**
 * The device's id for the server: a UUID made on first use and kept in preferences.
 */
public final class DeviceIdHelper {

    private DeviceIdHelper() {
    }

    public static synchronized String getDeviceUuid(Context context) {
        String uuid = SharedPrefsUtils.getString(context, "deviceUuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPrefsUtils.putString(context, "deviceUuid", uuid);
        }
        return uuid;
    }
}
