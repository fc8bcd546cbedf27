/*
 * Writes the injected AppSettings into the application's appConfig field during application
 * injection.
 */
package com.lanvano.yqg.common;

import com.lanvano.bananalibrary.infrastructure.AppSettings;

public final class AppInfrastructureBinder {
    public static void setInfrastructure(YqgApplication app, AppSettings appSettings) {
        app.appConfig = appSettings;
    }
}
