/*
 * Builds a new AppGlobal on each get() from the application's string resources and the JVM's
 * http.agent property.
 */
package com.lanvano.yqg.common.di.module;

import com.lanvano.UrlConfig;
import com.lanvano.bananalibrary.infrastructure.AppGlobal;
import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.yqg.R;

import java.net.MalformedURLException;

import dagger.internal.Factory;

/**
 * The app-wide settings. The server address is read from one place, the string resource
 * api_base_url, and set as both the API and the web base URL.
 */
public final class InfrastructureModule implements Factory<AppSettings> {
    private final CommonModule module;

    private InfrastructureModule(CommonModule module) {
        this.module = module;
    }

    @Override
    public AppSettings get() {
        AppGlobal settings = new AppGlobal(module.application);
        String baseUrl = module.application.getString(R.string.api_base_url);
        // A malformed api_base_url fails with an IllegalStateException that names the bad value,
        // so no settings object with a bad URL is returned.
        try {
            settings.urlConfig = new UrlConfig();
            settings.urlConfig.setBaseUrl(baseUrl);
            settings.urlConfig.setApiUrl(baseUrl);
        } catch (MalformedURLException e) {
            throw new IllegalStateException("api_base_url is not a URL: " + baseUrl, e);
        }
        settings.flavor = module.application.getString(R.string.app_channel);
        String agent = System.getProperty("http.agent");
        // The token takes the http.agent property, the platform's default user agent string, or ""
        // when that property is unset.
        settings.token = agent == null ? "" : agent;
        return settings;
    }

    public static InfrastructureModule provide(CommonModule module) {
        return new InfrastructureModule(module);
    }
}
