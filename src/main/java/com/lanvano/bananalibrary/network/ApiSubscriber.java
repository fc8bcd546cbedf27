package com.lanvano.bananalibrary.network;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/**
 * Works like ApiObserver, but receives the Retrofit Response and reads its body.
 */
public abstract class ApiSubscriber<T extends BaseResponse> implements Observer {
    protected RequestCallback callback;
    private boolean mErrorReported;

    public ApiSubscriber(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (callback != null) callback.onStart(d);
    }

    @Override
    public void onComplete() {
        if (!mErrorReported) onFinish();
    }

    /**
     * Runs once the request is over: after onSuccess or onFailure, on success and on error alike.
     */
    public void onFinish() {
    }

    @Override
    public void onNext(Object response) {
        // Assumes each item is a Retrofit Response, so the service method must return
        // Observable<Response<T>>.
        handleResponse((Response<T>) response);
    }

    @Override
    public final void onError(Throwable e) {
        String response = null;
        Throwable throwable = e;
        try {
            if (e instanceof ResponseException) {
                ResponseException responseException = (ResponseException) e;
                response = responseException.mJsonString;
                throwable = responseException.mException;
            } else {
                throwable = e;
            }
            // T is read from the direct generic superclass. A subclass must bind it to a concrete
            // class with an accessible no-arg constructor.
            Class clazz = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            T errorResponse = (T) clazz.newInstance();
            errorResponse.setJsonData(response);
            onFailure(throwable, (T) errorResponse.dealError(throwable));
            onFinish();
            return;
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        }
        onFailure(throwable, null);
        onFinish();
    }

    /**
     * By default this only prints the throwable. A null throwable means the server answered, but
     * without success.
     */
    protected void onFailure(Throwable e, T errorResponse) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    public final void handleResponse(Response<T> result) {
        // body() is null for non-2xx responses, so those are reported as a ConnectException.
        T response = result.body();
        if (response == null) {
            mErrorReported = true;
            onError(new ConnectException());
            return;
        }

        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onFailure(null, response);
        }
    }

    public abstract void onSuccess(T response);
}
