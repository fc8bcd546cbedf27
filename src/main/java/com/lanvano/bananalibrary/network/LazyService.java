package com.lanvano.bananalibrary.network;

import com.lanvano.bananalibrary.infrastructure.AppSettings;

import java.net.URL;

/**
 * Builds the Retrofit service on first use and rebuilds it whenever the base URL changes.
 */
public class LazyService<T> {

    protected AppSettings config;
    protected HttpClientHolder options;
    protected Class<T> serviceClass;

    private T service;
    private URL lastUrl;


    public T getService() {
        // URLs are compared as strings, which avoids URL.equals and its host name resolution.
        if (service == null || lastUrl == null
                || !config.urlConfig.getBaseUrl().toString().equals(lastUrl.toString())) {
            lastUrl = config.urlConfig.getBaseUrl();
            service = createService(lastUrl.toString(), config, true);
        }
        return service;
    }

    /**
     * useEncoder selects the client from options. getService always passes true.
     */
    protected T createService(final String urlString, final AppSettings settings, final boolean useEncoder) {
        return RetrofitFactory.createRetrofit(settings.appContext, urlString)
                .client(options.getClient(useEncoder))
                .build()
                .create(serviceClass);
    }

}
