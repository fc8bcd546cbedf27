package com.lanvano.yqg.models;

import android.webkit.CookieManager;

import com.lanvano.yqg.models.response.UserResponse;
import com.lanvano.yqg.yqg.models.BankAccount;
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
    public Boolean isLoggedIn = false;
    public String mobileNumber;
    public List<CouponDetail> availableCouponList;
    public boolean hasInvest;
    public String idCardExpireDate;
    public String address;
    public String issueAgency;
    // The platform account and bound card of the middle version's recharge (ShortcutRechargeFragment).
    public VirtualAccount virtualAccount = new VirtualAccount();
    private BankAccount bankAccount;

    public UserSession() {
        this.availableCouponList = new ArrayList<>();
    }

    /**
     * A null body changes nothing, including isLoggedIn. availableCouponList and hasInvest are
     * never touched here.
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
        // Only VERIFIED counts; UNVERIFIED and null both give false.
        this.isUserVerified = userResponse.body.userVerification == UserVerificationType.VERIFIED;
        this.isLoggedIn = isLoggedIn;
        this.idCardExpireDate = userResponse.body.idCardExpireDate;
        this.address = userResponse.body.address;
        this.issueAgency = userResponse.body.issueAgency;
    }

    /**
     * Checked strongest first, so hasInvest alone yields INVESTED. isLoggedIn must not be null,
     * because unboxing it would throw.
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
     * Resets to -1 and empty strings, not null. The WebView cookie removal runs asynchronously
     * with no completion callback.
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
        virtualAccount.clear();
        bankAccount = null;

        CookieManager.getInstance().removeAllCookies(null);
    }

    public boolean hasBoundYqgBankCard() {
        return bankAccount != null;
    }

    public BankAccount getBoundBankCard() {
        return bankAccount;
    }

    /**
     * Null input is ignored and keeps any existing card; only clear() removes it.
     */
    public void setBankAccount(BankAccountResponse.BankAccountBody.BankAccount bankAccount) {
        if (bankAccount == null) {
            return;
        }
        this.bankAccount = new BankAccount(bankAccount);
    }
}
