/*
 * A Glide RequestManager subclass whose builder-producing methods are typed to return
 * GlideRequestBuilder instead of the plain RequestBuilder. Builder creation is funnelled through
 * the overridden as(), which delegates to requestAs to construct a GlideRequestBuilder. The
 * asBitmap, asDrawable and load overloads only call the superclass and downcast its result,
 * relying on the superclass to build through as(). setRequestOptions makes sure the options kept
 * by the manager are a GlideRequestOptions.
 */
package com.lanvano.yqg.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 创建 {@link com.lanvano.yqg.imageloader.glide.GlideRequestBuilder} 的 RequestManager
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every typed builder the superclass makes passes through here, which is what lets the
     * overloads below downcast to GlideRequestBuilder.
     */
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return requestAs(resourceClass);
    }

    /**
     * Uses the glide and context fields inherited from RequestManager and passes this manager as
     * the builder's owner.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> requestAs(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only because super.asBitmap() builds its result via the overridden as();
        // each load overload below depends on the same routing.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer integer) {
        return (GlideRequestBuilder<Drawable>) super.load(integer);
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<Drawable> load(URL url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(byte[] bytes) {
        return (GlideRequestBuilder<Drawable>) super.load(bytes);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object object) {
        return (GlideRequestBuilder<Drawable>) super.load(object);
    }

    /**
     * A plain RequestOptions is copied into a new GlideRequestOptions through apply, so the stored
     * options always have the subclass type. For example, a RequestOptions that only sets a
     * placeholder is stored as a GlideRequestOptions carrying that placeholder.
     */
    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
