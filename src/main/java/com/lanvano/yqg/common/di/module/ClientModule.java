/*
 * Dagger factory that resolves the settings provider on each get() and returns the cookie store
 * for the settings' appContext.
 */
package com.lanvano.yqg.common.di.module;

import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.yqg.network.CookieStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.CookieJar;

/**
 * The cookie jar of the client: the app's persistent cookie store.
 */
public final class ClientModule implements Factory<CookieJar> {
    private final AppModule module;
    private final Provider<AppSettings> settings;

    private ClientModule(AppModule module, Provider<AppSettings> settings) {
        this.module = module;
        this.settings = settings;
    }

    @Override
    public CookieJar get() {
        // settings.get() runs here, not in the constructor, so the settings need not exist until
        // the cookie jar is first asked for.
        return CookieStore.getInstance(settings.get().appContext);
    }

    public static ClientModule provide(AppModule module, Provider<AppSettings> settings) {
        return new ClientModule(module, settings);
    }
}
