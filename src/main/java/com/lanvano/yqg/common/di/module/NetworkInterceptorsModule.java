/*
 * Dagger factory for the client's network interceptors, built from the security and header
 * interceptor factories on each get().
 */
package com.lanvano.yqg.common.di.module;

import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.yqg.network.HeaderInterceptorFactory;
import com.lanvano.yqg.network.SecurityInterceptorFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.Interceptor;

/**
 * Network interceptors: the security headers first, then the plain headers. Each interceptor
 * checks the privacy-policy flag itself, so only one of the two decorates a request.
 */
public final class NetworkInterceptorsModule implements Factory<Interceptor[]> {
    private final AppModule module;
    /**
     * Both factories are asked anew on every get(), so what each of them returns decides whether
     * interceptors are shared between calls.
     */
    private final SecurityInterceptorFactory securityInterceptor;
    private final HeaderInterceptorFactory headerInterceptor;
    private final Provider<AppSettings> settings;

    private NetworkInterceptorsModule(AppModule module, SecurityInterceptorFactory securityInterceptor,
                                      HeaderInterceptorFactory headerInterceptor, Provider<AppSettings> settings) {
        this.module = module;
        this.securityInterceptor = securityInterceptor;
        this.headerInterceptor = headerInterceptor;
        this.settings = settings;
    }

    @Override
    public Interceptor[] get() {
        // The array puts the security interceptor before the header interceptor; OkHttp runs
        // interceptors in the order they are added, so this order holds if the array is added in
        // sequence.
        return new Interceptor[]{securityInterceptor.get(), headerInterceptor.get()};
    }

    public static NetworkInterceptorsModule provide(AppModule module, SecurityInterceptorFactory securityInterceptor,
                                                    HeaderInterceptorFactory headerInterceptor, Provider<AppSettings> settings) {
        return new NetworkInterceptorsModule(module, securityInterceptor, headerInterceptor, settings);
    }
}
