package com.lanvano.YqgAndroid.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * The old screens' helper, written from its callers (no file of it is in the tree), with only the members they
 * call: initIconViews gives each bound {@link IconView} field the icon font (assets/fonts/iconfont.ttf).
 */
public class ActivityHelper {

    public static void initIconViews(Activity activity) {
        Typeface iconFont = Typeface.createFromAsset(activity.getAssets(), "fonts/iconfont.ttf");
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(IconView.class)) {
                try {
                    field.setAccessible(true);
                    ((TextView) field.get(activity)).setTypeface(iconFont);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
