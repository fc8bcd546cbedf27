package com.lanvano.YqgAndroid.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bound TextView that shows a glyph of the app's icon font; ActivityHelper.initIconViews sets the font.
 * Written from its users (the old screens' fields): no file of it is in the tree.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IconView {
}
