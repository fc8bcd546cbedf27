/*
 * One user holding in a product: ids and name, principal, return rate, asset and return values,
 * extra rate, status and interest state, interest start and end times, investing mode, a status
 * label with its color, a clickable flag, a detail link, a category, custom display rows,
 * accumulated return and an interest date string.
 */
package com.lanvano.yqg.models;

import java.math.BigDecimal;
import java.util.List;

public class ProductAsset {
    /**
     * 产品ID
     */
    public String productId;

    /**
     * 用户认购ID
     */
    public String userAssetId;

    /**
     * 产品展示名称
     */
    public String productName;

    /**
     * 本金
     */
    public BigDecimal principal;

    /**
     * 预期收益率
     */
    public BigDecimal returnRate;

    /**
     * 总资产
     */
    public BigDecimal assetValue;

    /**
     * 回款金额
     */
    public BigDecimal returnValue;

    /**
     * 加息利率
     */
    public BigDecimal raiseRate;

    /**
     * 用户资产状态
     */
    public ProductStatus status;

    /**
     * 固定产品类型信息
     */
    public ProductTypeInfo productTypeInfo;

    /**
     * 计息状态
     */
    public ProductInterestStatus productInterestStatus;

    /**
     * 计息结束时间
     */
    public Long timeCalcRateEnd;

    /**
     * 计息开始时间
     */
    public Long timeCalcRateStart;

    /**
     * 投资方式
     */
    public AutoInvestType autoInvestType;

    /**
     * 状态显示
     */
    public String statusDisplay;

    /**
     * 显示状态的颜色
     */
    public String statusDisplayColor;

    /**
     *  判断是否可点击
     */
    public boolean canClick;

    /**
     * 投资详情地址
     */
    public String investDetailUrl;

    /**
     * 投资类型
     */
    public FixedProductCategory productType;

    /**
     * 自定义展示信息列表
     */
    public List<AssetBody> displayUserAssetBody;

    /**
     * 累计收益金额
     */
    public BigDecimal accumulatedReturnValue;

    /**
     * 计息日期
     */
    public String timeCalcRateStr;

    public ProductAsset(ProductAsset in){
        // Copies all 22 fields one by one. The displayUserAssetBody list and the BigDecimal values
        // are the same objects as in the source. This is the only declared constructor, so the
        // class has no no-argument constructor, and a null source throws NullPointerException.
        this.productId = in.productId;
        this.userAssetId = in.userAssetId;
        this.productName = in.productName;
        this.principal = in.principal;
        this.returnRate = in.returnRate;
        this.assetValue = in.assetValue;
        this.returnValue = in.returnValue;
        this.raiseRate = in.raiseRate;
        this.status = in.status;
        this.productTypeInfo = in.productTypeInfo;
        this.productInterestStatus = in.productInterestStatus;
        this.timeCalcRateEnd = in.timeCalcRateEnd;
        this.timeCalcRateStart = in.timeCalcRateStart;
        this.autoInvestType = in.autoInvestType;
        this.statusDisplay = in.statusDisplay;
        this.statusDisplayColor = in.statusDisplayColor;
        this.canClick = in.canClick;
        this.investDetailUrl = in.investDetailUrl;
        this.productType = in.productType;
        // When adding a field, add a line here too, or copies will leave it at its default.
        this.displayUserAssetBody = in.displayUserAssetBody;
        this.accumulatedReturnValue = in.accumulatedReturnValue;
        this.timeCalcRateStr = in.timeCalcRateStr;
    }

}
