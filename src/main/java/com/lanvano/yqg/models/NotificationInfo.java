package com.lanvano.yqg.models;

/**
 * Banner通知相关信息
 */
public class NotificationInfo {
    /**
     * Banner条文字通知
     */
    public String noticeInBanner;
    /**
     * 通知的间隔
     */
    public long noticePeriod;
}
