/*
 * Counts as successful only when the base check passes and a body is present, so callers can read
 * body without a null check.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class MobileSendVerificationResponse extends YqgBaseResponse {
    public MobileSendVerification body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
