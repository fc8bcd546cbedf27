/*
 * Dagger factory that returns a new Gson with default settings on every get(); instances are
 * created only through provide.
 */
package com.lanvano.yqg.common.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class GsonModule implements Factory<Gson> {
    private final AppModule module;

    private GsonModule(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return new Gson();
    }

    public static GsonModule provide(AppModule module) {
        return new GsonModule(module);
    }
}
