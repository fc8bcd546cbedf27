/*
 * Response whose body is the latest notification id, as a string.
 */
package com.lanvano.yqg.models.response;

public class NotificationFetchLatestId extends YqgBaseResponse {

    public String body;
}
