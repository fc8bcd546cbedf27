/*
 * RequestOptions subclass for reusable option sets. Each method calls the matching superclass
 * option and casts the result back, so chains keep this type. A second group of short-named
 * methods forwards to the named ones. The short names do not match GlideRequestBuilder's:
 * a(boolean) sets skipMemoryCache here but useAnimation there, and f through j start at
 * centerInside.
 */
package com.lanvano.yqg.imageloader.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Holds no state of its own; every option lives in the RequestOptions superclass.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Sets the placeholder drawable resource shown while loading.
     */
    public GlideRequestOptions placeholderResId(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    /**
     * When true, the load is served only from cache and does not fetch from the source.
     */
    public GlideRequestOptions onlyRetrieveFromCache(boolean value) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(value);
    }

    public GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public GlideRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    /**
     * clone yields a new options object of this runtime class, so the cast holds.
     */
    public GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    public <Y> GlideRequestOptions setOption(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public GlideRequestOptions resourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public GlideRequestOptions timeout(int timeout) {
        return (GlideRequestOptions) super.timeout(timeout);
    }

    public GlideRequestOptions decodeFormat(com.bumptech.glide.load.DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    /**
     * Merges another option set into this one; options explicitly set in other take precedence.
     */
    public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        return (GlideRequestOptions) super.apply(other);
    }

    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    // Base options API routed through the typed methods above
    public GlideRequestOptions a(float value) {
        return sizeMultiplier(value);
    }

    /**
     * a(int) sets the placeholder, not a size or a timeout.
     */
    public GlideRequestOptions a(int resourceId) {
        return placeholderResId(resourceId);
    }

    public GlideRequestOptions a(Priority priority) {
        return priority(priority);
    }

    public GlideRequestOptions a(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public GlideRequestOptions a(com.bumptech.glide.load.DecodeFormat format) {
        return decodeFormat(format);
    }

    public GlideRequestOptions a(Bitmap.CompressFormat format) {
        return encodeFormat(format);
    }

    public GlideRequestOptions a(Option option, Object value) {
        return setOption(option, value);
    }

    public GlideRequestOptions a(Transformation transformation) {
        return transform(transformation);
    }

    public GlideRequestOptions a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    public GlideRequestOptions a(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    /**
     * a(boolean) sets skipMemoryCache here, while b(boolean) sets onlyRetrieveFromCache.
     */
    public GlideRequestOptions a(boolean value) {
        return skipMemoryCache(value);
    }

    public GlideRequestOptions a(Transformation[] transformations) {
        return transforms(transformations);
    }

    public GlideRequestOptions b(int timeout) {
        return timeout(timeout);
    }

    /**
     * The two-argument b sets the override size, while the one-argument b(int) sets the timeout.
     */
    public GlideRequestOptions b(int width, int height) {
        return overrideSize(width, height);
    }

    public GlideRequestOptions b(com.bumptech.glide.request.BaseRequestOptions other) {
        return apply(other);
    }

    public GlideRequestOptions b(boolean value) {
        return onlyRetrieveFromCache(value);
    }

    /**
     * c() and clone both go through copy.
     */
    public GlideRequestOptions c() {
        return copy();
    }

    @Override
    public GlideRequestOptions clone() {
        return copy();
    }

    /**
     * f through j map to centerInside, centerCrop, fitCenter, circleCrop and dontTransform, in
     * that order.
     */
    public GlideRequestOptions f() {
        return centerInside();
    }

    public GlideRequestOptions g() {
        return centerCrop();
    }

    public GlideRequestOptions h() {
        return fitCenter();
    }

    public GlideRequestOptions i() {
        return circleCrop();
    }

    public GlideRequestOptions j() {
        return dontTransform();
    }
}
