/*
 * Response model for a recharge or withdrawal result. Its body carries the payment id, amount,
 * status, purpose and a redirect URL.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.YZTPaymentPurpose;
import com.lanvano.yqg.jryzt.models.YZTPaymentStatus;

import java.math.BigDecimal;

public class RechargeOrWithdrawResultResponse extends YqgBaseResponse {

    public BodyBean body;

    /**
     * Also requires a body, so a caller that gets true can read body fields without a null check.
     * A base success that arrives without a body counts as failure here.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    public static class BodyBean {

        public String url;
        public String resultMessage;
        public String paymentId;
        public String prodComCode;
        public String customerMobileNumber;
        public BigDecimal tradeAmount;
        public YZTPaymentStatus paymentStatus;
        public YZTPaymentPurpose paymentPurpose;
    }

}
