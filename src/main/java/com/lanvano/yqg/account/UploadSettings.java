package com.lanvano.yqg.account;

import android.content.Context;

import com.lanvano.yqg.common.YqgApplication;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Recorder;

import java.net.URL;

/**
 * Where the Qiniu SDK uploads the id-card and liveness photos: the upload host is a setting, the
 * API base URL of the app's URL config (UrlConfig), over plain http when that host is http.
 */
final class UploadSettings {

    private UploadSettings() {
    }

    static Configuration configuration(Context context, Recorder recorder) {
        URL api = YqgApplication.getInstance(context).appConfig.urlConfig.getBaseUrl();
        String host = api.getPort() == -1 ? api.getHost() : api.getHost() + ":" + api.getPort();
        Configuration.Builder builder = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps("https".equals(api.getProtocol()));
        if (recorder != null) {
            builder.recorder(recorder);
        }
        return builder.build();
    }
}
