package com.lanvano.yqg.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.h;
import com.bumptech.glide.k;
import com.bumptech.glide.load.a.j;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.resource.a.l;
import com.bumptech.glide.m;

import java.io.File;
import java.net.URL;

/**
 * Same pattern as GlideRequestOptions: each typed method calls super and casts the result, and the
 * letter overrides route back to the typed methods. A typed method that called its own letter form
 * unqualified would recurse forever. The cast assumes the base returns an instance of this class.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    /**
     * The constructor is package-private, so only code in this package can create these builders.
     */
    GlideRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    /**
     * This reaches super.a(boolean). In this class a(boolean) means useAnimation and b(boolean)
     * means skipMemoryCache, unlike GlideRequestOptions, where a(boolean) means skipMemoryCache.
     */
    public GlideRequestBuilder<TranscodeType> useAnimation(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.a(flag);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(j strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    public GlideRequestBuilder<TranscodeType> priority(h priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a(priority);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.b(skip);
    }

    /**
     * override is reached from b(int, int), while timeout is reached from b(int). The arity alone
     * tells them apart.
     */
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.b(width, height);
    }

    public GlideRequestBuilder<TranscodeType> encodeFormat(g format) {
        return (GlideRequestBuilder<TranscodeType>) super.a(format);
    }

    public <Y> GlideRequestBuilder<TranscodeType> setOption(i<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.a(option, value);
    }

    public GlideRequestBuilder<TranscodeType> resourceClass(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    public GlideRequestBuilder<TranscodeType> timeout(int timeout) {
        return (GlideRequestBuilder<TranscodeType>) super.b(timeout);
    }

    public GlideRequestBuilder<TranscodeType> decodeFormat(com.bumptech.glide.load.b_2 format) {
        return (GlideRequestBuilder<TranscodeType>) super.a(format);
    }

    public GlideRequestBuilder<TranscodeType> downsample(l strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.f();
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.g();
    }

    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.h();
    }

    public GlideRequestBuilder<TranscodeType> transform(n<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
    }

    public GlideRequestBuilder<TranscodeType> transforms(n<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transformations);
    }

    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.i();
    }

    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.j();
    }

    /**
     * apply calls super.a. Both a(a_2) and b(a_2) below route here, so both end in super.a.
     */
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.e.a_2<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> transition(m<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    /**
     * listener and addListener reach different base methods, super.a and super.b. The overrides
     * a(e_2) and b(e_2) below keep that pairing.
     */
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.e.e_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.e.e_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    /**
     * Each load overload forwards to the matching super.a overload. Overloads are chosen by static
     * argument type, so a String held in an Object variable goes through load(Object).
     */
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.a(bitmap);
    }

    public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.a(drawable);
    }

    public GlideRequestBuilder<TranscodeType> load(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Uri model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(File model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Deprecated
    public GlideRequestBuilder<TranscodeType> load(URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.a(url);
    }

    public GlideRequestBuilder<TranscodeType> load(byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    /**
     * copy calls super.a(). Both a() and c() below route here, so copy must not call either of
     * them unqualified.
     */
    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.a();
    }

    // Base builder API routed through the typed methods above
    @Override
    public GlideRequestBuilder<TranscodeType> a(float value) {
        return sizeMultiplier(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(h priority) {
        return priority(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(j strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.b_2 format) {
        return decodeFormat(format);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(g format) {
        return encodeFormat(format);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(i option, Object value) {
        return setOption(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(n transformation) {
        return transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(l strategy) {
        return downsample(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    /**
     * Here the boolean overload is the animation flag, not the memory-cache flag.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> a(boolean flag) {
        return useAnimation(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(n[] transformations) {
        return transforms(transformations);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a() {
        return copy();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Bitmap bitmap) {
        return load(bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Drawable drawable) {
        return load(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Uri uri) {
        return load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.e.a_2 requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.e.e_2 requestListener) {
        return listener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(m transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(File file) {
        return load(file);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Object model) {
        return load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(String model) {
        return load(model);
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<TranscodeType> a(URL url) {
        return load(url);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(byte[] model) {
        return load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(int timeout) {
        return timeout(timeout);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(int width, int height) {
        return override(width, height);
    }

    /**
     * This routes to apply, which calls super.a, not super.b.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.e.a_2 requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.e.e_2 requestListener) {
        return addListener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the copy typed as Object. CloneNotSupportedException can never surface here,
        // since copy declares no checked exceptions.
        return copy();
    }

    /**
     * In this class the letters map as f centerCrop, g fitCenter, h circleCrop, i dontTransform
     * and j dontAnimate. This differs from GlideRequestOptions, where f is centerInside.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> f() {
        return centerCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g() {
        return fitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h() {
        return circleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i() {
        return dontTransform();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j() {
        return dontAnimate();
    }
}
