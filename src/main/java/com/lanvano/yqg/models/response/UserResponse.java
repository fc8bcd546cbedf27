/*
 * Wraps the user payload in the shared status envelope.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.UserBody;

public class UserResponse extends YqgBaseResponse {
    public UserBody body;

    /**
     * Success also requires a body, so callers can read it safely after this returns true.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

}
