/*
 * Holds a bank's type code, name and logo URL.
 */
package com.lanvano.yqg.yqg.models;

import java.io.Serializable;

public class BankBean implements Serializable {
    public String bankType;
    public String bankName;
    public String bankLogoUrl;

    /**
     * getCode and getName expose bankType and bankName under code and name accessors.
     */
    public String getCode() {
        return bankType;
    }

    public String getName() {
        return bankName;
    }

    public BankBean(String bankType, String bankName, String bankLogoUrl) {
        this.bankType = bankType;
        this.bankName = bankName;
        this.bankLogoUrl = bankLogoUrl;
    }

    public BankBean() {
    }
}
