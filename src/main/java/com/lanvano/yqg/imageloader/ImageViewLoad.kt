package com.lanvano.yqg.imageloader

import android.widget.ImageView
import com.lanvano.yqg.imageloader.request.ImageRequestBuilder

/** Loads [url] into this view; [configure] may set the request's options first. */
fun ImageView.load(url: String?, configure: (ImageRequestBuilder.() -> Unit)? = null) =
    ImageViewExtKt.loadWithListener(this, url, configure)

/** Loads [url] into this view with the default options. */
fun ImageView.loadImage(url: String?) = load(url)
