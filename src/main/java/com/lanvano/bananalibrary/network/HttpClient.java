package com.lanvano.bananalibrary.network;

import okhttp3.OkHttpClient;

public final class HttpClient {
    private OkHttpClient client;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return HttpClient.InstanceHolder.instance;
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = HttpClientFactory.createBuilder().build();
        }
        return client;
    }

    /**
     * The holder class creates the single instance once, on the first getInstance() call.
     */
    private static final class InstanceHolder {
        private static final HttpClient instance = new HttpClient();
    }
}
