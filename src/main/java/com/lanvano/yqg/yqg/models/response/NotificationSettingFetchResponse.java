/*
 * A response carrying a NotificationSetting object as its body, null until the response fills it.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.NotificationSetting;

public class NotificationSettingFetchResponse extends YqgBaseResponse {
    public NotificationSetting body;
}
