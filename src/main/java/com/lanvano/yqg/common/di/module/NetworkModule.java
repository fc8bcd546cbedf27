package com.lanvano.yqg.common.di.module;

/**
 * The module that AppComponent builds by default for the user session (UserSessionModule).
 */
public final class NetworkModule {
}
