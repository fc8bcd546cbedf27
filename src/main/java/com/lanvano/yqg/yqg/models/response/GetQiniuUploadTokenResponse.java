/*
 * A response wrapping an upload token string inside a nested UploadToken object.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;

public class GetQiniuUploadTokenResponse extends YqgBaseResponse {
    public UploadToken body;

    public class UploadToken {
        public String uploadToken;
    }
}
