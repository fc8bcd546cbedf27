package com.lanvano.YqgAndroid.infrastructure;

import com.lanvano.YqgAndroid.models.request.YqgRequest;
import com.lanvano.bananalibrary.network.HttpClient;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.network.CookieStore;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the YqgRequest of a RequestType to the app's one server setting (UrlConfig's base URL, as
 * the app's Retrofit services use) through the app's client and cookie store, so the login session
 * is the app's. method 0 is a GET with the request's query string, 1 a POST with its JSON. The
 * reply's JSON text reaches the screen's handler on its thread as what = the type's code,
 * arg1 = 9527, obj = the text; a call that fails gives arg1 = 0 and the error as obj.
 */
public final class RequestSender {
    private static OkHttpClient client;

    public static void send(final YqgBaseActivity activity, final RequestType type, YqgRequest request, int method) {
        if (client == null) {
            client = HttpClient.getInstance().getClient().newBuilder()
                    .cookieJar(CookieStore.getInstance(activity.getApplicationContext())).build();
        }
        HttpUrl url = HttpUrl.get(YqgApplication.getInstance(activity).appConfig.urlConfig.getBaseUrl()).resolve(type.path);
        Request.Builder builder = new Request.Builder();
        if (method == 0) {
            builder.url(url.newBuilder().encodedQuery(request.toString().isEmpty() ? null : request.toString()).build());
        } else {
            builder.url(url).post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), request.toJsonObject().toString()));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                activity.handler.obtainMessage(type.code, 9527, 0, response.body().string()).sendToTarget();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                activity.handler.obtainMessage(type.code, 0, 0, e.toString()).sendToTarget();
            }
        });
    }

    public static void sendRequest(YqgBaseActivity activity, RequestType type, YqgRequest request, int method) {
        send(activity, type, request, method);
    }
}
