/*
 * Holds withdrawal-related account data: bank name, logo and type, a BigDecimal balance, the
 * electronic account number and last-four digits.
 */
package com.lanvano.yqg.jryzt.models;

import java.math.BigDecimal;

public class WithdrawConfig {

    public String bankName;
    public BigDecimal balance;
    public String bankLogoUrl;
    public String bankAccountLastFourDig;
    public String electronicAccountNo;
    public String mobileLastFourDig;
    public String bankType;
}
