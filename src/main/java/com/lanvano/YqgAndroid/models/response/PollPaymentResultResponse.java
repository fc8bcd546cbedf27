/*
 * Response whose body is a single string, null until assigned.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;

public class PollPaymentResultResponse extends YqgBaseResponse{
    public String body;
}
