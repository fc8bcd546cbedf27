package com.lanvano.bananalibrary.network;

import retrofit2.Retrofit;

/**
 * The service is built once in the constructor. Unlike LazyService, it never follows a change of
 * base URL.
 */
public class ServiceHolder<T> {

    private final Class<T> serviceClass;
    private T service;
    private String baseUrl;

    public ServiceHolder(Class<T> serviceClass, String url) {
        this.serviceClass = serviceClass;
        baseUrl = url;

        service = buildService();
    }

    public T getService() {
        return service;
    }

    private T buildService() {

        Retrofit.Builder builder = new Retrofit.Builder();

        // Every holder shares the single HttpClient instance rather than creating its own client.
        return builder.addCallAdapterFactory(new RxCallAdapterFactory())
                .addConverterFactory(new JsonConverterFactory())
                .client(HttpClient.getInstance().getClient())
                .baseUrl(baseUrl)
                .build()
                .create(serviceClass);
    }

}
