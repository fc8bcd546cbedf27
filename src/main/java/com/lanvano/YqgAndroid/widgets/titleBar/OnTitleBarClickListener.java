package com.lanvano.YqgAndroid.widgets.titleBar;

/**
 * Told which title of a TitleBarLayout with clickable titles (tabs) was tapped.
 */
public interface OnTitleBarClickListener {
    void titleBarTitleClick(int index);
}
