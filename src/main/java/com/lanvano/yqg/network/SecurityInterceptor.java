/*
 * Once the stored policyHasShow flag is true, rebuilds every request with the app's identity
 * headers, the device and environment details as JSON, the stored cookies and the user token;
 * before that, requests pass through unchanged, the opposite of HeaderInterceptor's test. Both
 * injected fields must be set, as SecurityInterceptorFactory does, because the header step reads
 * appContext and serializes with gson.
 */
package com.lanvano.yqg.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.infrastructure.AppLogger;
import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.supertoolkit.device.SharedPrefsUtils;
import com.lanvano.yqg.common.security.DeviceInfo;
import com.lanvano.yqg.common.security.SecurityUtils;
import com.lanvano.yqg.utilities.DeviceIdHelper;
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

public class SecurityInterceptor implements Interceptor {
    AppSettings infrastructure;
    Gson gson;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (SharedPrefsUtils.getBoolean(infrastructure.appContext, "policyHasShow", false)) {
            Request request = chain.request();
            Headers.Builder headersBuilder =
                    request.headers().newBuilder();
            Request.Builder requestBuilder =
                    request.newBuilder();

            requestBuilder.headers(
                    addHeaders(headersBuilder).build()
            );
            // An empty POST body is replaced by an empty JSON object
            try{
                // contentLength may throw IOException, which is caught below, and returns -1 when
                // unknown, so only a body known to be zero bytes becomes "{}". Content-Length 2 is
                // that body's byte count.
                if (request.method().equalsIgnoreCase("POST") && request.body() != null
                        && request.body().contentLength() == 0) {
                    requestBuilder
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")).header("Content-Length", "2");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            Request newRequest = requestBuilder.build();
            // The hooks receive the rebuilt request, so they see the added headers and any
            // substituted body.
            onRequest(newRequest);
            Response response = chain.proceed(newRequest);
            onResponse(newRequest, response);
            return response;
        } else {
            return chain.proceed(chain.request());
        }
    }


    private void onRequest(Request request) {
    }

    private void onResponse(Request request, Response response) throws IOException {
    }

    private Headers.Builder addHeaders(Headers.Builder builder) {
        // add appends rather than replaces, so a header the caller already set under one of these
        // names is sent twice.
        builder.add("User-agent", infrastructure.token)
                .add("platformType", "ANDROID")
                .add("deviceToken", DeviceIdHelper.getDeviceUuid(infrastructure.appContext))
                .add("build", String.valueOf(50008))
                .add("Content-Type", "application/json")
                .add("userToken", TextAssetUtils.getUserToken(infrastructure.appContext))
                .add("YQG-PLATFORM-ENVIRONMENT-INFO", gson.toJson(SecurityUtils.getEnvironmentInfo(infrastructure.appContext, true)))
                .add("Cookie", buildCookieHeader())
                .add("deviceTokenInfo", new DeviceInfo.Builder(infrastructure.appContext).uuid().build().toJson());


        String privateData = builder.get("Private-Data");
        // A caller sending Private-Data: NONE drops the deviceToken added just above, together
        // with any the request already carried.
        if ("NONE".equals(privateData)) {
            builder.removeAll("deviceToken");
        }

        String userToken = TextAssetUtils.getUserToken(infrastructure.appContext);
        // The userToken header above is added without this check; YQG-PLATFORM-USER-TOKEN is added
        // only for a non-empty token, and an empty one is just logged.
        if (TextUtils.isEmpty(userToken)) {
            AppLogger.getInstance().log("userToken is null");
        } else {
            builder.add("YQG-PLATFORM-USER-TOKEN", userToken);
        }
        return builder;
    }

    private String buildCookieHeader() {
        // The result is discarded; this only creates the CookieStore singleton if needed.
        CookieStore.getInstance(infrastructure.appContext);
        List<Cookie> cookies = CookieStore.getCookies();

        StringBuilder sb = new StringBuilder();
        if (cookies != null && cookies.size() > 0) {
            for (Cookie cookie : cookies) {
                // Cookies become name=value; each, for example a=1;b=2; for two cookies, or an
                // empty string when there are none.
                sb.append(cookie.name() + "=" + cookie.value() + ";");
            }
        }
        return sb.toString();
    }
}
