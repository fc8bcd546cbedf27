package com.lanvano.bananalibrary.network;

import com.lanvano.bananalibrary.infrastructure.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call builds a new LazyService from the three providers.
 */
public final class LazyServiceProvider<T> implements Factory<LazyService<T>> {
    private Provider<Class<T>> classProvider;
    private Provider<HttpClientHolder> optionsProvider;
    private Provider<AppSettings> configProvider;

    public LazyServiceProvider(Provider<Class<T>> classProvider, Provider<HttpClientHolder> optionsProvider,
            Provider<AppSettings> configProvider) {
        this.classProvider = classProvider;
        this.optionsProvider = optionsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public LazyService<T> get() {
        return this.newLazyService(configProvider, classProvider, optionsProvider);
    }

    /**
     * Each provider is read once, at construction. Later changes to what a provider supplies do
     * not reach this instance.
     */
    public static <T> LazyService<T> newLazyService(
            Provider<AppSettings> config,
            Provider<Class<T>> classProvider,
            Provider<HttpClientHolder> optionsProvider) {
        LazyService<T> instance = new LazyService<T>();
        ServiceInjector.setConfig(instance, config.get());
        ServiceInjector.setServiceClass(instance, classProvider.get());
        ServiceInjector.setOptions(instance, optionsProvider.get());
        return instance;
    }

    /**
     * Has no config, options or service class, so calling getService on it throws
     * NullPointerException.
     */
    public static <T> LazyService<T> createEmpty() {
        return new LazyService<T>();
    }
}
