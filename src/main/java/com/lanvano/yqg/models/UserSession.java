/*
 * Keeps the signed-in user's profile, state flags, coupons and bank data in memory. refresh copies
 * profile fields from a user response, clear resets everything and removes WebView cookies, and
 * the query methods derive status strings and a masked phone number from the current fields. Two
 * bank notions coexist: the bankAccounts list drives hasBoundBankCard and talkingDataLabel, while
 * the single bankAccount set through setBankAccount drives hasBoundYqgBankCard.
 */
package com.lanvano.yqg.models;

import android.webkit.CookieManager;

import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.yqg.models.BankAccount;
import com.lanvano.yqg.yqg.models.Payment;
import com.lanvano.yqg.yqg.models.VirtualAccount;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;

import java.util.ArrayList;
import java.util.List;

public class UserSession {

    public Long userId;
    public String userName;
    public String maskedUserName;
    public String maskedIdentityNumber;
    public String inviteCode;
    public boolean isUserVerified;
    /**
     * Boxed Boolean starting at false; clear and refresh keep it non-null, which matters because
     * getUserStatus and isUserLoggedIn unbox it.
     */
    public Boolean isLoggedIn = false;
    public String mobileNumber;
    public List<CouponDetail> availableCouponList;
    public boolean hasInvest;
    public String idCardExpireDate;
    public String address;
    public String issueAgency;
    // What the old version's screens fetch and keep in the session.
    public List<BankAccount> bankAccounts = new ArrayList<>();
    public Payment payment;
    public List<Product> meigubaoProducts = new ArrayList<>();
    public List<Bank> supportedBankList = new ArrayList<>();
    // The platform account and bound card of the middle version's recharge (ShortcutRechargeFragment).
    public VirtualAccount virtualAccount = new VirtualAccount();
    private BankAccount bankAccount;

    public UserSession() {
        this.availableCouponList = new ArrayList<>();
    }

    /**
     * Does nothing when the body is null, so the previous values are kept. Otherwise it overwrites
     * the profile fields and sets isUserVerified only when userVerification is VERIFIED, so null
     * and UNVERIFIED both give false; hasInvest, coupons and bank data are left unchanged.
     */
    public void refresh(UserResponse userResponse, boolean isLoggedIn) {
        if (userResponse.body == null) {
            return;
        }

        this.userId = userResponse.body.userId;
        this.userName = userResponse.body.userName;
        this.maskedUserName = userResponse.body.maskedUserName;
        this.maskedIdentityNumber = userResponse.body.maskedIdentityNumber;
        this.mobileNumber = userResponse.body.mobileNumber;
        this.inviteCode = userResponse.body.inviteCode;
        this.isUserVerified = userResponse.body.userVerification == UserVerificationType.VERIFIED;
        this.isLoggedIn = isLoggedIn;
        this.idCardExpireDate = userResponse.body.idCardExpireDate;
        this.address = userResponse.body.address;
        this.issueAgency = userResponse.body.issueAgency;
    }

    /**
     * Checks flags from strongest to weakest: a user with hasInvest returns INVESTED even if not
     * verified, and a verified but logged-out session still returns VERIFIED.
     */
    public String getUserStatus() {
        if (hasInvest) {
            return "INVESTED";
        } else if (isUserVerified) {
            return "VERIFIED";
        } else if (isLoggedIn) {
            return "REGISTERED";
        } else {
            return "NOTREGISTERED";
        }

    }

    /**
     * Resets profile strings to empty rather than null and userId to -1; supportedBankList is
     * kept. removeAllCookies(null) clears WebView cookies asynchronously and asks for no
     * completion callback.
     */
    public void clear() {
        userId = -1L;
        userName = "";
        maskedUserName = "";
        maskedIdentityNumber = "";
        inviteCode = "";
        mobileNumber = "";
        isUserVerified = false;
        availableCouponList.clear();
        isLoggedIn = false;
        hasInvest = false;
        idCardExpireDate = "";
        address = "";
        issueAgency = "";
        bankAccounts.clear();
        payment = null;
        meigubaoProducts.clear();
        virtualAccount.clear();
        bankAccount = null;

        CookieManager.getInstance().removeAllCookies(null);
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn;
    }

    public boolean isUserVerified() {
        return isUserVerified;
    }

    public boolean hasBoundBankCard() {
        return bankAccounts != null && bankAccounts.size() != 0;
    }

    /**
     * Numbers longer than 7 characters keep the first 3 characters and everything from index 7,
     * with **** between, so 12345678901 becomes 123****8901. Shorter ones are padded with * up to
     * 11 characters, so 12345 becomes 12345******. Null yields an empty string.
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

    /**
     * The label is verified only with login, verification and a non-empty bankAccounts list; a
     * logged-in user missing either of the last two gets log_in.
     */
    public String talkingDataLabel() {
        String label;
        if (isUserLoggedIn()) {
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

    public boolean hasBoundYqgBankCard() {
        return bankAccount != null;
    }

    public BankAccount getBoundBankCard() {
        return bankAccount;
    }

    /**
     * A null argument is ignored, so a card bound earlier stays bound; otherwise the response card
     * is wrapped in a new BankAccount.
     */
    public void setBankAccount(BankAccountResponse.BankAccountBody.BankAccount bankAccount) {
        if (bankAccount == null) {
            return;
        }
        this.bankAccount = new BankAccount(bankAccount);
    }
}
