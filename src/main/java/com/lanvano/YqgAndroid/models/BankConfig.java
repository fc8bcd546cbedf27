/*
 * Per-bank configuration: whether a sub-branch is required, plus the monthly, daily,
 * single-transaction and withdrawal limits, all held as unparsed strings.
 */
package com.lanvano.YqgAndroid.models;

public class BankConfig {

    /**
     * isSubBranchRequired : true
     * monthlyLimit : 0
     * dailyLimit : 0
     * singleTransactionLimit : 0
     * withdrawMinLimit: 0
     * withdrawMaxLimit: 0
     * withdrawMaxDailyTimes: 0
     */

    public boolean isSubBranchRequired;
    /**
     * Limits are strings, so a value such as "0" is text; comparing or summing them needs parsing
     * first.
     */
    public String monthlyLimit;
    public String dailyLimit;
    public String singleTransactionLimit;
    public String withdrawMinLimit;
    public String withdrawMaxDailyTimes;
    public String withdrawMaxLimit;

    /**
     * Argument order differs from the field order near the end: withdrawMaxDailyTimes comes before
     * withdrawMaxLimit, and both are String, so swapping them compiles without error.
     */
    public BankConfig(boolean isSubBranchRequired, String monthlyLimit, String dailyLimit, String singleTransactionLimit, String withdrawMinLimit, String withdrawMaxDailyTimes,String withdrawMaxLimit) {
        this.isSubBranchRequired = isSubBranchRequired;
        this.monthlyLimit = monthlyLimit;
        this.dailyLimit = dailyLimit;
        this.singleTransactionLimit = singleTransactionLimit;
        this.withdrawMinLimit = withdrawMinLimit;
        this.withdrawMaxDailyTimes = withdrawMaxDailyTimes;
        this.withdrawMaxLimit=withdrawMaxLimit;
    }

    /**
     * Prints dailyLimit before monthlyLimit and withdrawMaxLimit before withdrawMaxDailyTimes; a
     * null string appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "BankConfig{" +
                "isSubBranchRequired=" + isSubBranchRequired +
                ", dailyLimit='" + dailyLimit + '\'' +
                ", monthlyLimit='" + monthlyLimit + '\'' +
                ", singleTransactionLimit='" + singleTransactionLimit + '\'' +
                ", withdrawMinLimit='" + withdrawMinLimit + '\'' +
                ", withdrawMaxLimit='" + withdrawMaxLimit + '\'' +
                ", withdrawMaxDailyTimes='" + withdrawMaxDailyTimes + '\'' +
                '}';
    }
}
