/*
 * Supplies the WealthService class object: provide ignores the module it is given and returns
 * WealthService.class on every call.
 */
package com.lanvano.yqg.common.di.module;

import com.lanvano.yqg.network.WealthService;

public final class ServiceClassModule {
    private ServiceClassModule() {
    }

    public static Class<WealthService> provide(AppModule module) {
        return WealthService.class;
    }
}
