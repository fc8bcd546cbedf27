/*
 * A Dagger factory for PermissionHelper: provide wraps the given CommonModule in a new factory,
 * and each get call builds a fresh PermissionHelper, so callers never share one instance through
 * this factory.
 */
package com.lanvano.yqg.common.di.module;

import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;

import dagger.internal.Factory;

public final class SessionModule implements Factory<PermissionHelper> {
    private final CommonModule module;

    private SessionModule(CommonModule module) {
        this.module = module;
    }

    @Override
    public PermissionHelper get() {
        return new PermissionHelper();
    }

    public static SessionModule provide(CommonModule module) {
        return new SessionModule(module);
    }
}
