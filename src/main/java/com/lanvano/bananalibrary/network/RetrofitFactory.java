package com.lanvano.bananalibrary.network;

import android.content.Context;

import retrofit2.Retrofit;

public class RetrofitFactory {


    /**
     * Returns an unbuilt builder so the caller can set a client before build().
     */
    public static Retrofit.Builder createRetrofit(Context context, String baseUrl) {
        return new Retrofit.Builder().addCallAdapterFactory(new RxCallAdapterFactory())
                .addConverterFactory(new JsonConverterFactory())
                .baseUrl(baseUrl);
    }
}
