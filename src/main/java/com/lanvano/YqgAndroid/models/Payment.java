/*
 * Client-side payment session state built from a PaymentResponse. The constructor and refresh
 * assign the same five fields, so a field added to one must also be added to the other.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.models.response.PaymentResponse;

public class Payment {
    // 支付 session ID
    public String paymentSessionId;
    // 支付状态
    public String paymentStatus;
    // 支付服务商
    public String paymentService;
    // 支付参数
    public PayParam payParam;
    // 是否模拟支付
    public boolean isFakePayment;

    public Payment(PaymentResponse paymentResponse) {
        this.paymentSessionId = paymentResponse.paymentSessionId;
        this.paymentStatus = paymentResponse.paymentStatus;
        this.paymentService = paymentResponse.paymentService;
        // payParam is shared with the response rather than duplicated, so changes made through
        // either object show in the other.
        this.payParam = paymentResponse.payParam;
        this.isFakePayment = paymentResponse.isFakePayment;
    }

    public void refresh(PaymentResponse paymentResponse) {
        this.paymentSessionId = paymentResponse.paymentSessionId;
        this.paymentStatus = paymentResponse.paymentStatus;
        this.paymentService = paymentResponse.paymentService;
        this.payParam = paymentResponse.payParam;
        this.isFakePayment = paymentResponse.isFakePayment;
    }
}
