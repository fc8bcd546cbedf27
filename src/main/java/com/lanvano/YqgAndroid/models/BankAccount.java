/*
 * Serializable record of a bank card account, combining the card number and phone, its Bank, the
 * payment service and an optional sub-branch with the limits that apply to it. Limits arrive and
 * stay as strings, so any arithmetic on them needs parsing by the caller.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;

public class BankAccount implements Serializable {
    /**
     * id :
     * cardNumber :
     * bankPhoneNumber :
     * bank :
     * paymentServiceType :
     * bankAccountSubBranch :
     * dailyLimit : 0
     * monthlyLimit : 0
     * singleTransactionLimit : 0
     * withdrawMinLimit:0
     * withdrawMaxLimit：0
     * withdrawMaxDailyTimes:0
     * userMostFundAmount:0
     */

    public String id;
    public String cardNumber;
    public String bankPhoneNumber;
    public Bank bank;
    public PaymentServiceType paymentServiceType;
    public BankAccountSubBranch bankAccountSubBranch;
    public String dailyLimit;
    public String monthlyLimit;
    public String singleTransactionLimit;
    public String userMostFundAmount;
    public String withdrawMinLimit;
    public String withdrawMaxLimit;
    public String withdrawMaxDailyTimes;

    /**
     * Leaves every field null, including bank and bankAccountSubBranch.
     */
    public BankAccount() {

    }

    /**
     * Takes all thirteen values in order; the seven limit arguments at the end are all String, so
     * swapping two of them compiles and silently swaps the limits.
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
        this.bank = bank;
        this.paymentServiceType = paymentServiceType;

        // The sub-branch is copied into a fresh object rather than kept by reference, so later
        // edits to the caller's object do not reach this account; a null argument leaves the field
        // null.
        if (aBankAccountSubBranch != null) {
            if (bankAccountSubBranch == null) {
                bankAccountSubBranch = new BankAccountSubBranch(aBankAccountSubBranch);
            } else {
                bankAccountSubBranch.refresh(aBankAccountSubBranch);
            }
        }
        dailyLimit = aDailyLimit;
        monthlyLimit = aMonthlyLimit;
        singleTransactionLimit = aSingleTransactionLimit;
        userMostFundAmount = aUserMostFundAmount;
        withdrawMinLimit = aWithdrawMinLimit;
        withdrawMaxLimit = aWithdrawMaxLimit;
        withdrawMaxDailyTimes = aWithdrawMaxDailyTimes;
    }
}
