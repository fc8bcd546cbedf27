package com.lanvano.yqg.models;

import java.math.BigDecimal;
import java.util.List;

public class BankConfig {
    public String bankCode;
    public String bankType;
    public String name;
    /**
     * Null until assigned; there is no empty-list default for the prefixes.
     */
    public List<String> debitCardPrefixList;
    public String logoUrl;
    // What the recharge and withdraw screens of the middle version (yqg.yqg BankAccount) read too.
    public String fundToast;
    public String withdrawToast;
    public String withdrawLimitText;
    public String rechargeLimitText;
    public BigDecimal fundMinLimit;
    // What the old version's bank card screens read (YqgAndroid BankConfig).
    public boolean isSubBranchRequired;
    public String monthlyLimit;
    public String dailyLimit;
    public String singleTransactionLimit;
    public String withdrawMinLimit;
    public String withdrawMaxDailyTimes;
    public String withdrawMaxLimit;
}
