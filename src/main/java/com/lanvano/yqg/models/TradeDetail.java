/*
 * Describes one trade record, with payment, product, bank and timing fields, and offers a
 * field-by-field copy constructor.
 */
package com.lanvano.yqg.models;

import java.math.BigDecimal;

public class TradeDetail {
    public String paymentId;
    public String userAssetId;
    /**
     * time is a boxed Long, while tradeSuccessTime and tradeCreateTime are kept as strings;
     * nothing here converts one form into the other.
     */
    public Long time;
    public BigDecimal amount;
    public TradeDetailEventType eventType;
    public ProductTypeInfo productTypeInfo;
    public PaymentStatus paymentStatus;
    public Integer productTerm;
    public String productId;
    public String productName;
    public String reqId;
    public String bankAccountNumber;
    public String bankAccountLogoUrl;
    public String description;
    public String tradeSuccessTime;
    public String tradeCreateTime;

    /**
     * Copies by assignment, so the new record shares the productTypeInfo object with the source,
     * and changing its fields through one record shows in the other. A null argument throws
     * NullPointerException.
     */
    public TradeDetail(TradeDetail tradeDetail) {
        this.paymentId = tradeDetail.paymentId;
        this.userAssetId = tradeDetail.userAssetId;
        this.time = tradeDetail.time;
        this.amount = tradeDetail.amount;
        this.eventType = tradeDetail.eventType;
        this.productTypeInfo = tradeDetail.productTypeInfo;
        this.paymentStatus = tradeDetail.paymentStatus;
        this.productTerm = tradeDetail.productTerm;
        this.productId = tradeDetail.productId;
        this.productName = tradeDetail.productName;
        this.reqId = tradeDetail.reqId;
        this.bankAccountNumber = tradeDetail.bankAccountNumber;
        this.bankAccountLogoUrl = tradeDetail.bankAccountLogoUrl;
        this.description = tradeDetail.description;
        this.tradeSuccessTime = tradeDetail.tradeSuccessTime;
        this.tradeCreateTime = tradeDetail.tradeCreateTime;
    }
}
