/*
 * Null-tolerant helpers for showing views, sharing one click listener and enabling whole view
 * trees.
 */
package com.lanvano.yqg.utilities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** View helpers that the screens call (written from the callers). */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            // Hidden views are GONE, so they take no room in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setOnClickListeners(Context context, View.OnClickListener listener, View... views) {
        // Null entries are skipped; every view gets the same listener, which must tell them apart
        // itself.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setClickListeners(Context context, View.OnClickListener listener, View... views) {
        setOnClickListeners(context, listener, views);
    }

    /**
     * Sets the view first, then each child depth-first; the view must not be null.
     */
    public static void setEnabledRecursively(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursively(group.getChildAt(i), enabled);
            }
        }
    }
}
