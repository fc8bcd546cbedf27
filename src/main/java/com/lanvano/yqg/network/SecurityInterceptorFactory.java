/*
 * Builds SecurityInterceptor instances for Dagger. Each get call creates a new interceptor, takes
 * an AppSettings and a Gson from the providers at that moment, and sets them through
 * SecurityInterceptorInjector.
 */
package com.lanvano.yqg.network;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SecurityInterceptorFactory implements Factory<SecurityInterceptor> {
    private final Provider<AppSettings> infrastructure;
    private final Provider<Gson> gson;

    @Override public SecurityInterceptor get() {
        return createInstance();
    }

    public SecurityInterceptorFactory(Provider<AppSettings> infrastructure, Provider<Gson> gson) {
        this.infrastructure = infrastructure;
        this.gson = gson;
    }

    public SecurityInterceptor createInstance() {
        return newInstance(infrastructure, gson);
    }

    /**
     * Both setters must run before the interceptor handles a request, since intercept reads
     * infrastructure and the header step uses gson. The static form needs no factory instance.
     */
    public static SecurityInterceptor newInstance(
            Provider<AppSettings> infrastructure, Provider<Gson> gson) {
        SecurityInterceptor instance = new SecurityInterceptor();
        SecurityInterceptorInjector.setInfrastructure(instance, infrastructure.get());
        SecurityInterceptorInjector.setGson(instance, gson.get());
        return instance;
    }

    public static SecurityInterceptorFactory create(
            Provider<AppSettings> infrastructure, Provider<Gson> gson) {
        return new SecurityInterceptorFactory(infrastructure, gson);
    }
}
