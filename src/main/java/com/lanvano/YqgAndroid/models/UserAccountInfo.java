/*
 * Holds one user's account balances and their create and update times. An instance can be copied,
 * refreshed in place, or reset.
 */
package com.lanvano.YqgAndroid.models;

import java.math.BigDecimal;

public class UserAccountInfo {
    public BigDecimal availableAmount; // 可用金额 active fund
    public BigDecimal fundAmount; // 总存入金额
    public BigDecimal withdrawAmount; // 可提现
    public Long timeCreated;
    public Long timeUpdated;

    /**
     * The copy constructor and refresh assign the same five fields. BigDecimal and Long are
     * immutable, so copying references is enough.
     */
    public UserAccountInfo(UserAccountInfo userAccountInfo) {
        this.availableAmount = userAccountInfo.availableAmount;
        this.fundAmount = userAccountInfo.fundAmount;
        this.withdrawAmount = userAccountInfo.withdrawAmount;
        this.timeCreated = userAccountInfo.timeCreated;
        this.timeUpdated = userAccountInfo.timeUpdated;
    }

    public void refresh(UserAccountInfo userAccountInfo) {
        this.availableAmount = userAccountInfo.availableAmount;
        this.fundAmount = userAccountInfo.fundAmount;
        this.withdrawAmount = userAccountInfo.withdrawAmount;
        this.timeCreated = userAccountInfo.timeCreated;
        this.timeUpdated = userAccountInfo.timeUpdated;
    }

    /**
     * Resets every balance to zero and marks both timestamps as unset with -1L.
     */
    public void clear() {
        this.availableAmount = BigDecimal.ZERO;
        this.fundAmount = BigDecimal.ZERO;
        this.withdrawAmount = BigDecimal.ZERO;
        this.timeCreated = -1L;
        this.timeUpdated = -1L;
    }
}
