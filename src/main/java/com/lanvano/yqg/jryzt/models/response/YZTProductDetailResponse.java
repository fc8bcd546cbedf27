/*
 * Response model for a product detail view. The body carries display-ready strings for the period,
 * rates and minimum amount, a canBuy flag, a status string matching PurchaseState names, and a
 * list of Instruction blocks. Each block is tagged with a ProductDescriptionType.
 * PurchaseState.fromName falls back to UNKNOWN, while ProductDescriptionType has no such fallback.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.ProductDescription;

import java.util.List;

public class YZTProductDetailResponse extends YqgBaseResponse {
    public BodyBean body;

    /**
     * Periods, rates and amounts here are preformatted strings. They can be shown as they are, but
     * must be parsed before any numeric comparison.
     */
    public class BodyBean {

        public String id;
        public String prodComCode;
        public String prodComName;
        public String productName;

        //参照PurchaseState
        public String status;
        public String openTradeTime;

        //期限
        public String displayPeriodStr;

        //期限描述
        public String displayPeriodDesc;

        //预期年化收益率
        public String paidRateStr;

        //起投金额
        public String minAmountStr;

        //起投金额描述
        public String minAmountDesc;

        //收益率描述，如近一年净值收益率
        public String displayRateDesc;

        //追增收益利率
        public String addRateStr;
        /**
         * Descriptive text paired with addRateStr, kept as a separate string.
         */
        public String addRateDesc;

        //优惠期限
        public String discountPeriodStr;

        //是否可买，如果不可买，查看原因
        public boolean canBuy;

        //tab标签和用户定制内容
        public List<Instruction> defineList;
    }

    /**
     * Possible values of BodyBean.status; UNKNOWN exists only as the fallback for fromName.
     */
    public enum PurchaseState {
        ON_SALE,//在售
        STOP_SALE, //停售
        PAUSE_SALE, //暂停申购
        WAIT_SALE, //等待售卖
        SALE_OUT,//已售罄
        UNKNOWN;

        /**
         * Case-sensitive match on each constant's enum name. Null or unlisted status text yields
         * UNKNOWN instead of null.
         */
        public static PurchaseState fromName(String name) {
            for (PurchaseState temp: PurchaseState.values()) {
                if (temp.name().equals(name)) {
                    return temp;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * One content block of the detail view. Nothing here requires any field to be filled, so each
     * may be null or zero depending on the block.
     */
    public class Instruction {
        //链接名称
        public String linkName;

        //链接地址
        public String linkUrl;

        //专用词
        public String name;

        //说明标题，这并不是标签
        public String title;

        //ProductDescriptionType
        public ProductDescriptionType productDescriptionType;

        public String targetUrl;

        //说明
        public String textDescription;

        //广告图
        public String imageUrl;

        //广告宽高比,1是正方形
        public double aspectRatio;

        //起息规则定制字段
        public String timeCalcRateStart;
        public String timeCalcRateEnd;
        public String timePayout;

        //交易规则定制字段
        public String timeSaleStart;

        public String tradeRuleDesc;

        /**
         * Nothing in this class initialises the array, so code reading it should check for null
         * before indexing.
         */
        public ProductDescription[] productTabDescription;
    }

    /**
     * Unlike the other enums here, it has no UNKNOWN constant and no fromName fallback, so there
     * is nothing to map an unlisted type to.
     */
    public enum ProductDescriptionType{
        //有tab的
        TAB,
        //无tab的
        WEB_VIEW,

        //交易规则
        TRADE_RULES,
        //风险控制等
        PRODUCT_RULES,
        //购买流程,赎回流程
        PURCHASE_PROCESS,
    }
}
