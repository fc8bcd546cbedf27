/*
 * Response wrapper whose body is a single SnsShareMeta object.
 */
package com.lanvano.yqg.yqg.models.response;

import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.models.SnsShareMeta;

public class SnsShareMetaResponse extends YqgBaseResponse {
    public SnsShareMeta body;
}
