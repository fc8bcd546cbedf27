/*
 * Holds one product's sale, pricing, term, interest-period and display data as public fields that
 * are filled from outside. clone gives a shallow copy. refresh overwrites this object's fields
 * from another product, but it updates the nested ProductTypeInfo in place instead of replacing
 * it. Any copy that shares that object therefore sees the change too.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产品信息
 *
 */
public class Product implements Serializable, Cloneable {
    /**
     * 产品ID
     */

    public String productId;

    /**
     * 产品名称
     */

    public String productName;

    /**
     * 单位价格
     */

    public Integer unitPrice;

    /**
     * 最小起投单位
     */

    public Integer leastInvestUnit;

    /**
     * 最大投资单位
     */

    public Long mostInvestUnit;

    /**
     * 当前用户当前可最大起投单位
     */

    public Long userMostInvestUnit;

    /**
     * 产品可投单位
     */

    public Long availableUnit;

    /**
     * 产品状态
     */

    public ProductStatus productStatus;

    /**
     * 产品类型
     */

    public String productType;

    /**
     * 产品类型详情
     */

    public ProductTypeInfo productTypeInfo;

    /**
     * 收益状态
     */

    public ProductInterestStatus productInterestStatus;

    /**
     * 服务周期
     */

    public Integer productTerm;

    /**
     * 上线时间
     */

    public Long timeOnline;

    /**
     * 开始发售时间
     */

    public Long timeSaleStart;

    /**
     * 停止发售时间
     */

    public Long timeSaleEnd;

    /**
     * 开始计算收益时间
     */

    public Long timeCalculateRateStart;

    /**
     * 停止计算收益时间
     */

    public Long timeCalculateRateEnd;

    /**
     * 产品创建时间
     */

    public Long timeCreated;

    /**
     * 产品最后更新时间
     */

    public Long timeUpdated;

    /**
     * 产品详情展示方式
     */

    public InvestDetailViewType investDetailViewType;

    /**
     * 产品提前赎回年化利率
     */

    public BigDecimal closeReturnRate;

    /**
     * 产品投资后锁定期
     */

    public Integer lockInPeriodAfterInvest;

    /**
     * 产品投资后锁定期的单位
     */

    public LockInPeriodUnit lockInPeriodUnit;

    /**
     * 预期利率展示文字
     */

    public String productRateDesc;

    /**
     * Object.clone copies field references, so the copy shares productTypeInfo and closeReturnRate
     * with this product. Because the class implements Cloneable, super.clone does not throw here.
     * If it did, the error would be logged and null returned.
     */
    @Override
    public Product clone() {
        Product o = null;
        try {
            o = (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            AppLogger.getInstance().logError("Clone not supported!");
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Copies every field from the given product. Both products must be non-null, and so must both
     * productTypeInfo values, because productTypeInfo is refreshed field by field rather than
     * reassigned.
     */
    public void refresh(Product product) {
        this.productId = product.productId;
        this.productName = product.productName;
        this.unitPrice = product.unitPrice;
        this.leastInvestUnit = product.leastInvestUnit;
        this.productStatus = product.productStatus;
        this.productType = product.productType;
        // Updating in place keeps the existing ProductTypeInfo instance. A clone made earlier
        // shares that instance, so refreshing this product also changes that clone's type info.
        this.productTypeInfo.refresh(product.productTypeInfo) ;
        this.productInterestStatus = product.productInterestStatus;
        this.productTerm = product.productTerm;
        this.availableUnit = product.availableUnit;
        this.userMostInvestUnit = product.userMostInvestUnit;
        this.timeOnline = product.timeOnline;
        this.timeSaleStart = product.timeSaleStart;
        this.timeSaleEnd = product.timeSaleEnd;
        this.timeCalculateRateStart = product.timeCalculateRateStart;
        this.timeCalculateRateEnd = product.timeCalculateRateEnd;
        this.timeCreated = product.timeCreated;
        this.timeUpdated = product.timeUpdated;
        this.investDetailViewType = product.investDetailViewType;
        this.closeReturnRate = product.closeReturnRate;
        this.lockInPeriodAfterInvest = product.lockInPeriodAfterInvest;
        this.lockInPeriodUnit = product.lockInPeriodUnit;
        this.mostInvestUnit = product.mostInvestUnit;
        this.productRateDesc = product.productRateDesc;
    }
}
