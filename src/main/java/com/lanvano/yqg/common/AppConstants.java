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

    // 登录后多久刷新一次用户信息（毫秒）
    public static final long sessionTimeoutMillis = 30 * 60 * 1000L;

    // 退到后台多久后需要解锁（毫秒）
    public static final long backgroundTimeoutMillis = 5 * 60 * 1000L;

    private AppConstants() {
    }
}
