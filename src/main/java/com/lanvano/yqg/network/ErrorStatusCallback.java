/*
 * Turns a failed request into a YqgResponseStatus on the response, then passes the response to the
 * callback's onError. A status parsed from the raw JSON body wins. Without a body, the error's
 * type picks an ErrorCode, tested in this order: parse error, TLS handshake failure, timeout, then
 * anything else.
 */
package com.lanvano.yqg.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.network.ApiSubscriber;
import com.lanvano.bananalibrary.network.RequestCallback;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.response.YqgResponseStatus;

import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

public abstract class ErrorStatusCallback<T extends YqgBaseResponse> extends ApiSubscriber<T> {
    /**
     * Holds the last status computed by onFailure and keeps it across calls on the same instance.
     */
    public YqgResponseStatus status = new YqgResponseStatus();

    public ErrorStatusCallback(RequestCallback<YqgBaseResponse> callback) {
        super(callback);
    }

    @Override
    protected void onFailure(Throwable error, T response) {
        super.onFailure(error, response);
        // Nothing is rewritten or reported unless the response and its existing status are both
        // present.
        if(response!=null&&response.status!=null){

            if (!TextUtils.isEmpty(response.jsonData)) {
                try{
                    YqgBaseResponse baseResponse = new Gson()
                            .fromJson(response.jsonData, YqgBaseResponse.class);
                    // If the body parses but has no status, this is null, and the check below
                    // keeps the response's original status. A body of null makes Gson return null,
                    // and the resulting NullPointerException lands in the catch as ERROR_RESPONSE.
                    status = baseResponse.status;
                } catch (Exception e) {
                    // a body that cannot be parsed is reported as a response error
                    status = new YqgResponseStatus();
                    status.code = ErrorCode.ERROR_RESPONSE.code;
                    status.detail = ErrorCode.ERROR_RESPONSE.detail;
                }
            } else if (error instanceof com.google.gson.JsonParseException) {
                status = new YqgResponseStatus();
                status.code = ErrorCode.ERROR_RESPONSE.code;
                status.detail = ErrorCode.ERROR_RESPONSE.detail;
            } else if (error instanceof SSLHandshakeException) {
                status = new YqgResponseStatus();
                status.code = ErrorCode.CERTIFICATE_ERROR.code;
                status.detail = ErrorCode.CERTIFICATE_ERROR.detail;
            } else if (error instanceof SocketTimeoutException) {
                status = new YqgResponseStatus();
                status.code = ErrorCode.REQUENT_TIMEOUT.code;
                status.detail = ErrorCode.REQUENT_TIMEOUT.detail;
            } else {
                status = new YqgResponseStatus();
                status.code = ErrorCode.UNKNOW.code;
                status.detail = ErrorCode.UNKNOW.detail;
            }

            if(status!=null){
                response.status = status;
            }

            if (callback != null) {
                callback.onError(response, error);
            }
        }

    }



}
