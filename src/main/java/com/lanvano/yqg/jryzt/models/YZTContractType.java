/*
 * Three contract kinds, each with a Chinese label kept in a private field.
 */
package com.lanvano.yqg.jryzt.models;

public enum YZTContractType {
    CREATE_ACCOUNT("开户协议"),
    PRODUCT_SERVE("产品协议"),
    PAYMENT("支付协议");

    private String desc;

    YZTContractType(String desc) {
        this.desc = desc;
    }

}
