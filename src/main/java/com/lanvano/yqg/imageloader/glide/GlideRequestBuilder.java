/*
 * Glide RequestBuilder subclass whose methods call the matching superclass option and cast the
 * result back, so chained calls keep the GlideRequestBuilder type. Each option and load overload
 * has a descriptive name, and a second set of short-named methods forwards to those, so both names
 * give the same result. The descriptive methods return whatever instance the superclass returns;
 * copy, clone, a() and c() all yield a clone.
 */
package com.lanvano.yqg.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.TransitionOptions;

import java.io.File;
import java.net.URL;

/**
 * The casts hold because Glide's option methods return the builder itself, and Object.clone keeps
 * the runtime class.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Only code in this package or a subclass can call this constructor.
     */
    GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Forwards the flag to useAnimationPool.
     */
    public GlideRequestBuilder<TranscodeType> useAnimation(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    /**
     * Sets a fixed pixel size for the decoded image in place of the target's measured size.
     */
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    public GlideRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    /**
     * The type parameter Y ties the value to the option's declared type at compile time.
     */
    public <Y> GlideRequestBuilder<TranscodeType> setOption(Option<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * Forwards to decode, which sets the resource class to decode into.
     */
    public GlideRequestBuilder<TranscodeType> resourceClass(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    public GlideRequestBuilder<TranscodeType> timeout(int timeout) {
        return (GlideRequestBuilder<TranscodeType>) super.timeout(timeout);
    }

    /**
     * Forwards to format, which picks the bitmap decode format.
     */
    public GlideRequestBuilder<TranscodeType> decodeFormat(com.bumptech.glide.load.DecodeFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.format(format);
    }

    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    public GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    public GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Several transformations are applied in order as one combined transformation.
     */
    public GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    public GlideRequestBuilder<TranscodeType> dontTransform() {
        return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
    }

    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * listener replaces any listeners already added, whereas addListener appends to them.
     */
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * The overloads cover each model kind; the Object form accepts any model Glide has a loader
     * for.
     */
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    public GlideRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    public GlideRequestBuilder<TranscodeType> load(String model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Uri model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> load(File model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Deprecated
    public GlideRequestBuilder<TranscodeType> load(URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    public GlideRequestBuilder<TranscodeType> load(byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * super.clone returns a new builder of the same runtime class, so the cast holds.
     */
    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    // Base builder API routed through the typed methods above
    public GlideRequestBuilder<TranscodeType> a(float value) {
        return sizeMultiplier(value);
    }

    public GlideRequestBuilder<TranscodeType> a(int resourceId) {
        return placeholder(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> a(Priority priority) {
        return priority(priority);
    }

    public GlideRequestBuilder<TranscodeType> a(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.DecodeFormat format) {
        return decodeFormat(format);
    }

    public GlideRequestBuilder<TranscodeType> a(Bitmap.CompressFormat format) {
        return encodeFormat(format);
    }

    public GlideRequestBuilder<TranscodeType> a(Option option, Object value) {
        return setOption(option, value);
    }

    public GlideRequestBuilder<TranscodeType> a(Transformation transformation) {
        return transform(transformation);
    }

    public GlideRequestBuilder<TranscodeType> a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    public GlideRequestBuilder<TranscodeType> a(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    /**
     * a(boolean) forwards to useAnimation, while b(boolean) forwards to skipMemoryCache, so the
     * two boolean overloads must not be swapped.
     */
    public GlideRequestBuilder<TranscodeType> a(boolean flag) {
        return useAnimation(flag);
    }

    public GlideRequestBuilder<TranscodeType> a(Transformation[] transformations) {
        return transforms(transformations);
    }

    /**
     * a(), c() and clone all return copy(), so each gives a new builder.
     */
    public GlideRequestBuilder<TranscodeType> a() {
        return copy();
    }

    public GlideRequestBuilder<TranscodeType> a(Bitmap bitmap) {
        return load(bitmap);
    }

    public GlideRequestBuilder<TranscodeType> a(Drawable drawable) {
        return load(drawable);
    }

    public GlideRequestBuilder<TranscodeType> a(Uri uri) {
        return load(uri);
    }

    /**
     * a(BaseRequestOptions) and b(BaseRequestOptions) both end in apply.
     */
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.request.BaseRequestOptions requestOptions) {
        return apply(requestOptions);
    }

    /**
     * a(RequestListener) replaces listeners through listener, while b(RequestListener) appends
     * through addListener.
     */
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.request.RequestListener requestListener) {
        return listener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> a(TransitionOptions transitionOptions) {
        return transition(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> a(File file) {
        return load(file);
    }

    public GlideRequestBuilder<TranscodeType> a(Integer resourceId) {
        return load(resourceId);
    }

    /**
     * This is the catch-all overload; an argument with a more specific static type picks the typed
     * overload instead.
     */
    public GlideRequestBuilder<TranscodeType> a(Object model) {
        return load(model);
    }

    public GlideRequestBuilder<TranscodeType> a(String model) {
        return load(model);
    }

    @Deprecated
    public GlideRequestBuilder<TranscodeType> a(URL url) {
        return load(url);
    }

    public GlideRequestBuilder<TranscodeType> a(byte[] model) {
        return load(model);
    }

    public GlideRequestBuilder<TranscodeType> b(int timeout) {
        return timeout(timeout);
    }

    /**
     * The two-argument b sets the override size, while the one-argument b(int) sets the timeout.
     */
    public GlideRequestBuilder<TranscodeType> b(int width, int height) {
        return override(width, height);
    }

    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.request.BaseRequestOptions requestOptions) {
        return apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> b(boolean skip) {
        return skipMemoryCache(skip);
    }

    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.request.RequestListener requestListener) {
        return addListener(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> c() {
        return copy();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return copy();
    }

    /**
     * f through j map to centerCrop, fitCenter, circleCrop, dontTransform and dontAnimate, in that
     * order.
     */
    public GlideRequestBuilder<TranscodeType> f() {
        return centerCrop();
    }

    public GlideRequestBuilder<TranscodeType> g() {
        return fitCenter();
    }

    public GlideRequestBuilder<TranscodeType> h() {
        return circleCrop();
    }

    public GlideRequestBuilder<TranscodeType> i() {
        return dontTransform();
    }

    public GlideRequestBuilder<TranscodeType> j() {
        return dontAnimate();
    }
}
