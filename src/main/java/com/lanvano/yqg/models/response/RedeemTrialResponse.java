/*
 * Carries the text produced by a redemption trial calculation.
 */
package com.lanvano.yqg.models.response;

public class RedeemTrialResponse extends YqgBaseResponse {

    public BodyBean body;

    public class BodyBean {
        //试算
        public String redeemText;
    }

}
