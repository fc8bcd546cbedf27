/*
 * Holds a user's demand-deposit position: current and investable amounts, returns, the product
 * info, a list of daily earnings with their sum, and a notification flag.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class UserDemandInfo implements Serializable {
    public BigDecimal amount;   // 用户当前存入金额
    public BigDecimal canInvestAmount;   // 可投资金额
    public BigDecimal returnAccumulated;  // 总收益
    public BigDecimal returnYesterday;   // 昨日收益
    public DemandInfo demandInfo;   // 活期产品信息

    public List<UserDemandEarningInfo> returnInfos; // 收益列表
    public BigDecimal sumReturnInfos;   // 收益总和
    public boolean demandStartNotificationOpened;   // 活期开始盈利通知开关

    /**
     * Shallow copy. The new object shares the source's demandInfo object and returnInfos list, so
     * a change made through one instance appears in the other.
     */
    public UserDemandInfo(UserDemandInfo userDemandInfo) {
        this.amount = userDemandInfo.amount;
        this.canInvestAmount = userDemandInfo.canInvestAmount;
        this.returnAccumulated = userDemandInfo.returnAccumulated;
        this.returnYesterday = userDemandInfo.returnYesterday;
        this.demandInfo = userDemandInfo.demandInfo;
        this.returnInfos = userDemandInfo.returnInfos;
        this.sumReturnInfos = userDemandInfo.sumReturnInfos;
        this.demandStartNotificationOpened = userDemandInfo.demandStartNotificationOpened;
    }

    public void refresh(UserDemandInfo userDemandInfo) {
        this.amount = userDemandInfo.amount;
        this.canInvestAmount = userDemandInfo.canInvestAmount;
        this.returnAccumulated = userDemandInfo.returnAccumulated;
        this.returnYesterday = userDemandInfo.returnYesterday;
        // Unlike the other fields, demandInfo is updated through its own refresh rather than
        // replaced, so the existing object keeps its identity. this.demandInfo must be non-null.
        this.demandInfo.refresh(userDemandInfo.demandInfo);
        // The list, by contrast, is replaced by the source's reference, not copied.
        this.returnInfos = userDemandInfo.returnInfos;
        this.sumReturnInfos = userDemandInfo.sumReturnInfos;
        this.demandStartNotificationOpened = userDemandInfo.demandStartNotificationOpened;
    }
}
