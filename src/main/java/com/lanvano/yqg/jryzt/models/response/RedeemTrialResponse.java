/*
 * Response model for a redemption trial, whose body carries only one redeemText string.
 */
package com.lanvano.yqg.jryzt.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class RedeemTrialResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {

        public String redeemText;
    }
}
