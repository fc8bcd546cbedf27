/*
 * Response model whose body is a single bare string with no wrapper.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class VerificationCodeResponse extends YqgBaseResponse {

    public String body;
}
