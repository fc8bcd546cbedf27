/*
 * Response holding a list of BankAccount entries, which starts empty. Each entry carries ids, a
 * masked number, a mobile number, bank config and subbranch data. toString renders everything as
 * JSON.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.google.gson.Gson;
import com.lanvano.YqgAndroid.models.BankAccountSubBranch;
import com.lanvano.yqg.models.BankConfig;
import java.util.ArrayList;
import java.util.List;

public class BankAccountResponse extends YqgBaseResponse {

    public List<BankAccount> bankAccounts = new ArrayList<>();

    /**
     * Static nested, so entries can be created without an outer response; the amount and last-used
     * time are kept as plain strings.
     */
    public static class BankAccount {

        public String paymentService;

        public String bankAccountId;

        public String maskedAccountNumber;

        public String mobileNumber;

        public String lastTimeUsed;

        public String userMostFundAmount;

        public BankConfig bankConfig;

        public BankAccountSubBranch bankAccountSubBranch;

        public String bankCode;

    }

    @Override
    public String toString() {
        // The output comes from Gson over the whole response, bank accounts included.
        return new Gson().toJson(this);
    }
}
