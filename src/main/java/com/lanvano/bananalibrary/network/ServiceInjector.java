package com.lanvano.bananalibrary.network;

import com.lanvano.bananalibrary.infrastructure.AppSettings;

/**
 * Sets LazyService's protected fields from outside its class hierarchy. This relies on both
 * classes being in the same package.
 */
public final class ServiceInjector<T> {
    public static <T> void setConfig(LazyService<T> instance, AppSettings config) {
        instance.config = config;
    }

    public static <T> void setServiceClass(LazyService<T> instance, Class<T> serviceClass) {
        instance.serviceClass = serviceClass;
    }

    public static <T> void setOptions(LazyService<T> instance, HttpClientHolder options) {
        instance.options = options;
    }
}
