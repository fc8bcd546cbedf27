/*
 * Response model for redemption settings. It carries the principal, the coupon threshold and the
 * minimum remaining amount as exact BigDecimal values, the last four digits of the account and
 * phone, reminder texts, and whether partial redemption is allowed.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

import java.math.BigDecimal;

public class RedeemConfigResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {

        public String productName;
        public String productId;
        public String prodComCode;
        public BigDecimal principal;
        public BigDecimal couponRequiredAmount;
        public String bankName;
        public String elecAccountNoLastFourDig;
        public String mobileNumberLastFourDig;
        public String bankLogoUrl;
        public String textReminder;
        public String popUpReminder;
        public BigDecimal minRemainAmount;
        public boolean partlyRedeem;
    }
}
