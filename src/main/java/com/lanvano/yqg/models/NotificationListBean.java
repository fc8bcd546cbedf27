package com.lanvano.yqg.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表封装
 */
public class NotificationListBean {

    /**
     * 消息列表
     */
    public List<NotificationDetail> notificationList = new ArrayList<>();

    /**
     * 是否提示推送权限开启
     * false：不提示
     * true：提示
     */
    public String noticeOpenNotificationSetting;

}
