/*
 * Response whose body is the user's NotificationSetting values.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.NotificationSetting;

public class NotificationSettingFetchResponse extends YqgBaseResponse {

    public NotificationSetting body;

}
