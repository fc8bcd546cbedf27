/*
 * Serializable description of a demand product: identity, sale amounts and limits, current and
 * seven-day rates with their daily history, and when it becomes available. Instances are built by
 * copying another and later updated in place through refresh, which writes the same fields.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DemandInfo implements Serializable {

    // 产品ID
    public String productId;

    // 产品名称
    public String name;

    // 产品说明
    public String description;

    // 总销售额
    public BigDecimal amountSold;

    // 剩余可购买金额
    public BigDecimal amountRemain;

    // 用户限购金额
    public BigDecimal amountLimitPerUser;

    // 最少投资额
    public BigDecimal amountLeastInvest;

    //复合年化收益率
    public BigDecimal compoundRate;

    //7日复合年化收益率（%）
    public BigDecimal weekCompoundRate;

    //万份收益（元）
    public BigDecimal earningTenThousand;

    //最近7日年化收益率
    public List<DemandRateInfo> recentWeekCompoundRates;

    // 可购买时间
    public long timeToAvailable;

    /**
     * Shallow copy: the BigDecimal values are immutable, but recentWeekCompoundRates is the same
     * list object, so adding to or removing from it shows in both instances.
     */
    public DemandInfo(DemandInfo aDemandInfo) {
        productId = aDemandInfo.productId;
        name = aDemandInfo.name;

        description = aDemandInfo.description;
        amountSold = aDemandInfo.amountSold;
        amountRemain = aDemandInfo.amountRemain;

        amountLimitPerUser = aDemandInfo.amountLimitPerUser;
        amountLeastInvest = aDemandInfo.amountLeastInvest;

        compoundRate = aDemandInfo.compoundRate;
        weekCompoundRate = aDemandInfo.weekCompoundRate;
        earningTenThousand = aDemandInfo.earningTenThousand;
        recentWeekCompoundRates = aDemandInfo.recentWeekCompoundRates;

        timeToAvailable = aDemandInfo.timeToAvailable;
    }

    /**
     * Same assignments as the copy constructor, applied to an existing instance so anyone holding
     * it sees the new values; a null argument throws NullPointerException.
     */
    public void refresh(DemandInfo aDemandInfo) {
        productId = aDemandInfo.productId;
        name = aDemandInfo.name;

        description = aDemandInfo.description;
        amountSold = aDemandInfo.amountSold;
        amountRemain = aDemandInfo.amountRemain;

        amountLimitPerUser = aDemandInfo.amountLimitPerUser;
        amountLeastInvest = aDemandInfo.amountLeastInvest;

        compoundRate = aDemandInfo.compoundRate;
        weekCompoundRate = aDemandInfo.weekCompoundRate;
        earningTenThousand = aDemandInfo.earningTenThousand;
        recentWeekCompoundRates = aDemandInfo.recentWeekCompoundRates;

        timeToAvailable = aDemandInfo.timeToAvailable;
    }
}
