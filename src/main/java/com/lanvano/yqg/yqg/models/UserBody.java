/*
 * User profile fields such as ids, masked identity data, verification state, VIP level and trade
 * password flags; toString renders the whole object as JSON.
 */
package com.lanvano.yqg.yqg.models;

import com.google.gson.Gson;
import com.lanvano.yqg.yqg.models.response.RechargeCategoryResponse;

import java.util.List;

public class UserBody {
    public Long userId;
    public String userName;
    public String maskedUserName;
    public String maskedIdentityNumber;
    public String mobileNumber;
    public String inviteCode;
    public String vipUrl;
    public String userAccountNo;
    public UserVerificationType userVerification;
    public UserType userType;
    public Long timeCreated;
    public boolean hasTradePassword;
    public boolean hasTradePasswordSwitchOn;
    public String idCardExpireDate;
    public String address;
    public boolean isVipUser;
    public int vipLevel;
    public String serialNumber;
    public String issueAgency;
    public String userTokenKey;
    public List<RechargeCategoryResponse> rechargeWayRankVOs;

    @Override
    public String toString() {
        // Builds a new Gson instance on each call and serializes the non-null fields, including
        // the mobile number, token key and recharge list.
        return new Gson().toJson(this);
    }
}
