package com.lanvano.bananalibrary.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.schedulers.Schedulers;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Wraps each adapter from RxJava2CallAdapterFactory in a SchedulerCallAdapter.
 */
public class RxCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter adapter = factory.get(type, annotations, retrofit);
        // A null adapter means this factory cannot handle the return type, so Retrofit moves on to
        // the next factory.
        if (adapter != null) {
            return new SchedulerCallAdapter(adapter);
        }
        return adapter;
    }
}
