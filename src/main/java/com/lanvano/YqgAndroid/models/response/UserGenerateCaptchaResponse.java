/*
 * Response whose body is a single string, null until assigned.
 */
package com.lanvano.YqgAndroid.models.response;

public class UserGenerateCaptchaResponse extends YqgBaseResponse {
    public String body;
}
