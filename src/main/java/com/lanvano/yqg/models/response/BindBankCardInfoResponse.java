/*
 * Response describing the bound bank card: bank name and logo, the card's last four digits, holder
 * name, mobile number and account id.
 */
package com.lanvano.yqg.models.response;

public class BindBankCardInfoResponse extends YqgBaseResponse {
    public BodyBean body;

    public class BodyBean {

        public String bankLogoUrl;
        public String bankCardNoLastFourDig;
        public String bankName;
        public String name;
        public String mobileNumber;
        public String accountId;
    }
}
