package com.lanvano.bananalibrary.network;

import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Wraps an RxJava adapter and applies scheduler operators to every Observable it returns.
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
        // Assumes the delegate returns an Observable. Any other reactive type fails this cast.
        return ((Observable) delegate.adapt(call)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
