package com.lanvano.YqgAndroid.widgets.titleBar;

/**
 * Told when the right title (the share icon) of a TitleBarLayout is tapped.
 */
public interface TitleBarRightClickListener {
    void rightTitleClick();
}
