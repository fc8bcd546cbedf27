/*
 * Static setters that fill SecurityInterceptor's package-visible fields after construction, called
 * by SecurityInterceptorFactory right after creating an instance.
 */
package com.lanvano.yqg.network;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppSettings;

public final class SecurityInterceptorInjector {
    public static void setInfrastructure(SecurityInterceptor instance, AppSettings infrastructure) {
        instance.infrastructure = infrastructure;
    }

    public static void setGson(SecurityInterceptor instance, Gson gson) {
        instance.gson = gson;
    }
}
