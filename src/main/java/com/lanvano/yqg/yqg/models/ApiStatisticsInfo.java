/*
 * Pairs device-level base stats with per-API stats, creating both so neither starts null.
 */
package com.lanvano.yqg.yqg.models;

public class ApiStatisticsInfo {
    public BaseStats baseStats;

    public ApiStats apiStats;

    public ApiStatisticsInfo() {
        baseStats = new BaseStats();
        apiStats = new ApiStats();
    }
}
