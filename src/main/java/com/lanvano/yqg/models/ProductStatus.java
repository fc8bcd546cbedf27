/*
 * Maps product sale and service states to one-letter codes and display labels, and parses either
 * the code or the constant name back to a constant.
 */
package com.lanvano.yqg.models;

import com.lanvano.bananalibrary.infrastructure.AppLogger;

public enum ProductStatus {
			WAITING_ONLINE("W", "等待上线"),
	WAITING_SALE("S", "等待发售"),
	ONSALE("O", "正在发售"),
	SOLDOUT("D", "已售罄"),	WAITING_CALCULATE_RATE("C", "申请排队中"),
	CALCULATING_RATE("R", "正在服务"),
	WAITING_CONFIRM_RATE("P", "等待确认收益"),
	READY_TO_REDEEM("T", "等待赎回"),
	REDEEMED("Y", "已赎回"),
	INVALID("I", "交易失败"),
	/**
	 * REDEEMING shares the code R with CALCULATING_RATE, so fromCharCode("R") returns
	 * CALCULATING_RATE, the one declared earlier.
	 */
	REDEEMING("R", "赎回中"); 	public String description;
    public String charCode;

    ProductStatus(String charCode, String description) {
        this.charCode = charCode;
        this.description = description;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument; a miss, including null, is logged and yields null.
     */
    public static ProductStatus fromCharCode(String charCode) {
        ProductStatus[] values = ProductStatus.values();
        for (ProductStatus value : values) {
            if (value.charCode.equals(charCode))
                return value;
        }
        AppLogger.getInstance().log("ProductStatus: " + charCode + "不在列表.");
        return null;
    }

    public static ProductStatus fromName(String name) {
        ProductStatus[] values = ProductStatus.values();
        for (ProductStatus value : values) {
            if (value.name().equals(name))
                return value;
        }
        AppLogger.getInstance().log("ProductStatus: " + name + "不在列表.");
        return null;
    }

    /**
     * Concatenating with an empty string renders the label; this output is not accepted by
     * fromName.
     */
    @Override
    public String toString() {
        return "" + description;
    }
}
