/*
 * Response wrapper whose body is a plain string.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class UserGenerateCaptchaResponse extends YqgBaseResponse {
    public String body;
}
