/*
 * A ViewPager whose page changes set a ScrollLock from ScrollLockHelper to locked while jumping
 * more than one page, and to unlocked for moves to a neighbouring page.
 */
package com.lanvano.yqg.yqg.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public final class YqgViewPager extends ViewPager {

    private final ScrollLockHelper scrollLock;

    public YqgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollLock = new ScrollLockHelper(this);
    }

    public YqgViewPager(Context context) {
        this(context, null);
    }

    public void setCurrentItem(int item) {
        // The one-argument form always requests a smooth scroll.
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        ScrollLock scrollLock = this.scrollLock.getScrollLock();
        // A jump from page 0 to 250 runs locked and unlocks after the call returns; a move from 4
        // to 5 unlocks first.
        if (Math.abs(this.getCurrentItem() - item) > 1) {
            scrollLock.setLocked(true);
            super.setCurrentItem(item, smoothScroll);
            scrollLock.setLocked(false);
        } else {
            scrollLock.setLocked(false);
            super.setCurrentItem(item, smoothScroll);
        }

    }

}
