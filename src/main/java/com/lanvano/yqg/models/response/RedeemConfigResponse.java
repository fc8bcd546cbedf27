/*
 * Holds what a redemption screen shows: product and issuer ids, masked phone and account digits,
 * bank display data, the principal, partial-redemption settings and prompt texts.
 */
package com.lanvano.yqg.models.response;

import java.math.BigDecimal;

public class RedeemConfigResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {
        public String productId;                   // 产品ID
        public String prodComCode;                 // 发行机构代码
        public String productName;                 // 产品名称
        public String mobileNumberLastFourDig;     // 手机号后四位
        public String bankName;                    // 银行名称
        public String elecAccountNoLastFourDig;    // 电子账户号后四位
        public String bankLogoUrl;                 // 银行logo URL
        /**
         * Amounts here are BigDecimal, so money values avoid binary floating-point rounding.
         */
        public BigDecimal principal;               // 本金

        public boolean partlyRedeem;               // 是否可以部分赎回
        public BigDecimal couponRequiredAmount;    // 优惠券所需的最小赎回金额
        public BigDecimal minRemainAmount;         // 最小余额
        public String popUpReminder;               // 弹窗提示语
        public String textReminder;                // 文本提示语
    }

}
