/*
 * Dagger factory that makes a new InputChecker on every get(); provide is the only way to create
 * one, since the constructor is private.
 */
package com.lanvano.yqg.common.di.module;

import com.lanvano.yqg.models.InputChecker;

import dagger.internal.Factory;

public final class CacheModule implements Factory<InputChecker> {
    private final CommonModule module;

    private CacheModule(CommonModule module) {
        this.module = module;
    }

    @Override
    public InputChecker get() {
        return new InputChecker();
    }

    public static CacheModule provide(CommonModule module) {
        return new CacheModule(module);
    }
}
