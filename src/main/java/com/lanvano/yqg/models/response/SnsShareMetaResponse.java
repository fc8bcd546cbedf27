/*
 * Wraps an SnsShareMeta payload in the shared status envelope.
 */
package com.lanvano.yqg.models.response;

import com.lanvano.yqg.models.SnsShareMeta;

public class SnsShareMetaResponse extends YqgBaseResponse {
    public SnsShareMeta body;
}
