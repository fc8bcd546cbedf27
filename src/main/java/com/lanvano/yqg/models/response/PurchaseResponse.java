/*
 * Describes the result of a purchase trade. body holds the order identifiers, the applied amount,
 * the trade status, a failure reason and label lines, and TradeStatus maps a status name to a
 * constant with its display label.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.LabelBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PurchaseResponse extends YqgBaseResponse {
    public BodyBean body;

    public class BodyBean implements Serializable{
        public String eventId;
        /**
         * Typed as the enum; fromName offers a separate lookup from a raw name string that falls
         * back to UNKNOWN.
         */
        public TradeStatus tradeStatus;
        public BigDecimal applyAmount;
        public String prodComName;
        public String productName;
        public String channelOrderNo;
        public String customerMobileNumber;
        public String failReason;
        public List<LabelBean> description;
        public String url;
        public String userAssetId;
    }

    public enum TradeStatus {
        PROCESSING("操作处理中"),
        SUCCESS("存入成功"),
        FAILED("存入失败"),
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
         * Linear scan with an exact, case-sensitive match on constant names: fromName("SUCCESS")
         * returns SUCCESS, while "success" or null return UNKNOWN because equals never matches
         * them.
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
