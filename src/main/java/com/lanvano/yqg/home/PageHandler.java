/*
 * Declares two page operations: reset, and handleBack returning a boolean.
 */
package com.lanvano.yqg.home;

public interface PageHandler {

    void reset();

    boolean handleBack();
}
