package com.lanvano.yqg.models.response;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing the user's electronic accounts, one AccountInfo per account, with card, bank,
 * holder, mobile and platform fields.
 */
public class ElecAccountListResponse extends YqgBaseResponse {
    public List<AccountInfo> body;

    public class AccountInfo implements Serializable {
        /**
         * Boolean counterpart of the changeIdCard key that ApiParamName.IS_CHANGE_ID_CARD sends.
         */
        public boolean changeIdCard;
        // 银行卡后四位
        public String bankAccount;
        public String id;
        public String name;
        // 银行名字
        public String bankName;
        public String mobileNumber;
        // 电子账户
        public String electronicAccountNo;
        // 平台code
        public String prodComCode;
        // 平台logo
        public String prodComLogoUrl;
        // 平台名
        public String prodComName;
    }
}
