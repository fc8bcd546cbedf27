package com.lanvano.yqg.common.di.module;

import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.bananalibrary.network.ServiceHolder;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.network.WealthService;

import dagger.internal.Factory;

/**
 * The service that LazyApiService forwards to, made for the base URL of the app's settings at
 * the time it is first asked for.
 */
public final class ListenerModule implements Factory<ServiceHolder<WealthService>> {
    private final AppModule module;

    private ListenerModule(AppModule module) {
        this.module = module;
    }

    @Override
    public ServiceHolder<WealthService> get() {
        YqgApplication application = (YqgApplication) BananaBaseApplication.instance;
        return new ServiceHolder<>(WealthService.class, application.appConfig.urlConfig.getBaseUrl().toString());
    }

    public static ListenerModule provide(AppModule module) {
        return new ListenerModule(module);
    }
}
