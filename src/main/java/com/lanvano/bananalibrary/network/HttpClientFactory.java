package com.lanvano.bananalibrary.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientFactory {

    public static OkHttpClient.Builder createBuilder() {
        // Passing null as the varargs gives a null array, so no SSL settings are applied.
        return createBuilder(null, null);
    }

    public static OkHttpClient.Builder createBuilder(Context context, String ...assets) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        // Custom SSL settings apply only when at least one certificate asset is given.
        if (assets != null && assets.length > 0) {
            SslHelper.SslConfig sslConfig = SslHelper.createSslConfig(context, 0, null, assets);
            builder.sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager)
                    .hostnameVerifier(SslHelper.createHostnameVerifier());
        }

        return builder;
    }
}
