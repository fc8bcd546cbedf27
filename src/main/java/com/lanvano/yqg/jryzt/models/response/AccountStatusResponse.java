/*
 * Response model for the account status. The body carries the status as a raw string, optional
 * pop-up texts, a first-invest flag and a card number. The nested enum turns that status string
 * into a constant.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

/**
 * 云账户账户状态
 */
public class AccountStatusResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {

        /**
         * Raw status text as received; AccountStatus.fromName converts it and maps any value it
         * does not list to UNKNOWN.
         */
        public String accountStatus;
        public PopUpInfo popUpInfo;
        public boolean firstInvest;
        public String eacctCardNo;

        public class PopUpInfo {

            public String popUpText;
            public String cancelButton;
            public String confirmButton;
        }
    }

    public enum AccountStatus {
        EXISTED("EXISTED", "存在"),
        NONEXIST("NONEXIST", "不存在"),
        UNKNOWN("UNKNOWN", "未知");

        AccountStatus(String name, String description) {
            this.name = name;
            this.description = description;
        }

        String name;
        String description;

        /**
         * Compares the input against each constant's built-in enum name, not its name field, and
         * the match is case-sensitive; null, empty or unlisted input returns UNKNOWN, so the
         * result is never null.
         */
        public static AccountStatus fromName(String accountStatus) {
            for (AccountStatus temp : AccountStatus.values()) {
                if (temp.name().equals(accountStatus)) {
                    return temp;
                }
            }
            return UNKNOWN;
        }
    }
}
