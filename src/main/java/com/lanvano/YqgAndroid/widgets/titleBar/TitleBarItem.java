package com.lanvano.YqgAndroid.widgets.titleBar;

/**
 * One title of a TitleBarLayout, made by TitleBarItemBuilder. Colours and backgrounds are resource
 * ids, 0 when not set; the text size is in sp, 0 for the default.
 */
public class TitleBarItem {
    String text;
    int color;
    float textSize;
    int normalTextColor;
    int selectedTextColor;
    int normalBackground;
    int selectedBackground;
}
