/*
 * Three term units, each paired with a one-character Chinese label that getDesc returns.
 */
package com.lanvano.yqg.jryzt.models;

/**
 * 存期单位
 */

public enum PeriodUnit {
    DAY("天"),
    MONTH("月"),
    YEAR("年");

    private String desc;

    PeriodUnit(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
