/*
 * Builds and caches up to two OkHttpClients, one pinned to packaged certificates and one not, from
 * injected interceptors, cookie jar, certificate names and settings. Each client is built on the
 * first getClient call for its flag and reused afterwards, so fields changed later do not reach an
 * existing client.
 */
package com.lanvano.bananalibrary.network;

import android.os.Build;

import com.lanvano.bananalibrary.infrastructure.AppSettings;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * HttpClient持有类
 */
public class HttpClientHolder {
    private OkHttpClient defaultClient;
    private OkHttpClient pinnedClient;

    protected String[] certificateNames;
    protected Interceptor[] interceptors;
    protected  Interceptor[] networkInterceptors;
    protected CookieJar cookieJar;
    protected AppSettings settings;


    /**
     * 根据是否校验证书,获取不同的HttpClient
     * @param pinned 是否校验证书,true:校验
     * @return HttpClient
     */
    public OkHttpClient getClient(boolean pinned) {
        // Each flag has its own lazily filled slot; a call with true never builds or touches the
        // default client.
        if (pinned) {
            if (pinnedClient == null) {
                pinnedClient = buildClient(pinned);
            }

            return pinnedClient;
        }

        if (defaultClient == null) {
            defaultClient = buildClient(pinned);
        }

        return defaultClient;
    }

    /**
     * 创建HttpClient,并设置响应参数
     * @param pinned 是否校验证书
     * @return HttpClient
     */
    private OkHttpClient buildClient(boolean pinned) {

        OkHttpClient.Builder builder;

        if (pinned) {
            // Below Android N the pinned builder gets the app context and the certificate names,
            // so settings must be non-null here. From N on it is the same plain builder as the
            // unpinned path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder = HttpClientFactory.createBuilder(settings.appContext, certificateNames);
            } else {
                builder = HttpClientFactory.createBuilder();
            }
        } else {
            builder = HttpClientFactory.createBuilder();
        }

        // networkInterceptors and interceptors are added each in
        // array order. Null arrays and a null cookieJar are skipped.
        if (networkInterceptors != null) {
            for (Interceptor networkInterceptor : networkInterceptors) {
                builder.addNetworkInterceptor(networkInterceptor);
            }
        }

        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        return builder.build();
    }

}
