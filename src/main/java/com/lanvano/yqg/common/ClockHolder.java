/*
 * Holds one process-wide timestamp behind a singleton; the field is static, so every reader and
 * writer shares one value.
 */
package com.lanvano.yqg.common;

/**
 * 存放一个可更新的时间戳，初始值为类加载时的当前时间。
 */
public final class ClockHolder {

    public final static ClockHolder instance = new ClockHolder();

    /**
     * 时间标志
     */
    private static long timestamp = System.currentTimeMillis();

    private ClockHolder() {

    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        ClockHolder.timestamp = timestamp;
    }
}
