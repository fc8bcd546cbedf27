/*
 * Holds a user's bank card: ids, masked number, reserved phone, bank, toast texts and funding and
 * withdrawal limits. It can be filled from a server response, from explicit values, or from the
 * Bank and PaymentServiceType models, and is Serializable.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.YqgAndroid.models.Bank;
import com.lanvano.YqgAndroid.models.PaymentServiceType;
import com.lanvano.yqg.yqg.models.response.BankAccountResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class BankAccount implements Serializable {

    public String id;  // bankAccountId
    public String cardNumber; //银行卡
    public String bankPhoneNumber; // 银行预留手机号
    /**
     * Starts as an empty BankBean, so the default and response constructors leave it non-null even
     * when no bank config arrives.
     */
    public BankBean bank = new BankBean(); // 银行
    public String maskedAccountNumber;//入账的银行卡号
    public String fundToast;//充值上方规则提示文字

    public String withdrawToast;//提现上方规则提示文字
    public String withdrawLimitText;
    public String rechargeLimitText;
    public BigDecimal fundMinLimit;

    public BankAccount() {
    }

    /**
     * Card number and masked number both take the masked account number. Bank, toast and limit
     * fields are read only when a bank config is present; otherwise bank stays the empty BankBean
     * and the rest stay null.
     */
    public BankAccount(BankAccountResponse.BankAccountBody.BankAccount bankAccount) {
        this.id = bankAccount.getBankAccountId();
        this.cardNumber = bankAccount.getMaskedAccountNumber();
        this.bankPhoneNumber = bankAccount.getMobileNumber();
        this.maskedAccountNumber = bankAccount.getMaskedAccountNumber();
        if (bankAccount.getBankConfig() != null) {
            this.bank = new BankBean(bankAccount.getBankConfig().bankType, bankAccount.getBankConfig().name, bankAccount.getBankConfig().logoUrl);
            this.fundToast = bankAccount.getBankConfig().fundToast;
            this.withdrawToast = bankAccount.getBankConfig().withdrawToast;
            this.withdrawLimitText = bankAccount.getBankConfig().withdrawLimitText;
            this.rechargeLimitText = bankAccount.getBankConfig().rechargeLimitText;
            this.fundMinLimit = bankAccount.getBankConfig().fundMinLimit;
        }
    }

    /**
     * Keeps the given branch object by reference, unlike the constructor below, which copies it;
     * fundToast is left null and withdrawTextToast fills withdrawToast.
     */
    public BankAccount(String id, String cardNumber, String maskedAccountNumber, String bankPhoneNumber, BankBean bank, BankAccountSubBranch branch, String bankLogo,
                       String address, String bankTypeDetail, String balanceBankName, String balanceBankLogoUrl, String balanceBankCode, String withdrawTextToast,String withdrawLimitText, String rechargeLimitText,BigDecimal fundMinLimit) {
        this.id = id;
        this.cardNumber = cardNumber;
        this.maskedAccountNumber = maskedAccountNumber;
        this.bankPhoneNumber = bankPhoneNumber;
        this.bank = bank;
        this.bankAccountSubBranch = branch;
        this.withdrawToast = withdrawTextToast;
        this.withdrawLimitText = withdrawLimitText;
        this.rechargeLimitText = rechargeLimitText;
        this.fundMinLimit = fundMinLimit;
    }

    // The old version's card fields and constructor (its bank card screens).
    public PaymentServiceType paymentServiceType;
    public BankAccountSubBranch bankAccountSubBranch;
    /**
     * These limits are kept as the strings given, with no parsing.
     */
    public String dailyLimit;
    public String monthlyLimit;
    public String singleTransactionLimit;
    public String userMostFundAmount;
    public String withdrawMinLimit;
    public String withdrawMaxLimit;
    public String withdrawMaxDailyTimes;

    /**
     * Builds the bank from the Bank model's code and name with no logo, so bank must not be null.
     * The branch is copied, so later changes to the caller's branch, such as refresh, do not reach
     * this account; a null branch leaves the field null.
     */
    public BankAccount(String id, String cardNumber, String bankPhoneNumber, Bank bank,
                       PaymentServiceType paymentServiceType,
                       BankAccountSubBranch aBankAccountSubBranch, String aDailyLimit,
                       String aMonthlyLimit, String aSingleTransactionLimit,
                       String aUserMostFundAmount, String aWithdrawMinLimit,
                       String aWithdrawMaxLimit, String aWithdrawMaxDailyTimes) {
        this.id = id;
        this.cardNumber = cardNumber;
        this.bankPhoneNumber = bankPhoneNumber;
        this.bank = new BankBean(bank.getCode(), bank.getName(), null);
        this.paymentServiceType = paymentServiceType;
        if (aBankAccountSubBranch != null) {
            bankAccountSubBranch = new BankAccountSubBranch(aBankAccountSubBranch);
        }
        dailyLimit = aDailyLimit;
        monthlyLimit = aMonthlyLimit;
        singleTransactionLimit = aSingleTransactionLimit;
        userMostFundAmount = aUserMostFundAmount;
        withdrawMinLimit = aWithdrawMinLimit;
        withdrawMaxLimit = aWithdrawMaxLimit;
        withdrawMaxDailyTimes = aWithdrawMaxDailyTimes;
    }

    /**
     * Lists only id, card number, phone and the two toasts; bank, branch and limits are left out.
     */
    @Override
    public String toString() {
        return "BankAccount{" +
                "id='" + id + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", bankPhoneNumber='" + bankPhoneNumber + '\'' +
                ", fundToast='" + fundToast + '\'' +
                ", withdrawToast='" + withdrawToast + '\'' +
                '}';
    }

}
