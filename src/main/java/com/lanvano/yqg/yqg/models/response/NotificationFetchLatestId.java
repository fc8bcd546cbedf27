/*
 * A response whose body is a notification id kept as a string.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class NotificationFetchLatestId extends YqgBaseResponse {

    public String body;

}
