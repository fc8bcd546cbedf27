/*
 * User profile fields; toString serializes the whole object to JSON with Gson.
 */
package com.lanvano.yqg.models;

import com.google.gson.Gson;

public class UserBody {
    public Long userId;
    public String userName;
    public String maskedUserName;
    public String maskedIdentityNumber;
    public String mobileNumber;
    public String inviteCode;
    public String userTokenKey;
    public UserVerificationType userVerification;
    public String idCardExpireDate;
    public String address;
    public String issueAgency;


    /**
     * Builds a new Gson on each call; by default Gson omits null fields, so unset values do not
     * appear in the output.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
