/*
 * Holds one held product position: amounts as BigDecimal, states as the enums from this package,
 * plus term, a rate-calculation end time and the linked security fields. The only constructor
 * copies another instance field by field.
 */
package com.lanvano.YqgAndroid.models;

import java.math.BigDecimal;

public class ProductAsset {
    public String productId;
    public String productName;
    public BigDecimal principle; // 投资本金
    public BigDecimal returnRate; // 收益率
    public BigDecimal assetValue; // 资产市值
    public BigDecimal returnValue; // 产品累计收益
    public ProductStatus status; // 产品状态
    public ProductType productType; // 产品类型
    public ProductInterestStatus productInterestStatus; // 收益状态
    public ProductInterestType productInterestType; // 收益类型
    public Integer term;  // 投资期限
    public Long timeCalcRateEnd;
    public String securityId;
    public String securitySymbol;
    public String securityNameCn;

    /**
     * Copies references only. Every field is a String, BigDecimal, boxed number or enum, all
     * immutable, so nothing in the copy can be changed through the source. The source must be
     * non-null, and its null fields stay null here.
     */
    public ProductAsset(ProductAsset productAssetCopy) {
        this.productId = productAssetCopy.productId;
        this.productName = productAssetCopy.productName;
        this.principle = productAssetCopy.principle;
        this.returnRate = productAssetCopy.returnRate;
        this.assetValue = productAssetCopy.assetValue;
        this.returnValue = productAssetCopy.returnValue;
        this.status = productAssetCopy.status;
        this.productType = productAssetCopy.productType;
        this.productInterestStatus = productAssetCopy.productInterestStatus;
        this.productInterestType = productAssetCopy.productInterestType;
        this.term = productAssetCopy.term;
        this.timeCalcRateEnd = productAssetCopy.timeCalcRateEnd;
        this.securityId = productAssetCopy.securityId;
        this.securitySymbol = productAssetCopy.securitySymbol;
        this.securityNameCn = productAssetCopy.securityNameCn;
    }
}
