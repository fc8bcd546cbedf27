/*
 * A Dagger factory for UserSession: provide wraps a NetworkModule in a new factory, and each get
 * call returns a new UserSession, so two calls never hand back the same session object.
 */
package com.lanvano.yqg.common.di.module;

import com.lanvano.yqg.models.UserSession;

import dagger.internal.Factory;

public final class UserSessionModule implements Factory<UserSession> {
    private final NetworkModule module;

    private UserSessionModule(NetworkModule module) {
        this.module = module;
    }

    @Override
    public UserSession get() {
        return new UserSession();
    }

    public static UserSessionModule provide(NetworkModule module) {
        return new UserSessionModule(module);
    }
}
