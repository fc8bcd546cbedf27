package com.lanvano.yqg.imageloader.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.e.f;
import com.bumptech.glide.h;
import com.bumptech.glide.load.a.j;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.resource.a.l;

/**
 * Each typed method calls super because the letter overrides below route back to it, and an
 * unqualified call would recurse forever. The cast assumes the base call returns an instance of
 * this class, otherwise a ClassCastException follows.
 */
public final class GlideRequestOptions extends f implements Cloneable {
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    /**
     * This reaches super.a(boolean). b(boolean) reaches onlyRetrieveFromCache instead, so the two
     * boolean overloads must keep their pairing.
     */
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    public GlideRequestOptions diskCacheStrategy(j strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public GlideRequestOptions priority(h priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public GlideRequestOptions placeholderResId(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public GlideRequestOptions onlyRetrieveFromCache(boolean value) {
        return (GlideRequestOptions) super.b(value);
    }

    public GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    public GlideRequestOptions encodeFormat(g format) {
        return (GlideRequestOptions) super.a(format);
    }

    /**
     * c() and clone() both end here, in super.c(). copy must not call c() unqualified.
     */
    public GlideRequestOptions copy() {
        return (GlideRequestOptions) super.c();
    }

    public <Y> GlideRequestOptions setOption(i<Y> option, Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public GlideRequestOptions resourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    public GlideRequestOptions timeout(int timeout) {
        return (GlideRequestOptions) super.b(timeout);
    }

    public GlideRequestOptions decodeFormat(com.bumptech.glide.load.b_2 format) {
        return (GlideRequestOptions) super.a(format);
    }

    public GlideRequestOptions downsample(l strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.f();
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.g();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.h();
    }

    public GlideRequestOptions transform(n<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @SafeVarargs
    public final GlideRequestOptions transforms(n<Bitmap>... transformations) {
        return (GlideRequestOptions) super.a(transformations);
    }

    /**
     * b(a_2) below routes here, so apply must call super.b, not b.
     */
    public GlideRequestOptions apply(com.bumptech.glide.e.a_2<?> other) {
        return (GlideRequestOptions) super.b(other);
    }

    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.i();
    }

    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.j();
    }

    // Base options API routed through the typed methods above
    @Override
    public GlideRequestOptions a(float value) {
        // Each override forwards to its typed twin, which then calls the base through super.
        return sizeMultiplier(value);
    }

    @Override
    public GlideRequestOptions a(int resourceId) {
        return placeholderResId(resourceId);
    }

    @Override
    public GlideRequestOptions a(h priority) {
        return priority(priority);
    }

    @Override
    public GlideRequestOptions a(j strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.load.b_2 format) {
        return decodeFormat(format);
    }

    @Override
    public GlideRequestOptions a(g format) {
        return encodeFormat(format);
    }

    /**
     * The raw option and value pass unchecked into the generic setOption.
     */
    @Override
    public GlideRequestOptions a(i option, Object value) {
        return setOption(option, value);
    }

    @Override
    public GlideRequestOptions a(n transformation) {
        return transform(transformation);
    }

    @Override
    public GlideRequestOptions a(l strategy) {
        return downsample(strategy);
    }

    @Override
    public GlideRequestOptions a(Class resourceClass) {
        return resourceClass(resourceClass);
    }

    @Override
    public GlideRequestOptions a(boolean value) {
        return skipMemoryCache(value);
    }

    @Override
    public GlideRequestOptions a(n[] transformations) {
        return transforms(transformations);
    }

    @Override
    public GlideRequestOptions b(int timeout) {
        return timeout(timeout);
    }

    @Override
    public GlideRequestOptions b(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    public GlideRequestOptions b(com.bumptech.glide.e.a_2 other) {
        return apply(other);
    }

    @Override
    public GlideRequestOptions b(boolean value) {
        return onlyRetrieveFromCache(value);
    }

    @Override
    public GlideRequestOptions c() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the copy typed as Object. CloneNotSupportedException can never surface here,
        // since copy declares no checked exceptions.
        return copy();
    }

    /**
     * In this class the letters f to j map to centerInside, centerCrop, fitCenter, circleCrop and
     * dontTransform. GlideRequestBuilder maps the same letters differently.
     */
    @Override
    public GlideRequestOptions f() {
        return centerInside();
    }

    @Override
    public GlideRequestOptions g() {
        return centerCrop();
    }

    @Override
    public GlideRequestOptions h() {
        return fitCenter();
    }

    @Override
    public GlideRequestOptions i() {
        return circleCrop();
    }

    @Override
    public GlideRequestOptions j() {
        return dontTransform();
    }
}
