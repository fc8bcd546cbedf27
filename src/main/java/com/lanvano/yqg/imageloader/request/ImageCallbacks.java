/*
 * Holds two optional result callbacks, one taking a String and one a Drawable;
 * ImageRequestBuilder.setListener fills them by running the caller's lambda on a new instance.
 */
package com.lanvano.yqg.imageloader.request;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public class ImageCallbacks {
    /**
     * Null until set, so a getter returns null for a callback that was never assigned, and callers
     * must check before invoking.
     */
    private Function1<? super String, Unit> urlCallback;
    private Function1<? super Drawable, Unit> drawableCallback;

    public final Function1<String, Unit> getUrlCallback() {
        // Dropping the wildcard is harmless for calls that pass a String, which any consumer of a
        // String supertype accepts.
        return (Function1<String, Unit>) urlCallback;
    }

    public final Function1<Drawable, Unit> getDrawableCallback() {
        return (Function1<Drawable, Unit>) drawableCallback;
    }

    public final void setUrlCallback(Function1<? super String, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        urlCallback = action;
    }

    public final void setDrawableCallback(Function1<? super Drawable, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        drawableCallback = action;
    }
}
