/*
 * Snapshot of a card-binding response, copying its payment session id, service name, pay
 * parameters and fake-payment flag.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.yqg.yqg.models.PayParam;
import com.lanvano.YqgAndroid.models.response.BankAccountBindCardResponse;

import java.io.Serializable;

public class BankAccountBindCard implements Serializable {
    public String paymentSessionId;

    public String paymentService;

    public PayParam payParam;

    public boolean isFakePayment;

    /**
     * A null response throws NullPointerException; payParam is shared with the response, not
     * copied.
     */
    public BankAccountBindCard(BankAccountBindCardResponse response) {
        paymentSessionId = response.paymentSessionId;
        paymentService = response.paymentService;
        payParam = response.payParam;
        isFakePayment = response.isFakePayment;
    }
}
