/*
 * Data holder for a living-verification result: creation time, request id, user identity fields, a
 * redirect URL and a fund amount.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.yqg.yqg.models.response.CloseDepositoryAccountStatus;

import java.math.BigDecimal;

public class LivingVerifyMessage {
    /**
     * 交易状态
     */
    public CloseDepositoryAccountStatus dealStatus;
    public Long timeCreated;
    public String reqId;
    public Long userId;
    public String userName;
    public String userType;
    public String mobileNumber;
    public String maskedIdentityNumber;
    public String userVerification;
    public String redirectUrlAddress;
    public BigDecimal fundAmount;

}
