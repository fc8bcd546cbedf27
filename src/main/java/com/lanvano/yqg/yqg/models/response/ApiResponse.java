/*
 * A response whose body is a primitive boolean, so it is false when never set.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class ApiResponse extends YqgBaseResponse {
    public boolean body;
}
