package com.lanvano.yqg.common.di.module;

import com.lanvano.yqg.common.IndividualCaCerts;

import dagger.internal.Factory;

/**
 * The certificate asset names that the pinned client trusts (HttpClientHolder uses them below
 * Android N only).
 */
public final class LoggingModule implements Factory<String[]> {
    private final AppModule module;

    private LoggingModule(AppModule module) {
        this.module = module;
    }

    @Override
    public String[] get() {
        return IndividualCaCerts.caCertFiles;
    }

    public static LoggingModule provide(AppModule module) {
        return new LoggingModule(module);
    }
}
