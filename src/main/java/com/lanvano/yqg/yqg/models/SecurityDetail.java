/*
 * Holds the identity and latest quote of an underlying security: symbol, Chinese and English
 * names, exchange, category, latest price and rate, money symbol and the time the price was
 * updated.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;

public class SecurityDetail {

    public String securityId;

    public String symbol;

    public String nameCn;

    public String nameEng;

    public String exchange;

    public String category;

    public BigDecimal latestPrice;

    public BigDecimal latestRate;

    public String moneySymbol;

    public String description;

    public Long latestPriceTimeUpdated;
}
