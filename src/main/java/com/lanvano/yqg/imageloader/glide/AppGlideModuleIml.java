package com.lanvano.yqg.imageloader.glide;

import android.content.Context;

import c.f.b.l;

import com.bumptech.glide.e.f;
import com.bumptech.glide.load.a.j;

import java.io.File;

public final class AppGlideModuleIml extends com.bumptech.glide.c.a_2 {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private static final long IMAGE_CACHE_SIZE = 50L * 1024 * 1024;

    @Override
    public void a(Context context, com.bumptech.glide.d_2 builder) {
        l.c(context, "context");
        l.c(builder, "builder");
        // getExternalCacheDir returns null when external storage is unavailable. The internal
        // cache dir is used then, with "imageCache" inside it.
        File externalCacheDir = context.getExternalCacheDir();
        builder.a((com.bumptech.glide.load.a.b.a_2.a_3) new com.bumptech.glide.load.a.b.d_2(
                (externalCacheDir == null ? context.getCacheDir() : externalCacheDir).getAbsolutePath(),
                "imageCache", IMAGE_CACHE_SIZE
        ));
        builder.a((com.bumptech.glide.c_2.a_2) AppGlideModuleIml::createRequestOptions);
    }

    @Override
    public boolean c() {
        return false;
    }

    /**
     * Builds a new options object on each call.
     */
    private static final f createRequestOptions() {
        f options = new f()
                .a(j.e)
                .a(com.bumptech.glide.load.b_2.c)
                .b(90);
        return options;
    }
}
