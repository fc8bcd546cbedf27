/*
 * A response carrying one NotificationListBean as its body, not a list, and null until set.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.NotificationListBean;

public class NotificationListResponse extends YqgBaseResponse {
    public NotificationListBean body;
}
