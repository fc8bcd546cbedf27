/*
 * Response model whose body lists electronic accounts. Each entry pairs a bank account and an
 * electronic account number with holder contact data, provider-company display data and a
 * changeIdCard flag.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

import java.io.Serializable;
import java.util.List;

public class ElecAccountListResponse extends YqgBaseResponse {

    public List<AccountInfo> body;

    /**
     * Non-static inner class, so every instance is bound to an enclosing ElecAccountListResponse
     * and can only be constructed through one.
     */
    public class AccountInfo implements Serializable {

        public String id;
        public String bankName;
        public String bankAccount;
        public String electronicAccountNo;
        public String name;
        public String mobileNumber;
        public String prodComCode;
        public String prodComLogoUrl;
        public String prodComName;
        public boolean changeIdCard;
    }
}
