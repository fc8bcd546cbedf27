/*
 * Dagger factory for the client's application interceptors; it returns a fresh one-element array
 * on each get().
 */
package com.lanvano.yqg.common.di.module;

import dagger.internal.Factory;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Application interceptors of the client: a request log line per call.
 */
public final class InterceptorsModule implements Factory<Interceptor[]> {
    private final AppModule module;

    private InterceptorsModule(AppModule module) {
        this.module = module;
    }

    @Override
    public Interceptor[] get() {
        // BASIC logs the request line and the response status, size and timing, without headers or
        // bodies.
        return new Interceptor[]{new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)};
    }

    public static InterceptorsModule provide(AppModule module) {
        return new InterceptorsModule(module);
    }
}
