/*
 * Holds a product company's logo and name, an electronic account number and three BigDecimal
 * balance figures.
 */
package com.lanvano.yqg.jryzt.models;

import java.math.BigDecimal;

public class YqgBankInfo {
    public String prodComLogoUrl;
    public String prodComName;
    public String electronicAccountNo;
    public BigDecimal balance;
    public BigDecimal availableBalance;
    public BigDecimal freezeBalance;
}
