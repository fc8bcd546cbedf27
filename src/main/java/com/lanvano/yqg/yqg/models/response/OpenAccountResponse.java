/*
 * A response whose body nests a single redirectUrl string inside a RedirectUrl object.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class OpenAccountResponse extends YqgBaseResponse {
    public RedirectUrl body;

    public class RedirectUrl {
        public String redirectUrl;
    }
}
