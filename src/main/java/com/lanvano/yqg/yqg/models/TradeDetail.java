/*
 * Holds one trade record: ids, timestamps, amount, event type, payment status, product and bank
 * card data, and display strings; the copy constructor builds a new record from an existing one.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;

public class TradeDetail {
    public String paymentId;
    public String userAssetId;
    /**
     * time, timeSuccess and cancelTime are boxed Longs, so any of them can be null.
     */
    public Long time;
    public Long timeSuccess;
    public Long cancelTime;
    public BigDecimal amount;
    public TradeDetailEventType eventType;
    public ProductTypeInfo productTypeInfo;
    public Boolean exchanging;//交易所证券是否在交易中
    public String securityNameEng;//证券英文名称
    public String securityNameCn;//证券中文名称
    public PaymentStatus paymentStatus;
    public Integer productTerm;
    public String productId;
    public String productName;
    public String withdrawDayDescription;
    public InvestDetailViewType investDetailViewType;
    public String reqId;
    public String bankAccountNumber;
    public String bankAccountLogoUrl;
    public String failureReason;
    /**
     * 交易描述
     */
    public String description;
    /**
     * 交易成功的时间
     */
    public String tradeSuccessTime;
    /**
     * 交易时间
     */
    public String tradeCreateTime;

    /**
     * Copies each field one by one, so the new record refers to the same BigDecimal,
     * ProductTypeInfo and other objects as the source. A field added to the class must also be
     * added here, or copies will leave it null. Passing null throws NullPointerException.
     */
    public TradeDetail(TradeDetail other) {
        this.paymentId = other.paymentId;
        this.userAssetId = other.userAssetId;
        this.time = other.time;
        this.timeSuccess = other.timeSuccess;
        this.cancelTime = other.cancelTime;
        this.amount = other.amount;
        this.eventType = other.eventType;
        this.productTypeInfo = other.productTypeInfo;
        this.exchanging = other.exchanging;
        this.securityNameEng = other.securityNameEng;
        this.securityNameCn = other.securityNameCn;
        this.paymentStatus = other.paymentStatus;
        this.productTerm = other.productTerm;
        this.productId = other.productId;
        this.productName = other.productName;
        this.withdrawDayDescription = other.withdrawDayDescription;
        this.investDetailViewType = other.investDetailViewType;
        this.reqId = other.reqId;
        this.bankAccountNumber = other.bankAccountNumber;
        this.bankAccountLogoUrl = other.bankAccountLogoUrl;
        this.failureReason = other.failureReason;
        this.description = other.description;
        this.tradeSuccessTime = other.tradeSuccessTime;
        this.tradeCreateTime = other.tradeCreateTime;
    }
}
