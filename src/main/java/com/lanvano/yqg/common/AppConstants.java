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

    // 本应用的域名后缀，逗号分隔；配置下发的 apiHost 的域名会追加进来
    public static String domainSuffixes = ".lender.example";

    private AppConstants() {
    }
}
