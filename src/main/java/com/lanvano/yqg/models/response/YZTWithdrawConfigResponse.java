/*
 * Wraps a WithdrawConfig payload in the shared status envelope.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.WithdrawConfig;

public class YZTWithdrawConfigResponse extends YqgBaseResponse {

    public WithdrawConfig body;
}
