/*
 * A withdraw reply whose body holds a status, message, redirect address and two request ids. The
 * redirect field is urlRedirectAddress here, while PaymentFund uses redirectUrlAddress.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.models.PaymentStatus;

public class PaymentWithdrawResponse extends YqgBaseResponse{
    // 响应
    public PaymentWithdraw body;


    public class PaymentWithdraw {
        public PaymentStatus status;
        public String message;
        public String reqId;
        public String internalReqId;
        public String urlRedirectAddress;
    }
}
