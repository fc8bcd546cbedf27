package com.lanvano.yqg.common.di.module;

/**
 * The module that AppComponent builds by default; its factories (GsonModule, InterceptorsModule,
 * NetworkInterceptorsModule, LoggingModule, ClientModule, ListenerModule, ServiceClassModule) take it.
 */
public final class AppModule {
}
