/*
 * Describes a product detail page. body gives the issuer, status, preformatted strings for rate,
 * period and minimum amount, a buy flag and a list of Instruction blocks. Each Instruction carries
 * a ProductDescriptionType tag alongside fields for text, links, images, tabbed descriptions and
 * trade timing, so one type covers every kind of block.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.BankProductStatus;
import com.lanvano.yqg.models.ProductDescription;

import java.util.List;

public class YZTProductDetailResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {
        public String id;                          // 产品ID
        public String prodComCode;                 // 发行机构代码
        public String prodComName;                 // 发行机构
        public String productName;                 // 产品名称
        public BankProductStatus status;           // 产品状态
        /**
         * Period, rate and amount values arrive as preformatted strings, so no numeric parsing
         * happens in this class.
         */
        public String displayPeriodStr;            // 天数/日期
        public String addRateStr;                  // B类收益类型
        public String discountPeriodStr;           // 体验期
        public String minAmountStr;                // 投资起点
        public String displayRateDesc;             // 收益率文字说明
        public String displayPeriodDesc;           // 投资期限文字说明
        public String addRateDesc;                 // B 类收益文字说明
        public String minAmountDesc;               // 投资起点文字说明
        public String openTradeTime;               // 开放交易时间
        public String paidRateStr;                 //实际支付利率

        public List<Instruction> defineList;     // 自定义说明
        public boolean canBuy;                     // 是否可以购买
    }

    public enum ProductDescriptionType {
        TAB, WEB_VIEW, TRADE_RULES, PRODUCT_RULES, PURCHASE_PROCESS
    }

    public class Instruction {
        public String title;
        public String imageUrl;
        public String textDescription;
        public String linkName;
        public String linkUrl;
        /**
         * An array rather than a List, unlike defineList.
         */
        public ProductDescription[] productTabDescription;
        public String targetUrl;
        public double aspectRatio;
        public ProductDescriptionType productDescriptionType;
        public String tradeRuleDesc;
        public String name;
        /**
         * Trade timing values stay as strings, so any date parsing or comparison is left to
         * callers.
         */
        public String timeSaleStart;
        public String timeCalcRateEnd;
        public String timePayout;
        public String timeCalcRateStart;
    }

}
