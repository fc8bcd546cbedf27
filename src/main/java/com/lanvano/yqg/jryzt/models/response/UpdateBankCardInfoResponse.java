/*
 * Response model for a bank card update. The body holds a failure reason and the status as a raw
 * string, which ProcessStatus converts to a constant.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class UpdateBankCardInfoResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {

        public String failReason;
        /**
         * Kept as a String, so any status text is accepted here. ProcessStatus.fromName maps
         * values it does not list to UNKNOWN.
         */
        public String tradeStatus;
    }

    public enum ProcessStatus {
        PROCESSING("处理中"),
        SUCCESS("成功"),
        FAILED("失败"),
        UNKNOWN("");

        ProcessStatus(String displayName) {
            this.displayName = displayName;
        }
        public String displayName;

        /**
         * Case-sensitive match on each constant's built-in enum name. Null or unlisted input
         * returns UNKNOWN with an empty label.
         */
        public static ProcessStatus fromName(String name) {
            for (ProcessStatus temp: ProcessStatus.values()) {
                if (temp.name().equals(name)) {
                    return temp;
                }
            }
            return UNKNOWN;
        }
    }
}
