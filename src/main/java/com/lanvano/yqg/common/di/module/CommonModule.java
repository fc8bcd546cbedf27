package com.lanvano.yqg.common.di.module;

import android.app.Application;

/**
 * The one module the caller must set: it holds the application that the app-wide settings,
 * permission helper and input checker are made for.
 */
public final class CommonModule {
    final Application application;

    public CommonModule(Application application) {
        this.application = application;
    }
}
