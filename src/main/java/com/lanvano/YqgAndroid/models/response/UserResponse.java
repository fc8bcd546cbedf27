/*
 * Response with user profile fields. userId and timeCreated are boxed Longs, so they stay null
 * when unset. toString renders the whole object as JSON.
 */
package com.lanvano.YqgAndroid.models.response;

import com.google.gson.Gson;

public class UserResponse extends YqgBaseResponse {
    public Long userId;
    public String userName;
    public String mobileNumber;
    public String userType;
    public Long timeCreated;
    public String userVerification;
    public String maskedIdentityNumber;
    public String inviteCode;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
