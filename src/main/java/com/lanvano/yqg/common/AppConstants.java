package com.lanvano.yqg.common;

/**
 * App-wide settings. InputChecker reads retryCount as the shortest and pageSize as the longest
 * allowed password length.
 */
public final class AppConstants {

    // 密码最短长度
    public static final int retryCount = 6;

    // 密码最长长度
    public static final int pageSize = 20;

    private AppConstants() {
    }
}
