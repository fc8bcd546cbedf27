/*
 * Withdrawal data: a BigDecimal balance plus account, bank and mobile display strings, all public
 * and unchecked.
 */
package com.lanvano.yqg.models;

import java.math.BigDecimal;

/**
 * 提现配置
 */
public class WithdrawConfig {
    public BigDecimal balance;
    public String electronicAccountNo;
    public String bankAccountLastFourDig;
    public String bankLogoUrl;
    public String mobileLastFourDig;
    public String bankName;
    public String bankType;
}
