/*
 * VIP tiers, each holding its numeric level from 0 to 3.
 */
package com.lanvano.yqg.yqg.models;

/**
 * 我是Vip Level
 */
public enum VipLevel {
    VIP_LEVEL_ORDINARY(0),
    VIP_LEVEL_PLATINUM(1),
    VIP_LEVEL_DIAMOND(2),
    VIP_LEVEL_ADVANCED(3);

    public int level;

    VipLevel(int level) {
        this.level = level;
    }
}
