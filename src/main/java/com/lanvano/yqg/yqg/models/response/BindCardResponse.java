/*
 * A response whose body is an UnbindCardResult. Its base class comes from models.response, not
 * common.network.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.UnbindCardResult;

public class BindCardResponse extends YqgBaseResponse {
    public UnbindCardResult body;
}
