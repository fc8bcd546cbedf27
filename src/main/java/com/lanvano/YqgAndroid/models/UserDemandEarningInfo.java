/*
 * One day's earning for a user, keyed by a date timestamp. It is serializable, copyable and
 * refreshable in place.
 */
package com.lanvano.YqgAndroid.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserDemandEarningInfo implements Serializable {
    public String userId;   // 创建用户ID
    public long date;   // 日期时间戳
    public BigDecimal earning;   // 该天的收益

    public UserDemandEarningInfo(UserDemandEarningInfo demandEarningInfo) {
        this.userId = demandEarningInfo.userId;
        this.date = demandEarningInfo.date;
        this.earning = demandEarningInfo.earning;
    }

    /**
     * Overwrites the same three fields as the copy constructor, and the source must be non-null.
     */
    public void refresh(UserDemandEarningInfo demandEarningInfo) {
        this.userId = demandEarningInfo.userId;
        this.date = demandEarningInfo.date;
        this.earning = demandEarningInfo.earning;
    }
}
