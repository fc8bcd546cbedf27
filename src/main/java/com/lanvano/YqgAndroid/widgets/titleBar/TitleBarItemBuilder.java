/*
 * Builds one TitleBarItem through chained setters, each writing one field of a single item and
 * returning the builder. A field left unset stays 0, which TitleBarLayout reads as "keep the
 * default".
 */
package com.lanvano.YqgAndroid.widgets.titleBar;

/**
 * Builds a TitleBarItem: its text, colour and size, and for a tab its colours and backgrounds when
 * selected or not.
 */
public class TitleBarItemBuilder {
    /**
     * build returns this same instance, so setters called after build still change the item
     * already handed out; use one builder per item.
     */
    private final TitleBarItem item = new TitleBarItem();

    public TitleBarItemBuilder(String text) {
        item.text = text;
    }

    public TitleBarItemBuilder color(int colorResId) {
        item.color = colorResId;
        return this;
    }

    /**
     * A value of 0 or less keeps the TextView's default size, because TitleBarLayout applies the
     * size only when it is above 0.
     */
    public TitleBarItemBuilder textSize(float sp) {
        item.textSize = sp;
        return this;
    }

    public TitleBarItemBuilder setNormalTextColor(int colorResId) {
        item.normalTextColor = colorResId;
        return this;
    }

    public TitleBarItemBuilder setSelectedTextColor(int colorResId) {
        item.selectedTextColor = colorResId;
        return this;
    }

    public TitleBarItemBuilder setNormalBackground(int resId) {
        item.normalBackground = resId;
        return this;
    }

    public TitleBarItemBuilder setSelectedBackground(int resId) {
        item.selectedBackground = resId;
        return this;
    }

    public TitleBarItem build() {
        return item;
    }
}
