/*
 * Response model for an electronic account's bound card. It combines provider-company data, the
 * bank's configuration with per-transaction and daily limits, the last four digits of the card and
 * phone, and a ranked list of recharge ways.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 获取用户绑定的银行卡信息
 */

public class YZTBankCardInfoResponse extends YqgBaseResponse {

    public BankInfo body;

    /**
     * Implements Serializable, as do both nested classes, so the body can be serialized as a
     * whole, provided the supplied list implementation is serializable too.
     */
    public static class BankInfo implements Serializable {
        public String electronicAccountNo;
        public String prodComCode;
        public String prodComName;
        public String prodComLogoUrl;
        public JryztBankConfigVOBean jryztBankConfigVO;
        public String name;
        public String bankAccountLastFourDig;
        public String mobileLastFourDig;

        public static class JryztBankConfigVOBean implements Serializable {

            public String logoUrl;
            public String name;
            public String bankCode;
            public String bankType;
            /**
             * BigDecimal keeps both limits exact; nothing here checks one limit against the other.
             */
            public BigDecimal singleTransactionLimit;
            public BigDecimal dailyLimit;
        }
        public List<RechargeWayRankVOsBean> rechargeWayRankVOs;

        public static class RechargeWayRankVOsBean implements Serializable {

            public String name;
            /**
             * Ranking value for this recharge way; nothing in this class sorts rechargeWayRankVOs
             * by it.
             */
            public int order;
            public String redirectUrl;
        }
    }
}
