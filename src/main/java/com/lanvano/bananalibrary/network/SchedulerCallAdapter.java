package com.lanvano.bananalibrary.network;

import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Wraps an RxJava adapter and applies scheduler operators to every reactive type it returns.
 */
class SchedulerCallAdapter<R> implements CallAdapter<R, Object> {

    private final CallAdapter<R, Object> delegate;

    public SchedulerCallAdapter(CallAdapter<R, Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Type responseType() {
        return delegate.responseType();
    }

    @Override
    public Object adapt(Call<R> call) {
        Object adapted = delegate.adapt(call);
        if (adapted instanceof Single) {
            return ((Single) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        } else if (adapted instanceof Flowable) {
            return ((Flowable) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        } else if (adapted instanceof Maybe) {
            return ((Maybe) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        } else if (adapted instanceof Completable) {
            return ((Completable) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }
        return ((Observable) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
