/*
 * Wraps a captcha payload, returned as a single string, in the shared status envelope.
 */
package com.lanvano.yqg.models.response;

public class UserGenerateCaptchaResponse extends YqgBaseResponse {

    public String body;
}
