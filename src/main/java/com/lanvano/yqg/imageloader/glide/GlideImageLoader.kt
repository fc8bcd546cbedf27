/*
 * Turns an ImageRequestBuilder into one Glide request by applying its options in turn: disk cache
 * strategy, memory cache switch, size override, transformations, cross-fade and listener, before
 * loading into the builder's target. The other entry points skip the builder: one fills Glide's
 * cache without a view, one decodes to a bitmap for a CustomTarget.
 */
package com.lanvano.yqg.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.lanvano.yqg.imageloader.request.ImageRequestBuilder

/**
 * Loads images through Glide: into an ImageView as an [ImageRequestBuilder] describes, ahead of
 * use into Glide's cache, or as a bitmap into a target.
 */
object GlideImageLoader {

    @JvmStatic
    fun load(request: ImageRequestBuilder) {
        // A request without a target is dropped silently; nothing is loaded.
        val target = request.target ?: return
        var builder = Glide.with(target).load(request.model)
            .diskCacheStrategy(diskCacheStrategyOf(request.diskCacheStrategy))
            .skipMemoryCache(!request.isCacheEnabled)
        // The size is overridden only when both sides are positive; width 200 with height 0 leaves
        // Glide to size from the target.
        if (request.width > 0 && request.height > 0) {
            builder = builder.override(request.width, request.height)
        }
        val transformations = request.transformations
        // A null or empty list keeps Glide's default transformation.
        if (!transformations.isNullOrEmpty()) {
            builder = builder.transform(*transformations)
        }
        if (request.isCrossFade) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade())
        }
        val callbacks = request.listener
        if (callbacks != null) {
            // Both callbacks return false, so Glide still shows the drawable or the error image on
            // the target after the caller's callback runs. On failure the caller gets the model as
            // a string, usually the URL, or null.
            builder = builder.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    callbacks.urlCallback?.invoke(model?.toString())
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    callbacks.drawableCallback?.invoke(resource)
                    return false
                }
            })
        }
        builder.into(target)
    }

    /** Loads [url] into Glide's cache without showing it; [listener] hears how it went. */
    @JvmStatic
    @JvmOverloads
    fun load(context: Context, url: String, listener: RequestListener<Drawable>? = null) {
        // A null listener means no callback; preload only fills the cache.
        Glide.with(context).load(url).listener(listener).preload()
    }

    @JvmStatic
    fun loadBitmap(context: Context, url: String, target: CustomTarget<Bitmap>) {
        // asBitmap makes Glide decode to a Bitmap, the type the CustomTarget expects.
        Glide.with(context).asBitmap().load(url).into(target)
    }

    /**
     * Maps each builder strategy to Glide's strategy of the same name; the when has no else
     * branch, so a new enum constant will not compile until it is mapped here.
     */
    private fun diskCacheStrategyOf(strategy: ImageRequestBuilder.DiskCacheStrategy): DiskCacheStrategy = when (strategy) {
        ImageRequestBuilder.DiskCacheStrategy.NONE -> DiskCacheStrategy.NONE
        ImageRequestBuilder.DiskCacheStrategy.RESOURCE -> DiskCacheStrategy.RESOURCE
        ImageRequestBuilder.DiskCacheStrategy.DATA -> DiskCacheStrategy.DATA
        ImageRequestBuilder.DiskCacheStrategy.ALL -> DiskCacheStrategy.ALL
        ImageRequestBuilder.DiskCacheStrategy.AUTOMATIC -> DiskCacheStrategy.AUTOMATIC
    }
}
