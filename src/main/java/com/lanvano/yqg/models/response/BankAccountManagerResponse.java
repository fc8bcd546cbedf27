/*
 * Response whose body wraps a list of YZTBankInfo account balances under accountBalanceList.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.YZTBankInfo;

import java.util.List;

public class BankAccountManagerResponse extends YqgBaseResponse {
    public BankInfo body;

    public static class BankInfo {
        public List<YZTBankInfo> accountBalanceList;
    }
}
