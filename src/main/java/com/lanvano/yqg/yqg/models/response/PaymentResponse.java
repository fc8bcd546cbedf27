/*
 * A payment reply whose fields sit on the response itself rather than in a body. paymentStatus is
 * a string code, and isFakePayment is a primitive that defaults to false.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.PayParam;

public class PaymentResponse extends YqgBaseResponse {


    /**
     * payParam : null
     * paymentSessionId : 0e6bdf8e5e40b7d0dd235acfafb18bb3
     * paymentStatus : 1
     */

    public PayParam payParam;
    public String paymentSessionId;
    public String paymentStatus;
    public boolean isFakePayment;
}
