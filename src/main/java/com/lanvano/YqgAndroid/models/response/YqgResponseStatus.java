/*
 * Plain holder for a response's numeric status code, detail text and server response time.
 */
package com.lanvano.YqgAndroid.models.response;

public class YqgResponseStatus {

    public int code;

    public String detail;

    public Long serverResponseTime;

}
