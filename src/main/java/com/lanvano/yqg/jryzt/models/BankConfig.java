/*
 * Holds one bank's code, name, logo URL, type and debit-card number prefixes as public fields.
 */
package com.lanvano.yqg.jryzt.models;

import java.util.List;

public class BankConfig {

    public String bankCode;
    public String name;
    public String logoUrl;
    public String bankType;
    public List<String> debitCardPrefixList;


}
