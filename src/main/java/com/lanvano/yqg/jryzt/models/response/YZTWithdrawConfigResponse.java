/*
 * Response model whose body is one withdrawal configuration object, with nothing added.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.jryzt.models.WithdrawConfig;

public class YZTWithdrawConfigResponse extends YqgBaseResponse {

    public WithdrawConfig body;
}
