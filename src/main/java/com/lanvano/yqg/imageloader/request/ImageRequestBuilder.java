/*
 * Mutable description of one image load that ImageViewExtKt fills through setters and then passes
 * to GlideImageLoader.load. Unset fields keep their initial values: null model, target and tag,
 * zero width and height, no cross-fade, and AUTOMATIC disk caching.
 */
package com.lanvano.yqg.imageloader.request;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.bumptech.glide.load.Transformation;

public class ImageRequestBuilder {

    private Object model;
    private ImageView target;

    private Object tag;
    /**
     * Zero means no explicit size was requested; the load helpers pass 0 when no size is given.
     */
    private int width;
    private int height;
    /**
     * Always true: there is no setter, so isCacheEnabled is constant.
     */
    private final boolean cacheEnabled = true;
    private boolean crossFade;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    /**
     * Null unless set; loadSized passes an empty array instead.
     */
    private Transformation<Bitmap>[] transformations;
    private ImageCallbacks listener;

    public final Object getModel() {
        return model;
    }

    public final void setModel(Object model) {
        this.model = model;
    }

    public final ImageView getTarget() {
        return target;
    }

    public final void setTarget(ImageView target) {
        this.target = target;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final Object getEffectiveTag() {
        Object explicitTag = tag;
        // Falls back to the target when no tag was set; for example, a null tag with target view V
        // yields V.
        return explicitTag == null ? target : explicitTag;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getWidth() {
        return width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final void setCrossFade(boolean crossFade) {
        this.crossFade = crossFade;
    }

    public final boolean isCrossFade() {
        return crossFade;
    }

    public final void setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "<set-?>");
        this.diskCacheStrategy = diskCacheStrategy;
    }

    public final DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public final void setTransformations(Transformation<Bitmap>[] transformations) {
        this.transformations = transformations;
    }

    public final Transformation<Bitmap>[] getTransformations() {
        return transformations;
    }

    public final ImageCallbacks getListener() {
        return listener;
    }

    /**
     * Runs the caller's lambda on a fresh ImageCallbacks, so each call replaces the callbacks from
     * an earlier call rather than merging with them.
     */
    public final void setListener(Function1<? super ImageCallbacks, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        ImageCallbacks callbacks = new ImageCallbacks();
        listener.invoke(callbacks);
        this.listener = callbacks;
    }

    /**
     * The app's own strategy enum, separate from Glide's DiskCacheStrategy class used in
     * AppGlideModuleIml; each constant carries a code from 1 to 5.
     */
    public enum DiskCacheStrategy {
        NONE(1),
        AUTOMATIC(2),
        RESOURCE(3),
        DATA(4),
        ALL(5);

        private final int strategy;

        DiskCacheStrategy(int strategy) {
            this.strategy = strategy;
        }
    }
}
