package com.lanvano.bananalibrary.network;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns each BaseResponse item into an onSuccess or onFailure call. onComplete does nothing.
 */
public abstract class ApiObserver<T extends BaseResponse> implements Observer {

    protected RequestCallback callback;


    public ApiObserver(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (callback != null) callback.onStart(d);
    }

    @Override
    public void onNext(Object response) {
        handleResult((T) response);
    }

    @Override
    public void onComplete() {

    }

    /**
     * A null response is reported as a ConnectException. A response without success goes to
     * onFailure with a null throwable.
     */
    public final void handleResult(T response) {
        if (response == null) {
            onError(new ConnectException());
            return;
        }

        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onFailure(null, response);
        }
        onFinish();
    }

    /**
     * Runs once the request is over: after onSuccess or onFailure, on success and on error alike.
     */
    public void onFinish() {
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
            // T is read from the direct generic superclass, so a subclass must extend ApiObserver
            // with a concrete class. Otherwise this cast throws, and that exception is not caught.
            Class clazz = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // T needs an accessible no-arg constructor. Otherwise the error is printed and
            // onFailure receives a null response.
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

    public abstract void onSuccess(T response);

    /**
     * Does nothing by default.
     */
    protected void onFailure(Throwable e, T errorResponse) {
    }

    protected boolean shouldNotify() {
        return true;
    }

}
