/*
 * Carries a bank's toast texts, limit texts and BigDecimal minimum amounts for funding and
 * withdrawal, plus its type, name and logo.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;

public class BankConfig {
    public String fundToast;
    public String withdrawToast;
    public BigDecimal withdrawMinLimit;
    public BigDecimal fundMinLimit;
    public String bankType;
    public String bankName;
    public String bankLogoUrl;
    public String withdrawLimitText;
    public String rechargeLimitText;



    @Override
    public String toString() {
        return "BankConfig{" +
                ", fundToast='" + fundToast + '\'' +
                ", withdrawToast='" + withdrawToast + '\'' +
                ", bankType='" + bankType + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankLogoUrl='" + bankLogoUrl + '\'' +
                '}';
    }
}
