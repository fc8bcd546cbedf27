/*
 * Serializable notification record: ids, the content type as a raw string, title, body, a detail
 * that is either text or a link, send time and a read flag.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

public class NotificationDetail implements Serializable {
    public String id;
    public String userId;
    public String notificationContentType;
    public String title;
    public String content;
    public NotificationDetailType notificationDetailType;
    public String detailText;
    public String detailLink;
    public long timeSend;
    public Boolean isRead;



    /**
     * 逐字段复制
     */
    public NotificationDetail(NotificationDetail notificationDetail) {
        // Copies each reference, and the fields are Strings, an enum, a primitive and a Boolean,
        // so later changes to the copy, such as marking it read, leave the source untouched. A
        // null argument throws NullPointerException here. This is the only declared constructor,
        // so code can only create an instance by copying an existing one.
        this.id = notificationDetail.id;
        this.userId = notificationDetail.userId;
        this.notificationContentType = notificationDetail.notificationContentType;
        this.title = notificationDetail.title;
        this.content = notificationDetail.content;
        this.notificationDetailType = notificationDetail.notificationDetailType;
        this.detailText = notificationDetail.detailText;
        this.detailLink = notificationDetail.detailLink;
        this.timeSend = notificationDetail.timeSend;
        this.isRead = notificationDetail.isRead;
    }

}
