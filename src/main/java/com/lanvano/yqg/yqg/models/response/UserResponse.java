/*
 * User response that counts as successful only if the base check passes and the body is present.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.UserBody;

public class UserResponse extends YqgBaseResponse {
    public UserBody body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
