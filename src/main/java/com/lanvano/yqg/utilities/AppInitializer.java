package com.lanvano.yqg.utilities;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the third-party SDKs that may only run after the user has agreed to the privacy policy:
 * Umeng analytics, with the app key from the manifest meta-data UMENG_APPKEY and the given flavor
 * as the channel.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application, String flavor) {
        UMConfigure.preInit(application, null, flavor);
        UMConfigure.init(application, null, flavor, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
