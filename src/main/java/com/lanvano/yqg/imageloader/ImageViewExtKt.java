/*
 * Static helpers that load an image into an ImageView by filling an ImageRequestBuilder and
 * handing it to GlideImageLoader.load. The short forms load, loadResized and loadSized go through
 * the $default entry points. Those entry points replace each argument whose mask bit is set with
 * its default, then call the full form. loadWithOptions copies every option onto a new request.
 * loadWithListener lets the caller configure the request first, then sets the model and target
 * itself.
 */
package com.lanvano.yqg.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.bumptech.glide.load.Transformation;
import com.lanvano.yqg.imageloader.glide.GlideImageLoader;
import com.lanvano.yqg.imageloader.request.ImageCallbacks;
import com.lanvano.yqg.imageloader.request.ImageRequestBuilder;

public final class ImageViewExtKt {
    public static final void load(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // Mask 14 sets bits 2, 4 and 8, so width and height become 0 and listener becomes null;
        // load(view, url) ends up as loadSized(view, url, 0, 0, null).
        loadSized$default(imageView, url, 0, 0, null, 14, null);
    }

    public static final void loadResized(ImageView imageView, String url, int width, int height) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // Mask 8 drops only the listener, so the given width and height are kept.
        loadSized$default(imageView, url, width, height, null, 8, null);
    }

    public static final void loadSized(ImageView imageView, String url, int width, int height, Function1<? super ImageCallbacks, Unit> listener) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // Mask 50 is 2 + 16 + 32. The null tag is replaced by the ImageView, crossFade becomes
        // false, and the null strategy becomes AUTOMATIC before loadWithOptions checks it. Bit 128
        // is clear, so the listener passes through, and the empty array applies no
        // transformations.
        loadWithOptions$default(imageView, url, null, width, height, false, null, new Transformation[0], listener, 50, null);
    }

    public static final void loadWithOptions(ImageView imageView, Object model, Object tag, int width, int height, boolean crossFade,
                                             ImageRequestBuilder.DiskCacheStrategy diskCacheStrategy, Transformation<Bitmap>[] transformations, Function1<? super ImageCallbacks, Unit> listener) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // Throws if the strategy is null, which is why the $default path must substitute AUTOMATIC
        // first.
        Intrinsics.checkNotNullParameter(diskCacheStrategy, "diskCacheStrategy");
        Intrinsics.checkNotNullParameter(transformations, "transformation");
        ImageRequestBuilder request = new ImageRequestBuilder();
        request.setModel(model);
        request.setTarget(imageView);
        request.setTag(tag);
        request.setWidth(width);
        request.setHeight(height);
        request.setCrossFade(crossFade);
        request.setDiskCacheStrategy(diskCacheStrategy);
        request.setTransformations(transformations);
        // Without a listener the request keeps a null ImageCallbacks.
        if (listener != null) {
            request.setListener(listener);
        }
        submit(request);
    }

    public static final void loadWithListener(ImageView imageView, Object model, Function1<? super ImageRequestBuilder, Unit> configure) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ImageRequestBuilder request = new ImageRequestBuilder();
        // configure runs before the model and target are set, so any model or target it assigns is
        // overwritten by the arguments.
        if (configure != null) {
            configure.invoke(request);
        }
        request.setModel(model);
        request.setTarget(imageView);
        submit(request);
    }

    private static final void submit(ImageRequestBuilder request) {
        GlideImageLoader.load(request);
    }

    // Default-argument entry points: each set bit in mask marks an omitted argument
    public static void loadSized$default(ImageView imageView, String url, int width, int height, Function1 listener, int mask, Object marker) {
        if ((mask & 2) != 0) {
            width = 0;
        }
        if ((mask & 4) != 0) {
            height = 0;
        }
        if ((mask & 8) != 0) {
            listener = null;
        }
        loadSized(imageView, url, width, height, listener);
    }

    public static void loadWithOptions$default(ImageView imageView, Object model, Object tag, int width, int height, boolean crossFade, ImageRequestBuilder.DiskCacheStrategy diskCacheStrategy, Transformation[] transformations, Function1 listener, int mask, Object marker) {
        boolean resolvedCrossFade;
        // When bit 2 is set, the ImageView itself becomes the tag; this matches the fallback in
        // ImageRequestBuilder.getEffectiveTag when the tag is null.
        Object resolvedTag = (mask & 2) != 0 ? imageView : tag;
        if ((mask & 16) != 0) {
            resolvedCrossFade = false;
        } else {
            resolvedCrossFade = crossFade;
        }
        loadWithOptions(imageView, model, resolvedTag, width, height, resolvedCrossFade, (mask & 32) != 0 ? ImageRequestBuilder.DiskCacheStrategy.AUTOMATIC : diskCacheStrategy, transformations, (mask & 128) != 0 ? null : listener);
    }

    public static void loadWithListener$default(ImageView imageView, Object model, Function1 configure, int mask, Object marker) {
        // When bit 2 is set, configure is dropped, so the request keeps its field defaults.
        if ((mask & 2) != 0) {
            configure = null;
        }
        loadWithListener(imageView, model, configure);
    }
}
