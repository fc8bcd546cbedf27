package com.lanvano.yqg.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.request.target.CustomTarget

/** Glide shortcuts for Kotlin callers. */
object Glides {

    /** Loads [url] as a bitmap into [target]. */
    @JvmStatic
    fun loadBitmap(context: Context, url: String?, target: CustomTarget<Bitmap>) {
        if (url.isNullOrEmpty()) {
            target.onLoadFailed(null)
            return
        }
        GlideImageLoader.loadBitmap(context, url, target)
    }
}
