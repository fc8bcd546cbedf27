/*
 * Models a product's lifecycle from creation through sale, interest calculation and redemption.
 * Each status has a one-letter code and a display name that toString returns. Two lookups map
 * either a code or a constant name back to a status.
 */
package com.lanvano.yqg.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

/**
 * 产品状态
 *
 */
public enum ProductStatus {
    WAITING_ONLINE("W", "等待上线"), //产品已创建尚未上线
    WAITING_SALE("S", "等待发售"),   //产品已上线发售尚未开始
    ONSALE("O", "正在发售"),       //产品已上线发售已开始
    SOLDOUT("D", "已售罄"),        //产品已售罄
    WAITING_CALCULATE_RATE("C", "申请排队中"),
    CALCULATING_RATE("R", "正在服务"),
    WAITING_CONFIRM_RATE("P", "等待确认收益"),
    READY_TO_REDEEM("T", "等待赎回"),
    REDEEMED("Y", "已赎回"),
    INVALID("I", "交易失败"),
    REDEEMING("R", "赎回中");

    public String charCode;
    public String description;

    ProductStatus(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Returns the first constant, in declaration order, whose code equals the argument. A miss,
     * including null, is logged and returns null, so callers must check the result.
     */
    public static ProductStatus fromCharCode(String charCode) {
        for (ProductStatus productStatus : values()) {
            if (productStatus.charCode.equals(charCode)) return productStatus;
        }
        AppLogger.getInstance().logError("ProductStatus: " + charCode + "不在列表.");
        return null;
    }

    /**
     * Works like fromCharCode but matches the exact constant name, such as "ONSALE". A miss is
     * likewise logged and returns null.
     */
    public static ProductStatus fromName(String name) {
        for (ProductStatus productStatus : values()) {
            if (productStatus.name().equals(name)) return productStatus;
        }
        AppLogger.getInstance().logError("ProductStatus: " + name + "不在列表.");
        return null;
    }

    @Override
    public String toString() {
        return description + "";
    }
}
