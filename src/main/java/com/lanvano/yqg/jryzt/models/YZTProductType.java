/*
 * Four product kinds as bare constants with no fields or methods.
 */
package com.lanvano.yqg.jryzt.models;

/**
 * 理财产品类型
 */
public enum  YZTProductType {
    BASE,
    ADD_RATE,
    CURRENT_ADD_RATE,
    TZ;



}
