/*
 * Base response type holding only the status object, which starts null.
 */
package com.lanvano.YqgAndroid.models.response;

public class YqgBaseResponse {
    public YqgResponseStatus status;
}
