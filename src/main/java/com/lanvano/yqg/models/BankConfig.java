package com.lanvano.yqg.models;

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
}
