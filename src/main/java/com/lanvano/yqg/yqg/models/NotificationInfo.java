package com.lanvano.yqg.yqg.models;

/**
 * 消息公告
 */

public class NotificationInfo {
    /**
     * 公告周期
     */
    public long noticePeriod;
    /**
     * 消息公告
     */
    public String noticeInBanner;
}
