/*
 * Holds an account's bank details and three BigDecimal figures (balance, availableBalance,
 * freezeBalance), plus the account ID and a product company's code, name and logo.
 */
package com.lanvano.yqg.jryzt.models;

import java.math.BigDecimal;

public class YZTBankInfo {
    public String bankLogoUrl;
    public String bankName;
    public BigDecimal balance;
    public BigDecimal availableBalance;
    public BigDecimal freezeBalance;
    public String bankCode;
    public String bankAccount;
    public String electronicAccountNo;

    public String accountId;
    public String prodComName;
    public String prodComCode;
    public String prodComLogoUrl;
}
