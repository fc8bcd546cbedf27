/*
 * Response whose body reports a first-invest flag, optional pop-up texts, the account status as a
 * raw string and a masked card number. AccountStatus.fromName turns that status string into an
 * enum value.
 */
package com.lanvano.yqg.models.response;

public class AccountStatusResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {

        public boolean firstInvest;
        //账户弹框显示信息
        public PopUpInfo popUpInfo;

        public class PopUpInfo {
            // 弹框中显示的信息
            public String popUpText;
            // 弹框中确认按钮的文字
            public String confirmButton;
            // 弹框中取消按钮的文字
            public String cancelButton;
        }
        
        public String accountStatus;
        //云宝的子账户卡号(被脱敏)
        public String eacctCardNo;
    }

    public enum AccountStatus {
        EXISTED("EXISTED", "存在"),
        NONEXIST("NONEXIST", "不存在"),
        UNKNOWN("UNKNOWN", "未知");

        String description;
        String name;

        AccountStatus(String name, String description) {
            this.name = name;
            this.description = description;
        }

        /**
         * Compares against the built-in name(), which here holds the same text as the name field;
         * null or unknown text gives UNKNOWN instead of an exception.
         */
        public static AccountStatus fromName(String name) {
            for (AccountStatus accountStatus : AccountStatus.values()) {
                if (accountStatus.name().equals(name)) {
                    return accountStatus;
                }
            }
            return UNKNOWN;
        }
    }
}
