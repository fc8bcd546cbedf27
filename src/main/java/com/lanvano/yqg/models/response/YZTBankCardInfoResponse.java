/*
 * Describes an electronic account and its linked bank card: issuer and account identifiers, masked
 * digits, a list of recharge methods each with an order value and redirect URL, and the bank
 * configuration with its limit amounts.
 */
package com.lanvano.yqg.models.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class YZTBankCardInfoResponse extends YqgBaseResponse {

    public BankInfo body;

    /**
     * Serializable along with its nested beans, so the whole object graph can be serialized; any
     * new nested field type must be Serializable too.
     */
    public static class BankInfo implements Serializable {

        public String prodComCode;
        public String prodComName;
        public String prodComLogoUrl;
        public String electronicAccountNo;
        public String bankAccountLastFourDig;
        public String mobileLastFourDig;
        public String name;

        /**
         * Each entry carries its own order value; the list is not sorted here.
         */
        public List<RechargeWayRankVOsBean> rechargeWayRankVOs;
        public JryztBankConfigVOBean jryztBankConfigVO;

        public static class RechargeWayRankVOsBean implements Serializable {
            public String redirectUrl;
            public int order;
            public String name;
        }

        public static class JryztBankConfigVOBean implements Serializable {
            public String name;
            public String bankCode;
            public String logoUrl;
            public String bankType;
            public BigDecimal dailyLimit;
            public BigDecimal singleTransactionLimit;
        }
    }
}
