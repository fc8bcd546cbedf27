/*
 * Builds HeaderInterceptor instances for Dagger. Each get call creates a new interceptor, takes an
 * AppSettings and a Gson from the providers at that moment, and sets them through
 * HeaderInterceptorInjector.
 */
package com.lanvano.yqg.network;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HeaderInterceptorFactory
        implements Factory<HeaderInterceptor> {
    private final Provider<AppSettings> infrastructure;

    private final Provider<Gson> gson;

    @Override
    public HeaderInterceptor get() {
        return createInstance();
    }

    public HeaderInterceptorFactory(Provider<AppSettings> infrastructure, Provider<Gson> gson) {
        this.infrastructure = infrastructure;
        this.gson = gson;
    }

    public HeaderInterceptor createInstance() {
        return newInstance(infrastructure, gson);
    }

    /**
     * The fields are set after construction, so the interceptor is usable only once both setters
     * have run. The static form builds one without a factory instance.
     */
    public static HeaderInterceptor newInstance(
            Provider<AppSettings> infrastructure, Provider<Gson> gson) {
        HeaderInterceptor instance = new HeaderInterceptor();
        HeaderInterceptorInjector.setInfrastructure(instance, infrastructure.get());
        HeaderInterceptorInjector.setGson(instance, gson.get());
        return instance;
    }

    public static HeaderInterceptorFactory create(
            Provider<AppSettings> infrastructure,
            Provider<Gson> gson) {
        return new HeaderInterceptorFactory(infrastructure, gson);
    }
}
