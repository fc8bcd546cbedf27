/*
 * Describes the result of a redemption trade in the same shape as the purchase result. body holds
 * the order identifiers, amount, status, failure reason and label lines, and TradeStatus maps a
 * status name to a constant with its display label.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.LabelBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RedeemResponse extends YqgBaseResponse {
    public BodyBean body;

    public class BodyBean implements Serializable {
        public String eventId;
        public TradeStatus tradeStatus;
        public BigDecimal applyAmount;
        public String prodComName;
        public String productName;
        public String channelOrderNo;
        public String customerMobileNumber;
        public String failReason;
        public List<LabelBean> description;
        public String url;
    }

    /**
     * Same constants as PurchaseResponse.TradeStatus but a separate type with its own labels, so
     * the two cannot be assigned to each other.
     */
    public enum TradeStatus {
        PROCESSING("处理中"),
        SUCCESS("支取成功"),
        FAILED("支取失败"),
        /**
         * Fallback for unmatched names; its empty displayName leaves callers with no label text to
         * show.
         */
        UNKNOWN("");
        public String displayName;

        TradeStatus(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Exact, case-sensitive match on constant names: fromName("FAILED") returns FAILED, while
         * "failed" or null return UNKNOWN.
         */
        public static TradeStatus fromName(String name){
            TradeStatus[] values = TradeStatus.values();
            for (TradeStatus value : values) {
                if (value.name().equals(name)){
                    return value;
                }
            }
            return UNKNOWN;
        }
    }

}
