/*
 * Receives a request's Disposable when the request starts, and the failed response together with
 * its cause.
 */
package com.lanvano.bananalibrary.network;

public interface RequestCallback<T extends BaseResponse> {
    void onStart(io.reactivex.disposables.Disposable disposable);
    void onError(T baseResponse, Throwable e);
}
