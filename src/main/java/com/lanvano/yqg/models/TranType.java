/*
 * Transaction kinds with private labels read through getDesc.
 */
package com.lanvano.yqg.models;

public enum TranType {
    UNKNOWN("未知类型"),
    CREATE_ACCOUNT("开户"),
    BUY("申购"),
    CANCEL_ACCOUNT("销户"),
    CHANGE_CARD("修改绑定卡"),
    FUND("充值"),
    WITHDRAW("提现"),
    REDEEM("赎回"),
    CHANGE_MOBILE("修改绑定卡预留手机号"),
    /**
     * This semicolon on its own line ends the constant list, so new constants go above it.
     */
    ;

    private String desc;

    TranType(String desc) {
        this.desc = desc;
    }

    /**
     * Falls back to UNKNOWN for null or unmatched names such as "TRANSFER", so callers never
     * receive null.
     */
    public static TranType fromName(String value) {
        final TranType[] values = TranType.values();
        for (TranType v : values) {
            if (v.name().equals(value)) {
                return v;
            }
        }
        return UNKNOWN;
    }

    public String getDesc() {
        return desc;
    }
}
