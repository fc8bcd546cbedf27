/*
 * Keeps the signed-in user's state: token, profile fields, verification and type, bank accounts,
 * virtual account, payment, and product and coupon lists. refresh fills the profile from a server
 * response and clear resets it. The query methods derive login, verification, bound-card and label
 * state from the token, verification value and bank list.
 */
package com.lanvano.YqgAndroid.models;

import android.text.TextUtils;

import com.lanvano.YqgAndroid.models.response.UserResponse;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    public String userToken;
    public Long userId;
    public String userName;
    public String maskedIdentityNumber;
    public String mobileNumber;
    public String inviteCode;
    public UserVerificationType userVerification;
    public UserType userType;
    public Long timeCreated;
    public List<BankAccount> bankAccounts = new ArrayList<>();
    public VirtualAccount virtualAccount;

    public Payment payment;
    public List<Product> meigubaoProducts = new ArrayList<>();
    public List<Product> goldPotProducts = new ArrayList<>();
    public List<CouponDetail> availableCouponList = new ArrayList<>();  //可用的用户优惠券列表
    public List<CouponDetail> couponList = new ArrayList<>();  //用户获取的优惠券列表
    public List<Bank> supportedBankList = new ArrayList<>();  //支持的银行列表

    /**
     * userToken is not set here, so refresh leaves login state unchanged. An unknown verification
     * name or user-type code maps to null through the enum lookups.
     */
    public void refresh(UserResponse userResponse) {
        this.userId = userResponse.userId;
        this.userName = userResponse.userName;
        this.maskedIdentityNumber = userResponse.maskedIdentityNumber;
        this.mobileNumber = userResponse.mobileNumber;
        this.inviteCode = userResponse.inviteCode;
        this.userVerification = UserVerificationType.fromName(userResponse.userVerification);
        this.userType = UserType.fromCharCode(userResponse.userType);
        this.timeCreated = userResponse.timeCreated;
    }

    public void clear() {
        // An empty token makes isUserLoggedIn false, and UNVERIFIED makes isUserVerified false.
        userId = (long) -1;
        userToken = "";
        userName = "";
        maskedIdentityNumber = "";
        mobileNumber = "";
        userVerification = UserVerificationType.UNVERIFIED;
        userType = UserType.NORMAL;
        timeCreated = (long) -1;

        // virtualAccount is reset in place, not dropped. Payment, by contrast, is set to null.
        if (null != virtualAccount) {
            virtualAccount.clear();
        }
        payment = null;

        // supportedBankList and inviteCode are not touched by clear.
        bankAccounts.clear();
        meigubaoProducts.clear();
        goldPotProducts.clear();
        availableCouponList.clear();
        couponList.clear();
    }

    public boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(userToken);
    }

    public boolean isUserVerified() {
        return userVerification == UserVerificationType.VERIFIED;
    }

    public boolean hasBoundBankCard() {
        return bankAccounts != null && bankAccounts.size() != 0;
    }

    /**
     * Numbers longer than 7 characters keep the first three, replace positions 3 to 6 with four
     * asterisks, and keep the rest: 12345678901 becomes 123****8901. Shorter ones are padded with
     * asterisks to eleven characters: 12345 becomes 12345******. null gives an empty string.
     */
    public String getMaskedMobileNumber() {
        String maskedNumber = "";
        if (mobileNumber == null) {
            maskedNumber = "";
        } else {
            if (mobileNumber.length() > 7) {
                maskedNumber = mobileNumber.substring(0, 3);
                maskedNumber = maskedNumber + "****";
                maskedNumber = maskedNumber + mobileNumber.substring(7);
            } else {
                String fillMask = "";
                for (int i = 0; i < 11 - mobileNumber.length(); i++) {
                    fillMask = fillMask + "*";
                }
                maskedNumber = mobileNumber + fillMask;
            }
        }
        return maskedNumber;
    }

    public String talkingDataLabel() {
        String label;
        if (isUserLoggedIn()) {
            // "verified" needs both verification and at least one bound card. A logged-in user
            // missing either gets "log_in".
            if (isUserVerified() && hasBoundBankCard()) {
                label = "verified";
            } else {
                label = "log_in";
            }
        } else {
            label = "log_out";
        }
        return label;
    }
}
