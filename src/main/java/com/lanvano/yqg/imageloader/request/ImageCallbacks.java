package com.lanvano.yqg.imageloader.request;

import android.graphics.drawable.Drawable;

import c.f.a.b_2;
import c.f.b.l;
import c.u;

/**
 * Both callbacks stay null until set.
 */
public class ImageCallbacks {
    private b_2<? super String, u> urlCallback;
    private b_2<? super Drawable, u> drawableCallback;

    /**
     * This is an unchecked narrowing of the stored wildcard type. A callback accepting a supertype
     * still accepts a String.
     */
    public final b_2<String, u> getUrlCallback() {
        return (b_2<String, u>) urlCallback;
    }

    public final b_2<Drawable, u> getDrawableCallback() {
        return (b_2<Drawable, u>) drawableCallback;
    }

    public final void setUrlCallback(b_2<? super String, u> action) {
        l.c(action, "action");
        urlCallback = action;
    }

    public final void setDrawableCallback(b_2<? super Drawable, u> action) {
        l.c(action, "action");
        drawableCallback = action;
    }
}
