/*
 * Reports a bank card update result. body carries the status as a raw string plus a failure
 * reason, and ProcessStatus maps such a name to a constant with a display label.
 */
package com.lanvano.yqg.models.response;

public class UpdateBankCardInfoResponse extends YqgBaseResponse {
    public BodyBean body;

    public class BodyBean {
        /**
         * A plain String rather than the enum; ProcessStatus.fromName can turn it into a constant.
         */
        public String tradeStatus;
        public String failReason;
    }

    public enum ProcessStatus {
        PROCESSING("处理中"),
        SUCCESS("成功"),
        FAILED("失败"),
        UNKNOWN("");
        public String displayName;

        ProcessStatus(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Exact, case-sensitive match on constant names: fromName("PROCESSING") returns
         * PROCESSING, while an unmatched or null name returns UNKNOWN, whose displayName is empty.
         */
        public static ProcessStatus fromName(String name){
            UpdateBankCardInfoResponse.ProcessStatus[] values = UpdateBankCardInfoResponse.ProcessStatus.values();
            for (UpdateBankCardInfoResponse.ProcessStatus value : values) {
                if (value.name().equals(name)){
                    return value;
                }
            }
            return UNKNOWN;
        }
    }
}
