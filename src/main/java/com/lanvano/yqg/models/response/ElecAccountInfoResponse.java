/*
 * Response with one account's details: masked and unmasked account numbers, bank card, identity
 * number, its validity date as a string, holder name, occupation, industry, address, and the
 * platform code and logo URL.
 */
package com.lanvano.yqg.models.response;

public class ElecAccountInfoResponse extends YqgBaseResponse {

    public ElecAccountInfo body;

    public static class ElecAccountInfo {

        public String id;
        //电子账户
        public String eacctCardNo;
        //未脱敏的电子账户
        public String unmaskedEacctCardNo;
        //银行卡
        public String bankCard;
        //有效期
        public String idValidDate;
        //证件号码
        public String identityNumber;
        public String name;
        //职业
        public String occupation;
        //行业
        public String industry;
        //地址
        public String address;
        //平台code
        public String prodComCode;
        //平台logo
        public String prodComLogoUrl;

    }
}
