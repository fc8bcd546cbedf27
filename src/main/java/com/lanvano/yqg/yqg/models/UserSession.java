/*
 * Keeps the current user's profile, login state, bank card, account balances and coupon list in
 * memory. refresh copies profile fields from a UserResponse, and setBankAccount stores a card.
 * clear resets the state and also removes all WebView cookies. getUserStatus ranks the user from
 * invested down to not registered, based on these fields.
 */
package com.lanvano.yqg.yqg.models;

import android.webkit.CookieManager;

import com.lanvano.yqg.common.data.CommonHelper;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;
import com.lanvano.yqg.yqg.models.response.RechargeCategoryResponse;
import com.lanvano.yqg.yqg.models.response.UserResponse;
import com.lanvano.yqg.yqg.utilities.AccountNumberMasker;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关信息保存在这个类中
 */
public class UserSession {
    public CommonHelper dataManager;

    public Long userId;
    public String userName;
    public String maskedUserName;
    public String maskedIdentityNumber;
    public String mobileNumber;
    public boolean hasTradePassword;
    public boolean hasTradePasswordSwitchOn;
    public boolean hasInvest;
    public String inviteCode;
    public String vipUrl;
    public String userAccountNo;
    public UserVerificationType userVerification;
    public UserType userType;
    public Long timeCreated;
    public Boolean isLoggedIn = false;
    public String idCardExpireDate;
    public String address;
    public boolean isVipUser;
    public int vipLevel;
    public String serialNumber;
    public String issueAgency;
    public VirtualAccount virtualAccount = new VirtualAccount();
    public List<CouponDetail> availableCouponList = new ArrayList<>();
    public List<RechargeCategoryResponse> rechargeWayRankVOs;

    /**
     * Null means no bound card; it is set only through setBankAccount and reset to null by clear.
     */
    private BankAccount bankAccount;


    public UserSession(CommonHelper dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Returns without any change when the body is null, so isLoggedIn also keeps its old value.
     * hasInvest, virtualAccount, availableCouponList and the bank card are not touched here. A
     * null user throws NullPointerException.
     */
    public void refresh(UserResponse user, boolean isLoggedIn) {
        if (user.body == null) {
            return;
        }
        this.userId = user.body.userId;
        this.userName = user.body.userName;
        this.maskedUserName = user.body.maskedUserName;
        this.maskedIdentityNumber = user.body.maskedIdentityNumber;
        this.mobileNumber = user.body.mobileNumber;
        this.inviteCode = user.body.inviteCode;
        this.vipUrl = user.body.vipUrl;
        this.userVerification = user.body.userVerification;
        this.userType = user.body.userType;
        this.timeCreated = user.body.timeCreated;
        this.isLoggedIn = isLoggedIn;
        this.hasTradePassword = user.body.hasTradePassword;
        this.hasTradePasswordSwitchOn = user.body.hasTradePasswordSwitchOn;
        this.isVipUser = user.body.isVipUser;
        this.vipLevel = user.body.vipLevel;
        this.serialNumber = user.body.serialNumber;
        this.idCardExpireDate = user.body.idCardExpireDate;
        this.address = user.body.address;
        this.issueAgency = user.body.issueAgency;
        this.userAccountNo = user.body.userAccountNo;
        this.rechargeWayRankVOs = user.body.rechargeWayRankVOs;
    }

    /**
     * Checks run from strongest to weakest and the first match is returned, so an invested user
     * reports INVESTED even without a bound card. Example: a user who is logged in and verified,
     * with no card and no investment, gets VERIFIED.
     */
    public String getUserStatus() {
        if (hasInvest) {
            return "INVESTED";
        }
        if (hasBoundYqgBankCard()) {
            return "BINDCARD";
        }
        if (isUserVerified()) {
            return "VERIFIED";
        }
        if (isLoggedIn) {
            return "REGISTERED";
        }
        return "NOTREGISTERED";
    }

    /**
     * Resets ids and times to -1, strings to empty, and the enums to UNVERIFIED and NORMAL.
     * vipUrl, both trade password flags, isVipUser and rechargeWayRankVOs keep their values.
     */
    public void clear() {
        this.isLoggedIn = false;
        this.userId = -1L;
        this.userName = "";
        this.maskedUserName = "";
        this.maskedIdentityNumber = "";
        this.inviteCode = "";
        this.mobileNumber = "";
        this.userVerification = UserVerificationType.UNVERIFIED;
        this.userType = UserType.NORMAL;
        this.timeCreated = -1L;
        this.hasInvest = false;
        this.vipLevel = -1;
        this.serialNumber = "";
        this.userAccountNo = "";
        this.idCardExpireDate = "";
        this.address = "";
        this.issueAgency = "";
        // virtualAccount is public and may have been set to null, so the check avoids a
        // NullPointerException; the account is cleared in place, not replaced.
        if (virtualAccount != null) {
            this.virtualAccount.clear();
        }
        this.bankAccount = null;
        this.availableCouponList.clear();
        // 清除webview cookie
        CookieManager.getInstance().removeAllCookies(null);
    }

    public boolean isUserVerified() {
        return userVerification == UserVerificationType.VERIFIED;
    }

    public boolean hasBoundYqgBankCard() {
        return bankAccount != null;
    }

    public BankAccount getBoundBankCard() {
        return bankAccount;
    }

    /**
     * A null argument is ignored and any stored card stays in place; otherwise the response's card
     * is wrapped in a new BankAccount.
     */
    public void setBankAccount(BankAccountResponse.BankAccountBody.BankAccount bankAccount) {
        if (bankAccount == null) {
            return;
        }
        this.bankAccount = new BankAccount(bankAccount);
    }

    public String getMaskedMobileNumber() {
        return AccountNumberMasker.mask(mobileNumber);
    }
}
