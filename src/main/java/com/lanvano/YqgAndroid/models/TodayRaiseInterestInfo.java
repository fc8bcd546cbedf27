/*
 * Response object saying whether an amount can be raised today, how much, and an accompanying
 * message.
 */
package com.lanvano.YqgAndroid.models;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import java.math.BigDecimal;

public class TodayRaiseInterestInfo extends YqgBaseResponse {
    public boolean canRaise;
    public BigDecimal canRaiseAmount;
    public String message;

    public TodayRaiseInterestInfo() {
    }

    /**
     * Copies only the three fields declared in this class. Fields inherited from YqgBaseResponse
     * are not taken from the source.
     */
    public TodayRaiseInterestInfo(TodayRaiseInterestInfo todayRaiseInterestInfo) {
        this.canRaise = todayRaiseInterestInfo.canRaise;
        this.canRaiseAmount = todayRaiseInterestInfo.canRaiseAmount;
        this.message = todayRaiseInterestInfo.message;
    }
}
