/*
 * A funding response whose body holds a status, message, numeric code, redirect address, bindId
 * and two request ids. It extends the YqgBaseResponse from models.response, not the common.network
 * one used by most responses here.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.PaymentFundStatus;

public class PaymentFundResponse extends YqgBaseResponse{
    public PaymentFund body;

    public class PaymentFund {
        public PaymentFundStatus status;
        public String bindId;
        public String message;
        public int code;
        public String redirectUrlAddress;
        public String reqId;
        public String internalReqId;
    }
}
