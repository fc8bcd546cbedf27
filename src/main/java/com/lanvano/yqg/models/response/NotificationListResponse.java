/*
 * Response whose body is one NotificationListBean page of notifications.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.NotificationListBean;

public class NotificationListResponse extends YqgBaseResponse{

    public NotificationListBean body;

}
