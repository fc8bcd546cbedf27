package com.lanvano.bananalibrary.network;

/**
 * Callback for a request whose response type implements BaseResponse.
 */
public interface RequestCallback<T extends BaseResponse> {
    void onStart2(b.a.b.b_2 disposable);
    void onError(T baseResponse, Throwable e);
}
