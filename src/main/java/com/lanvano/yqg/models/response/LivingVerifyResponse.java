/*
 * Response whose body is a single LivingVerify result.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.LivingVerify;

public class LivingVerifyResponse extends YqgBaseResponse {

    public LivingVerify body;
}
