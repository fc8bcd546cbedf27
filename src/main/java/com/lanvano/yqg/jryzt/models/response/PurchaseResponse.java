/*
 * Response model for a purchase order. The body reports order identifiers, the product, the
 * applied amount, a failure reason, label entries and a trade status. The nested enum gives each
 * status a display label.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.LabelBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PurchaseResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean implements Serializable {
        public String eventId;
        /**
         * 渠道订单号
         */
        public String channelOrderNo;
        public String productName;
        public TradeStatus tradeStatus;
        /**
         * BigDecimal keeps the applied amount exact, with no floating-point rounding.
         */
        public BigDecimal applyAmount;
        public String customerMobileNumber;
        public String failReason;
        public String url;
        public String prodComName;
        public String userAssetId;
        public List<LabelBean> description;
    }

    public enum TradeStatus {
        PROCESSING("操作处理中"),
        SUCCESS("存入成功"),
        FAILED("存入失败"),
        /**
         * Fallback constant returned by fromName; its display label is the empty string.
         */
        UNKNOWN("");

        TradeStatus(String displayName) {
            this.displayName = displayName;
        }

        public String displayName;

        /**
         * Case-sensitive match on each constant's built-in enum name. Null or unlisted input
         * yields UNKNOWN rather than null.
         */
        public static TradeStatus fromName(String name) {
            for (TradeStatus temp : TradeStatus.values()) {
                if (temp.name().equals(name)) {
                    return temp;
                }
            }
            return UNKNOWN;
        }
    }
}
