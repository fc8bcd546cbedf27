package com.lanvano.YqgAndroid.models.response;

public class PollPaymentResultResponse extends YqgBaseResponse{
    /**
     * A plain String, null until assigned.
     */
    public String body;
}
