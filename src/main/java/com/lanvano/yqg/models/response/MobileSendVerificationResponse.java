/*
 * Adds a null-body check, so success also requires a parsed MobileSendVerification body.
 */
package com.lanvano.yqg.models.response;

public class MobileSendVerificationResponse extends YqgBaseResponse {

    public MobileSendVerification body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
