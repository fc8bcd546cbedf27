/*
 * Response model for one electronic account's details. It holds identity, industry, occupation and
 * provider-company fields, and keeps both eacctCardNo and an unmasked card number side by side.
 * Every field is a plain string, so validity dates and codes arrive unparsed.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class ElecAccountInfoResponse extends YqgBaseResponse {

    public ElecAccountInfo body;

    public static class ElecAccountInfo {

        public String id;
        public String name;
        public String address;
        public String industry;
        public String occupation;
        public String identityNumber;
        public String bankCard;
        public String unmaskedEacctCardNo;
        public String eacctCardNo;
        public String prodComCode;
        public String prodComLogoUrl;
        public String idValidDate;
    }
}
