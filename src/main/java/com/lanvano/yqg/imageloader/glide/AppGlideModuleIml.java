/*
 * Configures Glide for the app. Images are cached on disk in an imageCache folder of at most 50
 * MiB, and every request starts from the default options built here. Glide skips modules declared
 * in the manifest.
 */
package com.lanvano.yqg.imageloader.glide;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public final class AppGlideModuleIml extends com.bumptech.glide.module.AppGlideModule {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final long IMAGE_CACHE_SIZE = 50L * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // getExternalCacheDir can return null when external storage is unavailable; the internal
        // cache dir is used in that case.
        File externalCacheDir = context.getExternalCacheDir();
        builder.setDiskCache((com.bumptech.glide.load.engine.cache.DiskCache.Factory) new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(
                (externalCacheDir == null ? context.getCacheDir() : externalCacheDir).getAbsolutePath(),
                "imageCache", IMAGE_CACHE_SIZE
        ));
        builder.setDefaultRequestOptions((com.bumptech.glide.Glide.RequestOptionsFactory) AppGlideModuleIml::createRequestOptions);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    private static final RequestOptions createRequestOptions() {
        // Applies automatic disk caching, the default decode format and quality 90 for re-encoded
        // images.
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(com.bumptech.glide.load.DecodeFormat.DEFAULT)
                .encodeQuality(90);
    }
}
