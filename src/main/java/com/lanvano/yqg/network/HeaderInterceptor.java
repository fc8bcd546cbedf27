/*
 * Adds the app's identifying headers and cookies to outgoing requests only while the stored
 * policyHasShow flag is false; once it is true, requests pass through untouched, which is the
 * reverse of SecurityInterceptor's test. infrastructure must be set, as HeaderInterceptorFactory
 * does, because both branches read its appContext.
 */
package com.lanvano.yqg.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.utilities.TextAssetUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    AppSettings infrastructure;

    Gson gson;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (SharedPrefsUtils.getBoolean(infrastructure.appContext,
            "policyHasShow", false)) {
            return chain.proceed(chain.request());
        } else {
            Request request = chain.request();
            Headers.Builder builder = request.headers().newBuilder();
            Request.Builder requestBuilder =
                request.newBuilder();

            requestBuilder.headers(
                addHeaders(builder).build()
            );
            // An empty POST body is replaced by an empty JSON object
            try{
                // contentLength can throw IOException and returns -1 when the length is unknown,
                // so only a body known to be empty is swapped for "{}". Its two bytes match the
                // Content-Length set here.
                if (request.method().equalsIgnoreCase("POST") && request.body() != null
                    && request.body().contentLength() == 0) {
                    requestBuilder
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")).header("Content-Length", "2");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return chain.proceed(requestBuilder.build());
        }
    }

    private Headers.Builder addHeaders(Headers.Builder builder) {
        // add appends, so a header the request already carries under one of these names ends up
        // with two values.
        builder.add("User-agent", infrastructure.token)
            .add("platformType", "ANDROID")
            .add("build", String.valueOf(50008))
            .add("Content-Type", "application/json")
            .add("userToken", TextAssetUtils.getUserToken(infrastructure.appContext))
            .add("Cookie", buildCookieHeader());

        String privateData = builder.get("Private-Data");
        // Private-Data comes from the caller's own headers, copied into this builder; since this
        // builder adds no deviceToken, only one the caller sent can be removed.
        if ("NONE".equals(privateData)) {
            builder.removeAll("deviceToken");
        }

        String userToken = TextAssetUtils.getUserToken(infrastructure.appContext);
        if (TextUtils.isEmpty(userToken)) {
            AppLogger.getInstance().log("userToken is null");
        } else {
            builder.add("YQG-PLATFORM-USER-TOKEN", userToken);
        }
        return builder;
    }

    private String buildCookieHeader() {
        // The result is discarded; the call only makes sure the singleton exists.
        CookieStore.getInstance(infrastructure.appContext);
        List<Cookie> cookies = CookieStore.getCookies();

        StringBuilder sb = new StringBuilder();
        if (cookies != null && cookies.size() > 0) {
            for (Cookie cookie : cookies) {
                // Each cookie becomes name=value; so two cookies give a=1;b=2; with a trailing
                // semicolon, and no cookies give an empty header.
                sb.append(cookie.name() + "=" + cookie.value() + ";");
            }
        }
        return sb.toString();
    }
}
