/*
 * Reports the outcome of a recharge or withdrawal payment, giving its purpose, status, amount and
 * result message in body.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.YZTPaymentPurpose;
import com.lanvano.yqg.models.YZTPaymentStatus;

import java.math.BigDecimal;

public class RechargeOrWithdrawResultResponse extends YqgBaseResponse {
    public BodyBean body;

    /**
     * Narrows the base check: a zero status code with a missing body still counts as failure, so a
     * caller that reads body after isSuccess returns true gets a non-null body.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public static class BodyBean {
        public String prodComCode;

        public String paymentId;

        public String resultMessage;

        public String url;

        public YZTPaymentPurpose paymentPurpose;

        public YZTPaymentStatus paymentStatus;

        public BigDecimal tradeAmount;

        public String customerMobileNumber;
    }
}
