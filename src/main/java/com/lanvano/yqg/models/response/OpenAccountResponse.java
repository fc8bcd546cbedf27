/*
 * Response whose body carries a single redirect URL string.
 */
package com.lanvano.yqg.models.response;

public class OpenAccountResponse extends YqgBaseResponse {

    public RedirectUrl body;

    public class RedirectUrl {

        public String redirectUrl;
    }
}
