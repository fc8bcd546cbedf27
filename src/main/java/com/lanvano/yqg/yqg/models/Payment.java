/*
 * Serializable payment session built from a payment response: session id, status string, pay
 * parameters and a flag marking a fake payment. refresh reloads the same four fields from a newer
 * response.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.yqg.models.response.PaymentResponse;

import java.io.Serializable;

/**
 * 支付
 */

public class Payment implements Serializable {
    public String paymentSessionId;
    public String paymentStatus;
    public PayParam payParam;
    public boolean isFakePayment;

    /**
     * Copies references, so payParam is the same object as in the response and is not duplicated;
     * a null response throws NullPointerException.
     */
    public Payment(PaymentResponse paymentResponse) {
        this.paymentSessionId = paymentResponse.paymentSessionId;
        this.paymentStatus = paymentResponse.paymentStatus;
        this.payParam = paymentResponse.payParam;
        this.isFakePayment = paymentResponse.isFakePayment;
    }

    /**
     * Replaces all four fields in place, so existing references to this Payment see the newer
     * session state.
     */
    public void refresh(PaymentResponse paymentResponse) {
        this.paymentSessionId = paymentResponse.paymentSessionId;
        this.paymentStatus = paymentResponse.paymentStatus;
        this.payParam = paymentResponse.payParam;
        this.isFakePayment = paymentResponse.isFakePayment;
    }
}
