/*
 * Response model for the bank account query. Its body pairs one provider bank record with a list
 * of per-account balance entries.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.YZTBankInfo;
import com.lanvano.yqg.jryzt.models.YqgBankInfo;

import java.util.List;

/**
 * Describe: 银行账户接口
 */
public class BankAccountManagerResponse extends YqgBaseResponse {

    public BankInfo body;

    public static class BankInfo  {
        public YqgBankInfo yqgProvider;

        public List<YZTBankInfo> accountBalanceList;
    }
}
