/*
 * Response model describing one bound bank card. It exposes only the card's last four digits,
 * alongside holder, phone and bank display data.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class BindBankCardInfoResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {

        public String name;
        public String accountId;
        public String mobileNumber;
        public String bankName;
        public String bankCardNoLastFourDig;
        public String bankLogoUrl;
    }
}
