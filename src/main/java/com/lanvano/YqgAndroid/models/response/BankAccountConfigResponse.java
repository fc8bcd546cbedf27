/*
 * Response with a list of BankInfo; body has no initializer, so it stays null until assigned.
 */
package com.lanvano.YqgAndroid.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.YqgAndroid.models.BankInfo;

import java.util.List;

public class BankAccountConfigResponse extends YqgBaseResponse {
    public List<BankInfo> body;        // 银行列表
}
