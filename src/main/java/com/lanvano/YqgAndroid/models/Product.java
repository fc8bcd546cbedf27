/*
 * Serializable, cloneable snapshot of an investment product, held as public fields. The fields
 * cover identity, units and prices, sale and interest timestamps, the underlying security's data
 * and shark-fin parameters. refresh overwrites every field from another Product, so an instance
 * already held elsewhere can be updated in place. clone produces a separate object whose fields
 * start out equal to the original's. Both copy references rather than contents, so afterwards the
 * latestReturnRate list is shared between the two objects.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.YqgAndroid.infrastructure.AppLogger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Numeric fields use wrapper types, so an unset value is null rather than 0, and unboxing it
 * throws NullPointerException.
 */
public class Product implements Serializable, Cloneable {
    // 产品 ID
    public String productId;
    // 产品名称 (页面显示)
    public String productName;
    // 产品所依据的证券 ID
    public String securityId;
    // 产品总份数
    public Integer totalUnit;
    // 产品单价，单位为 1 份
    public Integer unitPrice;
    // 单个用户最少可投资产品份数
    public Integer leastInvestUnit;
    // 产品简介
    public String description;
    // 产品当前状态
    public ProductStatus productStatus;
    // 产品类型
    public ProductType productType;
    // 收益类型
    public ProductInterestType productInterestType;
    // 收益状态
    public ProductInterestStatus productInterestStatus;
    // 产品期限
    public Integer productTerm;
    // 产品剩余可投份额
    public Integer availableUnit;
    // 当前用户最多可投份数
    public Integer userMostInvestUnit;
    // 产品上线时间
    public Long timeOnline;
    // 产品开始出售时间
    public Long timeSaleStart;
    // 产品结束出售时间
    public Long timeSaleEnd;
    // 产品开始计算收益时间
    public Long timeCalculateRateStart;
    // 产品结束计算收益时间
    public Long timeCalculateRateEnd;
    // 产品创建时间
    public Long timeCreated;
    // 产品更新时间
    public Long timeUpdated;
    // 产品参与系数
    public BigDecimal multifactor;
    // 行权价格
    public BigDecimal strikePrice;
    // 收盘价
    public BigDecimal closingPrice;
    // 到期收益率
    public BigDecimal bondReturnRate;
    // 保证程度
    public BigDecimal guaranteeLevel;
    // 平价收益率
    public BigDecimal closeReturnRate;
    // 鲨鱼鳍-初始率
    public BigDecimal sharkFinInitialSpotRate;
    // 鲨鱼鳍-障碍率
    public BigDecimal sharkFinBarrierRate;
    // 鲨鱼鳍-回扣率
    public BigDecimal sharkFinRebateRate;
    // 鲨鱼鳍-初始价格
    public BigDecimal sharkFinInitialSpotPrice;
    // 鲨鱼鳍-障碍价格
    public BigDecimal sharkFinBarrierPrice;
    // 鲨鱼鳍-回扣价格
    public BigDecimal sharkFinRebatePrice;
    // 期权费
    public BigDecimal optionCost;
    // 期权单位
    public Integer optionUnit;
    // 累计申购金额
    public Long totalInvestAmount;
    // 累计参与人数
    public Integer totalInvestUser;
    // 最新利率
    public BigDecimal latestRate;
    // 基础证券的市场价格
    public BigDecimal currentSecurityPrice;
    // 基础证券英文名称
    public String nameEng;
    // 基础证券中文名称
    public String nameCn;
    // 基础证券 Symbol
    public String securitySymbol;
    // 基础证券简介
    public String securityDescription;
    // 最近收益率
    public List<BigDecimal> latestReturnRate;
    //锁定期时长
    public Integer lockInPeriodAfterInvest;
    //锁定期单位：天/月
    public LockInPeriodUnit lockInPeriodUnit;
    // 单个用户最大可投资产品份数
    public Integer mostInvestUnit;
    // 鲨鱼鳍-初始示意图
    public String sharkFinInitialSpotImage;
    // 鲨鱼鳍-障碍示意图
    public String sharkFinBarrierImage;
    // 鲨鱼鳍-回扣示意图
    public String sharkFinRebateImage;
    // 前期已售份数
    public Integer previousProductsQuantity;

    /**
     * Assigns every declared field, one assignment each. A newly added field must be added here
     * too, or refreshed instances keep its old value.
     */
    public void refresh(Product product) {
        // A null argument throws NullPointerException on this first read, before any field
        // changes.
        this.productId = product.productId;
        this.productName = product.productName;
        this.securityId = product.securityId;
        this.totalUnit = product.totalUnit;
        this.unitPrice = product.unitPrice;
        this.leastInvestUnit = product.leastInvestUnit;
        this.description = product.description;
        this.productStatus = product.productStatus;
        this.productType = product.productType;
        this.productInterestType = product.productInterestType;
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
        // BigDecimal, String, Integer and Long values are immutable, so sharing these references
        // with the source cannot let either object change the other's values.
        this.multifactor = product.multifactor;
        this.strikePrice = product.strikePrice;
        this.closingPrice = product.closingPrice;
        this.bondReturnRate = product.bondReturnRate;
        this.guaranteeLevel = product.guaranteeLevel;
        this.closeReturnRate = product.closeReturnRate;
        this.sharkFinInitialSpotRate = product.sharkFinInitialSpotRate;
        this.sharkFinBarrierRate = product.sharkFinBarrierRate;
        this.sharkFinRebateRate = product.sharkFinRebateRate;
        this.sharkFinInitialSpotPrice = product.sharkFinInitialSpotPrice;
        this.sharkFinBarrierPrice = product.sharkFinBarrierPrice;
        this.sharkFinRebatePrice = product.sharkFinRebatePrice;
        this.optionCost = product.optionCost;
        this.optionUnit = product.optionUnit;
        this.totalInvestAmount = product.totalInvestAmount;
        this.totalInvestUser = product.totalInvestUser;
        this.latestRate = product.latestRate;
        this.currentSecurityPrice = product.currentSecurityPrice;
        this.nameEng = product.nameEng;
        this.nameCn = product.nameCn;
        this.securitySymbol = product.securitySymbol;
        this.securityDescription = product.securityDescription;
        // The list itself is shared, so adding, removing or replacing its items shows through both
        // Products.
        this.latestReturnRate = product.latestReturnRate;
        this.lockInPeriodAfterInvest = product.lockInPeriodAfterInvest;
        this.lockInPeriodUnit = product.lockInPeriodUnit;
        this.mostInvestUnit = product.mostInvestUnit;
        this.sharkFinInitialSpotImage = product.sharkFinInitialSpotImage;
        this.sharkFinBarrierImage = product.sharkFinBarrierImage;
        this.sharkFinRebateImage = product.sharkFinRebateImage;
        this.previousProductsQuantity = product.previousProductsQuantity;
    }

    /**
     * Object.clone makes a field-by-field shallow copy. Because Product implements Cloneable, the
     * call returns normally here and the result is not null.
     */
    @Override
    public Product clone() {
        Product product = null;
        try {
            // The new Product shares latestReturnRate and every other reference with this one, but
            // refreshing either object later reassigns only that object's own fields.
            product = (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            // The warning and stack trace are the only handling, after which the method returns
            // null.
            AppLogger.getInstance().warn("Clone not supported!");
            e.printStackTrace();
        }
        return product;
    }
}
