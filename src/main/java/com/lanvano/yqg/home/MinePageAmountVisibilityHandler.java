package com.lanvano.yqg.home;

/**
 * The mine page as its cards see it: whether amounts are masked, and the toggle of that mask
 * ({@link #reset()}); {@link #handleBack()} reports the mask as stored.
 */
public interface MinePageAmountVisibilityHandler extends PageHandler {

    boolean isAmountHidden();
}
