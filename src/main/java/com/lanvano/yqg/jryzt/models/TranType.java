/*
 * Transaction types with Chinese descriptions, plus UNKNOWN as the fallback for unrecognised
 * names.
 */
package com.lanvano.yqg.jryzt.models;

public enum TranType {
    UNKNOWN("未知类型"),
    CREATE_ACCOUNT("开户"),
    BUY("申购"),
    CANCEL_ACCOUNT("销户"),
    CHANGE_CARD("修改绑定卡"),
    FUND("充值"),
    WITHDRAW("提现"),
    REDEEM("赎回"),
    CHANGE_MOBILE("修改绑定卡预留手机号");

    private String desc;

    TranType(String desc) {
        this.desc = desc;
    }

    /**
     * Exact, case-sensitive match on the constant name; "BUY" gives BUY, while "buy", a
     * description or null falls through to UNKNOWN, never null.
     */
    public static TranType fromName(String name) {
        TranType[] tranTypes = TranType.values();
        for(TranType tranType:tranTypes) {
            if (tranType.name().equals(name)) {
                return tranType;
            }
        }

        return UNKNOWN;
    }

    public String getDesc() {
        return desc;
    }
}
