/*
 * Response model for a redemption order. Its body has the same fields as PurchaseResponse's body
 * except userAssetId, and its own TradeStatus enum carries redemption labels.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.LabelBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RedeemResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean implements Serializable {

        public String eventId;
        public String channelOrderNo;
        public String productName;
        public TradeStatus tradeStatus;
        public BigDecimal applyAmount;
        public String customerMobileNumber;
        public String failReason;
        public String url;
        public String prodComName;
        public List<LabelBean> description;
    }

    /**
     * A separate type from PurchaseResponse.TradeStatus despite the identical constant names, so
     * values of the two cannot be assigned to each other.
     */
    public enum TradeStatus {
        PROCESSING("处理中"),
        SUCCESS("支取成功"),
        FAILED("支取失败"),
        UNKNOWN("");

        TradeStatus(String displayName) {
            this.displayName = displayName;
        }

        public String displayName;

        /**
         * Case-sensitive match on each constant's built-in enum name. Null or unlisted strings
         * return UNKNOWN, whose label is empty, never null.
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
