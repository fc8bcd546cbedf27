/*
 * Account, company and bank strings plus total, frozen and available balances, stored as given
 * without any check that they add up.
 */
package com.lanvano.yqg.models;

import java.math.BigDecimal;

public class YZTBankInfo {
    public String accountId;
    public String prodComCode;
    public String prodComName;
    public String prodComLogoUrl;
    public String bankCode;
    public String bankAccount;
    public String bankName;
    public String bankLogoUrl;
    public String electronicAccountNo;
    public BigDecimal balance;
    public BigDecimal freezeBalance;
    public BigDecimal availableBalance;
}
