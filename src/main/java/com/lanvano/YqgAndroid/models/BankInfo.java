/*
 * Bank setup for one bank type: its service provider, whether a sub-branch is required, and three
 * limits held as whole numbers.
 */
package com.lanvano.YqgAndroid.models;

public class BankInfo {
    /**
     * bankType : CCB
     * serviceProvider : PingppFake
     * isSubBranchRequired : true
     * dailyLimit : 60000
     * monthlyLimit : 0
     * singleTransactionLimit : 0
     */

    public String bankType;
    public String serviceProvider;
    /**
     * Boxed Boolean, so it may be null as well as true or false; unboxing a null value throws
     * NullPointerException.
     */
    public Boolean isSubBranchRequired;
    public int dailyLimit;
    public int monthlyLimit;
    public int singleTransactionLimit;

    /**
     * Stores the arguments unchanged with no range check, so negative limits or a null flag are
     * kept as given.
     */
    public BankInfo(String bankType, String serviceProvider, Boolean isSubBranchRequired, int dailyLimit, int monthlyLimit, int singleTransactionLimit) {
        this.bankType = bankType;
        this.serviceProvider = serviceProvider;
        this.isSubBranchRequired = isSubBranchRequired;
        this.dailyLimit = dailyLimit;
        this.monthlyLimit = monthlyLimit;
        this.singleTransactionLimit = singleTransactionLimit;
    }

    @Override
    public String toString() {
        return "BankInfo{" +
                "bankType='" + bankType + '\'' +
                ", serviceProvider='" + serviceProvider + '\'' +
                ", isSubBranchRequired=" + isSubBranchRequired +
                ", dailyLimit=" + dailyLimit +
                ", monthlyLimit=" + monthlyLimit +
                ", singleTransactionLimit=" + singleTransactionLimit +
                '}';
    }
}
