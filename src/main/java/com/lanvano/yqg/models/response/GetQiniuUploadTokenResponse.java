/*
 * Response whose body carries a single upload token string.
 */
package com.lanvano.yqg.models.response;

public class GetQiniuUploadTokenResponse extends YqgBaseResponse {

    public UploadToken body;

    public class UploadToken {
        public String uploadToken;
    }
}
