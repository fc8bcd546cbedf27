/*
 * One trade record: time, amount, event type as a raw string, product type enum, and the related
 * security and product fields.
 */
package com.lanvano.YqgAndroid.models;

import java.math.BigDecimal;

public class TradeDetail {
    public Long time;
    public BigDecimal amount;
    public String eventType;
    public ProductType productType;
    public Boolean exchanging;
    public String securityNameEng;
    public String securityNameCn;
    public Integer productTerm;
    public String productId;
    public String productName;

    /**
     * Shallow copy. All fields are immutable types (boxed numbers, BigDecimal, String, enum), so
     * sharing them with the source cannot alter the copy. The source must be non-null.
     */
    public TradeDetail(TradeDetail tradeDetailCopy) {
        this.time = tradeDetailCopy.time;
        this.amount = tradeDetailCopy.amount;
        this.eventType = tradeDetailCopy.eventType;
        this.productType = tradeDetailCopy.productType;
        this.exchanging = tradeDetailCopy.exchanging;
        this.securityNameEng = tradeDetailCopy.securityNameEng;
        this.securityNameCn = tradeDetailCopy.securityNameCn;
        this.productTerm = tradeDetailCopy.productTerm;
        this.productId = tradeDetailCopy.productId;
        this.productName = tradeDetailCopy.productName;
    }
}
