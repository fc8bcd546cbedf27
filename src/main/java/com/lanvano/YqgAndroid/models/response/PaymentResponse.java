/*
 * Response describing a payment session: id, status, service and PayParam. This PayParam is the
 * YqgAndroid type, not the one BankAccountBindCardResponse imports. isFakePayment is boxed, so
 * null (absent) is distinct from false. toString relies on PayParam's own toString.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.YqgAndroid.models.PayParam;

public class PaymentResponse extends YqgBaseResponse {

    public String paymentSessionId;

    public String paymentStatus;

    public String paymentService;

    public PayParam payParam;

    public Boolean isFakePayment;

    @Override
    public String toString() {
        return "PaymentResponse{" +
                "paymentSessionId='" + paymentSessionId + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentService='" + paymentService + '\'' +
                ", payParam=" + payParam +
                ", isFakePayment=" + isFakePayment +
                '}';
    }
}
