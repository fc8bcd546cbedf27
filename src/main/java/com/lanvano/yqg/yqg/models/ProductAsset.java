/*
 * Describes one asset a user holds in a product: amounts, rates, status, term, interest-period
 * timestamps, the underlying security and display hints for a list row. The only constructor
 * copies another instance field by field, so the class has no no-argument constructor. The copy is
 * shallow: referenced objects such as productTypeInfo and the displayUserAssetBody list are shared
 * between the two instances.
 */
package com.lanvano.yqg.yqg.models;

import java.math.BigDecimal;
import java.util.List;

/**
 * 用户资产概要
 *
 */
public class ProductAsset {

    /**
     * 产品ID
     */
    public String productId;

    /**
     * 产品名称
     */

    public String productName;

    /**
     * 用户资产ID
     */

    public String userAssetId;

    /**
     * 用户本金
     */

    public BigDecimal principle;

    /**
     * 用户本金
     */

    public BigDecimal principal;

    /**
     * 持有资产年化利率
     */

    public BigDecimal returnRate;

    /**
     * 持有资产价值
     */

    public BigDecimal assetValue;

    /**
     * 持有资产收益
     */

    public BigDecimal returnValue;

    /**
     * 加息利率
     */

    public BigDecimal raiseRate;

    /**
     * 产品状态
     */

    public ProductStatus status;

    /**
     * 产品类型信息
     */

    public ProductTypeInfo productTypeInfo;

    /**
     * 产品收益状态
     *
     */

    public ProductInterestStatus productInterestStatus;

    /**
     * 计息方式
     *
     */

    public ProductInterestType productInterestType;

    /**
     * 产品周期
     */

    public Integer term;

    /**
     * 产品结束计息时日
     */

    public Long timeCalcRateEnd;

    /**
     * 产品开始计息时日
     */

    public Long timeCalcRateStart;

    /**
     * 期权标的ID
     */

    public String securityId;
    /**
     * 期权标的名称
     */
    public String securitySymbol;

    /**
     * 期权标的中文名称
     */
    public String securityNameCn;

    /**
     * 产品详情展示方式
     */

    public InvestDetailViewType investDetailViewType;

    /**
     * 自动投资安排
     */

    public AutoInvestType autoInvestType;

    /**
     * 状态展示文字
     */
    public String statusDisplay ;

    /**
     * 状态展示颜色
     */
    public String statusDisplayColor ;

    /**
     * 是否可以点击
     */
    public boolean canClick ;

    /**
     * 详情地址
     */
    public String investDetailUrl ;


    /**
     * 产品类型
     */
    public FixedProductCategory productType;

    /**
     * 展示的资产列表数据
     */
    public List<AssetBody> displayUserAssetBody;

    /**
     * 我的资产总收益
     */
    public BigDecimal accumulatedReturnValue;

    /**
     * 计息中时间说明文字
     */
    public String timeCalcRateStr;

    /**
     * Assigns all 29 fields from the source, which must be non-null. BigDecimal values are
     * immutable, so sharing them causes no cross-effects. productTypeInfo and
     * displayUserAssetBody, however, stay the same objects in both instances, so a change made
     * through one is seen through the other.
     */
    public ProductAsset(ProductAsset asset) {
        productId = asset.productId;
        userAssetId = asset.userAssetId;
        productName = asset.productName;
        principle = asset.principle;
        principal = asset.principal;
        returnRate = asset.returnRate;
        assetValue = asset.assetValue;
        returnValue = asset.returnValue;
        raiseRate = asset.raiseRate;
        status = asset.status;
        productTypeInfo = asset.productTypeInfo;
        productInterestStatus = asset.productInterestStatus;
        productInterestType = asset.productInterestType;
        term = asset.term;
        timeCalcRateEnd = asset.timeCalcRateEnd;
        timeCalcRateStart = asset.timeCalcRateStart;
        securityId = asset.securityId;
        securitySymbol = asset.securitySymbol;
        securityNameCn = asset.securityNameCn;
        investDetailViewType = asset.investDetailViewType;
        autoInvestType = asset.autoInvestType;
        statusDisplay = asset.statusDisplay;
        statusDisplayColor = asset.statusDisplayColor;
        canClick = asset.canClick;
        investDetailUrl = asset.investDetailUrl;
        productType = asset.productType;
        // Only the list reference is copied. Elements added or removed later through either
        // instance show up in both.
        displayUserAssetBody = asset.displayUserAssetBody;
        accumulatedReturnValue = asset.accumulatedReturnValue;
        timeCalcRateStr = asset.timeCalcRateStr;
    }
}
