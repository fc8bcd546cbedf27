/*
 * Serializable product record with id, name, type, status, term, unit-based limits and price,
 * rates and lock-in terms, plus a long set of further fields for sale times, totals, security
 * prices and shark-fin barrier and rebate values. clone gives a shallow copy through Object.clone.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Product implements Serializable, Cloneable {
    /**
     * 产品编号
     */
    public String productId;

    /**
     * 产品名称
     */
    public String productName;

    /**
     * 固定产品类型
     */
    public String productType;

    /**
     * 最新状态描述
     */
    public ProductStatus productStatus;

    /**
     * 产品类型信息
     */
    public ProductTypeInfo productTypeInfo;

    /**
     * 产品期限
     */
    public Integer productTerm;

    /**
     * 最大投资单位
     */
    public Long mostInvestUnit;

    /**
     * 单位价格
     */
    public Integer unitPrice;

    /**
     * 平仓年化利率
     */
    public BigDecimal closeReturnRate;

    /**
     * 投资后的锁定期
     */
    public Integer lockInPeriodAfterInvest;

    /**
     * 期限单位
     */
    public LockInPeriodUnit lockInPeriodUnit;

    // Read by the old version's product screens (com.lanvano.YqgAndroid.activities), JSON names of its Product.
    /**
     * 计息开始时间
     */
    public Long timeCalculateRateStart;

    @Override
    public Product clone() {
        // Object.clone copies field references, so the copy shares the latestReturnRate list and
        // the other objects with the original. Because the class implements Cloneable, the catch
        // path does not run; if it did, the error would be logged and null returned.
        Product product = null;
        try {
            product = (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            AppLogger.getInstance().logError("Clone not supported!");
            e.printStackTrace();
        }
        return product;
    }

    // Read by the old version's screens
    public Integer totalUnit;
    public Integer leastInvestUnit;
    public Integer availableUnit;
    public Integer userMostInvestUnit;
    public String description;
    public Long totalInvestAmount;
    public Integer totalInvestUser;
    public BigDecimal bondReturnRate;
    public BigDecimal optionCost;
    public Integer optionUnit;
    public BigDecimal sharkFinInitialSpotRate;
    public BigDecimal sharkFinBarrierRate;
    public BigDecimal multifactor;
    public BigDecimal currentSecurityPrice;
    public String nameCn;
    public List<BigDecimal> latestReturnRate;
    /**
     * This type comes from the com.lanvano.yqg.yqg.models package, not from the package of this
     * class.
     */
    public com.lanvano.yqg.yqg.models.ProductInterestType productInterestType;
    public Long timeSaleStart;
    public Long timeSaleEnd;
    public BigDecimal sharkFinRebateRate;
    public BigDecimal sharkFinInitialSpotPrice;
    public BigDecimal sharkFinBarrierPrice;
    public BigDecimal latestRate;
    public String securitySymbol;
    public String sharkFinInitialSpotImage;
    public String sharkFinBarrierImage;
    public String sharkFinRebateImage;
    public Integer previousProductsQuantity;
}
