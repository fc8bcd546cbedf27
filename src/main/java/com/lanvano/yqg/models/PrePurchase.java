/*
 * Data shown before a purchase: product and product company details, rate and extra-rate terms,
 * minimum, maximum and increase amounts, account card number, available balance, interest start
 * details, contracts and the phone number's last four digits. The copy constructor builds a new
 * instance from another, while refresh overwrites an existing instance in place, so code holding
 * that reference sees the new data.
 */
package com.lanvano.yqg.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PrePurchase implements Serializable{

    /**
     * 产品ID
     */
    public String productId;
    public String productName;
    /**
     * 产品公司名称
     */
    public String prodComName;
    /**
     * 产品公司code
     */
    public String prodComCode;
    /**
     * 利率
     */
    public String rate;
    /**
     * 最小投资金额
     */
    public BigDecimal minAmount;
    public BigDecimal maxAmount;
    public BigDecimal increaseAmount;
    public String eacctCardNo;
    public BigDecimal availableBalance;
    /**
     * 计息起始日
     */
    public String timeCalcRateStart;
    /**
     * 计息起始日所在周
     */
    public String timeCalcRateStartWeek;
    /**
     * 产品公司图片链接
     */
    public String prodComLogoUrl;
    /**
     * 计息规则详细说明
     */
    public String timeCalcRateDetail;
    /**
     * Assigned by reference in both copy paths below.
     */
    public List<ContractBean> contractVOs;
    /**
     * 加息
     */
    public BigDecimal addRate;
    /**
     * 加息利率
     */
    public BigDecimal paidRate;
    /**
     * 加息天数
     */
    public int paidPeriodDays;
    public int discountPeriodDays;

    /**
     *手机号后四位
     */
    public String mobileLastFourDig;

    /**
     * 产品类型
     */
    public YZTProductType productType;

    /**
     * 拷贝构造函数
     * @param in 数据源
     */
    public PrePurchase(PrePurchase in){
        // Copies all 21 fields. Objects such as the contract list and the BigDecimal amounts are
        // shared with the source, not duplicated, so changing the list through either instance
        // affects both.
        productId = in.productId;
        productName = in.productName;
        prodComName = in.prodComName;
        prodComCode = in.prodComCode;
        rate = in.rate;
        minAmount = in.minAmount;
        maxAmount = in.maxAmount;
        increaseAmount = in.increaseAmount;
        eacctCardNo = in.eacctCardNo;
        availableBalance = in.availableBalance;
        timeCalcRateStart = in.timeCalcRateStart;
        timeCalcRateStartWeek = in.timeCalcRateStartWeek;
        prodComLogoUrl = in.prodComLogoUrl;
        timeCalcRateDetail = in.timeCalcRateDetail;
        contractVOs = in.contractVOs;
        addRate = in.addRate;
        paidRate = in.paidRate;
        paidPeriodDays = in.paidPeriodDays;
        discountPeriodDays = in.discountPeriodDays;
        mobileLastFourDig = in.mobileLastFourDig;
        productType = in.productType;
    }

    /**
     * 更新数据源
     * @param in 新数据源
     */
    public void refresh(PrePurchase in) {
        // Field for field the same as the copy constructor; when adding a field, update both, or
        // one path will keep stale values.
        this.productId = in.productId;
        this.productName = in.productName;
        this.prodComName = in.prodComName;
        this.prodComCode = in.prodComCode;
        this.rate = in.rate;
        this.minAmount = in.minAmount;
        this.maxAmount = in.maxAmount;
        this.increaseAmount = in.increaseAmount;
        this.eacctCardNo = in.eacctCardNo;
        this.availableBalance = in.availableBalance;
        this.timeCalcRateStart = in.timeCalcRateStart;
        this.timeCalcRateStartWeek = in.timeCalcRateStartWeek;
        this.prodComLogoUrl = in.prodComLogoUrl;
        this.timeCalcRateDetail = in.timeCalcRateDetail;
        this.contractVOs = in.contractVOs;
        this.addRate = in.addRate;
        this.paidRate = in.paidRate;
        this.paidPeriodDays = in.paidPeriodDays;
        this.discountPeriodDays = in.discountPeriodDays;
        this.mobileLastFourDig = in.mobileLastFourDig;
        this.productType = in.productType;
    }
}
