/*
 * Holds payment fields (service name, PayParam, a fake-payment flag and a session id) beside the
 * inherited status; isFakePayment is primitive and defaults to false.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.PayParam;

public class BankAccountBindCardResponse extends YqgBaseResponse {
    public String paymentService;

    public PayParam payParam;

    public boolean isFakePayment;

    public String paymentSessionId;
}
