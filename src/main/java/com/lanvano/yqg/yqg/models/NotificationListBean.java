/*
 * One batch of notifications, starting as an empty list rather than null, plus a prompt string
 * about opening notification settings.
 */
package com.lanvano.yqg.yqg.models;

import java.util.ArrayList;
import java.util.List;

public class NotificationListBean {

    public List<NotificationDetail> notificationList = new ArrayList<>();
    public String noticeOpenNotificationSetting;

}
